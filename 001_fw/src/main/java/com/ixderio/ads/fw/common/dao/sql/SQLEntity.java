/*
 * Holds, without a setter, an entity class that BaseDao's native SQL paging passes to addEntity.
 */
package com.ixderio.ads.fw.common.dao.sql;

/**
 * SQL查询结果转换: 把查询列映射为实体(按实体的列名读取)
 */
public class SQLEntity implements SQLTransformer {

	private Class<?> entityClass;

	public SQLEntity(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}
}
