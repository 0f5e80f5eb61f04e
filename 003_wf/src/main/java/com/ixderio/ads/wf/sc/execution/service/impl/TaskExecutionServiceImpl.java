/*
 * Drives workflow task handling on top of the jBPM 4 engine and the task, history-task and
 * participant tables behind its DAOs, and is exposed both as a transactional Spring service and as
 * a web service endpoint. Sending runs loadWfSendOption or loadWfSendConfig to fill a
 * WfContextTaskForm with transitions, a default destination and assignees, optionally
 * calcWfSendOption for another destination, then send, which stores reminder flags, completes or
 * jumps the task and reports who received it. Signing, taking, reassigning and reverting edit a
 * Jbpm4Task row and the Jbpm4HistTask row with the same dbid together. Return-back and retrieval
 * move a task to an earlier history activity through the engine, and the load*Tasks methods build
 * paged native SQL from a per-template view config. Several methods read the logged-in user from
 * the Struts2 session, so they need a live web request.
 */
package com.ixderio.ads.wf.sc.execution.service.impl;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.wf.constant.MsgConstant;
import com.ixderio.ads.wf.exception.CanNotFoundAssigneeException;
import com.ixderio.ads.wf.exception.CanNotFoundTaskInstanceException;
import com.ixderio.ads.wf.exception.CanNotFoundTaskViewConfigException;
import com.ixderio.ads.wf.exception.IllegalEarlyWaringPropertyException;
import com.ixderio.ads.wf.exception.IllegalRetrieveTaskException;
import com.ixderio.ads.wf.exception.IllegalReturnBackTaskException;
import com.ixderio.ads.wf.exception.IllegalTaskOpinionException;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistActInstDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistTaskDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4ParticipantDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4TaskDao;
import com.ixderio.ads.wf.sc.common.dao.WfBusTemplateDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistTask;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Participant;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.filter.IWfSendOptionFilter;
import com.ixderio.ads.wf.sc.common.form.AssigneeRangeForm;
import com.ixderio.ads.wf.sc.common.form.WfSendMessageForm;
import com.ixderio.ads.wf.sc.common.form.jbpm.ActivityForm;
import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;
import com.ixderio.ads.wf.sc.common.form.jbpm.TransitionForm;
import com.ixderio.ads.wf.sc.execution.service.IBussinessCompensationService;
import com.ixderio.ads.wf.sc.execution.service.ITaskExecutionService;
import com.ixderio.ads.wf.sc.monitor.convert.Jbpm4TaskConvertor;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.timer.common.entity.Message;
import com.ixderio.ads.wf.sc.timer.service.ISendSmsService;
import com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyService;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;
import com.ixderio.ads.wf.sc.userfunc.remind.service.IWfRemindService;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.IAssigneeFilter;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.IAssigneeParser;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.ReturnbackDefinition;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.MultiTaskDefinition;
import com.ixderio.ads.wf.sc.wftpl.form.TaskViewField;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfViewConfigForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.ViewConfigCompiler;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;

import org.hibernate.Hibernate;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.JbpmException;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.TaskService;
import org.jbpm.api.model.Activity;
import org.jbpm.api.model.Transition;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;
import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 任务执行Service实现类
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.execution.service.IWorkTaskService")
public class TaskExecutionServiceImpl implements ITaskExecutionService {

    /**
     * Supplies the TaskService and ExecutionService used almost everywhere here, including engine
     * extensions such as sub-task creation, expression parsing, free-flow jumps and task
     * retrieval.
     */
    @Autowired
    private ProcessEngine processEngine;

    /**
     * Gives direct entity access to open task rows, used when fields like assignee, sign time or
     * agent are changed without going through the engine.
     */
    @Autowired
    private Jbpm4TaskDao jbpm4TaskDao;

    /**
     * Maps a history activity instance dbid to its history task dbid, which
     * getTaskByActivityInstanceDbId then uses as the task id.
     */
    @Autowired
    private Jbpm4HistActInstDao jbpm4HistActInstDao;

    /**
     * Runs the HQL and native SQL queries that join templates, business instances, process
     * instances and tasks, including the paged list queries.
     */
    @Autowired
    private WfBusTemplateDao wfBusTemplateDao;

    /**
     * Converts between assignee expressions, user keys and user names; used in sending,
     * validation, taking, reassigning and reverting.
     */
    @Autowired
    private IAssigneeParser assigneeParser;

    /**
     * History task rows are read and written with the same dbid as the matching open task row, so
     * both stay in step.
     */
    @Autowired
    private Jbpm4HistTaskDao jbpm4HistTaskDao;

    /**
     * Looked up on take to find an agent for the new assignee, and in getTasksByUserId to find the
     * users that an agent stands in for.
     */
    @Autowired
    private IWfAgencyService wfAgencyService;

    /**
     * Used only by takeTask, to clear a task's participants once it has been taken.
     */
    @Autowired
    private Jbpm4ParticipantDao participantDao;

    @Autowired
    private IWfRemindService wfRemindService;

    /**
     * Optional bean; when none is defined it stays null and the send options are used unfiltered.
     */
    @Autowired(required = false)
    private IWfSendOptionFilter wfSendOptionFilter;

    /**
     * Same DAO type as participantDao; this one is used by revertTasks to write new candidate
     * rows.
     */
    @Autowired
    private Jbpm4ParticipantDao jbpm4ParticipantDao;

    /**
     * Resolves a process definition from a Jbpm4Task entity in revertTasks.
     */
    @Autowired
    private IProcessRepositoryService processRepositoryService;

    /**
     * Narrows a user-key list by the filter settings of a task definition; called from
     * filteAssigne.
     */
    @Autowired
    private IAssigneeFilter assigneeFilter;

    /**
     * Called from afterSendSuccess when the form asked for an SMS reminder.
     */
    @Autowired
    private ISendSmsService sendSmsService;

