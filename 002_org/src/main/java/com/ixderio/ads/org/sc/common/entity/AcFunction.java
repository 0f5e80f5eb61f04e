/*
 * Maps one AC_FUNCTION row as a JPA entity with property access, so every getter and setter pair
 * here is a persistent column, and a new getter that is not a column would need @Transient.
 * moduleId refers to an AcModule key as a plain Long column. AcMenu, AcRoleFunc and AcUserFunc
 * store funcId values the same way. None of these is a JPA relationship, so the provider joins and
 * cascades nothing.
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
 * 功能（AC_FUNCTION）
 */
@Entity
@Table(name = "AC_FUNCTION")
public class AcFunction implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long funcId;
    private String funcCode;
    private String funcName;
    private Long moduleId;
    private String funcType;
    private String funcUrl;
    private String urlType;
    private String isCheck;
    private String isMenu;
    private String funcDesc;
    private String remark;

    /**
     * The id is null until persist, then taken from SEQ_AC_FUNCTION at one value per row because
     * allocationSize is 1.
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_FUNCTION", sequenceName = "SEQ_AC_FUNCTION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_FUNCTION")
    @Column(name = "FUNC_ID")
    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    @Column(name = "FUNC_CODE")
    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    @Column(name = "FUNC_NAME")
    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    /**
     * AcRoleFunc and AcUserFunc rows store their own moduleId next to funcId, so changing a
     * function's module here leaves those stored copies as they were.
     */
    @Column(name = "MODULE_ID")
    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    @Column(name = "FUNC_TYPE")
    public String getFuncType() {
        return funcType;
    }

    public void setFuncType(String funcType) {
        this.funcType = funcType;
    }

    @Column(name = "FUNC_URL")
    public String getFuncUrl() {
        return funcUrl;
    }

    public void setFuncUrl(String funcUrl) {
        this.funcUrl = funcUrl;
    }

    @Column(name = "URL_TYPE")
    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * isCheck and isMenu are String flags, not booleans, so tests on them are string comparisons,
     * and either may be null.
     */
    @Column(name = "IS_CHECK")
    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    @Column(name = "IS_MENU")
    public String getIsMenu() {
        return isMenu;
    }

    public void setIsMenu(String isMenu) {
        this.isMenu = isMenu;
    }

    @Column(name = "FUNC_DESC")
    public String getFuncDesc() {
        return funcDesc;
    }

    public void setFuncDesc(String funcDesc) {
        this.funcDesc = funcDesc;
    }

    @Column(name = "REMARK")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
