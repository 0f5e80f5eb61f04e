/*
 * Serializable bean holding one role's id, code, name, group, type, sort number and remark. Each
 * accessor only reads or writes its field, and all fields start null.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 角色表单
 */
public class AcRoleForm extends BaseForm implements Serializable {

    /**
     * Static, so it is not among the names ReflectionUtils.getFieldArray returns; keep it stable
     * so forms serialized earlier can still be read.
     */
    private static final long serialVersionUID = 1L;
    private Long roleId;
    private String roleCode;
    private String roleName;
    private String roleGroup;
    private String roleType;
    /**
     * Boxed Integer: an unset sortNo is null, and comparing or unboxing it without a null check
     * throws NullPointerException.
     */
    private Integer sortNo;
    private String remark;

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleGroup() {
        return roleGroup;
    }

    public void setRoleGroup(String roleGroup) {
        this.roleGroup = roleGroup;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
