/*
 * Maps one AC_MODULE row as a JPA entity with property access through the annotated getters. appId
 * names an AcApplication key and parentModuleId names another module's key. Both are plain Long
 * columns without JPA relationships, so no join, check or cascade follows from them. As on AcMenu,
 * the level, sequence, leaf flag and child count are separate stored columns.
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
 * 应用模块（AC_MODULE）
 */
@Entity
@Table(name = "AC_MODULE")
public class AcModule implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long moduleId;
    private String moduleCode;
    private String moduleName;
    private String moduleType;
    private Long appId;
    private Long parentModuleId;
    private Integer moduleLevel;
    private String moduleSeq;
    private String isLeaf;
    private Integer subCount;
    private String remark;

    /**
     * Null until persist. One SEQ_AC_MODULE value is drawn per new row because allocationSize is
     * 1, and that value becomes the id.
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_MODULE", sequenceName = "SEQ_AC_MODULE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_MODULE")
    @Column(name = "MODULE_ID")
    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    @Column(name = "MODULE_CODE")
    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    @Column(name = "MODULE_NAME")
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Column(name = "MODULE_TYPE")
    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    @Column(name = "APP_ID")
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     * Because this is a plain column, deleting or re-parenting a module through JPA leaves the
     * parentModuleId values of its children untouched.
     */
    @Column(name = "PARENT_MODULE_ID")
    public Long getParentModuleId() {
        return parentModuleId;
    }

    public void setParentModuleId(Long parentModuleId) {
        this.parentModuleId = parentModuleId;
    }

    /**
     * Nullable Integer; unboxing a missing level to int throws NullPointerException.
     */
    @Column(name = "MODULE_LEVEL")
    public Integer getModuleLevel() {
        return moduleLevel;
    }

    public void setModuleLevel(Integer moduleLevel) {
        this.moduleLevel = moduleLevel;
    }

    @Column(name = "MODULE_SEQ")
    public String getModuleSeq() {
        return moduleSeq;
    }

    public void setModuleSeq(String moduleSeq) {
        this.moduleSeq = moduleSeq;
    }

    /**
     * isLeaf (a String) and subCount (an Integer) are not derived from each other, so a module
     * with subCount 2 can hold any isLeaf value the writing code gave it.
     */
    @Column(name = "IS_LEAF")
    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    @Column(name = "SUB_COUNT")
    public Integer getSubCount() {
        return subCount;
    }

    public void setSubCount(Integer subCount) {
        this.subCount = subCount;
    }

    @Column(name = "REMARK")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
