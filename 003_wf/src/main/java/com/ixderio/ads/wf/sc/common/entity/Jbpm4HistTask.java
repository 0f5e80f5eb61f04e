/*
 * Maps a row of the workflow engine's history-task table as a JPA entity, with added columns for
 * handler name, signing, delegation, comments, main-task flag and reassignment. Links to other
 * rows are raw values rather than associations: procInstId is a string process-instance id and
 * supertask a parent dbid. Any join across them must be written in a query, as WfBusTemplateDao
 * does for process instances. Loading a history task therefore never loads related rows.
 */
package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 流程历史任务表（jbpm自带，扩展了签收、代理、意见、改派等字段）。
 * 主键DBID_由引擎分配，与运行期任务的DBID_相同。
 */
@Entity
@Table(name = "JBPM4_HIST_TASK")
public class Jbpm4HistTask implements Serializable {

    /**
     * Kept constant so serialized copies survive recompilation.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 历史任务id，与运行期任务DBID_相同
     */
    @Id
    @Column(name = "DBID_")
    private Long histTaskInstDbid;

    @Column(name = "DBVERSION_")
    private Integer dbversion;

    /**
     * 流程实例id（字符串），即JBPM4_HIST_PROCINST.ID_
     */
    @Column(name = "PROCINST_")
    private String procInstId;

    /**
     * 父任务dbid
     */
    @Column(name = "SUPERTASK_")
    private Long supertask;

    /**
     * Free text; the mapping limits neither values nor case, so comparisons must use the exact
     * stored strings.
     */
    @Column(name = "STATE_")
    private String state;

    /**
     * Separate from assigneeName and not kept in step with it by the mapping, so a change of
     * handler needs both fields set.
     */
    @Column(name = "ASSIGNEE_")
    private String assignee;

    @Column(name = "CREATE_")
    private Date create;

    @Column(name = "END_")
    private Date end;

    /**
     * 办理人姓名
     */
    @Column(name = "ASSIGNEE_NAME")
    private String assigneeName;

    /**
     * 节点名称
     */
    @Column(name = "ACTIVITY_NAME")
    private String activityName;

    /**
     * 节点中文名称
     */
    @Column(name = "ACTIVITY_CHINESE_NAME")
    private String activityChineseName;

    /**
     * 任务到期时间
     */
    @Column(name = "DUEDATE")
    private Date duedate;

    /**
     * 签收时间
     */
    @Column(name = "SIGN_TIME")
    private Date signTime;

    /**
     * 代理人帐号
     */
    @Column(name = "AGENT")
    private String agent;

    /**
     * The agent name and period sit beside agent with no check that the start precedes the end or
     * that the period covers this task's dates.
     */
    @Column(name = "AGENT_NAME")
    private String agentName;

    @Column(name = "AGENT_START_DATE")
    private Date agentStartDate;

    @Column(name = "AGENT_END_DATE")
    private Date agentEndDate;

    /**
     * 办理意见
     */
    @Column(name = "HANDLE_COMMENTS", length = 2000)
    private String handleComments;

    /**
     * Not stamped by the mapping, so callers must fill it when they store a comment; the 2000
     * length on handleComments only shapes a generated schema and does not cut longer text.
     */
    @Column(name = "HANDLE_COMMENTS_TIME")
    private Date handleCommentsTime;

    /**
     * 是否主任务 1：是 0：否
     */
    @Column(name = "IS_MAIN_TASK")
    private String isMainTask;

    /**
     * 改派人登录名
     */
    @Column(name = "REASSIGN")
    private String reassign;

    /**
     * The reassignment fields follow the same pattern as the handling comment: a name, text sized
     * 2000 in the schema only, and a time that callers set themselves.
     */
    @Column(name = "REASSIGN_NAME")
    private String reassignName;

    @Column(name = "REASSIGN_COMMENTS", length = 2000)
    private String reassignComments;

    @Column(name = "REASSIGN_COMMENTS_TIME")
    private Date reassignCommentsTime;

    public Long getHistTaskInstDbid() {
        return histTaskInstDbid;
    }

    /**
     * No generator on the key, so it must be set before persist.
     */
    public void setHistTaskInstDbid(Long histTaskInstDbid) {
        this.histTaskInstDbid = histTaskInstDbid;
    }

    public Integer getDbversion() {
        return dbversion;
    }

    public void setDbversion(Integer dbversion) {
        this.dbversion = dbversion;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public Long getSupertask() {
        return supertask;
    }

    /**
     * Stores only the parent's id; loading the parent task is a separate lookup by this value.
     */
    public void setSupertask(Long supertask) {
        this.supertask = supertask;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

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

    public Date getDuedate() {
        return duedate;
    }

    public void setDuedate(Date duedate) {
        this.duedate = duedate;
    }

    public Date getSignTime() {
        return signTime;
    }

    public void setSignTime(Date signTime) {
        this.signTime = signTime;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public Date getAgentStartDate() {
        return agentStartDate;
    }

    public void setAgentStartDate(Date agentStartDate) {
        this.agentStartDate = agentStartDate;
    }

    public Date getAgentEndDate() {
        return agentEndDate;
    }

    public void setAgentEndDate(Date agentEndDate) {
        this.agentEndDate = agentEndDate;
    }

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

    public String getIsMainTask() {
        return isMainTask;
    }

    /**
     * Held as a string, so test it with text equality against "1" or "0" rather than as a number.
     */
    public void setIsMainTask(String isMainTask) {
        this.isMainTask = isMainTask;
    }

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

    /**
     * Like the other setters, performs no check; null clears the column on the next flush of a
     * managed instance.
     */
    public void setReassignCommentsTime(Date reassignCommentsTime) {
        this.reassignCommentsTime = reassignCommentsTime;
    }
}
