/*
 * Serializable bean holding one application's values, server details and a list of AcModuleForm
 * children. Every accessor only reads or writes its field, with no validation, defaults or derived
 * values, so all fields start null.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;
import java.util.List;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 应用表单
 */
public class AcApplicationForm extends BaseForm implements Serializable {

    /**
     * Static, so ReflectionUtils.getFieldArray leaves it out; keep it at 1L unless a field change
     * breaks forms already serialized.
     */
    private static final long serialVersionUID = 1L;
    private Long appId;
    private String appCode;
    private String appName;
    private String appType;
    private String appUrl;
    /**
     * servId is stored apart from servName, servIp and servPort, and nothing here keeps them
     * consistent.
     */
    private Long servId;
    /**
     * A String field whose getter is getIsActive, which ReflectionUtils.invokeGetterMethod(form,
     * "isActive") finds on its first "get" attempt.
     */
    private String isActive;
    private String appDesc;
    private String remark;
    private String servName;
    private String servIp;
    /**
     * Held as a String, so a non-numeric port is accepted here without error.
     */
    private String servPort;
    private String appTypeLabel;
    /**
     * Starts null, not empty. setChildren keeps the caller's list itself, so later edits to that
     * list show through this form. The element type lets applications nest modules, which in turn
     * hold functions.
     */
    private List<AcModuleForm> children;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public Long getServId() {
        return servId;
    }

    public void setServId(Long servId) {
        this.servId = servId;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }

    public String getServIp() {
        return servIp;
    }

    public void setServIp(String servIp) {
        this.servIp = servIp;
    }

    public String getServPort() {
        return servPort;
    }

    public void setServPort(String servPort) {
        this.servPort = servPort;
    }

    public String getAppTypeLabel() {
        return appTypeLabel;
    }

    public void setAppTypeLabel(String appTypeLabel) {
        this.appTypeLabel = appTypeLabel;
    }

    public List<AcModuleForm> getChildren() {
        return children;
    }

    public void setChildren(List<AcModuleForm> children) {
        this.children = children;
    }
}
