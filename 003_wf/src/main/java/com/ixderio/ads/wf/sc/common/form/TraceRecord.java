/*
 * Holds one handled task in an approval trace: the node, who handled it, when it was created,
 * signed and finished, the handling opinion, any reassignment with its reason and time, and a
 * status string. It is a plain holder with no mapping and, unlike the entities, does not implement
 * Serializable.
 */
package com.ixderio.ads.wf.sc.common.form;

import java.util.Date;

/**
 * 审批轨迹记录（一次任务办理）
 */
public class TraceRecord {

    /**
     * 节点名称
     */
    private String activityName;

    /**
     * 节点中文名称
     */
    private String activityChineseName;

    /**
     * 办理人
     */
    private String assignee;

    /**
     * 任务创建时间
     */
    private Date createDate;

    /**
     * 签收时间
     */
    private Date signTime;

    /**
     * 任务结束时间
     */
    private Date endDate;

    /**
     * 办理意见
     */
    private String handleComments;

    /**
     * 意见时间
     */
    private Date handleCommentsTime;

    /**
     * 改派人登录名
     */
    private String reassign;

    /**
     * 改派人姓名
     */
    private String reassignName;

    /**
     * 改派意见
     */
    private String reassignComments;

    /**
     * 改派时间
     */
    private Date reassignCommentsTime;

    /**
     * 办理状态
     */
    private String status;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityChineseName() {
        return activityChineseName;
    }

    public void setActivityChineseName(String activityChineseName) {
        this.activityChineseName = activityChineseName;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    /**
     * Creation, signing and end times give the waiting and handling spans: created at 09:00,
     * signed at 09:30 and ended at 11:00 means 30 minutes waiting and 90 minutes from signing to
     * end.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getSignTime() {
        return signTime;
    }

    public void setSignTime(Date signTime) {
        this.signTime = signTime;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Opinion text whose time is kept in handleCommentsTime, separate from the reassignment
     * opinion.
     */
    public String getHandleComments() {
        return handleComments;
    }

    public void setHandleComments(String handleComments) {
        this.handleComments = handleComments;
    }

    public Date getHandleCommentsTime() {
        return handleCommentsTime;
    }

    public void setHandleCommentsTime(Date handleCommentsTime) {
        this.handleCommentsTime = handleCommentsTime;
    }

    /**
     * Reassignment login, name, opinion and time are four separate fields; all four stay null
     * unless set.
     */
    public String getReassign() {
        return reassign;
    }

    public void setReassign(String reassign) {
        this.reassign = reassign;
    }

    public String getReassignName() {
        return reassignName;
    }

    public void setReassignName(String reassignName) {
        this.reassignName = reassignName;
    }

    public String getReassignComments() {
        return reassignComments;
    }

    public void setReassignComments(String reassignComments) {
        this.reassignComments = reassignComments;
    }

    public Date getReassignCommentsTime() {
        return reassignCommentsTime;
    }

    public void setReassignCommentsTime(Date reassignCommentsTime) {
        this.reassignCommentsTime = reassignCommentsTime;
    }

    /**
     * Free status string; this class fixes no values for it.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
