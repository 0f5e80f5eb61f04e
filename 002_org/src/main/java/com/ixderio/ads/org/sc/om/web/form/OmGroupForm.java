/*
 * Serializable form bean for one work group: its identity, its place among other groups, start and
 * end dates, audit fields, and display-only names and labels. A group can hold child groups plus
 * lists of position and user forms, so one instance may carry a whole subtree. The static table
 * and convertToValuePropertyName let a grid sort on a display column by handing ExtUtils the
 * pairing to the field that holds the stored value.
 */
package com.ixderio.ads.org.sc.om.web.form;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.fw.utils.ExtUtils;

/**
 * 工作组表单
 */
public class OmGroupForm extends BaseForm implements Serializable {

    /**
     * Fixed version id, so serialized instances stay compatible while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** 显示字段 -> 取值字段 */
    private static final Map<String, String> VALUE_PROPERTIES = new HashMap<String, String>();

    static {
        // Filled once in the static initializer and not changed anywhere else in this class. Keys
        // are display properties and values are the stored properties they stand for; for example,
        // groupTypeLabel pairs with groupType.
        VALUE_PROPERTIES.put("groupTypeLabel", "groupType");
        VALUE_PROPERTIES.put("statusLabel", "status");
        // orgName and parentGroupName are names shown for display, so they pair with the id fields
        // orgId and parentGroupId rather than with a code.
        VALUE_PROPERTIES.put("orgName", "orgId");
        VALUE_PROPERTIES.put("parentGroupName", "parentGroupId");
    }

    /**
     * 将表格排序字段中的显示字段（如 xxxLabel）换成实体上对应的取值字段，其余字段原样返回；
     * 多个字段以逗号分隔。
     */
    public static String convertToValuePropertyName(String propertyName) {
        // Passes this class's own table to ExtUtils, so each form class answers only for its own
        // display columns. A name that is not a key here, such as groupName, has no entry to map
        // through.
        return ExtUtils.convertToValuePropertyName(propertyName, VALUE_PROPERTIES);
    }

    /**
     * Like every wrapper-typed field here, this is null until set.
     */
    private Long groupId;
    private String groupName;
    /**
     * Stored value behind orgName in the sort table.
     */
    private Long orgId;
    private Integer groupLevel;
    private String groupSeq;
    private String groupType;
    /**
     * Stored value behind parentGroupName in the sort table.
     */
    private Long parentGroupId;
    private String groupDesc;
    private Date startDate;
    private Date endDate;
    private String status;
    private Long leaderUserId;
    private String creator;
    private Date createTime;
    private String updator;
    private Date updateTime;
    /**
     * isLeaf is a String flag, not a boolean, so callers compare text. subCount beside it is a
     * separate nullable count, and nothing in this class keeps the two in step.
     */
    private String isLeaf;
    private Integer subCount;
    private String remark;
    /**
     * These four are display-only fields, and each is a key in VALUE_PROPERTIES, so a sort request
     * on any of them is sent to its paired stored field.
     */
    private String orgName;
    private String parentGroupName;
    private String groupTypeLabel;
    private String statusLabel;
    /**
     * Child groups of the same type, which allows nesting. The field is null until set rather than
     * an empty list, so readers must check for null before iterating.
     */
    private List<OmGroupForm> children;
    /**
     * Positions and users attached to this group, each carried as its own form type and null until
     * set.
     */
    private List<OmPosForm> positions;
    private List<OmUserForm> users;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(Integer groupLevel) {
        this.groupLevel = groupLevel;
    }

    public String getGroupSeq() {
        return groupSeq;
    }

    public void setGroupSeq(String groupSeq) {
        this.groupSeq = groupSeq;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getLeaderUserId() {
        return leaderUserId;
    }

    public void setLeaderUserId(Long leaderUserId) {
        this.leaderUserId = leaderUserId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdator() {
        return updator;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getParentGroupName() {
        return parentGroupName;
    }

    public void setParentGroupName(String parentGroupName) {
        this.parentGroupName = parentGroupName;
    }

    public String getGroupTypeLabel() {
        return groupTypeLabel;
    }

    public void setGroupTypeLabel(String groupTypeLabel) {
        this.groupTypeLabel = groupTypeLabel;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public List<OmGroupForm> getChildren() {
        return children;
    }

    /**
     * Stores the caller's list reference as given, with no copy, so later changes to that list
     * show through this form.
     */
    public void setChildren(List<OmGroupForm> children) {
        this.children = children;
    }

    public List<OmPosForm> getPositions() {
        return positions;
    }

    public void setPositions(List<OmPosForm> positions) {
        this.positions = positions;
    }

    public List<OmUserForm> getUsers() {
        return users;
    }

    public void setUsers(List<OmUserForm> users) {
        this.users = users;
    }
}
