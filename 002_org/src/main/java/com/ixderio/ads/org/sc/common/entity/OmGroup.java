/*
 * Maps one row of OM_GROUP: a work group tied to an org id and optionally to a parent group, with
 * validity dates, status, a leader user id, audit fields and tree bookkeeping. The @Id sits on
 * getGroupId, so JPA uses property access and every annotated getter defines a column; renaming a
 * getter renames the mapped property. Links to other rows are plain Long ids, not JPA
 * associations. Loading a group therefore loads no org, parent or leader, and nothing in the
 * mapping checks that those ids exist.
 */
package com.ixderio.ads.org.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 工作组（OM_GROUP）
 */
@Entity
@Table(name = "OM_GROUP")
public class OmGroup implements Serializable {

    /**
     * It is fixed at 1, so serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long groupId;
    private String groupName;
    private Long orgId;
    private Integer groupLevel;
    private String groupSeq;
    private String groupType;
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
    private String isLeaf;
    private Integer subCount;
    private String remark;

    /**
     * The key is drawn from SEQ_OM_GROUP when the entity is persisted, one value per row because
     * allocationSize is 1, so each id equals a value the database sequence handed out.
     */
    @Id
    @SequenceGenerator(name = "SEQ_OM_GROUP", sequenceName = "SEQ_OM_GROUP", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OM_GROUP")
    @Column(name = "GROUP_ID")
    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Column(name = "GROUP_NAME")
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Column(name = "ORG_ID")
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * GROUP_LEVEL, GROUP_SEQ, IS_LEAF and SUB_COUNT are stored exactly as set. Nothing in this
     * class derives them from parentGroupId, so code that adds or moves a group must keep them in
     * step itself.
     */
    @Column(name = "GROUP_LEVEL")
    public Integer getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(Integer groupLevel) {
        this.groupLevel = groupLevel;
    }

    @Column(name = "GROUP_SEQ")
    public String getGroupSeq() {
        return groupSeq;
    }

    public void setGroupSeq(String groupSeq) {
        this.groupSeq = groupSeq;
    }

    @Column(name = "GROUP_TYPE")
    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Only the parent's id is held, so walking up the group tree takes one lookup per level; a
     * null here persists as SQL NULL.
     */
    @Column(name = "PARENT_GROUP_ID")
    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    @Column(name = "GROUP_DESC")
    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date, so a start or end instant is not cut to
     * midnight.
     */
    @Column(name = "START_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Column(name = "END_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "STATUS")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "LEADER_USER_ID")
    public Long getLeaderUserId() {
        return leaderUserId;
    }

    public void setLeaderUserId(Long leaderUserId) {
        this.leaderUserId = leaderUserId;
    }

    @Column(name = "CREATOR")
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    @Column(name = "CREATE_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Column(name = "UPDATOR")
    public String getUpdator() {
        return updator;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    @Column(name = "UPDATE_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The leaf flag is a String, not a boolean, so the stored value is whatever text the caller
     * sets.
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
