/*
 * Builds the context a task page works with by merging a workflow task, the historical process
 * instance, the business instance and its template into one form. The four-argument constructor
 * fills the inherited task, instance and template fields plus the version, state and definition id
 * of the process, but only when every input is present. The three-argument constructor does the
 * same without a task and treats the process instance as optional. The view name, next task id and
 * reassign range type are never set by a constructor and come only through setters.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistProcinst;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.entity.WfBusInstance;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplate;
import com.ixderio.ads.wf.sc.common.form.WfSendTaskForm;
import com.ixderio.ads.wf.utils.WfUtils;

public class WfContextTaskForm extends WfSendTaskForm {

  private String viewName;

  /**
   * Derived in the constructors from the process definition id through WfUtils, so it matches
   * processDefId when both are set there; changing either through its setter later does not update
   * the other.
   */
  private Integer version;

  private String processDefId;

  private Long nextTaskInstanceDbid;

  private String reassignRangeType;

  public WfContextTaskForm(Jbpm4Task task, Jbpm4HistProcinst procInst, WfBusInstance wfBusInstance,
          WfBusTemplate template) {
    // All-or-nothing guard: if any of the four inputs is null, no field is copied and no exception
    // is thrown, so the caller receives an empty form and must check for that itself.
    if (null != task && null != procInst && null != wfBusInstance && null != template) {
      // These fields are assigned directly rather than through setters, so they are inherited
      // fields of the task base form.
      this.dbversion = task.getDbversion();
      this.name = task.getName();
      // The task's state is taken from the task's own state.
      this.state = task.getState();
      this.form = task.getForm();
      this.priority = task.getPriority();
      this.progress = task.getProgress();
      this.signalling = task.getSignalling();
      this.executionId = task.getExecutionId();
      this.hasvars = task.getHasvars();
      this.supertask = task.getSupertask();
      this.execution = task.getExecution();
      this.procinst = task.getProcinst();
      this.swimlane = task.getSwimlane();
      this.taskdefname = task.getTaskdefname();
      this.handleComments = task.getHandleComments();
      this.handleCommentsTime = task.getHandleCommentsTime();
      this.isMainTask = task.getIsMainTask();
      this.taskType = task.getTaskType();
      this.taskInstDbid = task.getTaskInstDbid();
      this.assignee = task.getAssignee();
      this.assigneeName = task.getAssigneeName();
      this.duedate = task.getDuedate();
      this.create = task.getCreate();
      this.signTime = task.getSignTime();
      this.agent = task.getAgent();
      this.agentName = task.getAgentName();
      this.agentStartDate = task.getAgentStartDate();
      this.agentEndDate = task.getAgentEndDate();
      this.activityName = task.getActivityName();
      this.activityChineseName = task.getActivityChineseName();

      // wfbusinstance
      this.wfBusInstanceId = wfBusInstance.getWfBusInstanceId();
      this.masterEntity = wfBusInstance.getMasterEntity();
      this.masterEntityKey = wfBusInstance.getMasterEntityKey();
      this.procInstId = wfBusInstance.getProcInstId();
      this.templateId = wfBusInstance.getTemplateId();
      this.templateName = template.getTemplateName();
      this.templateCode = template.getTemplateCode();

      // histproinst
      this.version = WfUtils.getVersionByProcessDefinitionId(procInst.getProcdefid());
      this.procInstState = procInst.getState();
      this.processDefId = procInst.getProcdefid();
    }
  }

  /**
   * 根据wfBusInstance、template、procInst构建一个表单
   */
  public WfContextTaskForm(Jbpm4HistProcinst procInst, WfBusInstance wfBusInstance,
          WfBusTemplate template) {

    // Unlike the four-argument constructor, this one accepts a null procInst, in which case
    // version, procInstState and processDefId stay null. A null instance or template still leaves
    // the whole form empty.
    if (null != wfBusInstance && null != template) {
      // wfbusinstance
      this.wfBusInstanceId = wfBusInstance.getWfBusInstanceId();
      this.masterEntity = wfBusInstance.getMasterEntity();
      this.masterEntityKey = wfBusInstance.getMasterEntityKey();
      this.procInstId = wfBusInstance.getProcInstId();
      this.templateId = wfBusInstance.getTemplateId();
      this.templateName = template.getTemplateName();
      this.templateCode = template.getTemplateCode();

      // histproinst
      if (null != procInst) {
        this.version = WfUtils.getVersionByProcessDefinitionId(procInst.getProcdefid());
        this.procInstState = procInst.getState();
        this.processDefId = procInst.getProcdefid();
      }
    }
  }

  /**
   * Used when every value is set later through setters.
   */
  public WfContextTaskForm() {

  }

  public String getProcessDefId() {
    return processDefId;
  }

  public void setProcessDefId(String processDefId) {
    this.processDefId = processDefId;
  }

  public String getViewName() {
    return viewName;
  }

  public void setViewName(String viewName) {
    this.viewName = viewName;
  }

  public Integer getVersion() {
    return version;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }

  public Long getNextTaskInstanceDbid() {
    return nextTaskInstanceDbid;
  }

  public void setNextTaskInstanceDbid(Long nextTaskInstanceDbid) {
    this.nextTaskInstanceDbid = nextTaskInstanceDbid;
  }

  public String getReassignRangeType() {
    return reassignRangeType;
  }

  public void setReassignRangeType(String reassignRangeType) {
    this.reassignRangeType = reassignRangeType;
  }
}