    /**
     * Finds the parent task through the history activity instance and asks the engine to add one
     * sub work item for the given assignee at runtime; false when no task is found for that
     * activity instance.
     */
    @Override
    public boolean addSubTask(Long activityInstanceDbid, String assignee) {
        TaskImpl superTask = this.getTaskByActivityInstanceDbId(activityInstanceDbid);
        if (superTask != null) {
            processEngine.getTaskService().createSubMultiTasksInRumtime(assignee, superTask);
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteSubTask(String taskDbid) {
        // Deletes only a child work item: the task must exist, be a multi-task and have a super
        // task, so a multi-task parent or a plain task is never removed here and yields false.
        if (taskDbid != null) {
            TaskService taskService = processEngine.getTaskService();
            TaskImpl subTask = (TaskImpl) taskService.getTask(taskDbid);
            if (subTask != null && WfUtils.isMultiTask(subTask)) {
                if (subTask.getSuperTask() != null) {
                    taskService.delSubTask(taskDbid);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Jbpm4Task getJbpm4TaskEntity(Long taskInstDbid) {
        if (taskInstDbid != null) {
            Jbpm4Task jbpm4Task = jbpm4TaskDao.get(taskInstDbid);
            Hibernate.initialize(jbpm4Task);
            return jbpm4Task;
        }
        return null;
    }

    @Transactional(readOnly = true)
    @Override
    public Jbpm4TaskForm getJbpm4Task(Long taskInstDbid) {
        Jbpm4Task entity = this.getJbpm4TaskEntity(taskInstDbid);
        if (entity != null) {
            return Jbpm4TaskConvertor.convertToForm(entity);
        }
        return null;
    }

    @Override
    public Task getUniquePersonalTaskAfterStartProcess(String processInstanceId, String userKey) {
        if (processInstanceId != null && userKey != null) {
            TaskService taskService = processEngine.getTaskService();
            List<Task> list = taskService.createTaskQuery().processInstanceId(processInstanceId)
                    .assignee(userKey).list();
            if (list != null && list.size() == 1) {
                return list.get(0);
            } else {
                throw new CanNotFoundTaskInstanceException(processInstanceId, userKey);
            }
        }
        return null;
    }

    @Override
    public TaskImpl getSuperTaskByExecutionId(String executionId) {
        // 在Dao通过SQL查出父任务的ID，再取出父任务
        if (executionId != null && executionId.trim().length() > 0) {
            Long superTaskDbId = jbpm4TaskDao.getSuperTaskDbIdByExecutionId(executionId);
            if (superTaskDbId != null) {
                return (TaskImpl) processEngine.getTaskService().getTask(superTaskDbId.toString());
            }
        }
        return null;
    }

    /**
     * Does nothing unless all three arguments are non-null; the assignee is written first so the
     * agent lookup afterwards sees the task's new assignee.
     */
    private void updateTaskAndHistTaskAfterTakeTask(String assignee, Jbpm4Task task,
                                                    Jbpm4HistTask histask) {
        if (assignee != null && task != null && histask != null) {
            // 设置任务和历史任务的执行人信息
            this.updateTaskAssigneeCascade(task, assignee);
            this.updateHistTaskAssigneeCascade(histask, assignee);

            // 根据当前执行人设置任务和历史任务的代理人信息
            this.updateTaskAndHistTaskAgentInfoAfterTakeTask(assignee, task, histask);
        }
    }

    private void updateTaskAssigneeCascade(Jbpm4Task task, String assignee) {

        // The version counter is raised by hand on each change, e.g. 3 becomes 4, alongside the
        // new assignee key and its resolved display name.
        task.setDbversion(task.getDbversion() + 1);

        task.setAssignee(assignee); // assignee为userKey

        String assigneeName = this.assigneeParser.getUserNameByUserKey(assignee);
        task.setAssigneeName(assigneeName);
    }

    private void updateHistTaskAssigneeCascade(Jbpm4HistTask histask, String assignee) {

        // Mirrors updateTaskAssigneeCascade for the history row so both rows show the same
        // assignee key, name and a raised version.
        histask.setDbversion(histask.getDbversion() + 1);

        histask.setAssignee(assignee); // assignee为userKey

        String assigneeName = this.assigneeParser.getUserNameByUserKey(assignee);
        histask.setAssigneeName(assigneeName);

    }

    private void updateTaskAndHistTaskAgentInfoAfterTakeTask(String assignee, Jbpm4Task task,
                                                             Jbpm4HistTask histask) {
        if (assignee != null && task != null && histask != null) {
            // 若存在代理设置，则设置任务和历史任务的代理人
            WfAgencyForm wfAgencyForm = wfAgencyService.getAgentByJbpm4Task(task, assignee);
            if (wfAgencyForm != null) {
                this.jbpm4TaskDao.setAgent(task, wfAgencyForm);
                this.jbpm4HistTaskDao.setJbpm4HistTaskAgent(histask, wfAgencyForm);
            }
        }
    }

    /**
     * 判断用户是否为该打开状态任务的参与者。
     */
    private boolean canTakeTaskAssignee(Long taskInstDbid, String userId) {
        if (userId != null && taskInstDbid != null) {
            // Counts as takeable only when the task is still in state open and a participant row
            // links it to this user; any matching row gives true, none gives false, and a null id
            // or user gives false without querying.
            String hql = "select distinct(pant.task),pant.userId from Jbpm4Task task,"
                    + "Jbpm4Participant pant " + " where  pant.userId=:userKey and task.state = :taskState"
                    + " and task.taskInstDbid=pant.task and task.taskInstDbid=:taskInstDbid";

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userKey", userId);
            map.put("now", new Date());
            map.put("taskState", "open");
            map.put("taskInstDbid", taskInstDbid);

            List<String> list = jbpm4TaskDao.find(hql, map);
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void syncTaskOpinionToHistoryTask(String taskId) {
        // Copies the task's handling opinion into its history record through an engine extension;
        // a null id is ignored.
        if (taskId != null) {
            TaskService taskService = processEngine.getTaskService();
            taskService.syncOpinionToHistoryTask(taskId);
        }
    }

    private void signTask(Long taskInstDbid) {
        // Unlike the entity overload, which ignores null, this one throws for a null id and for an
        // id with no task row.
        if (taskInstDbid == null) {
            throw new CanNotFoundTaskInstanceException();
        }

        Jbpm4Task task = this.getJbpm4TaskEntity(taskInstDbid);
        if (task != null) {
            this.signTask(task);
        } else {
            throw new CanNotFoundTaskInstanceException(taskInstDbid);
        }
    }

    @Override
    public void signTasks(Long... taskInstDbids) {
        // Signs each id in order; a missing task throws and stops the loop, so later ids in the
        // array are not signed by this call.
        if (taskInstDbids != null && taskInstDbids.length > 0) {
            for (Long taskInstDbid : taskInstDbids) {
                this.signTask(taskInstDbid);
            }
        }
    }

    @Override
    public void saveTaskOpinion(Long taskInstDbid, String taskOpinion) {
        // A null id or null opinion throws IllegalTaskOpinionException; an opinion of only spaces
        // is stored as an empty string after trimming, with the current time as its handling time.
        if (taskInstDbid != null && taskOpinion != null) {
            TaskService taskService = processEngine.getTaskService();
            Task task = taskService.getTask(taskInstDbid.toString());
            if (task != null) {
                task.setHandleComments(taskOpinion.trim());
                task.setHandleCommentsTime(new Date());
                taskService.saveTask(task);

                // 最后要更新历史办理记录里的意见
                this.syncTaskOpinionToHistoryTask(task.getId());
            } else {
                throw new CanNotFoundTaskInstanceException(taskInstDbid);
            }
        } else {
            throw new IllegalTaskOpinionException(taskInstDbid, taskOpinion);
        }
    }

    private void signTask(Jbpm4Task task) {
        if (task != null) {
            // Signing is one-time: a task that already has a sign time keeps it, so repeated calls
            // change nothing.
            if (task.getSignTime() == null) { // 只对未签收进行签收操作
                Date date = new Date();
                task.setSignTime(date);
                jbpm4TaskDao.save(task);

                // The same Date instance is written to the history row, so task and history show
                // an identical sign time.
                this.syncSignTimeToHistoryTask(task.getTaskInstDbid(), date);
            }
        }
    }

    private void syncSignTimeToHistoryTask(Long histTaskInstDbid, Date date) {
        if (histTaskInstDbid != null && date != null) {
            // Loads the history row by the task dbid and overwrites only its sign time.
            Jbpm4HistTask jbpm4HistTask = (Jbpm4HistTask) jbpm4HistTaskDao
                    .get(histTaskInstDbid);
            jbpm4HistTask.setSignTime(date);
            jbpm4HistTaskDao.save(jbpm4HistTask);
        }
    }

    @Override
    public WfContextTaskForm getWfContextTaskForm(Long taskInstDbid, String taskAssignee) {
        if (taskInstDbid != null && taskAssignee != null
                && taskAssignee.trim().length() > 0) {
            // Builds the context in one HQL query; the user must be the task's assignee or its
            // agent with the current time strictly between agent start and end dates, otherwise no
            // row and a null result.
            String hql = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm(task, procInst, instance, template) from WfBusTemplate template, "
                    + "WfBusInstance instance, Jbpm4Task task, Jbpm4HistProcinst procInst where "
                    + "template.id=instance.templateId and instance.procInstId=procInst.procInstId "
                    + " and task.procinst=procInst.procInstDbId and task.taskInstDbid=:taskInstDbid "
                    + " and (task.assignee=:taskAssignee "
                    + "or (task.agent=:taskAssignee and task.agentStartDate<:now and task.agentEndDate>:now))";
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("taskInstDbid", taskInstDbid);
            values.put("taskAssignee", taskAssignee);
            // The same current time is bound once and used for both agent date comparisons.
            values.put("now", new Date());
            WfContextTaskForm result = (WfContextTaskForm) this.wfBusTemplateDao.findUnique(
                    hql, values);
            return result;
        }
        return null;
    }

    @Override
    public WfContextTaskForm getWfContextTaskForm(Long wfBusInstanceId) {
        if (wfBusInstanceId != null) {
            // Without a task, the form is built only from the process instance, business instance
            // and template, matched by the positional business-instance id.
            String hql = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm(procInst, instance, template) "
                    + " from WfBusTemplate template, WfBusInstance instance, Jbpm4HistProcinst procInst "
                    + " where instance.templateId = template.id and instance.wfBusInstanceId = ? "
                    + " and instance.procInstId=procInst.procInstId";
            WfContextTaskForm result = (WfContextTaskForm) this.wfBusTemplateDao.findUnique(
                    hql, wfBusInstanceId);
            return result;
        }
        return null;
    }

    @Override
    public void loadWfSendOption(WfContextTaskForm form) {
        // Forms without a task id are left untouched; a task id with no open task throws.
        if (form != null && form.getTaskInstDbid() != null) {

            TaskService taskService = processEngine.getTaskService();
            Task curTask = taskService.getTask(form.getTaskInstDbid().toString());

            if (curTask == null) {
                throw new CanNotFoundTaskInstanceException(form.getTaskInstDbid());
            }

            form.setActivityName(curTask.getActivityName());

            // A work item inside a multi-task group is only marked for direct sending, with no
            // transitions or assignee defaults loaded.
            if (WfUtils.isMultiTask(curTask)) { // 如果是多任务中的多工作项实例,直接发送
                form.setDirectSend(true);
            } else {
                this.loadWfSendConfigByCommonTask(form, curTask.getExecutionId());
                form.setDirectSend(false);
            }
        }
    }

    private void loadWfSendConfigByCommonTask(WfContextTaskForm form, String executionId) {
        if (form != null && form.getTaskInstDbid() != null
                && form.getActivityName() != null && executionId != null
                && executionId.trim().length() > 0) {

            // Resolves the process definition from the task dbid and finds the current activity by
            // the name that the caller has already put on the form.
            ProcessDefinitionImpl processDefinition = (ProcessDefinitionImpl) AdsWfServiceHolder
                    .getRepositoryService().getProcessDefinitionByTaskInstanceDbid(
                            form.getTaskInstDbid());

            ActivityImpl currActivityDefinition = processDefinition.findActivity(form
                    .getActivityName());

            // Transitions are taken in priority order, so the highest-priority transition becomes
            // the first entry and the default destination below.
            List<? extends Transition> outgoingTransitions = currActivityDefinition
                    .getOutgoingTransitionsByPriority();

            form.setNextTransitions(WfUtils.convertToTransitionFormList(processDefinition,
                    outgoingTransitions));

            // 添加自由流过滤以及自由流信息
            List<ActivityForm> freeActivities = AdsWfServiceHolder.getRepositoryService()
                    .getFreeFlowActivityDefinitions(processDefinition,
                            currActivityDefinition.getName());
            form.setFreeActivities(freeActivities);
            WfUtils.removeRepeatActivity(form);
            if (wfSendOptionFilter != null) { // 调用过滤。
                wfSendOptionFilter.filter(form);
            }

            // The first next transition after filtering picks the default destination, so at least
            // one entry has to remain in the list.
            String firstDestActivityName = ((TransitionForm) form.getNextTransitions().get(0)).getDestination()
                    .getName();

            // Preloads assignee settings for that default destination so the form opens with a
            // usable choice.
            this.loadDestTaskActivityConfig(form, processDefinition, firstDestActivityName,
                    executionId);
        }
    }

    private void loadDestTaskActivityConfig(WfContextTaskForm form,
                                            ProcessDefinitionImpl procDef, String destActivityName, String executionId) {
        if (form != null && procDef != null && destActivityName != null
                && destActivityName.trim().length() > 0) {

            // A destination without a task definition, such as a non-task node, takes the final
            // branch: no assignee defaults, no selection and a fixed prompt message.
            TaskDefinitionImpl taskDefinition = procDef.getTaskDefinition(destActivityName);
            String assigneeRange = null;
            if (taskDefinition != null) {
                // A range handler takes precedence, but only when an execution id is available to
                // evaluate it; next comes a static range string; only when neither exists are the
                // defaults taken from the assignee expression and selection turned off.
                if (taskDefinition.getAssigneeRangeHandlerReference() != null
                        && executionId != null && executionId.trim().length() > 0) {
                    assigneeRange = this.calcAssigneeRange(procDef.getId(), executionId,
                            destActivityName);
                    form.setNeedSelectAssignee(true);
                } else if (taskDefinition.getAssigneeRange() != null
                        && taskDefinition.getAssigneeRange().trim().length() > 0) {
                    assigneeRange = taskDefinition.getAssigneeRange();
                    form.setNeedSelectAssignee(true);
                } else {
                    form.setDefaultSendAssignees(this.getAssigneeNames(taskDefinition,
                            form.getTaskInstDbid()));
                    form.setNeedSelectAssignee(false);
                }

                form.setMessage(MsgConstant.getNextTaskMsg(taskDefinition));

                // Returns null when no range was found, so for the expression-only case the
                // defaults set above stay in place.
                String firstUserkey = this.getFirstUserFromAssigneeRange(taskDefinition,
                        assigneeRange, form.getTaskInstDbid());

                // 添加接收人默认值
                if (firstUserkey != null && firstUserkey.trim().length() > 0) {
                    // When a range yields a first user, that user's name replaces any default
                    // names and the form assignee becomes "USER#" plus the user id, e.g. id 42
                    // gives "USER#42", the value send later reads back with form.getAssignee().
                    OmUserForm user = AdsOrgServiceHolder.getOmUserService().getUser(
                            firstUserkey);
                    form.setDefaultSendAssignees(user.getUserName());
                    form.setAssignee("USER#" + user.getUserId());
                }
            } else {
                form.setDefaultSendAssignees(null);
                form.setNeedSelectAssignee(false);
                form.setMessage("请点击“发送”按钮发送到所选环节。");
            }
        }
    }

    private String getAssigneeNames(TaskDefinitionImpl taskDefinition, Long taskInstDbid) {
        if (taskDefinition != null) {
            Expression assigneeExpression = taskDefinition.getAssigneeExpression();
            // Evaluates the assignee expression against the current task and joins the resolved
            // original names with "、", e.g. two users A and B give "A、B".
            if (assigneeExpression != null) {
                String assignee = AdsWfServiceHolder.getExecutionService()
                        .parseExpresssion(assigneeExpression, taskInstDbid);
                if (assignee != null && assignee.trim().length() > 0) {
                    String[] assignees = this.assigneeParser.parseToOriginalNames(assignee);
                    if (assignees != null && assignees.length > 0) {
                        return StringUtils.join(assignees, "、");
                    } else {
                        throw new CanNotFoundAssigneeException(taskDefinition.getName(),
                                assignee);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 计算任务环节的候选人范围。
     *
     * @param processDefinitionId
     * @param executionId
     * @param destActivityName
     * @return
     */
    private String calcAssigneeRange(String processDefinitionId,
                                     String executionId, String destActivityName) {
        // All three arguments must be non-blank; otherwise no engine call is made and null means
        // no range.
        if (processDefinitionId != null && processDefinitionId.trim().length() > 0
                && executionId != null && executionId.trim().length() > 0
                && destActivityName != null && destActivityName.trim().length() > 0) {
            return processEngine.getExecutionService().calcAssigneeRange(processDefinitionId,
                    executionId, destActivityName);
        }
        return null;
    }

    @Override
    public void send(WfContextTaskForm form) {

        TaskService taskService = processEngine.getTaskService();
        // The task has to exist; its process instance dbid and id are captured up front because
        // completing the task ends it.
        Task task = taskService.getTask(form.getTaskInstDbid().toString());

        long procInstDbid = ((TaskImpl) task).getProcessInstance().getDbid();
        String procInstId = ((TaskImpl) task).getProcessInstance().getId();

        // 处理消息参数
        this.saveMessageToVariable(task, form);

        // A multi-task work item completes only its own part and reports that the others are still
        // working; any other task is routed to its chosen or default destination.
        if (WfUtils.isMultiTask(task)) {

            taskService.completeTaskOfMultiTasks(task.getId());

            form.setMessage("处理完毕，正等待其他用户处理。");
        } else {

            this.completeTask(form, task);
        }

        // Fills the receiver names from the process's most recent tasks unless the form already
        // carries a name.
        this.calcSendedAssignees(form, procInstDbid);

        // Stored so calcNextTaskinstanceIdForCurrentLoginUser can later find the current user's
        // next task in the same process.
        form.setProcInstId(procInstId);
    }

    private void calcSendedAssignees(WfContextTaskForm form, long procInstDbid) {
        // Runs only when the form has no assignee name yet; names of the recent tasks are joined
        // with "、", e.g. tasks named A and B give "A、B", and entries named "[系统任务]" are not added.
        if (form != null && (form.getAssigneeName() == null || form.getAssigneeName().trim().length() == 0)) {
            List<Jbpm4Task> list = this.jbpm4TaskDao.getRecentTasks(procInstDbid);
            if (list != null && list.size() > 0) {
                String assigneeNames = "";
                for (int i = 0; i < list.size(); i++) {
                    if (!"[系统任务]".equals(list.get(i).getAssigneeName())) {
                        assigneeNames += list.get(i).getAssigneeName();
                        if (i < list.size() - 1) {
                            assigneeNames += "、";
                        }
                    }
                }
                form.setAssigneeName(assigneeNames);
            }
        }
    }

    private void completeTask(WfContextTaskForm form, Task task) {
        if (form != null && task != null) {

            TaskImpl taskImpl = (TaskImpl) task;

            ProcessDefinitionImpl processDefinition = (ProcessDefinitionImpl) AdsWfServiceHolder
                    .getRepositoryService().getProcessDefinitionByTaskInstanceDbid(taskImpl.getDbid());

            Activity curActivity = processDefinition.getActivity(task.getActivityName());

            String assignee = form.getAssignee(); // 用户key

            String destActivityName = form.getDestActivityName();

            // A blank destination name counts as no destination, and an unknown name resolves to
            // null the same way.
            Activity destActivity = destActivityName != null && destActivityName.trim().length() > 0 ? processDefinition
                    .getActivity(destActivityName)
                    : null;

            if (destActivity != null) { // 存在目标节点名称
                TaskDefinitionImpl destTaskDefinition = processDefinition
                        .getTaskDefinition(destActivity.getName());

                // A blank assignee is passed as null so the overload below skips building a send
                // config and the engine's own assignment applies.
                if (assignee != null && assignee.trim().length() > 0) {
                    this.completeTask(task, curActivity, destActivity, destTaskDefinition, assignee);
                } else {
                    this.completeTask(task, curActivity, destActivity, destTaskDefinition, null);
                }
            } else {
                // With no destination, the task is completed without a transition name, so the
                // engine picks the outgoing path.
                processEngine.getTaskService().completeTask(task.getId());
            }
        }
    }

    private void completeTask(Task task, Activity curAct, Activity destAct,
                              TaskDefinitionImpl destTaskDef, String assignee) {
        if (task != null && destAct != null) {

            SendTaskConfig config = null;

            // The chosen assignee is normalised by the parser and wrapped with source, destination
            // and the session user into a SendTaskConfig.
            if (assignee != null && assignee.trim().length() > 0) {
                assignee = this.assigneeParser.formatAssignee(assignee);
                config = this.getSendTaskConfig(task.getActivityName(), destAct.getName(),
                        assignee);
            }

            // Looks for a defined transition from the current activity to the destination; when
            // there is none the destination came from the free-flow list.
            Transition transition = curAct.getOutgoingTransitionByDestActivity(destAct
                    .getName());

            if (transition == null) { // 自由流
                // Free flow jumps the task's execution straight to the destination activity,
                // passing the config, which may be null.
                processEngine.getExecutionService().jumpToActivity(task.getExecutionId(),
                        destAct.getName(), config);
            } else {
                // Along a defined transition the named transition is taken, with the config only
                // when an assignee was chosen.
                if (config != null) {
                    processEngine.getTaskService().completeTask(task.getId(),
                            transition.getName(), config);
                } else {
                    processEngine.getTaskService()
                            .completeTask(task.getId(), transition.getName());
                }
            }
        }
    }

    @Override
    public ResultForm<String> returnBack(Long tasInstanceDbid) { // 执行流退回
        // Starts as a failure result and becomes success only when the return actually happens.
        ResultForm<String> result = new ResultForm<String>(false);

        if (tasInstanceDbid == null) {
            throw new CanNotFoundTaskInstanceException();
        }

        TaskService taskService = processEngine.getTaskService();
        TaskImpl task = (TaskImpl) taskService.getTask(tasInstanceDbid.toString());

        if (task == null) {
            throw new CanNotFoundTaskInstanceException(tasInstanceDbid);
        }

        ExecutionImpl execution = task.getExecution();

        // Multi-task work items cannot be returned this way and fall through to the failure
        // result.
        if (task != null && !WfUtils.isMultiTask(task)) {

            // Finds the last history task of this execution before the current activity; its
            // activity becomes the return target.
            HistoryTaskImpl hisTask = (HistoryTaskImpl) (AdsWfServiceHolder
                    .getHistoryTaskInstanceService()).getLastHistoryTaskByCurrentAcitivityName(
                    execution.getId(), task.getActivityName());

            if (hisTask != null) {
                String destActivityName = hisTask.getActivityName();
                // 只有当当前任务与历史任务不在同一个环节时才进行退回
                if (!task.getActivityName().equals(destActivityName)) {
                    if (WfUtils.isSeriesProcess(task, hisTask)) {
                        String taskAssignee = (AdsWfServiceHolder.getHistoryTaskInstanceService())
                                .getHistoryTaskAssignee(hisTask);
                        // An empty assignee for the history task returns the failure result
                        // without moving the task.
                        if("".equals(taskAssignee)){
                            return result;
                        }

                        // 设置发送配置
                        SendTaskConfig config = this.getSendTaskConfig(task.getActivityName(), hisTask
                                .getActivityName(), taskAssignee);
                        result.setSuccess(true);
                        String message = "已成功回退至" + hisTask.getActivityChineseName()
                                + "环节的办理人" + this.getHistTaskAssigneeNames(hisTask) + "。";
                        result.setMessage(message);
                        // 补偿操作
                        try {
                            // Compensation is optional: a missing bean or an exception thrown
                            // while compensating is caught and ignored, so the return still runs.
                            IBussinessCompensationService bussinessCompensationService = SpringContextHolder
                                    .getBean(IBussinessCompensationService.class);
                            if (bussinessCompensationService != null) {
                                bussinessCompensationService.compensate(task, hisTask, execution);
                            }
                        } catch (Exception e) {
                        }

                        // Moves the task back to the history task through the engine with the flag
                        // "1", while retrieveTask passes "0".
                        taskService.retrieveTask(task.getId(), hisTask.getId(), "1", config);
                        return result;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Public because send calls it before completion; a null task or form does nothing.
     */
    public void saveMessageToVariable(Task task, WfContextTaskForm form) {
        if (task != null && form != null) {

            String executionId = task.getExecutionId();
            ExecutionService executionService = processEngine.getExecutionService();

            WfSendMessageForm wfSendMessageForm = new WfSendMessageForm();
            // Blank reminder flags are left unset on the message form.
            if (StringUtils.isNotBlank(form.getSmsRemind())) {
                wfSendMessageForm.setSmsRemind(form.getSmsRemind());
            }
            if (StringUtils.isNotBlank(form.getMailRemind())) {
                wfSendMessageForm.setMailRemind(form.getMailRemind());
            }

            // 获取目标节点名称
            String destActivityName = getDestActivityName(task, form);

            // 参数名
            String key = "$SYSVAR_JMS_" + executionId + "_" + destActivityName;

            // 设置参数值
            executionService.setVariable(executionId, key, wfSendMessageForm);

        }
    }

    // 获取目标节点名称
    private String getDestActivityName(Task task, WfContextTaskForm form) {

        // Uses the form's destination when given; otherwise the destination of the first outgoing
        // transition in definition order, which is not necessarily the priority order used when
        // loading send options.
        String destActivityName = null;

        if (task != null && form != null) {
            destActivityName = form.getDestActivityName();

            if (destActivityName == null || destActivityName.trim().length() == 0) {
                ProcessDefinitionImpl processDefinition = (ProcessDefinitionImpl) AdsWfServiceHolder
                        .getRepositoryService().getProcessDefinitionByTaskInstanceDbid(
                                ((TaskImpl) task).getDbid());

                Activity curActivity = processDefinition.getActivity(task.getActivityName());

                Transition outgoingTransition = (Transition) curActivity
                        .getOutgoingTransitions().get(0);
                if (outgoingTransition != null) {
                    destActivityName = outgoingTransition.getDestination().getName();
                }
            }
        }
        return destActivityName;
    }

    @Override
    public ResultForm validateSelectedAssignee(WfContextTaskForm form) {
        // Without a task id the answer is a failure result with a fixed message; the destination
        // and assignee checks happen in validateSelectedAssignees.
        if (form != null && form.getTaskInstDbid() != null) {
            TaskService taskService = processEngine.getTaskService();
            Task task = taskService.getTask(form.getTaskInstDbid().toString());

            String destActivityName = form.getDestActivityName();
            String assignee = form.getAssignee();

            ResultForm result = this.validateSelectedAssignees(task, destActivityName, assignee);

            return result;
        }

        return new ResultForm(false, "校验参与者时出错，原因是没有任务实例ID或参与者或目标环节！");
    }

    private ResultForm validateSelectedAssignees(Task task, String destActivityName,
                                                 String assignee) {
        // Defaults to success, so a missing task, destination or assignee passes without any
        // check.
        ResultForm result = new ResultForm(true);
        if (task != null && destActivityName != null && destActivityName.trim().length() > 0
                && assignee != null && assignee.trim().length() > 0) {
            ProcessDefinitionImpl processDefinition = (ProcessDefinitionImpl) AdsWfServiceHolder
                    .getRepositoryService().getProcessDefinitionByTaskInstanceDbid(
                            ((TaskImpl) task).getDbid());
            TaskDefinitionImpl taskDefinition = (TaskDefinitionImpl) processDefinition
                    .getTaskDefinition(destActivityName);

            MultiTaskDefinition multiTaskDefinition = taskDefinition.getMultiTaskDefinition();

            String finalAssignee = "";
            String[] userKeys = (String[]) null;

            // 获取配置文件中指定的环节参与者
            Expression assigneeExpression = taskDefinition.getAssigneeExpression();
            if (assigneeExpression != null) {
                finalAssignee = AdsWfServiceHolder.getExecutionService().parseExpresssion(
                        assigneeExpression, ((TaskImpl) task).getDbid());
                userKeys = this.assigneeParser.parseToUserKeys(finalAssignee);
            } else {
                finalAssignee = assignee; // 使用传递过来的环节参与者
                userKeys = this.assigneeParser.convertToUserKeys(finalAssignee);
            }

            // With multi-task enabled, the task's complete rule validates the key list; without it
            // more than one key fails, e.g. three keys give a failure whose message ends with 3;
            // no keys fail too.
            if (userKeys != null && userKeys.length > 0) {
                if (multiTaskDefinition != null) {
                    result = multiTaskDefinition.getCompleteRule().validate(userKeys);
                } else {
                    if (userKeys.length > 1) {
                        result.setSuccess(false);
                        result.setMessage("目标节点没有启用多工作项，因此只能发送给一个用户。但指定的实际用户数为" + userKeys.length);
                    }
                }
            } else {
                result.setSuccess(false);
                result.setMessage("不存在任何用户");
            }
        }
        return result;
    }

    @Override
    public void takeTasks(Long[] taskInstDbids, String loginUserName) {
        // A blank login name or an empty id array does nothing; otherwise each id is taken in
        // order and a missing task throws and stops the loop.
        if (taskInstDbids != null && taskInstDbids.length > 0 && loginUserName != null
                && loginUserName.trim().length() > 0) {
            for (Long taskInstDbid : taskInstDbids) {
                this.takeTask(taskInstDbid, loginUserName);
            }
        }
    }

    private void takeTask(Long taskInstDbid, String loginUserName) {
        if (taskInstDbid == null) {
            throw new CanNotFoundTaskInstanceException();
        }
        // Task and history rows are loaded by the same dbid; a missing task row throws before
        // anything changes.
        Jbpm4Task task = jbpm4TaskDao.get(taskInstDbid);
        if (task == null) {
            throw new CanNotFoundTaskInstanceException(taskInstDbid);
        }
        Jbpm4HistTask histask = jbpm4HistTaskDao.get(taskInstDbid);
        // Only an unassigned task can be taken, and only by a participant of an open task; other
        // cases are skipped without an error.
        if (task.getAssignee() == null
                && canTakeTaskAssignee(taskInstDbid, loginUserName)) {
            this.updateTaskAndHistTaskAfterTakeTask(loginUserName, task, histask);
            // 收件后清除该任务的参与者
            participantDao.clearParticipantsByTaskId(taskInstDbid.toString());
        }
    }

    @Override
    public boolean retrieveTask(String procInstId, String assignee) { // 流程退回
        boolean result = false;
        // A null process instance or blank assignee throws IllegalRetrieveTaskException instead of
        // returning false.
        if (procInstId != null && assignee != null && assignee.trim().length() != 0) { // assignee为用户key

            TaskService taskService = processEngine.getTaskService();

            List<Task> curTasks = taskService.createTaskQuery().processInstanceId(procInstId)
                    .list();

            if (curTasks != null && curTasks.size() > 0) {
                // The first open task of the process supplies the execution that the retrieval
                // works from.
                TaskImpl firstTask = (TaskImpl) curTasks.get(0);

                ExecutionImpl execution = firstTask.getExecution();
                String processInstanceId = execution.getProcessInstance().getId();

                // Finds the last history task that the given user handled in this process and
                // execution; that task's activity is where the work goes back to.
                HistoryTaskImpl hisTask = (HistoryTaskImpl) AdsWfServiceHolder
                        .getHistoryTaskInstanceService()
                        .getLastHistoryTaskByAssignee(processInstanceId, execution.getId(),
                                assignee);

                // Only a plain task from a different activity, in a series flow with the current
                // task, can be retrieved; otherwise the result stays false.
                if (hisTask != null && !WfUtils.isMultiTask(hisTask)) {
                    if (!execution.getActivityName().equals(hisTask.getActivityName())
                            && WfUtils.isSeriesProcess(firstTask, hisTask)) {

                        String taskAssignee = (AdsWfServiceHolder
                                .getHistoryTaskInstanceService()).getHistoryTaskAssignee(hisTask);

                        SendTaskConfig config = this.getSendTaskConfig(firstTask
                                        .getActivityName(), hisTask.getActivityName(),
                                taskAssignee);

                        // With a single open task it must still be unsigned; with several, all
                        // must be unsigned and are retrieved together; if any is signed nothing
                        // moves and false is returned.
                        if (curTasks.size() == 1 && firstTask.getSignTime()==null) { // 任务未签收
                            taskService.retrieveTask(firstTask.getId(), hisTask.getId(), "0",
                                    config);
                            result = true;
                        }

                        if (curTasks.size() > 1 && WfUtils.isAllTasksNotSigned(curTasks)) {
                            taskService.retrieveTask(curTasks, hisTask.getId(), config);
                            result = true;
                        }

                    }
                }
            }
        } else {
            throw new IllegalRetrieveTaskException(procInstId, assignee);
        }
        return result;
    }

    @Override
    public String getTaskOpinion(Long taskInstDbid) {
        // A null id and an id with no open task both throw; otherwise the opinion may be null if
        // none was saved.
        if (taskInstDbid == null) {
            throw new CanNotFoundTaskInstanceException();
        }
        Task task = processEngine.getTaskService().getTask(taskInstDbid.toString());
        if (task != null) {
            return task.getHandleComments();
        } else {
            throw new CanNotFoundTaskInstanceException(taskInstDbid);
        }
    }

    @Override
    public AssigneeRangeForm getDestTaskActivityAssigneeRange(Long taskInstDbid,
                                                              String destTaskActivityName) {
        if (taskInstDbid == null) {
            throw new CanNotFoundTaskInstanceException();
        }

        AssigneeRangeForm form = new AssigneeRangeForm();

        // Returns null when the destination has no task definition.
        TaskDefinitionImpl taskDefinition = AdsWfServiceHolder.getRepositoryService()
                .getTaskDefinition(taskInstDbid, destTaskActivityName);

        if (taskDefinition != null) {
            String assigneeRange = null;

            // A range handler is evaluated by the engine against the current task's execution;
            // otherwise the static range is used.
            if (taskDefinition.getAssigneeRangeHandlerReference() != null) {
                ProcessDefinitionImpl pdf = AdsWfServiceHolder.getRepositoryService()
                        .getProcessDefinitionByTaskInstanceDbid(taskInstDbid);

                Task task = processEngine.getTaskService().getTask(taskInstDbid.toString());

                assigneeRange = processEngine.getExecutionService().calcAssigneeRange(
                        pdf.getId(), task.getExecutionId(), destTaskActivityName);
            } else if (taskDefinition.getAssigneeRange() != null) {
                assigneeRange = taskDefinition.getAssigneeRange();
            }

            // Filter type and level are copied so the client can apply the same organisation
            // filter.
            this.loadFilterInfo(taskDefinition, form);

            // The range expression is parsed against the current task before being returned.
            form.setAssigneeRange(processEngine.getExecutionService().parseExpression(
                    assigneeRange, taskInstDbid));

            return form;
        }
        return null;
    }

    @Override
    public void calcWfSendOption(WfContextTaskForm form) {
        // Reloads the assignee settings for a destination the user picked, the same way the
        // default destination was loaded; a blank destination does nothing.
        if (form != null && form.getTaskInstDbid() != null && form.getDestActivityName() != null
                && form.getDestActivityName().trim().length() > 0) {
            ProcessDefinitionImpl processDefinition = (ProcessDefinitionImpl) AdsWfServiceHolder
                    .getRepositoryService().getProcessDefinitionByTaskInstanceDbid(
                            form.getTaskInstDbid());

            String destActivityName = form.getDestActivityName();

            TaskService taskService = processEngine.getTaskService();
            Task curTask = taskService.getTask(form.getTaskInstDbid().toString());

            this.loadDestTaskActivityConfig(form, processDefinition, destActivityName, curTask
                    .getExecutionId());
        }
    }

    @Override
    public void loadWfSendConfig(WfContextTaskForm form) {
        // Follows the same path as loadWfSendOption, setting the activity name and either direct
        // sending or the full send options.
        if (form != null && form.getTaskInstDbid() != null) {

            TaskService taskService = processEngine.getTaskService();
            Task curTask = taskService.getTask(form.getTaskInstDbid().toString());

            form.setActivityName(curTask.getActivityName());

            if (WfUtils.isMultiTask(curTask)) { // 如果是多任务中的某个工作项实例,直接发送
                form.setDirectSend(true);
            } else {
                this.loadWfSendConfigByCommonTask(form, curTask.getExecutionId());
                form.setDirectSend(false);
            }
        }
    }

    /**
     * 查询候选人环节task
     *
     * @param userId
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Jbpm4Task> getTasksByUserId(String userId) {
        // A null user gives null; otherwise the user is added to the principals they act as agent
        // for, so candidate tasks of those principals are included.
        List<Jbpm4Task> list = null;
        if (userId == null)
            return list;
        // 查看是否为代理人
        List<String> prinList = this.wfAgencyService.getPrincipalsByAgent(userId);
        if (prinList == null) {
            prinList = new ArrayList<String>();
        }
        prinList.add(userId);

        // Starting the group with "1=2" lets every term begin with "or", e.g. one principal p and
        // user u give " and (1=2  or ps.userId=:userKey0 or ps.userId=:userKey1)" with p and u
        // bound.
        StringBuffer sb = new StringBuffer(" and (1=2 ");
        Map<String, Object> values = new HashMap<String, Object>();
        for (int i = 0; i < prinList.size(); i++) {
            sb.append(" or ps.userId=:userKey").append(i);
            values.put("userKey" + i, prinList.get(i));
        }
        sb.append(")");
        String hql = "select task from Jbpm4Participant ps,Jbpm4Task task where ps.task = task.taskInstDbid"
                + sb.toString();
        list = this.jbpm4TaskDao.find(hql, values);
        return list;
    }

    @Override
    public TaskImpl getTaskByActivityInstanceDbId(Long taskActivityInstanceDbid) {
        if (taskActivityInstanceDbid != null) {
            // The activity instance's history task dbid doubles as the open task id; a missing
            // record or dbid gives null.
            Jbpm4HistActInst jbpm4HistActInst = (Jbpm4HistActInst) this.jbpm4HistActInstDao
                    .get(taskActivityInstanceDbid);
            if (jbpm4HistActInst != null && jbpm4HistActInst.getHisTaskDbid() != null) {
                Long historyTaskDbid = jbpm4HistActInst.getHisTaskDbid();
                if (historyTaskDbid != null) {
                    return (TaskImpl) processEngine.getTaskService().getTask(
                            historyTaskDbid.toString());
                }
            }
        }
        return null;
    }

    @Transactional(readOnly = true)
    @Override
    public List<Jbpm4Task> getJbpm4TasksByProcessInstanceId(String procInstId) {
        List<Jbpm4Task> tasks = jbpm4TaskDao.getTasksWithoutSystemTask(procInstId);
        return tasks;
    }

    @Override
    public void loadDbTasks(Page page, String wfBusTemplateCode, String userKey, Map<String, String> params) {
        loadPersonalTasks(page, wfBusTemplateCode, userKey, true, params);
    }

    @Override
    public void loadZbTasks(Page page, String wfBusTemplateCode, String userKey, Map<String, String> params) {
        loadPersonalTasks(page, wfBusTemplateCode, userKey, false, params);
    }

    @Override
    public void loadDZbTasks(Page page, String wfBusTemplateCode, String userKey, Map<String, String> params) {
        loadPersonalTasks(page, wfBusTemplateCode, userKey, null, params);
    }

    @Override
    public void loadYbTasks(Page page, String wfBusTemplateCode, String userKey, Map<String, String> params) {

        // Lists the user's completed history tasks in processes still in state active; a template
        // without a view config throws CanNotFoundTaskViewConfigException.
        WfViewConfigForm viewConfig = AdsWfServiceHolder.getWfViewConfigService()
                .getWfViewConfigCascadeByWfBusTemplateCode(wfBusTemplateCode);
        if (viewConfig == null) {
            throw new CanNotFoundTaskViewConfigException(wfBusTemplateCode);
        }

        // The select list is the configured key property as id plus the configured list columns,
        // with the "yb" keyword given to the special keyword handling.
        String sql = "select distinct ";
        sql += viewConfig.getKeyProperty();
        sql += " as id,";

        sql += ViewConfigCompiler.parseSpecialKeyWordInListPropertiesStr(viewConfig.getListProperties(), "yb");

        sql += " from ";
        // The configured entity tables are joined to the workflow tables through the configured
        // join clause and the master entity key of the business instance.
        sql += viewConfig.getSelectEntities();
        sql += ", wf_bus_instance wfInstance, wf_bus_template temp, jbpm4_hist_procinst procInst, jbpm4_hist_task jbpm4HistTask ";
        sql += viewConfig.getEntitiesJoinClause();
        sql += " and " + viewConfig.getKeyProperty();
        sql += "=wfInstance.master_entity_key and wfInstance.proc_inst_id=procInst.id_";
        sql += " and procInst.ID_ = jbpm4HistTask.Procinst_";
        sql += " and wfInstance.template_id=temp.id and temp.template_code=:templateCode";
        sql += " and procInst.state_=:jbpm4HistProcinstState and jbpm4HistTask.state_=:jbpmTaskState and jbpm4HistTask.assignee_=:jbpmTaskAssignee";

        Map<String, Object> values = new HashMap<String, Object>();

        // User filters apply only when the view config has a where clause and params were passed;
        // their bound values go into the same map as the fixed parameters.
        if (viewConfig.getWhereClause() != null && viewConfig.getWhereClause().trim().length() > 0 && params != null) {
            // 清除分页参数
            ViewConfigCompiler.clearUseLessParam(params);

            List<TaskViewField> queryFieldList = ViewConfigCompiler.convertToQueryFieldList(
                    viewConfig.getQueryProperties(),
                    viewConfig.getQueryFieldComments(),
                    viewConfig.getQueryFieldDbType(),
                    viewConfig.getQueryFieldSysCode());

            Map<String, Object> objParams = ViewConfigCompiler.convertToObjectMap(params, queryFieldList);

            if (objParams != null && objParams.size() > 0) {
                values.putAll(objParams);
            }

            String whereClause = ViewConfigCompiler.parseWhereClause(viewConfig.getWhereClause(),
                    viewConfig.getWhereLogic(), objParams, values);

            if (whereClause != null && whereClause.trim().length() > 0) {
                sql += " and (";
                sql += whereClause;
                sql += ")";
            }
        }

        // The fixed parameters are put after the filter values, so they win if a filter used the
        // same name.
        values.put("templateCode", wfBusTemplateCode);
        values.put("jbpm4HistProcinstState", "active");
        values.put("jbpmTaskState", "completed");
        values.put("jbpmTaskAssignee", userKey);

        // 增加OrderBy
        sql += ViewConfigCompiler.addSortClause(page.getOrderBy(), page.getOrderDir(), viewConfig);

        // The DAO returns a new page, so the results are copied into the caller's page object.
        Page pg = wfBusTemplateDao.findPageBySql(page, sql, null, values);

        // 将查询结果复制回传入的分页对象
        PageUtils.copy(pg, page);
    }


    @Override
    public void loadBjTasks(Page page, String wfBusTemplateCode, String userKey, Map<String, String> params) {
        // Lists history tasks of the user in processes in state ended, whatever the task state;
        // the view config must exist.
        WfViewConfigForm viewConfig = AdsWfServiceHolder.getWfViewConfigService()
                .getWfViewConfigCascadeByWfBusTemplateCode(wfBusTemplateCode);

        if (viewConfig == null) {
            throw new CanNotFoundTaskViewConfigException(wfBusTemplateCode);
        }

        String sql = "select distinct ";
        sql += viewConfig.getKeyProperty();
        sql += " as id,";

        // Same column building as the completed-task list, with the "bj" keyword.
        sql += ViewConfigCompiler.parseSpecialKeyWordInListPropertiesStr(viewConfig.getListProperties(), "bj");

        sql += " from ";
        sql += viewConfig.getSelectEntities();
        sql += ", wf_bus_instance wfInstance, wf_bus_template temp, jbpm4_hist_procinst procInst, jbpm4_hist_task jbpm4HistTask ";

        sql += viewConfig.getEntitiesJoinClause();
        sql += " and " + viewConfig.getKeyProperty();
        sql += "=wfInstance.master_entity_key and wfInstance.proc_inst_id=procInst.ID_";
        sql += " and procInst.ID_ = jbpm4HistTask.Procinst_";
        sql += " and wfInstance.template_id=temp.id and temp.template_code=:templateCode";

        sql += " and procInst.state_=:jbpm4HistProcinstState and jbpm4HistTask.assignee_=:jbpmTaskAssignee";

        Map<String, Object> values = new HashMap<String, Object>();

        // Filters work as in loadYbTasks and their values share the parameter map with the fixed
        // ones added after them.
        if (viewConfig.getWhereClause() != null && viewConfig.getWhereClause().trim().length() > 0 && params != null) {
            // 清除分页属性
            ViewConfigCompiler.clearUseLessParam(params);

            List<TaskViewField> queryFields = ViewConfigCompiler.convertToQueryFieldList(viewConfig.getQueryProperties(),
                    viewConfig.getQueryFieldComments(),
                    viewConfig.getQueryFieldDbType(),
                    viewConfig.getQueryFieldSysCode());

            Map<String, Object> objParams = ViewConfigCompiler.convertToObjectMap(params, queryFields);
            if (objParams != null && objParams.size() > 0) {
                values.putAll(objParams);
            }

            String whereClause = ViewConfigCompiler.parseWhereClause(viewConfig.getWhereClause(),
                    viewConfig.getWhereLogic(), objParams, values);

            if (whereClause != null && whereClause.trim().length() > 0) { // 拼查询语句
                sql += " and (";
                sql += whereClause;
                sql += ")";
            }
        }

        values.put("templateCode", wfBusTemplateCode);
        values.put("jbpm4HistProcinstState", "ended");
        values.put("jbpmTaskAssignee", userKey);

        // The total is counted before the sort clause is appended and stored on the page.
        long totalRow = this.wfBusTemplateDao.countSqlResult(sql, values);
        page.setTotalItems(totalRow);

        sql += ViewConfigCompiler.addSortClause(page.getOrderBy(), page.getOrderDir(), viewConfig);

        Page pg = wfBusTemplateDao.findPageBySql(page, sql, null, values);

        // 将查询结果复制回传入的分页对象
        PageUtils.copy(pg, page);
    }

    @Override
    public void loadCandidateTasks(Page page, String wfBusTemplateCode, String userKey, Map<String, String> params) {
        // Lists tasks the user or their principals are candidates for; the view config must exist.
        WfViewConfigForm viewConfig = AdsWfServiceHolder.getWfViewConfigService()
                .getWfViewConfigCascadeByWfBusTemplateCode(wfBusTemplateCode);

        if (viewConfig == null) {
            throw new CanNotFoundTaskViewConfigException(wfBusTemplateCode);
        }

        List<Jbpm4Task> taskList = this.getTasksByUserId(userKey);

        // With no candidate tasks the page is left untouched and no SQL runs.
        if (taskList != null && taskList.size() > 0) {

            // Task ids are written into the SQL as literals behind "1=2", e.g. tasks 101 and 102
            // give " and (1=2  or jbpm4Task.DBID_=101 or jbpm4Task.DBID_=102)".
            StringBuffer sb = new StringBuffer(" and (1=2 ");
            for (Jbpm4Task task : taskList) {
                sb.append(" or jbpm4Task.DBID_=").append(task.getTaskInstDbid());
            }
            sb.append(")");

            String sql = "select distinct ";
            sql += viewConfig.getKeyProperty();
            sql += " as id,";

            sql += ViewConfigCompiler.parseSpecialKeyWordInListPropertiesStr(viewConfig.getListProperties(), "candidate");

            sql += " from ";
            sql += viewConfig.getSelectEntities();
            // Unlike the other lists, the template is matched by its id from the view config
            // rather than by template code.
            sql += ", WF_BUS_INSTANCE wfInstance, JBPM4_HIST_PROCINST procInst, jbpm4_participation participant, Jbpm4_Task jbpm4Task ";

            sql += viewConfig.getEntitiesJoinClause();
            sql += " and " + viewConfig.getKeyProperty();
            sql += "=wfInstance.MASTER_ENTITY_KEY and wfInstance.PROC_INST_ID=procInst.id_ and jbpm4Task.PROCINST_=procInst.DBID_ "
                    + "and wfInstance.TEMPLATE_ID=:templateId " + sb.toString();

            Map<String, Object> values = new HashMap<String, Object>();

            if (viewConfig.getWhereClause() != null && viewConfig.getWhereClause().trim().length() > 0 && params != null) {
                // 清除分页属性
                ViewConfigCompiler.clearUseLessParam(params);

                List<TaskViewField> queryFields = ViewConfigCompiler.convertToQueryFieldList(viewConfig.getQueryProperties(),
                        viewConfig.getQueryFieldComments(),
                        viewConfig.getQueryFieldDbType(),
                        viewConfig.getQueryFieldSysCode());
                Map<String, Object> objParams = ViewConfigCompiler.convertToObjectMap(params, queryFields);

                if (objParams != null && objParams.size() > 0) {
                    values.putAll(objParams);
                }

                String whereClause = ViewConfigCompiler.parseWhereClause(viewConfig.getWhereClause(),
                        viewConfig.getWhereLogic(), objParams, values);

                if (whereClause != null && whereClause.trim().length() > 0) { // 拼查询语句
                    sql += " and (" + whereClause + ")";
                }
            }

            values.put("templateId", viewConfig.getTemplateId());
            sql += ViewConfigCompiler.addSortClause(page.getOrderBy(), page.getOrderDir(), viewConfig);

            Page pg = wfBusTemplateDao.findPageBySql(page, sql, null, values);

            // 将查询结果复制回传入的分页对象
            PageUtils.copy(pg, page);
        }
    }

    @Transactional(readOnly = true)
    @Override
    public Task getTaskByExecutionId(String executionId) {
        // One task is returned as is; with several, the first without a super task, the multi-task
        // parent, is returned; none or no parent gives null.
        List<Task> tasks = processEngine.getTaskService().createTaskQuery()
                .executionId(executionId).list();
        if (tasks != null) {
            if (tasks.size() == 1) {
                return tasks.get(0);
            } else if (tasks.size() > 1) { // 存在多个任务时只返回没有父任务的任务
                for (Task task : tasks) {
                    if (((TaskImpl) task).getSuperTask() == null) {
                        return task;
                    }
                }
            }
        }
        return null;
    }

    private void loadPersonalTasks(Page page, String templateCode, String userKey, Boolean isDb, Map<String, String> params) {
        // Shared by the three open-task lists; isDb selects unsigned, signed or both.
        WfViewConfigForm viewConfig = AdsWfServiceHolder.getWfViewConfigService()
                .getWfViewConfigCascadeByWfBusTemplateCode(templateCode);

        String sql = "select distinct ";
        sql += viewConfig.getKeyProperty();
        sql += " as id,";
        // The "dzb" keyword is used for all three lists.
        sql += ViewConfigCompiler.parseSpecialKeyWordInListPropertiesStr(viewConfig
                .getListProperties(), "dzb");

        sql += " from ";
        sql += viewConfig.getSelectEntities();
        sql += ", wf_bus_instance wfInstance, wf_bus_template temp, jbpm4_hist_procinst procInst, jbpm4_task jbpm4Task ";
        sql += viewConfig.getEntitiesJoinClause();
        sql += " and " + viewConfig.getKeyProperty();
        sql += "=wfInstance.master_entity_key ";
        sql += "and wfInstance.proc_inst_id=procInst.id_ and jbpm4Task.procinst_=procInst.dbid_";
        sql += " and wfInstance.template_id=temp.id ";
        sql += "and temp.template_code=:templateCode and jbpm4Task.state_=:jbpmTaskState ";
        // Matches tasks the user holds or holds as an agent with the current time strictly inside
        // the agent date window.
        sql += "and (jbpm4Task.assignee_=:jbpmTaskAssignee ";
        sql += "or (jbpm4Task.agent=:jbpmTaskAssignee and jbpm4Task.agent_start_date<:now and jbpm4Task.agent_end_date>:now))";

        if (isDb != null) {
            sql += isDb ? (" and jbpm4Task.sign_time is null") : (" and jbpm4Task.sign_time is not null");
        }

        Map<String, Object> values = new HashMap<String, Object>();

        // Filters work as in the other lists, with the fixed parameters and the current time put
        // afterwards.
        if (viewConfig.getWhereClause() != null && viewConfig.getWhereClause().trim().length() > 0 && params != null) {
            // 去除分页属性
            ViewConfigCompiler.clearUseLessParam(params);

            List<TaskViewField> queryFields = ViewConfigCompiler.convertToQueryFieldList(viewConfig.getQueryProperties(),
                    viewConfig.getQueryFieldComments(),
                    viewConfig.getQueryFieldDbType(),
                    viewConfig.getQueryFieldSysCode());

            Map<String, Object> objParams = ViewConfigCompiler.convertToObjectMap(params, queryFields);

            if (objParams != null && objParams.size() > 0) {
                values.putAll(objParams);
            }

            String whereClause = ViewConfigCompiler.parseWhereClause(viewConfig.getWhereClause(),
                    viewConfig.getWhereLogic(), objParams, values);

            if (whereClause != null && whereClause.trim().length() > 0) {
                sql += " and (";
                sql += whereClause;
                sql += ")";
            }
        }

        values.put("templateCode", templateCode);
        values.put("jbpmTaskState", "open");
        values.put("jbpmTaskAssignee", userKey);
        values.put("now", new Date());

        sql += ViewConfigCompiler.addSortClause(page.getOrderBy(), page.getOrderDir(), viewConfig);

        Page pg = wfBusTemplateDao.findPageBySql(page, sql, null, values);

        // 将查询结果复制回传入的分页对象
        PageUtils.copy(pg, page);
    }

    @Override
    public ResultForm<String> returnBack(Long tasInstDbid, String destActivityName) {
        // A null id or blank destination throws IllegalReturnBackTaskException; a missing task
        // throws CanNotFoundTaskInstanceException.
        ResultForm<String> result = new ResultForm<String>(false);

        if (tasInstDbid == null || (destActivityName == null || destActivityName.trim().length() == 0)) {
            throw new IllegalReturnBackTaskException(tasInstDbid, destActivityName);
        }

        TaskService taskService = processEngine.getTaskService();
        TaskImpl task = (TaskImpl) taskService.getTask(tasInstDbid.toString());

        if (task == null) {
            throw new CanNotFoundTaskInstanceException(tasInstDbid);
        }

        ExecutionImpl execution = task.getExecution();

        if (task != null && !WfUtils.isMultiTask(task)) {

            // Finds the last history task of this execution at the requested activity instead of
            // the one before the current activity.
            HistoryTaskImpl hisTask = AdsWfServiceHolder.getHistoryTaskInstanceService()
                    .getLastHistoryTaskByHistoryActivityName(execution.getId(), destActivityName);

            if (hisTask != null) {
                // The series-flow check comes before the activity check; either failing returns
                // the failure result.
                if (WfUtils.isSeriesProcess(task, hisTask)) {
                    if (!task.getActivityName().equals(destActivityName)) {
                        String taskAssignee = AdsWfServiceHolder.getHistoryTaskInstanceService()
                                .getHistoryTaskAssignee(hisTask);

                        // A blank or null former assignee leaves the task where it is and returns
                        // failure.
                        if (taskAssignee != null && taskAssignee.trim().length() > 0) {
                            SendTaskConfig config = this.getSendTaskConfig(task.getActivityName(),
                                    destActivityName, taskAssignee);
                            result.setSuccess(true);
                            String message = "已成功回退至" + hisTask.getActivityChineseName() + "环节的办理人"
                                    + this.getHistTaskAssigneeNames(hisTask) + "。";
                            result.setMessage(message);
                            // 补偿操作
                            try {
                                // Compensation works as in returnBack(Long): a missing bean or
                                // thrown exception is ignored and the return goes ahead.
                                IBussinessCompensationService bussinessCompensationService = SpringContextHolder
                                        .getBean(IBussinessCompensationService.class);
                                if (bussinessCompensationService != null) {
                                    bussinessCompensationService.compensate(task, hisTask, execution);
                                }
                            } catch (Exception e) {

                            }
                            taskService.retrieveTask(task.getId(), hisTask.getId(), "1", config);
                            return result;
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public List<ActivityForm> getReturnRange(Long tasInstDbid) {
        if (tasInstDbid == null) {
            throw new CanNotFoundTaskInstanceException();
        }
        // The history record of the task supplies its activity and process instance id.
        HistoryTaskImpl histTask = AdsWfServiceHolder.getHistoryTaskInstanceService()
                .getHistoryTaskImpl(tasInstDbid.toString());

        ProcessDefinitionImpl pdf = AdsWfServiceHolder.getRepositoryService()
                .getProcessDefinitionByTaskInstanceDbid(tasInstDbid);

        TaskDefinitionImpl taskDef = pdf.getTaskDefinition(histTask.getActivityName()); // activityName

        // A current activity without a task definition throws; otherwise the allowed targets come
        // from its return-back definition.
        if (taskDef != null) {
            ReturnbackDefinition rbDef = taskDef.getReturnbackDefinition();
            String[] activityNames = this.getActivityNamesFormReturnbackDefinition(pdf,
                    rbDef, histTask.getProcInstId(), histTask.getActivityName());

            // The names are turned into activity forms using the process definition; a disabled or
            // unknown return-back yields null names.
            return WfUtils.convertAcitivityNamesToActivityFormList(activityNames, pdf);
        } else {
            throw new CanNotFoundTaskInstanceException(tasInstDbid);
        }
    }

    @Override
    public List<Message> loadTimeOutTaskForMessage() {
        // Pass-through to the DAO query for timed-out tasks.
        return jbpm4TaskDao.loadTimeOutTaskForMessage();
    }

    @Override
    public List<Message> loadEarlyWarningTaskForMessage(int thresholdValue, String thresholdValueType)
            throws IllegalEarlyWaringPropertyException {
        // Zero or negative thresholds throw.
        if (thresholdValue <= 0) {
            throw new IllegalEarlyWaringPropertyException(thresholdValue);
        }
        // Only five threshold types are accepted; any other string, including null, throws.
        if (!"remainingTimePercent".equals(thresholdValueType) && !"remainingDays".equals(thresholdValueType)
                && !"remainingHours".equals(thresholdValueType)
                && !"remainingMinutes".equals(thresholdValueType)
                && !"remainingSeconds".equals(thresholdValueType)) {
            throw new IllegalEarlyWaringPropertyException(thresholdValueType);
        }

        return jbpm4TaskDao.loadEarlyWarningTaskForMessage(thresholdValue, thresholdValueType);
    }

    private String[] getActivityNamesFormReturnbackDefinition(ProcessDefinitionImpl pdf,
                                                              ReturnbackDefinition rbDef, String procInstId, String histTaskActivityName) {
        // Return-back must be explicitly enabled; a null or false flag gives null.
        if (pdf != null && rbDef != null && procInstId != null
                && procInstId.trim().length() > 0 && rbDef.enableReturnback != null
                && rbDef.enableReturnback) {
            String[] activityNames = (String[]) null;
            // Scope "history" takes the activity names the history service reports for this
            // process instance and current activity; "range" takes the configured list; any other
            // scope gives null.
            if (rbDef.getScope().equals("history")) {
                ExecutionImpl procInst = (ExecutionImpl) processEngine.getExecutionService()
                        .findProcessInstanceById(procInstId);
                List<String> list = AdsWfServiceHolder.getHistoryActivityInstanceService()
                        .getHistoryActivityInstanceByProceInstanceId(procInst.getDbid(),
                                histTaskActivityName);
                if (list != null && list.size() > 0) {
                    activityNames = list.toArray(new String[list.size()]);
                }
            } else if (rbDef.getScope().equals("range")) {
                activityNames = rbDef.getActivityRange();
            }
            return activityNames;
        }
        return null;
    }

    private String getFirstUserFromAssigneeRange(TaskDefinitionImpl taskDefinition,
                                                 String assigneeRange, Long taskInstDbid) {
        if (taskInstDbid != null && assigneeRange != null && assigneeRange.trim().length() > 0) {
            // Parses the range against the task, filters the user keys for the destination, and
            // returns the first key or null.
            Task task = processEngine.getTaskService().getTask(taskInstDbid.toString());
            processEngine.getExecutionService().findExecutionById(task.getExecutionId());
            String assignee = processEngine.getExecutionService().parseExpression(
                    assigneeRange, taskInstDbid);
            String[] userKeys = this.filteAssigne(taskDefinition, task, assignee);
            if (userKeys != null && userKeys.length > 0) {
                return userKeys[0];
            }
        }
        return null;
    }

    /**
     * 设置流程当前轨迹信息
     *
     * @param sourceActivityName
     * @param destActivityName
     * @param assignee           　目标节点分配的用户
     * @return
     */
    public SendTaskConfig getSendTaskConfig(String sourceActivityName,
                                            String destActivityName, String assignee) {
        // Requires a Struts2 session holding a LoginUserForm under "SESSION_LOGIN_USER"; its login
        // name is recorded as the current user of the send.
        LoginUserForm loginUserForm = (LoginUserForm) Struts2Utils.getSession()
                .getAttribute("SESSION_LOGIN_USER");
        SendTaskConfig config = new SendTaskConfig();
        config.setCurrentUser(loginUserForm.getUser().getLoginName());
        config.setSelectAssignee(assignee);
        config.setSourceActivityName(sourceActivityName);
        config.setDestActivityName(destActivityName);
        return config;
    }

    private String getHistTaskAssigneeNames(HistoryTaskImpl hisTask) {
        if (hisTask != null) {
            // For a multi-task, names are the parent's name unless it is "[系统任务]", followed by
            // each sub history task's name, joined with "、", e.g. parent "[系统任务]" with subs A and
            // B gives "A、B".
            if (WfUtils.isMultiTask(hisTask)) {
                String assigneeNames = "";
                if (!hisTask.getAssigneeName().equals("[系统任务]")) {
                    assigneeNames += hisTask.getAssigneeName() + "、";
                }
                Set<HistoryTaskImpl> set = AdsWfServiceHolder.getHistoryTaskInstanceService()
                        .getSubHistoryTaskImpls(Long.parseLong(hisTask.getId()));
                Iterator<HistoryTaskImpl> it = set.iterator();
                while (it.hasNext()) {
                    HistoryTaskImpl subHisTask = it.next();
                    // The last sub-task gets no separator after it.
                    if (!it.hasNext()) {
                        assigneeNames += subHisTask.getAssigneeName();
                    } else {
                        assigneeNames += subHisTask.getAssigneeName() + "、";
                    }
                }
                return assigneeNames;
            } else {
                // A plain task just uses its own assignee name.
                return hisTask.getAssigneeName();
            }
        }
        return null;
    }

    @Override
    public void calcNextTaskinstanceIdForCurrentLoginUser(WfContextTaskForm form) {
        if (form != null && form.getProcInstId() != null && form.getProcInstId().trim().length() > 0) {
            // Picks the first open task of the logged-in user in the process; with none found the
            // form is left unchanged.
            String loginUserName = (Struts2Utils.getLoginUser()).getLoginName();
            List<Task> list = (processEngine.getTaskService().createTaskQuery())
                    .assignee(loginUserName).processInstanceId(form.getProcInstId()).list();
            if (list != null && list.size() > 0) {
                form.setNextTaskInstanceDbid(Long.parseLong(list.get(0).getId()));
            }
        }
    }

    @Override
    public void revertTasks(Long taskInstDbid) {

        // The history row is cleared first; if it is missing, the method throws before touching
        // the task row.
        Jbpm4HistTask histTask = (Jbpm4HistTask) jbpm4HistTaskDao.get(taskInstDbid);
        if (histTask != null) {
            histTask.setAssignee(null);
            histTask.setAssigneeName(null);
            jbpm4HistTaskDao.save(histTask);
        } else {
            throw new CanNotFoundTaskInstanceException(taskInstDbid);
        }

        // Clearing the assignee on both rows undoes a take so the task returns to the candidate
        // pool.
        Jbpm4Task task = (Jbpm4Task) jbpm4TaskDao.get(taskInstDbid);
        if (task != null) {
            task.setAssignee(null);
            task.setAssigneeName(null);
            jbpm4TaskDao.save(task);
        } else {
            throw new CanNotFoundTaskInstanceException(taskInstDbid);
        }

        ProcessDefinitionImpl processDefinition = processRepositoryService
                .getProcessDefinitionByJbpm4Task(task);
        TaskDefinitionImpl taskDefinition = processDefinition.getTaskDefinition(task
                .getActivityName());
        // Candidates are rebuilt from the task definition's candidate-users expression, so a
        // definition without that expression cannot be reverted.
        Expression expression = taskDefinition.getCandidateUsersExpression();

        String assigneeExpression = expression.getExpressionString();

        String[] assignees = this.assigneeParser.parseToUserKeys(assigneeExpression);

        if (assignees != null && assignees.length > 0) {
            for (String userId : assignees) {
                // Each candidate gets a new participant row of type "candidate" with a dbid from
                // the engine and the process definition version as its version.
                Jbpm4Participant participant = new Jbpm4Participant();
                participant.setDbversion(processDefinition.getVersion());
                participant.setUserId(userId);
                participant.setType("candidate");
                participant.setTask(taskInstDbid.toString());
                Long dbid = processEngine.getTaskService().getNextDbid();
                participant.setDbid(dbid);
                jbpm4ParticipantDao.save(participant);
            }
        }
    }

    private String[] filteAssigne(TaskDefinitionImpl taskDefinition, Task task, String assignee) {
        if (assignee != null && assignee.trim().length() > 0) {
            // A range that yields no user keys throws a JbpmException naming the activity.
            String[] userKeys = this.assigneeParser.parseToUserKeys(assignee);
            if (userKeys == null || userKeys.length == 0) {
                throw new JbpmException("节点名为" + task.getActivityName()
                        + "的任务节点没有指定任务参与者范围！");
            }

            // 下个环节若需要过滤，需要满足两个条件：
            // 1、有配置过滤类型
            // 2、上个环节在下个环节需进行过滤的环节的活动名配置中

            // 过滤器过滤参与者
            if (taskDefinition.getAssigneeFilterType() != null
                    && taskDefinition.getAssigneeFilterType().trim().length() > 0) {
                // The filter runs only when the destination has a filter type and the current
                // activity is among its listed incoming activities.
                String prevTaskActivityName = task.getActivityName();
                String[] assigneeFilterIncomingActivityNames = taskDefinition
                        .getAssigneeFilterIncomingActivityNames();
                if (this.isContain(assigneeFilterIncomingActivityNames, prevTaskActivityName)) {
                    userKeys = this.assigneeFilter.filterUsers(userKeys, taskDefinition);
                }
                // Throws when filtering leaves no users.
                if (userKeys == null || userKeys.length == 0) {
                    throw new JbpmException("节点名为" + task.getActivityName()
                            + "的任务节点参与者范围经过机构过滤后为空！");
                }
            }
            return userKeys;
        }
        return null;
    }

    private boolean isContain(String[] assigneeFilterIncomingActivityNames,
                              String currentActivityName) {
        // Exact string match; a null or empty list or blank name gives false.
        if (assigneeFilterIncomingActivityNames != null
                && assigneeFilterIncomingActivityNames.length > 0
                && currentActivityName != null && currentActivityName.trim().length() > 0) {

            for (String name : assigneeFilterIncomingActivityNames) {
                if (name != null && name.equals(currentActivityName)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void loadFilterInfo(TaskDefinitionImpl taskDefinition, AssigneeRangeForm form) {
        if (form != null && taskDefinition != null) {
            // Copies the destination's filter type and level unchanged.
            form.setFilterType(taskDefinition.getAssigneeFilterType());
            form.setFilterLevel(taskDefinition.getAssigneeFilterLevel());
        }
    }

    @Override
    public String afterSendSuccess(WfContextTaskForm inst) {

        // 选择了短信提醒时发送短信
        if ("1".equals(inst.getSmsRemind()) && this.sendSmsService != null) {
            this.sendSmsService.sendSmsAfterSuccess(inst);
        }

        return null;
    }

    @Override
    public void loadWfReassignConfig(WfContextTaskForm form) {
        if (form != null && form.getTaskInstDbid() != null) {

            TaskService taskService = processEngine.getTaskService();
            Task curTask = taskService.getTask(form.getTaskInstDbid().toString());

            // Only the activity name and a fixed single-user message are set; the task must exist.
            form.setActivityName(curTask.getActivityName());

            form.setMessage("任务改派目标参与者只能选择一个用户。");
        }
    }

    @Override
    public AssigneeRangeForm getReassignRange(WfContextTaskForm inst) {
        if (inst.getTaskInstDbid() == null) {
            throw new CanNotFoundTaskInstanceException();
        }

        AssigneeRangeForm form = new AssigneeRangeForm();

        // Type "org" limits the range to the logged-in user's own organisation; any other value
        // uses the top organisation.
        String orgExpr = inst.getReassignRangeType().equals("org") ? assigneeParser
                .formatAssigneeBySelfOrg((Struts2Utils.getLoginUser()).getUserId())
                : assigneeParser.formatAssigneeByTopOrg();
        form.setAssigneeRange(orgExpr);

        return form;
    }

    @Override
    public void reassignTask(Long taskInstDbid, String assignee, String reassignComments) {
        // Only the first resolved user key is used, e.g. keys [u1, u2] reassign to u1; no keys
        // throw a JbpmException.
        List<String> userKeys = this.assigneeParser.convertToUserKeysByAssignee(assignee);
        if (userKeys != null && userKeys.size() > 0) {

            // The history row is updated and saved before the task row; a missing row throws.
            Jbpm4HistTask histTask = (Jbpm4HistTask) this.jbpm4HistTaskDao.get(taskInstDbid);
            if (histTask != null) {
                this.updateHistTaskReassignCascade(histTask, userKeys.get(0), reassignComments);
                this.jbpm4HistTaskDao.save(histTask);
            } else {
                throw new CanNotFoundTaskInstanceException(taskInstDbid);
            }

            Jbpm4Task task = (Jbpm4Task) this.jbpm4TaskDao.get(taskInstDbid);
            if (task != null) {
                this.updateTaskReassignCascade(task, userKeys.get(0), reassignComments);
                this.jbpm4TaskDao.save(task);
            } else {
                throw new CanNotFoundTaskInstanceException(taskInstDbid);
            }
        } else {
            throw new JbpmException("参与者范围表达式经过解析后不能为空！");
        }
    }

    private void updateTaskReassignCascade(Jbpm4Task task, String assignee, String reassignComments) {
        // Sets the new assignee and name and records the reassigning user's login and user name
        // from the session, with comments and time.
        task.setDbversion(task.getDbversion() + 1);

        task.setAssignee(assignee); // 改派后的参与者

        // 设置参与者名称
        String assigneeName = assigneeParser.getUserNameByUserKey(assignee);
        task.setAssigneeName(assigneeName);

        task.setReassign((Struts2Utils.getLoginUser()).getLoginName()); // 执行改派的人的登陆名
        task.setReassignName((Struts2Utils.getLoginUser()).getUserName()); // 执行改派的人的用户名
        task.setReassignComments(reassignComments);
        task.setReassignCommentsTime(new Date());
    }

    private void updateHistTaskReassignCascade(Jbpm4HistTask histask, String assignee, String reassignComments) {
        // Writes the same reassignment details to the history row so both records agree.
        histask.setDbversion(histask.getDbversion() + 1);

        histask.setAssignee(assignee); // 改派后的参与者

        // 设置参与者名称
        String assigneeName = assigneeParser.getUserNameByUserKey(assignee);
        histask.setAssigneeName(assigneeName);

        histask.setReassign((Struts2Utils.getLoginUser()).getLoginName()); // 执行改派的人的登陆名
        histask.setReassignName((Struts2Utils.getLoginUser()).getUserName()); // 执行改派的人的用户名

        histask.setReassignComments(reassignComments);
        histask.setReassignCommentsTime(new Date());
    }

}
