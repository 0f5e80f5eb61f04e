package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 流程实例活动节点信息表
 */

@Entity
@Table(name = "JBPM4_HIST_ACTINST")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Jbpm4HistActInst implements Serializable {

    /**
     * The id is not generated, so rows must be given a DBID_ before they are saved.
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
     * HPROCI_
     */
    @Column(name = "HPROCI_")
    private Long hisProcInstDbid; /*外键，流程实例id*/
    /**
     * TYPE_ (用来标注节点 处理类型)
     */
    @Column(name = "TYPE_")
    private String type;
    /**
     * EXECUTION_
     */
    @Column(name = "EXECUTION_")
    private String executionId;
    /**
     * ACTIVITY_NAME_
     */
    @Column(name = "ACTIVITY_NAME_")
    private String activityName;
    /**
     * START_
     */
    @Column(name = "START_")
    private Date startTime;
    /**
     * END_
     */
    @Column(name = "END_")
    private Date endTime;
    /**
     * DURATION_
     */
    @Column(name = "DURATION_")
    private Long duration;
    /**
     * TRANSITION_
     */
    @Column(name = "TRANSITION_")
    private String transitionName;
    /**
     * NEXTIDX_
     */
    @Column(name = "NEXTIDX_")
    private String nextIdx;
    /**
     * HTASK_
     */
    @Column(name = "HTASK_")
    private Long hisTaskDbid; /*外键，流程实例节点对应流程任务*/
    /**
     * STATE_ (启用状态)
     */
    @Column(name = "STATE_")
    private String state;

    public Jbpm4HistActInst() {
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

    public Long getDbversion() {
        return dbversion;
    }

    public void setDbversion(Long dbversion) {
        this.dbversion = dbversion;
    }

    /**
     * @return the hisProcInstDbid
     */
    public Long getHisProcInstDbid() {
        return hisProcInstDbid;
    }

    /**
     * @param hisProcInstDbid the hisProcInstDbid to set
     */
    public void setHisProcInstDbid(Long hisProcInstDbid) {
        this.hisProcInstDbid = hisProcInstDbid;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the executionId
     */
    public String getExecutionId() {
        // EXECUTION_ is kept as a string id, unlike the numeric execution key in the variable
        // table, so joins need a conversion.
        return executionId;
    }

    /**
     * @param executionId the executionId to set
     */
    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    /**
     * @return the activityName
     */
    public String getActivityName() {
        return activityName;
    }

    /**
     * @param activityName the activityName to set
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * @return the startTime
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the endTime
     */
    public Date getEndTime() {
        // END_ stays null while the activity is still open; code reading it must allow for that.
        return endTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the duration
     */
    public Long getDuration() {
        // DURATION_ is stored on its own and is not computed from START_ and END_ here, so the
        // three can disagree if set separately.
        return duration;
    }

    /**
     * @param duration the duration to set
     */
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * @return the transitionName
     */
    public String getTransitionName() {
        return transitionName;
    }

    /**
     * @param transitionName the transitionName to set
     */
    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }

    /**
     * @return the nextIdx
     */
    public String getNextIdx() {
        // NEXTIDX_ is mapped as a string, not a number, so ordering by it sorts text-wise, e.g.
        // "10" before "9".
        return nextIdx;
    }

    /**
     * @param nextIdx the nextIdx to set
     */
    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    /**
     * @return the hisTaskDbid
     */
    public Long getHisTaskDbid() {
        return hisTaskDbid;
    }

    /**
     * @param hisTaskDbid the hisTaskDbid to set
     */
    public void setHisTaskDbid(Long hisTaskDbid) {
        this.hisTaskDbid = hisTaskDbid;
    }

    /**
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
}
