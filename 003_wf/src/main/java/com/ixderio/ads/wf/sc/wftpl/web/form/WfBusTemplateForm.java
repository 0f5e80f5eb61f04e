/*
 * Carries a business workflow template between the web layer and the WfBusTemplate entity, adding
 * templateTypeName, which is not copied from the entity. WfBusTemplateConvertor fills the form
 * from an entity and merges it back into one. The two-argument constructor instead copies an
 * entity and its type name in one step. Flags such as isActive stay strings, and slaveEntities is
 * one comma-separated string rather than a list.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplate;

import java.util.Date;

/**
 * 业务流程模板表单
 */
public class WfBusTemplateForm extends BaseForm {

    /**
     * 主键id
     */
    private Long id;

    /**
     * 模板编码
     */
    private String templateCode;

    /**
     * 模板名称
     */
    private String templateName;

    /**
     * 流程定义key
     */
    private String wfDefKey;

    /**
     * 流程定义版本
     */
    private Integer wfDefVersion;

    /**
     * 模板类型id
     */
    private Long templateTypeId;

    /**
     * 模板类型名称
     */
    private String templateTypeName;

    /**
     * 是否激活 1：激活 0：未激活
     */
    private String isActive;

    /**
     * 业务主实体
     */
    private String masterEntity;

    /**
     * 业务从实体，逗号分隔
     */
    private String slaveEntities;

    /**
     * Boxed, so null means no sort number; the convertor then keeps the entity's value.
     */
    private Integer sortNo;

    private String memo;

    /**
     * WfBusTemplateConvertor merges the audit fields back only when they are non-blank, and trims
     * them; it merges the dates only when they are non-null.
     */
    private String creator;

    private Date createTime;

    private String updator;

    private Date updateTime;

    /**
     * Needed alongside the two-argument constructor so the form can be created empty and filled
     * through setters.
     */
    public WfBusTemplateForm() {
    }

    /**
     * 由模板实体及其类型名称构建表单（供HQL的select new使用）
     */
    public WfBusTemplateForm(WfBusTemplate template, String templateTypeName) {
        // A null template leaves every copied field null but still sets the type name below.
        if (template != null) {
            this.id = template.getId();
            this.templateCode = template.getTemplateCode();
            this.templateName = template.getTemplateName();
            this.wfDefKey = template.getWfDefKey();
            this.wfDefVersion = template.getWfDefVersion();
            this.templateTypeId = template.getTemplateTypeId();
            this.isActive = template.getIsActive();
            this.masterEntity = template.getMasterEntity();
            this.slaveEntities = template.getSlaveEntities();
            this.sortNo = template.getSortNo();
            this.memo = template.getMemo();
            this.creator = template.getCreator();
            // Date objects are assigned, not copied, so the form and the entity share the same
            // mutable instances.
            this.createTime = template.getCreateTime();
            this.updator = template.getUpdator();
            this.updateTime = template.getUpdateTime();
        }
        // Set outside the null check, so a form built from a null template still carries the type
        // name.
        this.templateTypeName = templateTypeName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getWfDefKey() {
        return wfDefKey;
    }

    public void setWfDefKey(String wfDefKey) {
        this.wfDefKey = wfDefKey;
    }

    public Integer getWfDefVersion() {
        return wfDefVersion;
    }

    public void setWfDefVersion(Integer wfDefVersion) {
        this.wfDefVersion = wfDefVersion;
    }

    public Long getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(Long templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    /**
     * No WfBusTemplateConvertor method reads or writes this field; only the constructor and this
     * setter fill it.
     */
    public String getTemplateTypeName() {
        return templateTypeName;
    }

    public void setTemplateTypeName(String templateTypeName) {
        this.templateTypeName = templateTypeName;
    }

    /**
     * Any string is accepted; no check limits it to the two documented values.
     */
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getMasterEntity() {
        return masterEntity;
    }

    public void setMasterEntity(String masterEntity) {
        this.masterEntity = masterEntity;
    }

    public String getSlaveEntities() {
        return slaveEntities;
    }

    public void setSlaveEntities(String slaveEntities) {
        this.slaveEntities = slaveEntities;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdator() {
        return updator;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
