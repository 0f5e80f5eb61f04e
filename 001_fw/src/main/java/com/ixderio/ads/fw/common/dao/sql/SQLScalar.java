/*
 * Holds, without a setter, a column alias that BaseDao's native SQL paging passes to addScalar.
 */
package com.ixderio.ads.fw.common.dao.sql;

/**
 * SQL查询结果转换: 按列名(或别名)取出单个值
 */
public class SQLScalar implements SQLTransformer {

	private String columnAlias;

	public SQLScalar(String columnAlias) {
		this.columnAlias = columnAlias;
	}

	public String getColumnAlias() {
		return columnAlias;
	}
}
