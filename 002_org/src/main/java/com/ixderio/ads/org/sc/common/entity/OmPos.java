/*
 * Maps one row of OM_POS: a position with code, name, type and status, placed in a tree by a
 * parent position id and tied to a party id. JPA reads and writes through the annotated getters
 * because @Id is on getPosId. Every link is a bare Long id without a JPA association. Tree fields
 * such as level, sequence, leaf flag and child count are stored as supplied, not computed.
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
 * 岗位（OM_POS）
 */
@Entity
@Table(name = "OM_POS")
public class OmPos implements Serializable {

    /**
     * It is fixed at 1, so serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long posId;
    private String posCode;
    private String posName;
    private Integer posLevel;
    private Long parentPosId;
    private Long partyId;
    private Integer sortNo;
    private String posType;
    private String creator;
    private Date createTime;
    private String updator;
    private Date updateTime;
    private String status;
    private String isLeaf;
    private Integer subCount;
    private String remark;
    private String posSeq;

    /**
     * The key is drawn from SEQ_OM_POS when the entity is persisted; allocationSize 1 means one
     * sequence call per new row.
     */
    @Id
    @SequenceGenerator(name = "SEQ_OM_POS", sequenceName = "SEQ_OM_POS", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OM_POS")
    @Column(name = "POS_ID")
    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }

    @Column(name = "POS_CODE")
    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    @Column(name = "POS_NAME")
    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    @Column(name = "POS_LEVEL")
    public Integer getPosLevel() {
        return posLevel;
    }

    public void setPosLevel(Integer posLevel) {
        this.posLevel = posLevel;
    }

    /**
     * Only the parent's id is stored, so following the chain upward needs one lookup per ancestor.
     */
    @Column(name = "PARENT_POS_ID")
    public Long getParentPosId() {
        return parentPosId;
    }

    public void setParentPosId(Long parentPosId) {
        this.parentPosId = parentPosId;
    }

    /**
     * PARTY_ID is stored as a bare Long; the mapping does not say which table it refers to and
     * does not join it.
     */
    @Column(name = "PARTY_ID")
    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }

    /**
     * This is an Integer, so an unset order persists as NULL rather than 0.
     */
    @Column(name = "SORT_NO")
    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    @Column(name = "POS_TYPE")
    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    @Column(name = "CREATOR")
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * TIMESTAMP keeps the time of day along with the date for the audit columns.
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

    @Column(name = "STATUS")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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
     * POS_SEQ is an ordinary column. Like POS_LEVEL, IS_LEAF and SUB_COUNT, it is not recomputed
     * when PARENT_POS_ID changes, so tree edits must update it explicitly.
     */
    @Column(name = "POS_SEQ")
    public String getPosSeq() {
        return posSeq;
    }

    public void setPosSeq(String posSeq) {
        this.posSeq = posSeq;
    }
}
