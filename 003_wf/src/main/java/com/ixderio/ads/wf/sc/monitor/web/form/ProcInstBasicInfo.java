/*
 * Plain display holder for one process instance: an empty constructor plus a getter and setter per
 * field, with no logic linking the fields. Nothing derives isOutTime from processDuedate, so
 * whoever builds the object must set both.
 */
package com.ixderio.ads.wf.sc.monitor.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.util.Date;

/**
 * 流程实例基本信息（用于页面展示）
 */
public class ProcInstBasicInfo extends BaseForm {

    /**
     * 流程实例执行对象dbid
     */
    private Long dbid;

    /**
     * 父执行对象dbid
     */
    private Long parentId;

    /**
     * 流程实例id
     */
    private String procInstId;

    /**
     * 流程定义id
     */
    private String procdefid;

    /**
     * 当前节点名称
     */
    private String activityName;

    /**
     * 流程实例状态
     */
    private String state;

    /**
     * Date is mutable and the getter returns the stored object itself, so a caller that changes it
     * changes this form as well.
     */
    private Date startTime;

    /**
     * 流程到期时间
     */
    private Date processDuedate;

    /**
     * 是否超时：是、否
     */
    private String isOutTime;

    public Long getDbid() {
        return dbid;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    /**
     * Kept apart from dbid; nothing here checks that the two values differ or relate.
     */
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getProcdefid() {
        return procdefid;
    }

    public void setProcdefid(String procdefid) {
        this.procdefid = procdefid;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getProcessDuedate() {
        return processDuedate;
    }

    public void setProcessDuedate(Date processDuedate) {
        this.processDuedate = processDuedate;
    }

    /**
     * Returns the text flag exactly as set, so any check must compare the text; it stays null if
     * never set.
     */
    public String getIsOutTime() {
        return isOutTime;
    }

    public void setIsOutTime(String isOutTime) {
        this.isOutTime = isOutTime;
    }
}
