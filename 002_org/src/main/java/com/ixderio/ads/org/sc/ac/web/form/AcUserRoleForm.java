/*
 * Serializable web-form bean over BaseForm for one user-to-role link, with no logic beyond getters
 * and setters. Its four fields match AcUserRole's properties in name and type.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 用户与角色关联表单
 */
public class AcUserRoleForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long urId;
    private Long userId;
    private Long roleId;
    /**
     * Free text: the class fixes no allowed values, and null is possible.
     */
    private String auth;

    public Long getUrId() {
        return urId;
    }

    public void setUrId(Long urId) {
        this.urId = urId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
