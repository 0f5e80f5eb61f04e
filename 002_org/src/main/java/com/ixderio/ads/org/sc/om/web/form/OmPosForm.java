/*
 * Serializable form bean for one position: code, name, level, parent position, partyId, type,
 * status and audit fields, plus display names. A position can hold child positions and user forms,
 * which gives a nested tree. The static sort table sends display columns to stored fields, and
 * both orgName and groupName point at partyId, so either column sorts by the same id.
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
 * 岗位表单
 */
public class OmPosForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 显示字段 -> 取值字段 */
    private static final Map<String, String> VALUE_PROPERTIES = new HashMap<String, String>();

    static {
        // statusLabel pairs with status, and parentPosName pairs with parentPosId.
        VALUE_PROPERTIES.put("statusLabel", "status");
        VALUE_PROPERTIES.put("parentPosName", "parentPosId");
        // Two keys share one value here, because partyId is the single stored field behind both
        // the orgName and the groupName display columns.
        VALUE_PROPERTIES.put("orgName", "partyId");
        VALUE_PROPERTIES.put("groupName", "partyId");
    }

    /**
     * 将表格排序字段中的显示字段（如 xxxLabel）换成实体上对应的取值字段，其余字段原样返回；
     * 多个字段以逗号分隔。
     */
    public static String convertToValuePropertyName(String propertyName) {
        // Hands this class's table to ExtUtils. Keys not listed here, such as posName, have no
        // mapping in it.
        return ExtUtils.convertToValuePropertyName(propertyName, VALUE_PROPERTIES);
    }

    private Long posId;
    private String posCode;
    private String posName;
    private Integer posLevel;
    private Long parentPosId;
    /**
     * A single id field that serves as the stored value for both orgName and groupName in the sort
     * table.
     */
    private Long partyId;
    private Integer sortNo;
    private String posType;
    private String creator;
    private Date createTime;
    private String updator;
    private Date updateTime;
    private String status;
    /**
     * A String flag beside a nullable count. Neither is derived from children in this class, so
     * callers must set both.
     */
    private String isLeaf;
    private Integer subCount;
    private String remark;
    private String posSeq;
    /**
     * orgName, groupName and parentPosName are display-only keys in the sort table, while posSeq
     * above is not a key.
     */
    private String orgName;
    private String groupName;
    private String parentPosName;
    private String statusLabel;
    /**
     * Child positions of the same type; null until set.
     */
    private List<OmPosForm> children;
    /**
     * Users attached to this position, carried as user forms.
     */
    private List<OmUserForm> users;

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

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public Integer getPosLevel() {
        return posLevel;
    }

    public void setPosLevel(Integer posLevel) {
        this.posLevel = posLevel;
    }

    public Long getParentPosId() {
        return parentPosId;
    }

    public void setParentPosId(Long parentPosId) {
        this.parentPosId = parentPosId;
    }

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getPosSeq() {
        return posSeq;
    }

    public void setPosSeq(String posSeq) {
        this.posSeq = posSeq;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getParentPosName() {
        return parentPosName;
    }

    public void setParentPosName(String parentPosName) {
        this.parentPosName = parentPosName;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public List<OmPosForm> getChildren() {
        return children;
    }

    public void setChildren(List<OmPosForm> children) {
        // Stores the caller's list reference without copying it.
        this.children = children;
    }

    public List<OmUserForm> getUsers() {
        return users;
    }

    public void setUsers(List<OmUserForm> users) {
        this.users = users;
    }
}
