package com.ixderio.ads.fw.common.dao.sql;

/**
 * SQL语句转换器接口
 */
public interface SQLTransformer {
}
