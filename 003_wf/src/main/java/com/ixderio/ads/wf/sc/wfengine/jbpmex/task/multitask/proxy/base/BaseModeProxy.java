/*
 * Shared base for the multi-instance mode proxies. It resolves and filters the users who take
 * part, builds subtasks with their history records, picks the outgoing transition, and copies
 * agency and message-notification data onto tasks. The constructors bind the task definition, its
 * multi-task settings and the execution; the userKeys and superTask fields are left for subclasses
 * to fill. Every service comes from the current jBPM environment through getBean, so these methods
 * only work while such an environment is active. Subclasses supply the super task and the first
 * round of subtask creation, while runtime subtask creation is built here on
 * createSubTaskInBaseMode.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.base;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.wf.sc.common.form.WfSendMessageForm;
import com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyService;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.IAssigneeFilter;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.IAssigneeParser;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.MultiTaskDefinition;

import java.util.List;
import java.util.Set;

import org.hibernate.Session;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.JbpmException;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.model.Activity;
import org.jbpm.api.model.Transition;
import org.jbpm.api.task.AssignmentHandler;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.jbpm.pvm.internal.wire.usercode.UserCodeReference;

/**
 * 多实例模式代理的基类<BR>
 */
public abstract class BaseModeProxy implements IModeProxy {

    protected TaskDefinitionImpl taskDefinition;
    protected MultiTaskDefinition multiTaskDefinition;

    /**
     * Filled by subclasses, normally from getValidUserKeys; the base methods never read this
     * field.
     */
    protected String[] userKeys;
    protected ExecutionImpl execution;	//流程节点实例
    /**
     * Set by subclasses; the base methods take the super task as a parameter instead of reading
     * this field.
     */
    protected TaskImpl superTask;	//超级任务实例

    public BaseModeProxy(TaskDefinitionImpl taskDefinition, ExecutionImpl execution) {
        this.taskDefinition = taskDefinition;
        // Cached here because subclasses and getValidTransition read the multi-task settings
        // directly.
        this.multiTaskDefinition = taskDefinition.getMultiTaskDefinition();
        this.execution = execution;
    }

    public BaseModeProxy (TaskDefinitionImpl taskDefinition, ExecutionImpl execution, TaskImpl superTask) {
        this.taskDefinition = taskDefinition;
        this.multiTaskDefinition = taskDefinition.getMultiTaskDefinition();
        this.execution = execution;
    }

    @Override
    public abstract void createSuperTask();

    @Override
    public abstract void createSubTasks();

    @Override
    public Transition getValidTransition() {
        Transition transition = null;
        Activity activity = execution.getActivity();

        // A configured take-transition rule takes precedence over priority order. Its answer must
        // be the non-blank name of an existing outgoing transition; otherwise an exception is
        // thrown and there is no fallback.
        if (multiTaskDefinition.getTakeTransitionRule() != null) {
            String transitionName = multiTaskDefinition.getTakeTransitionRule().getTransition(execution);
            if (transitionName != null && transitionName.trim().length() > 0) {
                transition = activity.getOutgoingTransition(transitionName);
                if (transition == null) {
                    throw new JbpmException("错误：无法获取自定义流转策略返回的流转名为" + transitionName + "的流转！");
                }
            } else {
                throw new JbpmException("错误：自定义流转策略返回的流转名为空！");
            }
        }

        if (transition == null) { //未定义、配置流转策略
            // Without a rule, the first transition of the priority-ordered list is taken; a node
            // with no outgoing transitions is an error.
            List<? extends Transition> outgoingTransitions = activity.getOutgoingTransitionsByPriority();
            if (outgoingTransitions == null || outgoingTransitions.size() < 1) {
                throw new JbpmException("错误：该节点没有跳转！");
            }
            transition = outgoingTransitions.get(0);
        }

        return transition;
    }

