/*
 * Serializable bean for one module. It holds the module's own values, its owning appId, a parent
 * link with level, sequence, leaf flag and child count, a recursive children list of submodules
 * and a list of AcFunctionForm. Together with AcApplicationForm.children this gives an
 * application, module and function hierarchy. Accessors only read and write fields, and all fields
 * start null.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;
import java.util.List;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 模块表单
 */
public class AcModuleForm extends BaseForm implements Serializable {

    /**
     * Static, so ReflectionUtils.getFieldArray skips it; keep it fixed while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long moduleId;
    private String moduleCode;
    private String moduleName;
    private String moduleType;
    private Long appId;
    /**
     * Setting parentModuleId does not add this form to any parent's children; the link and the
     * list are maintained separately.
     */
    private Long parentModuleId;
    /**
     * Boxed Integer, so an unset level or subCount is null, and unboxing it throws
     * NullPointerException.
     */
    private Integer moduleLevel;
    private String moduleSeq;
    /**
     * A String whose getter getIsLeaf is what ReflectionUtils.invokeGetterMethod finds first for
     * property "isLeaf".
     */
    private String isLeaf;
    private Integer subCount;
    private String remark;
    private String moduleTypeLabel;
    private String parentModuleName;
    /**
     * Submodules go in children and this module's functions in functions; both lists start null
     * rather than empty and are stored as given.
     */
    private List<AcModuleForm> children;
    private List<AcFunctionForm> functions;

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getParentModuleId() {
        return parentModuleId;
    }

    public void setParentModuleId(Long parentModuleId) {
        this.parentModuleId = parentModuleId;
    }

    public Integer getModuleLevel() {
        return moduleLevel;
    }

    public void setModuleLevel(Integer moduleLevel) {
        this.moduleLevel = moduleLevel;
    }

    public String getModuleSeq() {
        return moduleSeq;
    }

    public void setModuleSeq(String moduleSeq) {
        this.moduleSeq = moduleSeq;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public Integer getSubCount() {
        return subCount;
    }

    public void setSubCount(Integer subCount) {
        this.subCount = subCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getModuleTypeLabel() {
        return moduleTypeLabel;
    }

    public void setModuleTypeLabel(String moduleTypeLabel) {
        this.moduleTypeLabel = moduleTypeLabel;
    }

    public String getParentModuleName() {
        return parentModuleName;
    }

    public void setParentModuleName(String parentModuleName) {
        this.parentModuleName = parentModuleName;
    }

    public List<AcModuleForm> getChildren() {
        return children;
    }

    public void setChildren(List<AcModuleForm> children) {
        this.children = children;
    }

    public List<AcFunctionForm> getFunctions() {
        return functions;
    }

    public void setFunctions(List<AcFunctionForm> functions) {
        this.functions = functions;
    }
}
