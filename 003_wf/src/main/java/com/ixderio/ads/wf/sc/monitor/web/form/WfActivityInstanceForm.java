/*
 * Holds one activity instance row for display, filled only through setters after the default
 * constructor. No method relates the fields, so state, endTime and transitionName are not kept
 * consistent here; the code that fills the form decides them.
 */
package com.ixderio.ads.wf.sc.monitor.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.util.Date;

/**
 * 活动（节点）实例表单
 */
public class WfActivityInstanceForm extends BaseForm {

    /**
     * 历史活动实例dbid
     */
    private Long dbid;

    /**
     * 执行实例id
     */
    private String executionId;

    /**
     * 流程实例id
     */
    private String procInstId;

    /**
     * 节点名称
     */
    private String activityName;

    /**
     * 节点类型
     */
    private String type;

    /**
     * Mutable Date returned as the same instance, so edits made through the getter's result reach
     * this form.
     */
    private Date startTime;

    /**
     * Nothing here requires it to follow startTime or to be set at all; it stays null when never
     * assigned.
     */
    private Date endTime;

    /**
     * 离开节点时经过的转移
     */
    private String transitionName;

    /**
     * 状态：完成、处理中
     */
    private String state;

    public Long getDbid() {
        return dbid;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTransitionName() {
        return transitionName;
    }

    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }

    /**
     * Returns the text exactly as stored; the setter does not enforce the two documented labels.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