    /**
     * 创建子任务
     * @param index 任务编号
     * @param assignee	任务的办理人
     * @param firstSubTaskIndex	启用优先级时不被挂起的子任务编号
     */
    public void createSubTaskInBaseMode(TaskImpl superTask, int index, String assignee, int firstSubTaskIndex) {
        DbSession dbSession = this.getBean(DbSession.class);
        IAssigneeParser assigneeParser = this.getBean(IAssigneeParser.class);

        TaskImpl subTask = dbSession.createTask();
        subTask.setSuperTask(superTask);
        subTask.setTaskDefinition(taskDefinition);
        subTask.setName(execution.getActivityName() + "_" + assignee);
        subTask.setAssignee(assignee);
        subTask.setSignalling(false);

        subTask.setExecution(execution);
        subTask.setProcessInstance(execution.getProcessInstance());
        subTask.setIsMainTask(SwitchStr.ZERO.getValue());
        subTask.setTaskType("MULTITASK");	//多实例任务
        subTask.setAssigneeName(assigneeParser.getUserNameByUserKey(assignee));
        subTask.setActivityChineseName(execution.getActivity().getChineseName());

        setAgentInfo(subTask);
        setJms(subTask);

        // A null due date on the super task leaves the subtask's due date untouched.
        if (superTask.getDuedate() != null) {
            subTask.setDuedate(superTask.getDuedate());
        }

        if (taskDefinition.getMultiTaskDefinition().isUsePriority()) {
            // Priority is index+1, so index 3 yields priority 4; the priority-mode activation
            // opens the lowest number first.
            subTask.setPriority(index+1);

            //非第一个任务，则暂停任务
            if (index != firstSubTaskIndex) {
                subTask.setState("suspended");
            }
        }
        dbSession.save(subTask);

        //向历史数据库中添加子任务事件
        addHistorySubTask(subTask);
    }

    /**
     * 向超级任务的历史任务中添加子任务
     * @param subTask
     */
    public void addHistorySubTask(TaskImpl subTask) {
        if (subTask != null && subTask.getSuperTask() != null) {
            DbSession dbSession = this.getBean(DbSession.class);
            // The super task's history record is looked up under the runtime task's dbid, so both
            // share one id; if none exists, the subtask is left out of history without an error.
            HistoryTaskImpl superHistoryTask = dbSession.get(HistoryTaskImpl.class, subTask.getSuperTask().getDbid());
            if (superHistoryTask != null) {
                HistoryTaskImpl historySubTask = new HistoryTaskImpl(subTask);
                // Sets the execution id on the history copy, which is the field getNewSubTaskIndex
                // later queries by.
                historySubTask.setExecutionId(subTask.getExecution().getId());
                superHistoryTask.addSubTask(historySubTask);
            }
        }
    }

    /**
     * 更新子任务的状态为打开状态
     * @param task 任务
     */
    public void enableSuspendedSubHistoryTask(TaskImpl task) {
        if (task != null && task.getSuperTask() != null) {
            DbSession dbSession = this.getBean(DbSession.class);
            // Subtask history is also keyed by the runtime dbid; a task without a super task is
            // ignored here and is handled by enableSuspendedSuperHistoryTask instead.
            HistoryTaskImpl historyTask = dbSession.get(HistoryTaskImpl.class, task.getDbid());
            if (historyTask != null) {
                historyTask.setState("open");
                dbSession.save(historyTask);
            }
        }
    }

    /**
     * 更新超级任务的状态为打开状态
     * @param task	超级任务
     */
    public void enableSuspendedSuperHistoryTask(TaskImpl task) {
        if (task != null) {
            DbSession dbSession = this.getBean(DbSession.class);
            HistoryTaskImpl historyTask = dbSession.get(HistoryTaskImpl.class, task.getDbid());
            if (historyTask != null) {
                historyTask.setState("open");
                dbSession.save(historyTask);
            }
        }
    }

