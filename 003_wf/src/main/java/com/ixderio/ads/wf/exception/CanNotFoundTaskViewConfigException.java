/*
 * Reports that no task view configuration is linked to a workflow business template, given by code
 * or by primary key. As a TaskViewConfigException it can be caught together with other
 * view-configuration errors.
 */
package com.ixderio.ads.wf.exception;

/**
 * 找不到任务视图配置信息异常类
 */
public class CanNotFoundTaskViewConfigException extends TaskViewConfigException {

    private static final long serialVersionUID = -8849597647148895679L;

    public CanNotFoundTaskViewConfigException(String wfTemplateCode) {
        super(new StringBuilder().append("无法获取模板编号为“").append(wfTemplateCode)
                .append("”的流程业务模板关联的任务视图配置信息！").toString());
    }

    public CanNotFoundTaskViewConfigException(Long wfBusTemplateId) {
        super(new StringBuilder().append("无法获取模板主键为“").append(wfBusTemplateId)
                .append("”的流程业务模板关联的任务视图配置信息！").toString());
    }
}
