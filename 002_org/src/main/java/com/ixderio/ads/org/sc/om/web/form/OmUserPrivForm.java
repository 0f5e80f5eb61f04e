/*
 * Form bean for one row of a user's privilege view, where each row is either a role or a function.
 * The row has a String id of its own plus separate Long roleId and funcId fields, and the type
 * field records which kind the row is. The name, application, module, description, menu names and
 * icon class describe the row for display.
 */
package com.ixderio.ads.org.sc.om.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 用户权限查看表的一行（角色ROLE或功能FUNC）
 */
public class OmUserPrivForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A String id kept apart from roleId and funcId, so one field can key rows of either kind.
     */
    private String id;
    private Long roleId;
    private Long funcId;
    private String type;
    private String name;
    private String appName;
    private String moduleName;
    private String desc;
    private String menuNames;
    private String iconCls;
    /**
     * Primitive boolean read through isLeaf, so it is false until set and bean tools expose the
     * property as leaf.
     */
    private boolean leaf;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMenuNames() {
        return menuNames;
    }

    public void setMenuNames(String menuNames) {
        this.menuNames = menuNames;
    }

    public String getIconCls() {
        return iconCls;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }
}