    /**
     * 根据发送配置、办理人表达式、办理人分配处理器、分配范围或分配范围处理器
     * 获取任务节点的办理人，并经办理人过滤器过滤
     * @return
     */
    public String[] getValidUserKeys() {
        String[] userKeys = null;
        String assignee = null;

        // Precedence for finding the assignee string: an explicit selection in the current send
        // configuration, then the assignee expression, then the assignment handler, then a range
        // handler, then a static range expression.
        SendTaskConfig sendTaskConfig = EnvironmentImpl.getCurrent().getSendTaskConfig();
        if (sendTaskConfig != null) {
            assignee = sendTaskConfig.getSelectAssignee();
        } else {	//流程引擎内部调用方式
            //获取办理人表达式或办理人变量处理器，或分配范围或分配范围处理器
            Expression assigneeExpression = taskDefinition.getAssigneeExpression();
            if (assigneeExpression != null) {
                assignee = (String) assigneeExpression.evaluate(execution);
            } else if (taskDefinition.getAssignmentHandlerReference() != null) {
                assignee = claAssignmentHandler();
            } else {
                String assigneeRange = null;
                // The range handler is reached through ExecutionService with the process
                // definition id, execution id and task name; its result is then evaluated as an
                // expression, just like a static range.
                if (taskDefinition.getAssigneeRangeHandlerReference() != null) { //通过范围分配处理器，计算办理人范围
                    ExecutionService executionService = this.getBean(ExecutionService.class);
                    String processDefinitionId = taskDefinition.getProcessDefinition().getId();
                    assigneeRange = executionService.calcAssigneeRange(processDefinitionId, execution.getId(),
                            taskDefinition.getName());
                } else if (taskDefinition.getAssigneeRange() != null) {
                    assigneeRange = taskDefinition.getAssigneeRange();
                }
                if (assigneeRange != null && assigneeRange.trim().length() > 0) {
                    assignee = (String) Expression.create(assigneeRange).evaluate(execution);
                }
            }
        }

        // A blank or null assignee skips parsing and falls through to the no-assignee exception.
        if (assignee != null && assignee.trim().length() > 0) {
            IAssigneeParser assigneeParser = EnvironmentImpl.getFromCurrent(IAssigneeParser.class);
            userKeys = assigneeParser.parseToUserKeys(assignee);
        }

        if (userKeys == null || userKeys.length == 0) {
            throw new JbpmException("错误：没有指定环节办理人员或者人员范围！");
        }

        IAssigneeFilter assigneeFilter = EnvironmentImpl.getFromCurrent(IAssigneeFilter.class);
        // The filter may drop users, so emptiness is checked a second time, with a message naming
        // the activity.
        userKeys = assigneeFilter.filterUsers(userKeys, taskDefinition);
        if (userKeys == null || userKeys.length == 0) {
            throw new JbpmException("节点名为" + execution.getActivityName() + "的任务节点没有指定任务参与者！");
        }

        // Only returned; the userKeys field is not set here because the local variable shadows it.
        return userKeys;
    }

    /**
     * 获取过滤后的用户
     * @param assigneeExpression	办理人表达式
     * @return
     */
    public String[] getValidUserKeys(Expression assigneeExpression) {
        String[] result = null;
        // A null expression leaves the result null and therefore ends in the exception below.
        if (assigneeExpression != null) {
            String assignee = (String) assigneeExpression.evaluate(execution);
            IAssigneeParser assigneeParser = EnvironmentImpl.getFromCurrent(IAssigneeParser.class);
            result = assigneeParser.parseToUserKeys(assignee);
        }
        if (result == null || result.length == 0) {
            throw new JbpmException("错误：没有指定环节办理人员！");
        }

        IAssigneeFilter assigneeFilter = EnvironmentImpl.getFromCurrent(IAssigneeFilter.class);
        result = assigneeFilter.filterUsers(result, taskDefinition);
        if (result == null || result.length == 0) {
            throw new JbpmException("节点名为" + execution.getActivityName() + "的任务节点没有指定任务参与者！");
        }

        return result;
    }

    /**
     * 获取超级任务关联的历史子任务
     * @param superTaskDbId
     * @return
     */
    @Override
    public Set<HistoryTaskImpl> getSubTaskList(Long superTaskDbId) {
        if (superTaskDbId != null) {
            Session session = this.getBean(Session.class);
            HistoryTaskImpl historySuperTask = (HistoryTaskImpl) session.get(HistoryTaskImpl.class, superTaskDbId);
            if (historySuperTask != null) {
                return historySuperTask.getSubTasks();
            }
        }
        // Returns null both when no id is given and when no history record matches it.
        return null;
    }

    /**
     * 设置委托人信息，不会向任务表中写入任何数据
     * @param task
     */
    public void setAgentInfo(TaskImpl task) {
        IWfAgencyService wfAgencyService = this.getBean(IWfAgencyService.class);
        // Fields are only set on the in-memory task; they are stored only if the caller saves the
        // task afterwards, as createSuperTask and createSubTaskInBaseMode do.
        WfAgencyForm wfAgencyForm = wfAgencyService.getAgentByTask(task);
        if (wfAgencyForm != null) {
            task.setAgent(wfAgencyForm.getAgent());
            task.setAgentName(wfAgencyForm.getAgentName());
            task.setAgentStartDate(wfAgencyForm.getStartDate());
            task.setAgentEndDate(wfAgencyForm.getEndDate());
        }
    }

