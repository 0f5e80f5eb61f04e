// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.task.TaskImpl.
package org.jbpm.pvm.internal.task;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.MultiTaskDefinition;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.MultiTaskProxyFactory;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.base.IModeProxy;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.Session;
import org.hibernate.annotations.ForeignKey;
import org.jbpm.api.JbpmException;
import org.jbpm.api.model.Transition;
import org.jbpm.api.task.Assignable;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.model.TransitionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.util.Clock;

/**
 * A runtime task, row of JBPM4_TASK; its history row in JBPM4_HIST_TASK has the same dbid.
 * Multi-task nodes have a super task with sub tasks (task type MULTITASK); their creation and
 * completion go through the project's mode proxies. The project's Jbpm4Task reads and edits the
 * same rows.
 */
@Entity
@Table(name = "JBPM4_TASK")
@org.hibernate.annotations.Entity(dynamicUpdate = true)
public class TaskImpl implements Task, Assignable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final String STATE_OPEN = "open";
    public static final String STATE_SUSPENDED = "suspended";
    public static final String STATE_COMPLETED = "completed";
    public static final String MULTITASK = "MULTITASK";

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "CLASS_")
    private String clazz = "T";

    /**
     * Plain column in this stub. jBPM maps DBVERSION_ as Hibernate's version, checked and raised
     * on each update; here only the manual increment in saveTask changes it.
     */
    @Column(name = "DBVERSION_")
    private int dbversion;

    @Column(name = "NAME_")
    private String name;

    @Column(name = "DESCR_")
    private String description;

    @Column(name = "STATE_")
    private String state = STATE_OPEN;

    @Column(name = "SUSPHISTSTATE_")
    private String suspendHistoryState;

    @Column(name = "ASSIGNEE_")
    private String assignee;

    @Column(name = "ASSIGNEE_NAME")
    private String assigneeName;

    @Column(name = "FORM_")
    private String form;

    @Column(name = "PRIORITY_")
    private int priority;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_")
    private Date createTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DUEDATE_")
    private Date duedate;

    @Column(name = "PROGRESS_")
    private Integer progress;

    @Column(name = "SIGNALLING_")
    private int signalling = 1;

    @Column(name = "EXECUTION_ID_")
    private String executionId;

    @Column(name = "ACTIVITY_NAME_")
    private String activityName;

    @Column(name = "ACTIVITY_CHINESE_NAME")
    private String activityChineseName;

    /**
     * jBPM's TaskImpl is a variable scope that holds task variables. This stub holds none, so
     * HASVARS_ is only mapped and never set.
     */
    @Column(name = "HASVARS_")
    private int hasVariables;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "SUPERTASK_")
    @ForeignKey(name = "none")
    private TaskImpl superTask;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "EXECUTION_")
    @ForeignKey(name = "none")
    private ExecutionImpl execution;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "PROCINST_")
    @ForeignKey(name = "none")
    private ExecutionImpl processInstance;

    @Column(name = "SWIMLANE_")
    private Long swimlaneDbid;

    @Column(name = "TASKDEFNAME_")
    private String taskDefinitionName;

    @Column(name = "AGENT")
    private String agent;

    @Column(name = "AGENT_NAME")
    private String agentName;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "AGENT_START_DATE")
    private Date agentStartDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "AGENT_END_DATE")
    private Date agentEndDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SIGN_TIME")
    private Date signTime;

    @Column(name = "IS_MAIN_TASK")
    private String isMainTask;

    @Column(name = "TASK_TYPE")
    private String taskType;

    @Column(name = "HANDLE_COMMENTS", length = 2000)
    private String handleComments;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "HANDLE_COMMENTS_TIME")
    private Date handleCommentsTime;

    @Column(name = "REASSIGN")
    private String reassign;

    @Column(name = "REASSIGN_NAME")
    private String reassignName;

    @Column(name = "REASSIGN_COMMENTS", length = 2000)
    private String reassignComments;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "REASSIGN_COMMENTS_TIME")
    private Date reassignCommentsTime;

    @Column(name = "JMS", length = 4000)
    private String jms;

    private transient TaskDefinitionImpl taskDefinition;

    public TaskImpl() {
    }

    // ---- identity and state ----------------------------------------------------------------

    public long getDbid() {
        return dbid;
    }

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }

    public String getId() {
        return dbid != 0 ? String.valueOf(dbid) : null;
    }

    public int getDbversion() {
        return dbversion;
    }

    public void setDbversion(int dbversion) {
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getDuedate() {
        return duedate;
    }

    public void setDuedate(Date duedate) {
        this.duedate = duedate;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isSignalling() {
        return signalling != 0;
    }

    public void setSignalling(boolean signalling) {
        this.signalling = signalling ? 1 : 0;
    }

    // ---- where the task is --------------------------------------------------------------------

    public ExecutionImpl getExecution() {
        return execution;
    }

    /** Also takes the execution's id, current activity and process instance. */
    public void setExecution(ExecutionImpl execution) {
        this.execution = execution;
        this.executionId = execution != null ? execution.getId() : null;
        if (execution != null) {
            this.activityName = execution.getActivityName();
            this.processInstance = execution.getProcessInstance();
        }
    }

    public String getExecutionId() {
        return executionId;
    }

    public ExecutionImpl getProcessInstance() {
        return processInstance;
    }

    public void setProcessInstance(ExecutionImpl processInstance) {
        this.processInstance = processInstance;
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

    public void setTaskDefinition(TaskDefinitionImpl taskDefinition) {
        this.taskDefinition = taskDefinition;
        this.taskDefinitionName = taskDefinition != null ? taskDefinition.getName() : null;
    }

    /** The definition of this task's activity, from the execution's (cached) process definition. */
    public TaskDefinitionImpl getTaskDefinition() {
        if (taskDefinition == null && execution != null) {
            ProcessDefinitionImpl processDefinition = execution.getProcessDefinition();
            taskDefinition = processDefinition.getTaskDefinition(taskDefinitionName != null ? taskDefinitionName : activityName);
        }
        return taskDefinition;
    }

    public TaskImpl getSuperTask() {
        return superTask;
    }

    public void setSuperTask(TaskImpl superTask) {
        this.superTask = superTask;
    }

    // ---- people -----------------------------------------------------------------------------

    public String getAssignee() {
        return assignee;
    }

    /**
     * Only sets the field. jBPM's setAssignee also records the assignment in the task history and
     * fires the assign event.
     */
    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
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

    // ---- business fields -----------------------------------------------------------------------

    public Date getSignTime() {
        return signTime;
    }

    public void setSignTime(Date signTime) {
        this.signTime = signTime;
    }

    public String getIsMainTask() {
        return isMainTask;
    }

    public void setIsMainTask(String isMainTask) {
        this.isMainTask = isMainTask;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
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

    public String getReassign() {
        return reassign;
    }

    public String getReassignName() {
        return reassignName;
    }

    public String getReassignComments() {
        return reassignComments;
    }

    public Date getReassignCommentsTime() {
        return reassignCommentsTime;
    }

    public String getJms() {
        return jms;
    }

    /** JSON of the project's WfSendMessageForm for this task's notices. */
    public void setJms(String jms) {
        this.jms = jms;
    }

    // ---- completion ---------------------------------------------------------------------------

    public boolean isMultiTask() {
        if (!MULTITASK.equals(taskType)) {
            return false;
        }
        TaskDefinitionImpl definition = getTaskDefinition();
        MultiTaskDefinition multiTaskDefinition = definition != null ? definition.getMultiTaskDefinition() : null;
        return multiTaskDefinition != null;
    }

    /**
     * Completes the task (must run in an environment). A plain task closes its history with the
     * outcome, is deleted and, when signalling, its execution takes the outcome transition (the
     * default one for a null outcome). A multi-task work item goes to completeWorkItem.
     */
    public void complete(String outcome) {
        if (isMultiTask()) {
            completeWorkItem(this, outcome);
            return;
        }
        EnvironmentImpl environment = EnvironmentImpl.getCurrentRequired();
        ExecutionImpl taskExecution = execution;
        TransitionImpl transition = null;
        boolean endsExecution = false;
        if (isSignalling() && taskExecution != null) {
            taskExecution.attach(environment.getSession());
            ActivityImpl activity = taskExecution.getActivity();
            if (outcome != null) {
                transition = activity.findOutgoingTransition(outcome);
                if (transition == null) {
                    throw new JbpmException("No transition named '" + outcome + "' was found in activity " + activity.getName());
                }
            } else {
                transition = activity.getDefaultOutgoingTransition();
                endsExecution = transition == null;
            }
        }
        closeHistory(STATE_COMPLETED, transition != null ? transition.getName() : outcome, environment.getSession());
        environment.getDbSession().delete(this);
        if (transition != null) {
            taskExecution.take(transition);
        } else if (endsExecution) {
            taskExecution.end(ExecutionImpl.STATE_ENDED, taskExecution.getActivityName());
        }
    }

    /**
     * Completes a multi-task work item (project call through CompleteTaskOfMultiTasksCmd). The
     * parameters are not stored: "cur_multitask" names the work item completed, this task when
     * absent.
     */
    public void complete(Map<String, ?> parameters, DbSession dbSession) {
        Object current = parameters != null ? parameters.get("cur_multitask") : null;
        TaskImpl workItem = current instanceof TaskImpl ? (TaskImpl) current : this;
        if (workItem.isMultiTask()) {
            completeWorkItem(workItem, null);
        } else {
            workItem.complete((String) null);
        }
    }

    /**
     * A work item of a multi-task node is done: its history is completed and it is deleted; then
     * the mode proxy's complete rule decides. If the node ends, the remaining work items are
     * closed (their history becomes obsolete, the super task's completed) and the execution takes
     * the outcome transition, or else the proxy's valid transition. Otherwise the proxy may open
     * the next suspended item.
     */
    private static void completeWorkItem(TaskImpl workItem, String outcome) {
        EnvironmentImpl environment = EnvironmentImpl.getCurrentRequired();
        Session session = environment.getSession();
        DbSession dbSession = environment.getDbSession();
        ExecutionImpl taskExecution = workItem.getExecution();
        taskExecution.attach(session);
        TaskDefinitionImpl definition = workItem.getTaskDefinition();
        IModeProxy proxy = MultiTaskProxyFactory.getProxy(definition, taskExecution);
        if (proxy == null) {
            throw new JbpmException("task " + workItem.getId() + " of activity " + workItem.getActivityName()
                    + " has no multi-task mode");
        }

        workItem.closeHistory(STATE_COMPLETED, null, session);
        dbSession.delete(workItem);
        session.flush();

        if (proxy.isEnd(workItem)) {
            Date now = Clock.getTime();
            List<TaskImpl> remaining = dbSession.findTasksByExecution(taskExecution);
            for (TaskImpl task : remaining) {
                HistoryTaskImpl history = (HistoryTaskImpl) session.get(HistoryTaskImpl.class, task.getDbid());
                if (history != null && history.getEndTime() == null) {
                    history.setState(task.getSuperTask() == null ? STATE_COMPLETED : "obsolete");
                    history.setEndTime(now);
                }
            }
            dbSession.deleteTasks(remaining);
            ActivityImpl activity = taskExecution.getActivity();
            TransitionImpl transition = outcome != null ? activity.findOutgoingTransition(outcome) : null;
            if (transition == null) {
                Transition valid = proxy.getValidTransition();
                transition = (TransitionImpl) valid;
            }
            HistoryTaskImpl superHistory = workItem.getSuperTask() != null
                    ? (HistoryTaskImpl) session.get(HistoryTaskImpl.class, workItem.getSuperTask().getDbid())
                    : (HistoryTaskImpl) session.get(HistoryTaskImpl.class, workItem.getDbid());
            if (superHistory != null) {
                superHistory.setOutcome(transition.getName());
            }
            taskExecution.take(transition);
        } else {
            MultiTaskDefinition multiTaskDefinition = definition.getMultiTaskDefinition();
            if (multiTaskDefinition.isUsePriority() || proxy.forceEnableNextSuspendedTask()) {
                proxy.enableNextSuspendedTask(workItem);
            }
        }
    }

    /** Closes this task's history row (state, end time, outcome). */
    public void closeHistory(String historyState, String outcome, Session session) {
        HistoryTaskImpl history = (HistoryTaskImpl) session.get(HistoryTaskImpl.class, dbid);
        if (history != null) {
            history.setState(historyState);
            history.setEndTime(Clock.getTime());
            if (outcome != null) {
                history.setOutcome(outcome);
            }
        }
    }

    /**
     * Marks the task's history as skipped (withdraw or return back): the history task becomes
     * obsolete with the transition as outcome and the activity instance ends with it. The
     * execution keeps the activity instance's dbid until it takes the transition. Changes are
     * flushed, since the project then edits the same rows through its own entities.
     */
    public void historyTaskSkip(String transitionName) {
        EnvironmentImpl environment = EnvironmentImpl.getCurrentRequired();
        Session session = environment.getSession();
        closeHistory("obsolete", transitionName, session);
        if (execution != null && execution.getHistoryActivityInstanceDbid() != null) {
            HistoryActivityInstanceImpl instance = (HistoryActivityInstanceImpl) session.get(
                    HistoryActivityInstanceImpl.class, execution.getHistoryActivityInstanceDbid());
            if (instance != null && instance.getEndTime() == null) {
                instance.setEndTime(Clock.getTime());
                instance.setTransitionName(transitionName);
            }
        }
        session.flush();
    }

    public String toString() {
        return "task[" + dbid + " " + name + "]";
    }
}
