/*
 * Serializable bean that links roleId to funcId under rfId and also carries moduleId and appId;
 * accessors only read and write fields, and all start null.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 角色与功能关联表单
 */
public class AcRoleFuncForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long rfId;
    private Long roleId;
    private Long funcId;
    /**
     * moduleId and appId are plain fields, not derived from funcId, so whoever fills the form must
     * set all three; the class never fills one from another.
     */
    private Long moduleId;
    private Long appId;

    public Long getRfId() {
        return rfId;
    }

    public void setRfId(Long rfId) {
        this.rfId = rfId;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
