package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 流程执行表 activitiy对应的就是node，
 * jbpm自带的
 */

@Entity
@Table(name = "JBPM4_EXECUTION")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Jbpm4Execution implements Serializable {

    /**
     * Like the deployment table, the id has no generator, so every new row needs its DBID_ set by
     * the caller.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @Id
    @Column(name = "DBID_")
    private Long dbid;
    /**
     * CLASS_
     */
    @Column(name = "CLASS_")
    private String clazz;
    /**
     * DBVERSION_
     */
    @Column(name = "DBVERSION_")
    private Long dbversion;

    /**
     * 节点名称 String activityName;
     */
    @Column(name = "ACTIVITYNAME_")
    private String activityName;
    /**
     * 流程部署id procdefId
     */
    @Column(name = "PROCDEFID_")
    private String procdefId;
    /**
     * HASVARS_
     */
    @Column(name = "HASVARS_")
    private Long hasvars; /*流程是否存在变量 1表示存在，0表示不存在*/
    /**
     * NAME_
     */
    @Column(name = "NAME_")
    private String name;
    /**
     * KEY_
     */
    @Column(name = "KEY_")
    private String key;
    /**
     * ID_
     */
    @Column(name = "ID_")
    private String id;
    /**
     * STATE_
     */
    @Column(name = "STATE_")
    private String state; /*流程实例状态  */
    /**
     * SUSPHISTSTATE_
     */
    @Column(name = "SUSPHISTSTATE_")
    private String suspHistState;
    /**
     * PRIORITY_
     */
    @Column(name = "PRIORITY_")
    private Long priority;
    /**
     * HISACTINST_
     */
    @Column(name = "HISACTINST_")
    private Long hisActInst;

    /**
     * PARENT_
     */
    @Column(name = "PARENT_")
    private Long parent;
    /**
     * INSTANCE_
     */
    @Column(name = "INSTANCE_")
    private Long processInstanceId;
    /**
     * SUPEREXEC_
     */
    @Column(name = "SUPEREXEC_")
    private Long supExecId;

    /**
     * SUBPROCINST_
     */
    @Column(name = "SUBPROCINST_")
    private Long subProcInstId;

    /**
     * PARENT_IDX_
     */
    @Column(name = "PARENT_IDX_")
    private Long parentIdx; /*并行网关  为了区分不同分支执行的OrderID*/

    /**
     * The no-argument constructor is kept because the persistence provider instantiates the entity
     * through it.
     */
    public Jbpm4Execution() {
    }

    public Long getDbid() {
        return dbid;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    /**
     * DBVERSION_ is a plain column here, not a version field, so no optimistic lock check is made
     * on update.
     */
    public Long getDbversion() {
        return dbversion;
    }

    public void setDbversion(Long dbversion) {
        this.dbversion = dbversion;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * 节点名称
     * @param activityName the activityName to set
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**部署id
     * @return the procdefId
     */
    public String getProcdefId() {
        return procdefId;
    }

    /**
     * @param procdefId the procdefId to set
     */
    public void setProcdefId(String procdefId) {
        this.procdefId = procdefId;
    }

    /**
     * 流程部署是否存在变量
     * @return the hasvars
     */
    public Long getHasvars() {
        // HASVARS_ holds 1 when variables exist and 0 when none, per the field note; null means
        // the column was never set.
        return hasvars;
    }

    /**
     * @param hasvars the hasvars to set
     */
    public void setHasvars(Long hasvars) {
        this.hasvars = hasvars;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**流程实例状态
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return the suspHistState
     */
    public String getSuspHistState() {
        return suspHistState;
    }

    /**
     * @param suspHistState the suspHistState to set
     */
    public void setSuspHistState(String suspHistState) {
        this.suspHistState = suspHistState;
    }

    /**
     * @return the priority
     */
    public Long getPriority() {
        return priority;
    }

    /**
     * @param priority the priority to set
     */
    public void setPriority(Long priority) {
        this.priority = priority;
    }

    /**
     * @return the hisActInst
     */
    public Long getHisActInst() {
        return hisActInst;
    }

    /**
     * @param hisActInst the hisActInst to set
     */
    public void setHisActInst(Long hisActInst) {
        this.hisActInst = hisActInst;
    }

    /**
     * @return the parent
     */
    public Long getParent() {
        return parent;
    }

    /**
     * @param parent the parent to set
     */
    public void setParent(Long parent) {
        this.parent = parent;
    }

    /**
     * 流程实例id
     * @return the processInstanceId
     */
    public Long getProcessInstanceId() {
        // INSTANCE_ is a numeric key, while ID_ and PROCDEFID_ are strings, so lookups must use
        // the matching type.
        return processInstanceId;
    }

    /**
     * @param processInstanceId the processInstanceId to set
     */
    public void setProcessInstanceId(Long processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    /**
     * @return the supExecId
     */
    public Long getSupExecId() {
        return supExecId;
    }

    /**
     * @param supExecId the supExecId to set
     */
    public void setSupExecId(Long supExecId) {
        this.supExecId = supExecId;
    }

    /**
     * @return the subProcInstId
     */
    public Long getSubProcInstId() {
        return subProcInstId;
    }

    /**
     * @param subProcInstId the subProcInstId to set
     */
    public void setSubProcInstId(Long subProcInstId) {
        this.subProcInstId = subProcInstId;
    }

    /**
     * 记录并行分支进入节点次序
     * @return the parentIdx
     */
    public Long getParentIdx() {
        // PARENT_IDX_ tells apart the branches of a parallel gateway; two branches sharing one
        // value cannot be told apart by it.
        return parentIdx;
    }

    /**
     * @param parentIdx the parentIdx to set
     */
    public void setParentIdx(Long parentIdx) {
        this.parentIdx = parentIdx;
    }
}
