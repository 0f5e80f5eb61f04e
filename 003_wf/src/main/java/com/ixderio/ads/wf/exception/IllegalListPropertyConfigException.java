/*
 * Reports that a task view's list column settings do not match, naming the column fields; it is a
 * TaskViewConfigException subtype.
 */
package com.ixderio.ads.wf.exception;

/**
 * 任务节点配置的待办视图列表属性配置错误异常类
 *
 */
public class IllegalListPropertyConfigException extends TaskViewConfigException {


    private static final long serialVersionUID = 1L;

    public IllegalListPropertyConfigException(String listProperties) {
        super(new StringBuilder().append("任务视图的表格列（列字段包括：").append(listProperties).append("）相关设置不匹配。").toString());
    }

}
