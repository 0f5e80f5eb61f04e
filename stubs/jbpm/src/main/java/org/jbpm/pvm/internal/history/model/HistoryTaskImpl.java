// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.history.model.HistoryTaskImpl.
package org.jbpm.pvm.internal.history.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.ForeignKey;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * History of a task, row of JBPM4_HIST_TASK with the dbid of the runtime task. PROCINST_ holds
 * the process instance id (key.dbid). Multi-task work items hang under the super task's history
 * (SUPERTASK_); new sub tasks added with addSubTask are saved with it. The project's
 * Jbpm4HistTask reads and edits the same rows.
 */
@Entity
@Table(name = "JBPM4_HIST_TASK")
@org.hibernate.annotations.Entity(dynamicUpdate = true)
public class HistoryTaskImpl implements HistoryTask, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "DBVERSION_")
    private int dbversion;

    @Column(name = "EXECUTION_")
    private String executionId;

    @Column(name = "PROCINST_")
    private String procInstId;

    @Column(name = "OUTCOME_")
    private String outcome;

    @Column(name = "ASSIGNEE_")
    private String assignee;

    @Column(name = "ASSIGNEE_NAME")
    private String assigneeName;

    @Column(name = "PRIORITY_")
    private int priority;

    @Column(name = "STATE_")
    private String state;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_")
    private Date createTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "END_")
    private Date endTime;

    @Column(name = "DURATION_")
    private Long duration;

    @Column(name = "NEXTIDX_")
    private int nextIndex = 1;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "SUPERTASK_")
    @ForeignKey(name = "none")
    private HistoryTaskImpl superHistoryTask;

    @OneToMany(mappedBy = "superHistoryTask")
    @Cascade(CascadeType.SAVE_UPDATE)
    @ForeignKey(name = "none")
    private Set<HistoryTaskImpl> subTasks = new HashSet<HistoryTaskImpl>();

    @Column(name = "ACTIVITY_NAME")
    private String activityName;

    @Column(name = "ACTIVITY_CHINESE_NAME")
    private String activityChineseName;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DUEDATE")
    private Date duedate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SIGN_TIME")
    private Date signTime;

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

    public HistoryTaskImpl() {
    }

    /** History of a new task: same dbid, its people, activity, dates and business fields. */
    public HistoryTaskImpl(TaskImpl task) {
        this.dbid = task.getDbid();
        this.executionId = task.getExecutionId();
        this.procInstId = task.getProcessInstance() != null ? task.getProcessInstance().getId() : null;
        this.assignee = task.getAssignee();
        this.assigneeName = task.getAssigneeName();
        this.priority = task.getPriority();
        this.state = task.getState();
        this.createTime = task.getCreateTime();
        this.activityName = task.getActivityName();
        this.activityChineseName = task.getActivityChineseName();
        this.duedate = task.getDuedate();
        this.signTime = task.getSignTime();
        this.agent = task.getAgent();
        this.agentName = task.getAgentName();
        this.agentStartDate = task.getAgentStartDate();
        this.agentEndDate = task.getAgentEndDate();
        this.isMainTask = task.getIsMainTask();
        this.taskType = task.getTaskType();
        this.handleComments = task.getHandleComments();
        this.handleCommentsTime = task.getHandleCommentsTime();
        this.reassign = task.getReassign();
        this.reassignName = task.getReassignName();
        this.reassignComments = task.getReassignComments();
        this.reassignCommentsTime = task.getReassignCommentsTime();
    }

    public long getDbid() {
        return dbid;
    }

    public String getId() {
        return String.valueOf(dbid);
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

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public String getAssignee() {
        return assignee;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public int getPriority() {
        return priority;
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

    public Date getEndTime() {
        return endTime;
    }

    /** Also sets the duration in milliseconds since creation. */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
        this.duration = endTime != null && createTime != null ? Long.valueOf(endTime.getTime() - createTime.getTime()) : null;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityChineseName() {
        return activityChineseName;
    }

    public Date getSignTime() {
        return signTime;
    }

    public void setSignTime(Date signTime) {
        this.signTime = signTime;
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

    public String getTaskType() {
        return taskType;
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

    public Long getSuperTaskDbid() {
        return superHistoryTask != null ? Long.valueOf(superHistoryTask.getDbid()) : null;
    }

    public Set<HistoryTaskImpl> getSubTasks() {
        return subTasks;
    }

    /** Attaches a (new) sub task's history; it is saved together with this one. */
    public void addSubTask(HistoryTaskImpl subTask) {
        subTask.superHistoryTask = this;
        subTasks.add(subTask);
    }

    public boolean equals(Object other) {
        return other instanceof HistoryTaskImpl && ((HistoryTaskImpl) other).getDbid() == dbid;
    }

    public int hashCode() {
        return (int) (dbid ^ (dbid >>> 32));
    }

    public String toString() {
        return "historyTask[" + dbid + "]";
    }
}
