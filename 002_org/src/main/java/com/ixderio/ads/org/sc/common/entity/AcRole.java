/*
 * Maps one AC_ROLE row as a JPA entity whose columns the provider reads and writes through the
 * annotated getter and setter pairs. AcUserRole, AcPartyRole and AcRoleFunc hold roleId values as
 * plain Long columns rather than relationships. Removing a role through this entity therefore does
 * not touch those link rows.
 */
package com.ixderio.ads.org.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 角色（AC_ROLE）
 */
@Entity
@Table(name = "AC_ROLE")
public class AcRole implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long roleId;
    private String roleCode;
    private String roleName;
    private String roleGroup;
    private String roleType;
    private Integer sortNo;
    private String remark;

    /**
     * The id is null on a new role and is set at persist from SEQ_AC_ROLE, at one value per row
     * because allocationSize is 1.
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_ROLE", sequenceName = "SEQ_AC_ROLE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_ROLE")
    @Column(name = "ROLE_ID")
    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    @Column(name = "ROLE_CODE")
    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    @Column(name = "ROLE_NAME")
    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * roleGroup and roleType are free text; no allowed values are fixed here.
     */
    @Column(name = "ROLE_GROUP")
    public String getRoleGroup() {
        return roleGroup;
    }

    public void setRoleGroup(String roleGroup) {
        this.roleGroup = roleGroup;
    }

    @Column(name = "ROLE_TYPE")
    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    /**
     * Nullable Integer, so unboxing it to int for sorting throws NullPointerException when it is
     * null.
     */
    @Column(name = "SORT_NO")
    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    @Column(name = "REMARK")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
