/*
 * Describes one node of a tree used to pick assignees, declared on BaseTreeNode with its own class
 * as the type argument. The type string tells which kind of node it is. Separate fields hold the
 * identity of each kind: an id and a code for roles, organizations and positions, an id for
 * groups, and an id plus a login name for users. The three booleans set how the node shows and
 * behaves in the tree.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

/**
 * 参与者选择树节点：角色、机构、岗位、工作组、用户
 */
public class AssigneeTreeNode extends BaseTreeNode<AssigneeTreeNode> {

    /**
     * 节点类型：ROOT、ROLE、ORG、POS、GROUP、USER
     */
    private String type;

    /**
     * Boxed ids such as this one stay null until set, so a node of another type leaves them empty.
     * Nothing here checks that the fields that are set match the type.
     */
    private Long roleId;

    private String roleCode;

    private Long orgId;

    private String orgCode;

    private Long posId;

    private String posCode;

    private Long groupId;

    private Long userId;

    /**
     * 用户登录名
     */
    private String userKey;

    /**
     * 是否可展开的分支节点
     */
    private boolean branch;

    /**
     * 是否展开
     */
    private boolean expanded;

    /**
     * 是否可拖动
     */
    private boolean draggable;

    /**
     * Returns the raw string as set; it is not limited to the values listed on the field.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setBranch(boolean branch) {
        this.branch = branch;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
}
