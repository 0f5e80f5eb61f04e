/*
 * Serializable bean holding one function's values together with funcTypeLabel, appName, moduleName
 * and menuNames. Each accessor only reads or writes its field, and every field starts null.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 功能表单
 */
public class AcFunctionForm extends BaseForm implements Serializable {

    /**
     * Static, so ReflectionUtils.getFieldArray skips it; changing it makes earlier serialized
     * forms unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The setter takes a Long, so a Double or BigDecimal id must be converted first, for example
     * with ObjectUtils.ObjectToLong.
     */
    private Long funcId;
    private String funcCode;
    private String funcName;
    /**
     * Only the module is referenced by id; appName and moduleName are separate strings that
     * nothing here derives from moduleId.
     */
    private Long moduleId;
    private String funcType;
    private String funcUrl;
    private String urlType;
    /**
     * isCheck and isMenu are Strings with getters getIsCheck and getIsMenu, so
     * ReflectionUtils.invokeGetterMethod with property "isCheck" resolves getIsCheck on its first
     * try.
     */
    private String isCheck;
    private String isMenu;
    private String funcDesc;
    private String remark;
    private String funcTypeLabel;
    private String appName;
    private String moduleName;
    /**
     * A single String, so any joining of several names is left to whoever sets it.
     */
    private String menuNames;

    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getFuncType() {
        return funcType;
    }

    public void setFuncType(String funcType) {
        this.funcType = funcType;
    }

    public String getFuncUrl() {
        return funcUrl;
    }

    public void setFuncUrl(String funcUrl) {
        this.funcUrl = funcUrl;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getIsMenu() {
        return isMenu;
    }

    public void setIsMenu(String isMenu) {
        this.isMenu = isMenu;
    }

    public String getFuncDesc() {
        return funcDesc;
    }

    public void setFuncDesc(String funcDesc) {
        this.funcDesc = funcDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFuncTypeLabel() {
        return funcTypeLabel;
    }

    public void setFuncTypeLabel(String funcTypeLabel) {
        this.funcTypeLabel = funcTypeLabel;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getMenuNames() {
        return menuNames;
    }

    public void setMenuNames(String menuNames) {
        this.menuNames = menuNames;
    }
}
