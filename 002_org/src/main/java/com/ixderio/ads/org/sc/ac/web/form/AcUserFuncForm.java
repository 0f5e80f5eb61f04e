/*
 * Holds one user-specific function grant or denial as a serializable bean over BaseForm, with no
 * logic beyond getters and setters. Its nine fields match AcUserFunc's properties in name and
 * type, including the two Date fields, so a form and an entity can be copied into each other by
 * property name.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;
import java.util.Date;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 用户特别功能权限表单
 */
public class AcUserFuncForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long ufId;
    private Long userId;
    private Long funcId;
    /**
     * Kept as a String, as on the entity; the entity's class comment reads 1 as granted and 0 as
     * forbidden, but this form accepts any text or null.
     */
    private String authType;
    private Long appId;
    private Long moduleId;
    /**
     * The date getters and setters return and store the caller's own Date object, so changing that
     * object later also changes this form.
     */
    private Date startDate;
    private Date endDate;
    private String remark;

    public Long getUfId() {
        return ufId;
    }

    public void setUfId(Long ufId) {
        this.ufId = ufId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
