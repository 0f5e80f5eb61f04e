/*
 * Maps one row of WF_BUS_TEMPLATE, a business process template that ties a process definition key
 * and version to a master table, comma-separated slave tables and a template type. Rows sit in
 * Hibernate's second-level cache with read-write concurrency, so changes made by SQL outside
 * Hibernate leave cached copies stale. Every field is a plain column, and the template type is
 * held only as a numeric id rather than a mapped association, so loading the type takes a separate
 * lookup.
 */
package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 业务流程模板表
 */
@Entity
@Table(name = "WF_BUS_TEMPLATE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfBusTemplate implements Serializable {

    /**
     * Fixed at 1, so serialized copies still deserialize after fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_WF_BUS_TEMPLATE", sequenceName = "SEQ_WF_BUS_TEMPLATE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_BUS_TEMPLATE")
    private Long id;

    /**
     * 模板编码
     */
    @Column(name = "TEMPLATE_CODE")
    private String templateCode;

    /**
     * 模板名称
     */
    @Column(name = "TEMPLATE_NAME")
    private String templateName;

    /**
     * 流程定义key
     */
    @Column(name = "WF_DEF_KEY")
    private String wfDefKey;

    /**
     * 流程定义版本
     */
    @Column(name = "WF_DEF_VERSION")
    private Integer wfDefVersion;

    /**
     * 模板类型id
     */
    @Column(name = "TEMPLATE_TYPE_ID")
    private Long templateTypeId;

    /**
     * 是否激活 1：激活 0：未激活
     */
    @Column(name = "IS_ACTIVE")
    private String isActive;

    /**
     * 业务主实体（表名）
     */
    @Column(name = "MASTER_ENTITY")
    private String masterEntity;

    /**
     * 业务从实体（表名），逗号分隔
     */
    @Column(name = "SLAVE_ENTITIES", length = 1000)
    private String slaveEntities;

    /**
     * 排序号
     */
    @Column(name = "SORT_NO")
    private Integer sortNo;

    /**
     * 备注
     */
    @Column(name = "MEMO", length = 1000)
    private String memo;

    /**
     * Audit columns for who created and last updated the row, and when; nothing in this class
     * fills them, so callers set them before saving.
     */
    @Column(name = "CREATOR")
    private String creator;

    @Column(name = "CREATE_TIME")
    private Date createTime;

    @Column(name = "UPDATOR")
    private String updator;

    @Column(name = "UPDATE_TIME")
    private Date updateTime;

    /**
     * Null on a new instance until it is persisted; the id then comes from sequence
     * SEQ_WF_BUS_TEMPLATE, one sequence call per insert because allocationSize is 1.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getWfDefKey() {
        return wfDefKey;
    }

    public void setWfDefKey(String wfDefKey) {
        this.wfDefKey = wfDefKey;
    }

    public Integer getWfDefVersion() {
        return wfDefVersion;
    }

    public void setWfDefVersion(Integer wfDefVersion) {
        this.wfDefVersion = wfDefVersion;
    }

    /**
     * Holds only the type's id; nothing in this mapping checks that a WfBusTemplateType with that
     * id exists.
     */
    public Long getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(Long templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    /**
     * Compare as a string: "1" is active, "0" is inactive, and null is neither.
     */
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getMasterEntity() {
        return masterEntity;
    }

    public void setMasterEntity(String masterEntity) {
        this.masterEntity = masterEntity;
    }

    /**
     * Table names joined by commas, for example "T_A,T_B" for two slave tables; the whole list
     * must fit the 1000-character column.
     */
    public String getSlaveEntities() {
        return slaveEntities;
    }

    public void setSlaveEntities(String slaveEntities) {
        this.slaveEntities = slaveEntities;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Returns the stored Date itself, so changing the returned object changes this entity's state.
     */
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
}
