/*
 * Maps one AC_USER_ROLE row, linking a user to a role, as a JPA entity with property access;
 * AcUserRoleForm carries the same four properties for the web layer. userId and roleId are plain
 * Long columns, so JPA neither checks nor loads the user or role, and nothing in the class
 * prevents two rows with the same pair.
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
 * 用户与角色的关联（AC_USER_ROLE）
 */
@Entity
@Table(name = "AC_USER_ROLE")
public class AcUserRole implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long urId;
    private Long userId;
    private Long roleId;
    private String auth;

    /**
     * Null until persist, then set from one SEQ_AC_USER_ROLE value (allocationSize 1).
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_USER_ROLE", sequenceName = "SEQ_AC_USER_ROLE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_USER_ROLE")
    @Column(name = "UR_ID")
    public Long getUrId() {
        return urId;
    }

    public void setUrId(Long urId) {
        this.urId = urId;
    }

    @Column(name = "USER_ID")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Column(name = "ROLE_ID")
    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    @Column(name = "AUTH")
    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
