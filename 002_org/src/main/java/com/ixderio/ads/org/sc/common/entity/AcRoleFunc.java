/*
 * Maps one AC_ROLE_FUNC row, linking a role to a function, as a JPA entity with property access.
 * Besides roleId and funcId, each row stores its own moduleId and appId. Those are copies of
 * values reachable through AcFunction and AcModule, and they are not updated when a function or
 * module changes.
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
 * 角色与功能的关联（AC_ROLE_FUNC）
 */
@Entity
@Table(name = "AC_ROLE_FUNC")
public class AcRoleFunc implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long rfId;
    private Long roleId;
    private Long funcId;
    private Long moduleId;
    private Long appId;

    /**
     * Null until persist, when one SEQ_AC_ROLE_FUNC value is taken for the row (allocationSize 1).
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_ROLE_FUNC", sequenceName = "SEQ_AC_ROLE_FUNC", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_ROLE_FUNC")
    @Column(name = "RF_ID")
    public Long getRfId() {
        return rfId;
    }

    public void setRfId(Long rfId) {
        this.rfId = rfId;
    }

    /**
     * All four references are plain Long columns, so JPA does not check that they point at
     * existing rows.
     */
    @Column(name = "ROLE_ID")
    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    @Column(name = "FUNC_ID")
    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    @Column(name = "MODULE_ID")
    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    @Column(name = "APP_ID")
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
