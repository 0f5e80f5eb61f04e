// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.model.ExecutionImpl.
package org.jbpm.pvm.internal.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.Session;
import org.hibernate.annotations.ForeignKey;
import org.jbpm.api.JbpmException;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.cmd.Environment;
import org.jbpm.api.listener.EventListenerExecution;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.jbpm.pvm.internal.util.Clock;

/**
 * A runtime execution, row of JBPM4_EXECUTION. Without forks each process instance has one
 * execution, the root, whose dbid is also the dbid of its JBPM4_HIST_PROCINST row and whose id is
 * key + "." + dbid. The current activity is kept by name; the model objects come from the
 * repository cache. Moving on (take, signal) runs the activity behaviours, listeners and history.
 */
@Entity
@Table(name = "JBPM4_EXECUTION")
public class ExecutionImpl implements ProcessInstance, EventListenerExecution, Serializable {

    private static final long serialVersionUID = 1L;

    public static final String STATE_ACTIVE_ROOT = "active-root";
    public static final String STATE_SUSPENDED = "suspended";
    public static final String STATE_ENDED = "ended";

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "CLASS_")
    private String clazz = "pvm";

    @Column(name = "DBVERSION_")
    private int dbversion;

    @Column(name = "ACTIVITYNAME_")
    private String activityName;

    @Column(name = "PROCDEFID_")
    private String processDefinitionId;

    @Column(name = "HASVARS_")
    private int hasVariables;

    @Column(name = "NAME_")
    private String name;

    @Column(name = "KEY_")
    private String key;

    @Column(name = "ID_")
    private String id;

    @Column(name = "STATE_")
    private String state;

    @Column(name = "SUSPHISTSTATE_")
    private String suspendHistoryState;

    @Column(name = "PRIORITY_")
    private int priority;

    @Column(name = "HISACTINST_")
    private Long historyActivityInstanceDbid;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "PARENT_")
    @ForeignKey(name = "none")
    private ExecutionImpl parent;

    @Column(name = "PARENT_IDX_")
    private Integer parentIdx;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "INSTANCE_")
    @ForeignKey(name = "none")
    private ExecutionImpl processInstance;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "SUPEREXEC_")
    @ForeignKey(name = "none")
    private ExecutionImpl superProcessExecution;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "SUBPROCINST_")
    @ForeignKey(name = "none")
    private ExecutionImpl subProcessInstance;

    @OneToMany(mappedBy = "execution")
    @MapKey(name = "key")
    @ForeignKey(name = "none")
    private Map<String, VariableImpl> variables = new HashMap<String, VariableImpl>();

    /** Set by waitForSignal: the current activity does not move on by itself. */
    private transient boolean waitingForSignal;

    private transient ProcessDefinitionImpl processDefinition;

    public ExecutionImpl() {
    }

    // ---- identity -----------------------------------------------------------------------

    public long getDbid() {
        return dbid;
    }

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isActive() {
        return state != null && state.startsWith("active");
    }

    public boolean isSuspended() {
        return STATE_SUSPENDED.equals(state);
    }

    public boolean isEnded() {
        return STATE_ENDED.equals(state);
    }

    public ExecutionImpl getParent() {
        return parent;
    }

    public ExecutionImpl getProcessInstance() {
        return processInstance;
    }

    public void setProcessInstance(ExecutionImpl processInstance) {
        this.processInstance = processInstance;
    }

    public boolean getIsProcessInstance() {
        return parent == null;
    }

    public ExecutionImpl getSuperProcessExecution() {
        return superProcessExecution;
    }

    public Long getHistoryActivityInstanceDbid() {
        return historyActivityInstanceDbid;
    }

    public void setHistoryActivityInstanceDbid(Long historyActivityInstanceDbid) {
        this.historyActivityInstanceDbid = historyActivityInstanceDbid;
    }

    // ---- model ---------------------------------------------------------------------------

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinition(ProcessDefinitionImpl processDefinition) {
        this.processDefinition = processDefinition;
        this.processDefinitionId = processDefinition.getId();
    }

    public ProcessDefinitionImpl getProcessDefinition() {
        if (processDefinition == null && processDefinitionId != null) {
            processDefinition = ProcessEngineImpl.getRequired().findProcessDefinitionById(processDefinitionId);
            if (processDefinition == null) {
                throw new JbpmException("process definition " + processDefinitionId + " of execution " + id + " is not deployed");
            }
        }
        return processDefinition;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /** The current activity of the (cached) process definition, null once ended. */
    public ActivityImpl getActivity() {
        if (activityName == null) {
            return null;
        }
        return getProcessDefinition().findActivity(activityName);
    }

    // ---- variables -----------------------------------------------------------------------

    public Object getVariable(String name) {
        VariableImpl variable = variables.get(name);
        if (variable != null) {
            return variable.getValue();
        }
        if (parent != null && parent != this) {
            return parent.getVariable(name);
        }
        return null;
    }

    public boolean hasVariable(String name) {
        return variables.containsKey(name) || (parent != null && parent != this && parent.hasVariable(name));
    }

    public void setVariable(final String name, final Object value) {
        if (name == null) {
            throw new JbpmException("variable name is null");
        }
        EnvironmentImpl.run(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            public Void execute(Environment environment) {
                Session session = ((EnvironmentImpl) environment).getSession();
                attach(session);
                VariableImpl variable = variables.get(name);
                if (variable == null) {
                    variable = new VariableImpl();
                    variable.setDbid(ProcessEngineImpl.getRequired().getDbidGenerator().getNextId());
                    variable.setKey(name);
                    variable.setExecution(ExecutionImpl.this);
                    variable.setValue(value, session);
                    session.save(variable);
                    variables.put(name, variable);
                } else {
                    variable.setValue(value, session);
                    variable.setDbversion(variable.getDbversion() + 1);
                }
                hasVariables = 1;
                return null;
            }
        });
    }

    public void setVariables(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                setVariable(entry.getKey(), entry.getValue());
            }
        }
    }

    public void removeVariable(final String name) {
        EnvironmentImpl.run(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            public Void execute(Environment environment) {
                Session session = ((EnvironmentImpl) environment).getSession();
                attach(session);
                VariableImpl variable = variables.remove(name);
                if (variable != null) {
                    variable.deleteLob(session);
                    session.delete(variable);
                }
                hasVariables = variables.isEmpty() ? 0 : 1;
                return null;
            }
        });
    }

    /** Deletes all variable rows of this execution. */
    public void deleteVariables(Session session) {
        for (VariableImpl variable : new ArrayList<VariableImpl>(variables.values())) {
            variable.deleteLob(session);
            session.delete(variable);
        }
        variables.clear();
        hasVariables = 0;
    }

    // ---- moving on -------------------------------------------------------------------------

    /** Makes the behaviour running now stop after it returns: the execution waits in its activity. */
    public void waitForSignal() {
        waitingForSignal = true;
    }

    public boolean isWaitingForSignal() {
        return waitingForSignal;
    }

    /** Leaves a waiting activity over the named transition (the default one when null). */
    public void signal(final String signalName) {
        EnvironmentImpl.run(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            public Void execute(Environment environment) {
                attach(((EnvironmentImpl) environment).getSession());
                checkActive();
                // In this stub, signal picks the outgoing transition itself and takes it, so the
                // activity behaviour is never asked to handle the signal. The jBPM 4 engine passes
                // the signal to the activity's external behaviour instead, and lets that behaviour
                // decide how to leave.
                ActivityImpl activity = getActivity();
                TransitionImpl transition = signalName != null ? activity.findOutgoingTransition(signalName)
                        : activity.getDefaultOutgoingTransition();
                if (transition == null) {
                    throw new JbpmException("activity " + activity.getName() + " has no outgoing transition"
                            + (signalName != null ? " named " + signalName : ""));
                }
                take(transition);
                return null;
            }
        });
    }

    /** Takes the named outgoing transition of the current activity. */
    public void take(final String transitionName) {
        EnvironmentImpl.run(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            public Void execute(Environment environment) {
                attach(((EnvironmentImpl) environment).getSession());
                ActivityImpl activity = getActivity();
                if (activity == null) {
                    throw new JbpmException("execution " + id + " is not in an activity");
                }
                TransitionImpl transition = activity.findOutgoingTransition(transitionName);
                if (transition == null) {
                    throw new JbpmException("there is no transition " + transitionName + " in " + activity.getName());
                }
                take(transition);
                return null;
            }
        });
    }

    /**
     * Leaves the current activity: end listeners, end of its history activity instance (which
     * records the transition), take listeners, then enters the destination. Must run in an
     * environment.
     */
    public void take(TransitionImpl transition) {
        if (transition.getDestination() == null) {
            throw new JbpmException("transition " + transition.getName() + " has no destination");
        }
        ActivityImpl source = getActivity();
        if (source != null) {
            source.fireEvent(ActivityImpl.EVENT_END, this);
        }
        endHistoryActivityInstance(transition.getName());
        transition.fireTake(this);
        moveTo(transition.getDestination());
    }

    /** Enters an activity: start listeners, then the activity's behaviour. */
    public void moveTo(ActivityImpl destination) {
        if (isEnded()) {
            return;
        }
        activityName = destination.getName();
        waitingForSignal = false;
        destination.fireEvent(ActivityImpl.EVENT_START, this);
        destination.getBehaviour().execute(this);
    }

    /** Closes the history activity instance of the current activity with the transition taken. */
    public void endHistoryActivityInstance(String transitionName) {
        if (historyActivityInstanceDbid != null) {
            Session session = EnvironmentImpl.getCurrentRequired().getSession();
            HistoryActivityInstanceImpl instance = (HistoryActivityInstanceImpl) session.get(
                    HistoryActivityInstanceImpl.class, historyActivityInstanceDbid);
            if (instance != null && instance.getEndTime() == null) {
                instance.setEndTime(Clock.getTime());
                instance.setTransitionName(transitionName);
            }
            historyActivityInstanceDbid = null;
        }
    }

    /**
     * Ends the process instance: end listeners of the process, the history process instance
     * gets the state and end time, open history is closed, and the runtime rows (tasks,
     * participations, variables, the execution) are deleted. Must run in an environment.
     */
    public void end(String endState, String endActivityName) {
        ExecutionImpl root = processInstance != null ? processInstance : this;
        if (root.isEnded()) {
            return;
        }
        EnvironmentImpl environment = EnvironmentImpl.getCurrentRequired();
        Session session = environment.getSession();
        Date now = Clock.getTime();

        root.getProcessDefinition().fireEvent(ActivityImpl.EVENT_END, root);

        // open tasks: their history becomes obsolete, then they go
        List<TaskImpl> tasks = environment.getDbSession().findTasksByProcessInstance(root);
        for (TaskImpl task : tasks) {
            HistoryTaskImpl historyTask = (HistoryTaskImpl) session.get(HistoryTaskImpl.class, task.getDbid());
            if (historyTask != null && historyTask.getEndTime() == null) {
                historyTask.setState("obsolete");
                historyTask.setEndTime(now);
            }
        }
        environment.getDbSession().deleteTasks(tasks);

        endHistoryActivityInstance(null);
        root.endHistoryActivityInstance(null);

        HistoryProcessInstanceImpl history = (HistoryProcessInstanceImpl) session.get(
                HistoryProcessInstanceImpl.class, root.getDbid());
        if (history != null) {
            history.setState(endState);
            history.setEndTime(now);
            history.setEndActivityName(endActivityName);
        }

        root.deleteVariables(session);
        root.activityName = null;
        root.state = STATE_ENDED;
        session.delete(root);
        if (this != root) {
            this.state = STATE_ENDED;
        }
    }

    private void checkActive() {
        if (isEnded()) {
            throw new JbpmException("execution " + id + " has ended");
        }
        if (isSuspended()) {
            throw new JbpmException("execution " + id + " is suspended");
        }
    }

    /** Re-attaches an execution loaded in an earlier session. */
    public void attach(Session session) {
        if (!session.contains(this)) {
            session.update(this);
        }
    }

    // ---- creation ----------------------------------------------------------------------------

    /** A new root execution (process instance) of the definition, not yet saved. */
    public void initializeProcessInstance(ProcessDefinitionImpl definition, long newDbid) {
        this.dbid = newDbid;
        this.processDefinition = definition;
        this.processDefinitionId = definition.getId();
        this.key = null;
        this.name = null;
        this.id = definition.getKey() + "." + newDbid;
        this.state = STATE_ACTIVE_ROOT;
        this.processInstance = this;
        this.priority = 0;
    }

    public String toString() {
        return "execution[" + id + "]";
    }
}
