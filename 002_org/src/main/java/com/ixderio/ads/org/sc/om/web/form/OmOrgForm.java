/*
 * Serializable form bean for one organisation: codes, type and grade, a parent link, address and
 * contact data, audit fields, and display-only names and labels. Child organisations, positions
 * and users can hang off it, so one form may describe a subtree together with its staff. The
 * static sort table lets a grid column shown as a label or a name sort by the stored field
 * instead.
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
 * 组织机构表单
 */
public class OmOrgForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 显示字段 -> 取值字段 */
    private static final Map<String, String> VALUE_PROPERTIES = new HashMap<String, String>();

    static {
        // orgTypeLabel and orgGradeLabel pair with their code fields, and statusLabel pairs with
        // status.
        VALUE_PROPERTIES.put("orgTypeLabel", "orgType");
        VALUE_PROPERTIES.put("orgGradeLabel", "orgGrade");
        VALUE_PROPERTIES.put("statusLabel", "status");
        // parentOrgName is a name, so its stored side is the parent id, not a text column.
        VALUE_PROPERTIES.put("parentOrgName", "parentOrgId");
    }

    /**
     * 将表格排序字段中的显示字段（如 xxxLabel）换成实体上对应的取值字段，其余字段原样返回；
     * 多个字段以逗号分隔。
     */
    public static String convertToValuePropertyName(String propertyName) {
        // Passes this class's table to ExtUtils. Any name that is not a key here, such as orgCode,
        // has no mapping in it.
        return ExtUtils.convertToValuePropertyName(propertyName, VALUE_PROPERTIES);
    }

    private Long orgId;
    private String orgCode;
    private String orgName;
    private String orgType;
    private Integer orgLevel;
    private String orgGrade;
    /**
     * Stored value behind parentOrgName in the sort table.
     */
    private Long parentOrgId;
    private String orgSeq;
    private String orgAddr;
    private String zipCode;
    private Long directorPosId;
    private Long directorUserId;
    private String linkMan;
    private String linkTel;
    private String email;
    private String webUrl;
    private String status;
    private String area;
    private String creator;
    private Date createTime;
    private String updator;
    private Date updateTime;
    /**
     * Nullable Integer, so a missing sortNo stays distinct from zero for anyone ordering by it.
     */
    private Integer sortNo;
    /**
     * isLeaf is a String flag and subCount a separate nullable count. Neither is derived from
     * children here, so a caller that changes children has to set both.
     */
    private String isLeaf;
    private Integer subCount;
    private String remark;
    private String memo1;
    private String memo2;
    /**
     * parentOrgName and the three labels below are keys in VALUE_PROPERTIES. orgPath has no entry,
     * so a sort on orgPath reaches ExtUtils unmapped.
     */
    private String parentOrgName;
    private String orgPath;
    private String orgTypeLabel;
    private String orgGradeLabel;
    private String statusLabel;
    /**
     * Primitive boolean, so unlike the String flags in this class it is never null and reads false
     * until set.
     */
    private boolean checked;
    /**
     * Child organisations of the same type; null until set, not an empty list.
     */
    private List<OmOrgForm> children;
    /**
     * Position forms linked to this organisation. The property name is postions, so getPostions
     * and setPostions are the accessor names that bean tools see.
     */
    private List<OmPosForm> postions;
    private List<OmUserForm> users;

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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public Integer getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(Integer orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getOrgGrade() {
        return orgGrade;
    }

    public void setOrgGrade(String orgGrade) {
        this.orgGrade = orgGrade;
    }

    public Long getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(Long parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public String getOrgSeq() {
        return orgSeq;
    }

    public void setOrgSeq(String orgSeq) {
        this.orgSeq = orgSeq;
    }

    public String getOrgAddr() {
        return orgAddr;
    }

    public void setOrgAddr(String orgAddr) {
        this.orgAddr = orgAddr;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Long getDirectorPosId() {
        return directorPosId;
    }

    public void setDirectorPosId(Long directorPosId) {
        this.directorPosId = directorPosId;
    }

    public Long getDirectorUserId() {
        return directorUserId;
    }

    public void setDirectorUserId(Long directorUserId) {
        this.directorUserId = directorUserId;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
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

    public String getMemo1() {
        return memo1;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

    public String getMemo2() {
        return memo2;
    }

    public void setMemo2(String memo2) {
        this.memo2 = memo2;
    }

    public String getParentOrgName() {
        return parentOrgName;
    }

    public void setParentOrgName(String parentOrgName) {
        this.parentOrgName = parentOrgName;
    }

    public String getOrgPath() {
        return orgPath;
    }

    public void setOrgPath(String orgPath) {
        this.orgPath = orgPath;
    }

    public String getOrgTypeLabel() {
        return orgTypeLabel;
    }

    public void setOrgTypeLabel(String orgTypeLabel) {
        this.orgTypeLabel = orgTypeLabel;
    }

    public String getOrgGradeLabel() {
        return orgGradeLabel;
    }

    public void setOrgGradeLabel(String orgGradeLabel) {
        this.orgGradeLabel = orgGradeLabel;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    /**
     * Uses the is prefix for a primitive boolean, so bean tools expose the property as checked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<OmOrgForm> getChildren() {
        return children;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setChildren(List<OmOrgForm> children) {
        this.children = children;
    }

    public List<OmPosForm> getPostions() {
        return postions;
    }

    public void setPostions(List<OmPosForm> postions) {
        this.postions = postions;
    }

    public List<OmUserForm> getUsers() {
        return users;
    }

    public void setUsers(List<OmUserForm> users) {
        this.users = users;
    }
}
