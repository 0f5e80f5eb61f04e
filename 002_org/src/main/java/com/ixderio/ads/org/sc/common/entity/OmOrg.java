/*
 * Maps one row of OM_ORG: an organisation unit placed in a tree through a parent org id, with
 * contact details, director references, status, audit fields, ordering and tree bookkeeping.
 * Because @Id is on getOrgId, JPA reads and writes every value through the getter and setter pairs
 * rather than the fields. Parent and director links are stored as plain Long ids. The mapping does
 * no joins or cascades, so changing or deleting an org leaves rows that refer to it untouched.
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
 * 组织机构（OM_ORG）
 */
@Entity
@Table(name = "OM_ORG")
public class OmOrg implements Serializable {

    /**
     * It is pinned so serialized copies stay compatible across rebuilds; change it only when the
     * serialized form must break.
     */
    private static final long serialVersionUID = 1L;
    private Long orgId;
    private String orgCode;
    private String orgName;
    private String orgType;
    private Integer orgLevel;
    private String orgGrade;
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
    private Integer sortNo;
    private String isLeaf;
    private Integer subCount;
    private String remark;
    private String memo1;
    private String memo2;

    /**
     * The key is drawn from SEQ_OM_ORG at persist time, one value per insert because
     * allocationSize is 1.
     */
    @Id
    @SequenceGenerator(name = "SEQ_OM_ORG", sequenceName = "SEQ_OM_ORG", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OM_ORG")
    @Column(name = "ORG_ID")
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * The mapping declares no uniqueness for ORG_CODE, so any such rule lives in the schema or in
     * callers.
     */
    @Column(name = "ORG_CODE")
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    @Column(name = "ORG_NAME")
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Column(name = "ORG_TYPE")
    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    /**
     * ORG_LEVEL, ORG_SEQ, IS_LEAF and SUB_COUNT are plain stored values. Nothing here recomputes
     * them when PARENT_ORG_ID changes, so callers that restructure the tree must update them
     * together.
     */
    @Column(name = "ORG_LEVEL")
    public Integer getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(Integer orgLevel) {
        this.orgLevel = orgLevel;
    }

    @Column(name = "ORG_GRADE")
    public String getOrgGrade() {
        return orgGrade;
    }

    public void setOrgGrade(String orgGrade) {
        this.orgGrade = orgGrade;
    }

    /**
     * Only the parent's id is held, so reaching an ancestor several levels up takes one lookup per
     * level.
     */
    @Column(name = "PARENT_ORG_ID")
    public Long getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(Long parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    @Column(name = "ORG_SEQ")
    public String getOrgSeq() {
        return orgSeq;
    }

    public void setOrgSeq(String orgSeq) {
        this.orgSeq = orgSeq;
    }

    @Column(name = "ORG_ADDR")
    public String getOrgAddr() {
        return orgAddr;
    }

    public void setOrgAddr(String orgAddr) {
        this.orgAddr = orgAddr;
    }

    @Column(name = "ZIP_CODE")
    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * There are two separate director references, a position id and a user id. Each is a bare
     * Long, and this class does nothing to keep one consistent with the other.
     */
    @Column(name = "DIRECTOR_POS_ID")
    public Long getDirectorPosId() {
        return directorPosId;
    }

    public void setDirectorPosId(Long directorPosId) {
        this.directorPosId = directorPosId;
    }

    @Column(name = "DIRECTOR_USER_ID")
    public Long getDirectorUserId() {
        return directorUserId;
    }

    public void setDirectorUserId(Long directorUserId) {
        this.directorUserId = directorUserId;
    }

    @Column(name = "LINK_MAN")
    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    @Column(name = "LINK_TEL")
    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    @Column(name = "EMAIL")
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "WEB_URL")
    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Column(name = "STATUS")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "AREA")
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Column(name = "CREATOR")
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * TIMESTAMP keeps both date and time, so audit instants are not cut to midnight.
     */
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
     * This is an Integer, so an org with no order set stores NULL rather than 0; any sort over it
     * has to decide where NULLs fall.
     */
    @Column(name = "SORT_NO")
    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * The leaf flag is a String, so its stored value is whatever text the caller supplies.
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

    /**
     * MEMO1 and MEMO2 are free-text columns whose meaning this class does not define.
     */
    @Column(name = "MEMO1")
    public String getMemo1() {
        return memo1;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

    @Column(name = "MEMO2")
    public String getMemo2() {
        return memo2;
    }

    public void setMemo2(String memo2) {
        this.memo2 = memo2;
    }
}
