/*
 * Maps the workflow engine's runtime task table as a JPA entity: the engine's own columns come
 * first, then added columns for handler name, signing, delegation, comments, main-task flag, task
 * type, reassignment and a message flag. Every reference is a plain value. procinst is the numeric
 * process-instance dbid, so it can go straight into WfBusTemplateDao.getTemplateByProcInstId to
 * find the task's template. executionId and execution name the same execution as a string and as a
 * number. Since no associations are mapped, loading a task never pulls in related rows.
 */
package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 流程任务表（jbpm自带，扩展了签收、代理、意见、改派等字段）。
 * 主键DBID_由引擎分配，不使用序列。
 */
@Entity
@Table(name = "JBPM4_TASK")
public class Jbpm4Task implements Serializable {

    /**
     * Kept constant so serialized copies survive recompilation.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 任务实例id DBID_
     */
    @Id
    @Column(name = "DBID_")
    private Long taskInstDbid;

    @Column(name = "DBVERSION_")
    private Integer dbversion;

    @Column(name = "NAME_")
    private String name;

    /**
     * State and suspended history state are free text, so comparisons must match the stored
     * strings exactly.
     */
    @Column(name = "STATE_")
    private String state;

    @Column(name = "SUSPHISTSTATE_")
    private String susphiststate;

    @Column(name = "ASSIGNEE_")
    private String assignee;

    @Column(name = "FORM_")
    private String form;

    /**
     * Priority and progress are Integer wrappers, so a null column reaches callers as null, and
     * unboxing it to int throws NullPointerException.
     */
    @Column(name = "PRIORITY_")
    private Integer priority;

    @Column(name = "CREATE_")
    private Date create;

    @Column(name = "DUEDATE_")
    private Date duedate;

    @Column(name = "PROGRESS_")
    private Integer progress;

    @Column(name = "SIGNALLING_")
    private Long signalling;

    /**
     * 执行实例id（字符串），如 key.123.to_xx
     */
    @Column(name = "EXECUTION_ID_")
    private String executionId;

    /**
     * Kept apart from activityChineseName; nothing in the mapping keeps the two names in step.
     */
    @Column(name = "ACTIVITY_NAME_")
    private String activityName;

    @Column(name = "HASVARS_")
    private Long hasvars;

    /**
     * 父任务dbid（会签子任务指向主任务）
     */
    @Column(name = "SUPERTASK_")
    private Long supertask;

    /**
     * 执行实例dbid
     */
    @Column(name = "EXECUTION_")
    private Long execution;

    /**
     * 流程实例dbid，即JBPM4_HIST_PROCINST.DBID_
     */
    @Column(name = "PROCINST_")
    private Long procinst;

    /**
     * A plain id with no mapped association; reading the swimlane needs its own lookup.
     */
    @Column(name = "SWIMLANE_")
    private Long swimlane;

    @Column(name = "TASKDEFNAME_")
    private String taskdefname;

    /**
     * 办理人姓名
     */
    @Column(name = "ASSIGNEE_NAME")
    private String assigneeName;

    /**
     * 节点中文名称
     */
    @Column(name = "ACTIVITY_CHINESE_NAME")
    private String activityChineseName;

    /**
     * 签收时间，为空表示未签收
     */
    @Column(name = "SIGN_TIME")
    private Date signTime;

    /**
     * 代理人帐号
     */
    @Column(name = "AGENT")
    private String agent;

    /**
     * The agent name and period are stored beside agent with no check that the start precedes the
     * end.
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
     * Not stamped by the mapping, so callers fill it when storing a comment; the 2000 length on
     * handleComments only shapes a generated schema.
     */
    @Column(name = "HANDLE_COMMENTS_TIME")
    private Date handleCommentsTime;

    /**
     * 是否主任务 1：是 0：否
     */
    @Column(name = "IS_MAIN_TASK")
    private String isMainTask;

    /**
     * 任务类型，如 MULTITASK
     */
    @Column(name = "TASK_TYPE")
    private String taskType;

    /**
     * 改派人登录名
     */
    @Column(name = "REASSIGN")
    private String reassign;

    /**
     * The reassignment fields pair a name, text sized 2000 in the schema only, and a time that
     * callers must set themselves.
     */
    @Column(name = "REASSIGN_NAME")
    private String reassignName;

    @Column(name = "REASSIGN_COMMENTS", length = 2000)
    private String reassignComments;

    @Column(name = "REASSIGN_COMMENTS_TIME")
    private Date reassignCommentsTime;

    /**
     * 消息发送标记（WfSendMessageForm的json）
     */
    @Column(name = "JMS", length = 4000)
    private String jms;

    public Long getTaskInstDbid() {
        return taskInstDbid;
    }

    /**
     * The key has no generator, so it must be set before a new task is persisted.
     */
    public void setTaskInstDbid(Long taskInstDbid) {
        this.taskInstDbid = taskInstDbid;
    }

    public Integer getDbversion() {
        return dbversion;
    }

    public void setDbversion(Integer dbversion) {
        this.dbversion = dbversion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSusphiststate() {
        return susphiststate;
    }

    public void setSusphiststate(String susphiststate) {
        this.susphiststate = susphiststate;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    public Date getDuedate() {
        return duedate;
    }

    public void setDuedate(Date duedate) {
        this.duedate = duedate;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Long getSignalling() {
        return signalling;
    }

    public void setSignalling(Long signalling) {
        this.signalling = signalling;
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

    public Long getHasvars() {
        return hasvars;
    }

    public void setHasvars(Long hasvars) {
        this.hasvars = hasvars;
    }

    public Long getSupertask() {
        return supertask;
    }

    public void setSupertask(Long supertask) {
        // Only the parent's id is stored; fetching the main task is a separate lookup by this
        // value.
        this.supertask = supertask;
    }

    public Long getExecution() {
        return execution;
    }

    public void setExecution(Long execution) {
        this.execution = execution;
    }

    public Long getProcinst() {
        return procinst;
    }

    public void setProcinst(Long procinst) {
        // Must be the numeric process-instance DBID_, the same value getTemplateByProcInstId
        // matches against procInstDbId, not the string instance id.
        this.procinst = procinst;
    }

    public Long getSwimlane() {
        return swimlane;
    }

    public void setSwimlane(Long swimlane) {
        this.swimlane = swimlane;
    }

    public String getTaskdefname() {
        return taskdefname;
    }

    public void setTaskdefname(String taskdefname) {
        this.taskdefname = taskdefname;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getActivityChineseName() {
        return activityChineseName;
    }

    public void setActivityChineseName(String activityChineseName) {
        this.activityChineseName = activityChineseName;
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

    public void setIsMainTask(String isMainTask) {
        // Held as a string, so compare it as text against "1" or "0", never as a number.
        this.isMainTask = isMainTask;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        // Free text like isMainTask; checks against a type must match the stored string exactly.
        this.taskType = taskType;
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

    public void setReassignCommentsTime(Date reassignCommentsTime) {
        this.reassignCommentsTime = reassignCommentsTime;
    }

    /**
     * Returns the raw stored text; turning it into a form object is left to callers, and null
     * comes back when nothing was stored.
     */
    public String getJms() {
        return jms;
    }

    public void setJms(String jms) {
        // The 4000 length only shapes a generated schema; this setter does not cut or check longer
        // text.
        this.jms = jms;
    }
}
