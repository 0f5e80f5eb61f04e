package com.ixderio.ads.wf.sc.monitor.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;

import java.util.Date;

/**
 * 历史活动实例表单
 */
public class Jbpm4HistActInstForm extends BaseForm {

    /**
     * 主键id
     */
    private Long dbid;

    private Long dbversion;

    /**
     * 流程实例dbid
     */
    private Long hisProcInstDbid;

    /**
     * 节点处理类型
     */
    private String type;

    private String executionId;

    private String activityName;

    private Date startTime;

    private Date endTime;

    private Long duration;

    private String transitionName;

    private String nextIdx;

    /**
     * 节点对应的历史任务dbid
     */
    private Long hisTaskDbid;

    private String state;

    public Jbpm4HistActInstForm() {
    }

    /**
     * 由历史活动实例构建表单；实体为null时各属性保持为空
     */
    public Jbpm4HistActInstForm(Jbpm4HistActInst entity) {
        if (entity != null) {
            this.dbid = entity.getDbid();
            this.dbversion = entity.getDbversion();
            this.hisProcInstDbid = entity.getHisProcInstDbid();
            this.type = entity.getType();
            this.executionId = entity.getExecutionId();
            this.activityName = entity.getActivityName();
            this.startTime = entity.getStartTime();
            this.endTime = entity.getEndTime();
            this.duration = entity.getDuration();
            this.transitionName = entity.getTransitionName();
            this.nextIdx = entity.getNextIdx();
            this.hisTaskDbid = entity.getHisTaskDbid();
            this.state = entity.getState();
        }
    }

    public Long getDbid() {
        return dbid;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public Long getDbversion() {
        return dbversion;
    }

    public void setDbversion(Long dbversion) {
        this.dbversion = dbversion;
    }

    public Long getHisProcInstDbid() {
        return hisProcInstDbid;
    }

    public void setHisProcInstDbid(Long hisProcInstDbid) {
        this.hisProcInstDbid = hisProcInstDbid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getTransitionName() {
        return transitionName;
    }

    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public Long getHisTaskDbid() {
        return hisTaskDbid;
    }

    public void setHisTaskDbid(Long hisTaskDbid) {
        this.hisTaskDbid = hisTaskDbid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
