/*
 * Signals that task view query settings do not match, reporting the query fields; it is one kind
 * of TaskViewConfigException.
 */
package com.ixderio.ads.wf.exception;

/**
 * 非法的任务视图查询条件设置
 */
public class IllegalQueryPropertyConfigException extends TaskViewConfigException {

    private static final long serialVersionUID = 1L;

    public IllegalQueryPropertyConfigException(String queryProperties) {
        super("任务视图的查询条件设置不匹配。查询字段为：" + queryProperties);
    }

}
