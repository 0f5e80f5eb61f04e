/*
 * Gathers one workflow task into a flat form on top of BaseForm. It covers the task's own columns
 * (dbid, state, assignee, dates), its delegation agent, opinions and reassignment, and the
 * business instance, process instance and template it belongs to. Fields are protected so
 * subclasses can fill them directly. Eleven of them have no getter or setter and can be reached
 * only from subclasses or this package, so binding that goes through bean properties does not see
 * them.
 */
package com.ixderio.ads.wf.sc.common.form.jbpm;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.util.Date;

/**
 * 流程任务表单：任务及其所在流程实例、业务实例、模板的信息
 * (fields without accessors are filled by WfContextTaskForm and read by nothing)
 */
public class Jbpm4TaskForm extends BaseForm {

    /**
     * 任务dbid
     */
    protected Long taskInstDbid;

    /**
     * Integer with no accessor, so only subclasses or classes in this package can read or write
     * it.
     */
    protected Integer dbversion;

    protected String name;

    /**
     * 任务状态
     */
    protected String state;

    protected String form;

    /**
     * priority and progress are Integers and signalling is a Long, none with accessors; as wrapper
     * types they stay null, not 0, until assigned.
     */
    protected Integer priority;

    protected Integer progress;

    protected Long signalling;

    /**
     * 执行实例id
     */
    protected String executionId;

    protected Long hasvars;

    /**
     * 父任务dbid
     */
    protected Long supertask;

    /**
     * 执行实例dbid
     */
    protected Long execution;

    /**
     * 流程实例dbid
     */
    protected Long procinst;

    /**
     * swimlane and taskdefname have no accessors, the same as supertask and procinst above.
     */
    protected Long swimlane;

    protected String taskdefname;

    /**
     * 节点名称
     */
    protected String activityName;

    /**
     * 节点中文名称
     */
    protected String activityChineseName;

    /**
     * 办理人
     */
    protected String assignee;

    /**
     * Display name paired with the assignee login; the two are set by separate calls, so one can
     * be filled without the other.
     */
    protected String assigneeName;

    /**
     * 任务创建时间
     */
    protected Date create;

    /**
     * 任务到期时间
     */
    protected Date duedate;

    /**
     * 签收时间
     */
    protected Date signTime;

    /**
     * 代理人
     */
    protected String agent;

    /**
     * Agent name and the start and end of the agency period; nothing here checks that
     * agentStartDate comes before agentEndDate.
     */
    protected String agentName;

    protected Date agentStartDate;

    protected Date agentEndDate;

    /**
     * 办理意见
     */
    protected String handleComments;

    protected Date handleCommentsTime;

    /**
     * 是否主任务 1：是 0：否
     */
    protected String isMainTask;

    /**
     * 任务类型，如 MULTITASK
     */
    protected String taskType;

    /**
     * 改派人登录名
     */
    protected String reassign;

    /**
     * Reassignment name, opinion and time, each with accessors, unlike isMainTask and taskType
     * above.
     */
    protected String reassignName;

    protected String reassignComments;

    protected Date reassignCommentsTime;

    /**
     * 业务流程实例id
     */
    protected Long wfBusInstanceId;

    /**
     * Business master table name and row key; together with wfBusInstanceId they tie the task to
     * one business record.
     */
    protected String masterEntity;

    protected Long masterEntityKey;

    /**
     * 流程实例id
     */
    protected String procInstId;

    /**
     * 流程实例状态
     */
    protected String procInstState;

    /**
     * Template id, code and name copied onto the form, so the template can be shown without
     * loading WfBusTemplate.
     */
    protected Long templateId;

    protected String templateCode;

    protected String templateName;

    /**
     * The task dbid is a Long while procInstId is a String, matching the id types stored in
     * WfRemind.
     */
    public Long getTaskInstDbid() {
        return taskInstDbid;
    }

    public void setTaskInstDbid(Long taskInstDbid) {
        this.taskInstDbid = taskInstDbid;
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

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    /**
     * executionId is the String id of the execution and execution is its numeric dbid; both have
     * accessors and are set independently.
     */
    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public Long getExecution() {
        return execution;
    }

    public void setExecution(Long execution) {
        this.execution = execution;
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

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    /**
     * The property is named create, so bean tools expose it as "create"; returns the stored Date
     * itself.
     */
    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    /**
     * Compared with create it gives the allowed span: created on the 1st and due on the 4th leaves
     * three days.
     */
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

    /**
     * Handling opinion; its time lives in handleCommentsTime and is set by a separate call.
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
     * Id of the business process instance, the same Long type as
     * WfBusInstBaseForm.wfBusInstanceId.
     */
    public Long getWfBusInstanceId() {
        return wfBusInstanceId;
    }

    public void setWfBusInstanceId(Long wfBusInstanceId) {
        this.wfBusInstanceId = wfBusInstanceId;
    }

    public String getMasterEntity() {
        return masterEntity;
    }

    public void setMasterEntity(String masterEntity) {
        this.masterEntity = masterEntity;
    }

    public Long getMasterEntityKey() {
        return masterEntityKey;
    }

    public void setMasterEntityKey(Long masterEntityKey) {
        this.masterEntityKey = masterEntityKey;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    /**
     * Process instance state as a String, separate from the task's own state field.
     */
    public String getProcInstState() {
        return procInstState;
    }

    public void setProcInstState(String procInstState) {
        this.procInstState = procInstState;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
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
}
