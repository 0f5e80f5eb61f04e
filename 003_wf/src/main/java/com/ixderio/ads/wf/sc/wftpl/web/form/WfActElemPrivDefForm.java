/*
 * Carries one page-element permission for a template, version, view and node, with the entity's
 * hidden and lock markers turned into booleans. The three-argument constructor copies a
 * WfActElemPrivDef and takes the template and element codes as separate arguments. The element
 * name, element type and query filter are filled only through setters. haveAlreadyConfigElemPriv
 * reads the two flags to tell whether any permission is set.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.constant.WfConstant;
import com.ixderio.ads.wf.sc.common.entity.WfActElemPrivDef;

/**
 * 流程节点表单控件权限表单
 */
public class WfActElemPrivDefForm extends BaseForm {

    /**
     * Id of the permission definition; it is null when the form is built from a null definition or
     * with the empty constructor.
     */
    private Long id;

    /**
     * 流程模板id
     */
    private Long templateId;

    /**
     * 流程模板编码
     */
    private String templateCode;

    /**
     * 流程版本
     */
    private Integer version;

    /**
     * 视图名称：dzb、yb、bj
     */
    private String viewName;

    /**
     * 节点名称
     */
    private String activityName;

    /**
     * 页面元素id
     */
    private Long elementId;

    private String elementCode;

    private String elementName;

    /**
     * 页面元素类型（查询条件）
     */
    private String elementType;

    /**
     * 元素编码或名称的过滤条件
     */
    private String queryWhere;

    /**
     * 是否隐藏
     */
    private boolean hidden;

    /**
     * 是否锁定
     */
    private boolean locked;

    /**
     * Leaves every reference field null and both flags false.
     */
    public WfActElemPrivDefForm() {
    }

    /**
     * 由权限定义及其模板编码、元素编码构建表单（供HQL的select new使用）；
     * 实体中的隐藏、锁定标志只有 "1" 表示是
     */
    public WfActElemPrivDefForm(WfActElemPrivDef def, String templateCode, String elementCode) {
        // With a null definition only the two codes are set, so the ids stay null, both flags stay
        // false and haveAlreadyConfigElemPriv returns false.
        if (def != null) {
            this.id = def.getId();
            this.templateId = def.getTemplateId();
            this.version = def.getVersion();
            this.viewName = def.getViewName();
            this.activityName = def.getActivityName();
            this.elementId = def.getElementId();
            // Calling equals on the constant means a null marker gives false instead of throwing;
            // any value other than the constant also gives false.
            this.hidden = WfConstant.PAGE_ELEMENT_PRIV_HIDDEN.equals(def.getIsHidden());
            this.locked = WfConstant.PAGE_ELEMENT_PRIV_LOCK.equals(def.getIsLock());
        }
        // Set outside the null check, so the codes are kept even when the definition is missing.
        this.templateCode = templateCode;
        this.elementCode = elementCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Long getElementId() {
        return elementId;
    }

    public void setElementId(Long elementId) {
        this.elementId = elementId;
    }

    public String getElementCode() {
        return elementCode;
    }

    public void setElementCode(String elementCode) {
        this.elementCode = elementCode;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getElementType() {
        return elementType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public String getQueryWhere() {
        return queryWhere;
    }

    public void setQueryWhere(String queryWhere) {
        this.queryWhere = queryWhere;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * 是否设置了元素权限（隐藏或锁定）
     */
    public boolean haveAlreadyConfigElemPriv() {
        // True when at least one flag is set: hidden false with locked true gives true, and a new
        // form gives false.
        return hidden || locked;
    }
}