    /**
     * 从当前流程环境中获取指定类型的实例对象
     * @param beanClass
     * @return
     */
    public <T> T getBean(Class<T> beanClass) {
        // Resolves from whichever environment is current at the moment of the call.
        return EnvironmentImpl.getFromCurrent(beanClass);
    }

    /**
     * 从执行变量中获取相关信息，设置任务的消息通知
     * @param task
     */
    public void setJms(TaskImpl task) {
        // The key joins the execution id and the activity name: for example, execution id p.7 and
        // activity approve give $SYSVAR_JMS_p.7_approve, the same key that removeJmsVariable
        // builds.
        String key = "$SYSVAR_JMS_" + execution.getId() + "_" + task.getActivityName();
        WfSendMessageForm form = (WfSendMessageForm) execution.getVariable(key);
        if (form != null) {
            // Stores the whole form as JSON text; without the variable, the task's message field
            // is left unchanged.
            task.setJms(JsonUtils.toJson(form));
        }
    }

    /**
     * 删除流程变量值
     * @param task
     */
    public void removeJmsVariable(TaskImpl task) {
        String key = "$SYSVAR_JMS_" + execution.getId() + "_" + task.getActivityName();
        // Uses the given task's activity name, so it removes the variable setJms read only when
        // called with a task of the same activity.
        execution.removeVariable(key);
    }

    /**
     * 处理运行时，调用子任务分配方法
     * @param superTask	超级任务实例
     * @param assigneeExpression	办理人表达式
     */
    @Override
    public void createSubTasksInRumtime(TaskImpl superTask, Expression assigneeExpression) {
        if (superTask != null && assigneeExpression != null) {
            // Throws if the expression yields no users or if the filter removes all of them, so
            // the check below is always true once reached.
            String[] assignees = getValidUserKeys(assigneeExpression);

            // Starts from the number of history tasks on this execution; with 3 already recorded,
            // the new subtasks get indices 4, 5 and so on.
            int index = getNewSubTaskIndex();

            if (assignees != null && assignees.length > 0) {
                for (int i = 0; i < assignees.length; i++) {
                    index++;
                    // A firstSubTaskIndex of 0 never matches, since index is at least 1 after the
                    // increment, so with priority on every runtime subtask is created suspended.
                    createSubTaskInBaseMode(superTask, index, assignees[i], 0);
                }
            }
        }
        return;
    }

    /**
     * 获取子任务实例的索引号
     * @return
     */
    private int getNewSubTaskIndex() {
        int index = 0;
        HistoryService historyService = this.getBean(HistoryService.class);
        // Counts all history tasks recorded for this execution, whatever their state.
        List<HistoryTask> list = historyService.createHistoryTaskQuery().executionId(execution.getId()).list();
        if (list != null && list.size() > 0) {
            index = list.size();
        }
        return index;
    }

    /**
     * 执行任务分配器，获取办理人员信息
     * @return
     */
    private String claAssignmentHandler() {
        String assignee = null;
        ProcessDefinitionImpl processDefinition = execution.getProcessDefinition();
        UserCodeReference assignmentHandlerReference = taskDefinition.getAssignmentHandlerReference();
        // The handler instance comes from the reference resolved against the process definition;
        // if it resolves to null, the assignee stays null.
        AssignmentHandler assignmentHandler = (AssignmentHandler) assignmentHandlerReference.getObject(processDefinition);
        // A throwaway task acts as the assignable target; only the assignee the handler sets on it
        // is read back, and nothing is saved.
        TaskImpl tempAssignable = new TaskImpl();
        if (assignmentHandler != null) {
            try {
                assignmentHandler.assign(tempAssignable, execution);
                assignee = tempAssignable.getAssignee();
            } catch (Exception e) {
                // Any checked or runtime failure of the handler is wrapped, keeping the original
                // exception as the cause.
                throw new JbpmException("assignment handler threw exception: " + e, e);
            }
        }
        return assignee;
    }

}
