/*
 * Signals that the task view linked to a template, identified by its Long key, has no sort
 * property configured.
 */
package com.ixderio.ads.wf.exception;

/**
 * 缺少任务视图排序属性异常
 */
public class NoTaskViewOrderPropertyException extends TaskViewConfigException {

    private static final long serialVersionUID = 1L;

    public NoTaskViewOrderPropertyException(Long wfBusTemplateId) {
        super("模板主键为“" + wfBusTemplateId + "”的流程业务模板关联的任务视图没有配置排序属性！");
    }

}
