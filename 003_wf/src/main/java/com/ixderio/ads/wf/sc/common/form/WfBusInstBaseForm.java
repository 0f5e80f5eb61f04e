/*
 * Carries the base facts of one business process instance on top of BaseForm: its own id, the
 * master table name and row key, the process instance id, and the template's id, name and type
 * name. The names are copied values, so the form can show a template's name without loading the
 * template.
 */
package com.ixderio.ads.wf.sc.common.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 业务流程实例基本信息表单
 */
public class WfBusInstBaseForm extends BaseForm {

    /**
     * 业务流程实例id
     */
    private Long wfBusInstanceId;

    /**
     * 业务主实体（表名）
     */
    private String masterEntity;

    /**
     * 业务主实体主键
     */
    private Long masterEntityKey;

    /**
     * 流程实例id
     */
    private String procInstId;

    /**
     * 流程模板id
     */
    private Long templateId;

    /**
     * 流程模板名称
     */
    private String templateName;

    /**
     * 流程模板类型名称
     */
    private String templateTypeName;

    public Long getWfBusInstanceId() {
        return wfBusInstanceId;
    }

    public void setWfBusInstanceId(Long wfBusInstanceId) {
        this.wfBusInstanceId = wfBusInstanceId;
    }

    public String getMasterEntity() {
        return masterEntity;
    }

    public void setMasterEntity(String masterEntity) {
        this.masterEntity = masterEntity;
    }

    /**
     * Together with masterEntity this identifies one business row, for example table T_A with key
     * 42.
     */
    public Long getMasterEntityKey() {
        return masterEntityKey;
    }

    public void setMasterEntityKey(Long masterEntityKey) {
        this.masterEntityKey = masterEntityKey;
    }

    /**
     * String id of the process instance, unlike the numeric ids in the other fields.
     */
    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateTypeName() {
        return templateTypeName;
    }

    public void setTemplateTypeName(String templateTypeName) {
        this.templateTypeName = templateTypeName;
    }
}
