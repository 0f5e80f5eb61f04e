// Stand-in for the jBPM 4 engine's execution service, internal to the stand-in.
package org.jbpm.pvm.internal.svc;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.ActivityJumpCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.AddCounterSignCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.CalcAssigneeRangeCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.CalculateDueDateCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.ParseExpressionCmd;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.jbpm.api.Execution;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.JbpmException;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.ProcessInstanceQuery;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.query.ProcessInstanceQueryImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.jbpm.pvm.internal.util.Clock;

/** ExecutionService over the engine's commands; the extension members run the project's jbpmex commands. */
public class ExecutionServiceImpl implements ExecutionService {

    private final ProcessEngineImpl processEngine;

    ExecutionServiceImpl(ProcessEngineImpl processEngine) {
        this.processEngine = processEngine;
    }

    public ProcessInstance startProcessInstanceById(String processDefinitionId) {
        return start(processDefinitionId, null, null);
    }

    public ProcessInstance startProcessInstanceById(String processDefinitionId, Map<String, ?> variables) {
        return start(processDefinitionId, null, variables);
    }

    public ProcessInstance startProcessInstanceByKey(String processDefinitionKey) {
        return start(null, processDefinitionKey, null);
    }

    public ProcessInstance startProcessInstanceByKey(String processDefinitionKey, Map<String, ?> variables) {
        return start(null, processDefinitionKey, variables);
    }

    /**
     * A new process instance: its execution and history rows, the variables, the process start
     * listeners, then the start activity, which runs on until the first wait (task, state, end).
     */
    private ProcessInstance start(final String processDefinitionId, final String key, final Map<String, ?> variables) {
        return processEngine.execute(new AbstractCommand<ProcessInstance>() {
            private static final long serialVersionUID = 1L;

            public ProcessInstance execute(Environment environment) {
                EnvironmentImpl env = (EnvironmentImpl) environment;
                ProcessDefinitionImpl definition = processDefinitionId != null
                        ? env.getRepositorySession().findProcessDefinitionById(processDefinitionId)
                        : latestByKey(env, key);
                if (definition == null) {
                    throw new JbpmException("no process definition with " + (processDefinitionId != null
                            ? "id '" + processDefinitionId + "'" : "key '" + key + "'"));
                }
                Session session = env.getSession();
                ExecutionImpl processInstance = new ExecutionImpl();
                processInstance.initializeProcessInstance(definition, processEngine.getDbidGenerator().getNextId());
                session.save(processInstance);
                session.save(new HistoryProcessInstanceImpl(processInstance, Clock.getTime()));
                processInstance.setVariables(variables);
                definition.fireEvent(ActivityImpl.EVENT_START, processInstance);
                processInstance.moveTo(definition.getInitial());
                return processInstance;
            }
        });
    }

    private static ProcessDefinitionImpl latestByKey(EnvironmentImpl environment, String key) {
        ProcessDefinitionImpl latest = null;
        for (ProcessDefinitionImpl definition : environment.getRepositorySession().findAllProcessDefinitions()) {
            if (definition.getKey().equals(key) && (latest == null || definition.getVersion() > latest.getVersion())) {
                latest = definition;
            }
        }
        return latest;
    }

    public Execution findExecutionById(final String executionId) {
        return processEngine.execute(new AbstractCommand<Execution>() {
            private static final long serialVersionUID = 1L;

            public Execution execute(Environment environment) {
                return ((EnvironmentImpl) environment).getDbSession().findExecutionById(executionId);
            }
        });
    }

    public ProcessInstance findProcessInstanceById(final String processInstanceId) {
        return processEngine.execute(new AbstractCommand<ProcessInstance>() {
            private static final long serialVersionUID = 1L;

            public ProcessInstance execute(Environment environment) {
                return ((EnvironmentImpl) environment).getDbSession().findProcessInstanceById(processInstanceId);
            }
        });
    }

    private static ExecutionImpl requireExecution(Environment environment, String executionId) {
        ExecutionImpl execution = ((EnvironmentImpl) environment).getDbSession().findExecutionById(executionId);
        if (execution == null) {
            throw new JbpmException("execution " + executionId + " does not exist");
        }
        return execution;
    }

    public ProcessInstance signalExecutionById(final String executionId) {
        return processEngine.execute(new AbstractCommand<ProcessInstance>() {
            private static final long serialVersionUID = 1L;

            public ProcessInstance execute(Environment environment) {
                ExecutionImpl execution = requireExecution(environment, executionId);
                execution.signal(null);
                return execution.getProcessInstance();
            }
        });
    }

    public void setVariable(final String executionId, final String name, final Object value) {
        processEngine.execute(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            public Void execute(Environment environment) {
                requireExecution(environment, executionId).setVariable(name, value);
                return null;
            }
        });
    }

    public Object getVariable(final String executionId, final String name) {
        return processEngine.execute(new AbstractCommand<Object>() {
            private static final long serialVersionUID = 1L;

            public Object execute(Environment environment) {
                return requireExecution(environment, executionId).getVariable(name);
            }
        });
    }

    /** Ends the process instance with the given history state (e.g. "ended"). */
    public void endProcessInstance(final String processInstanceId, final String state) {
        processEngine.execute(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            public Void execute(Environment environment) {
                ExecutionImpl processInstance = ((EnvironmentImpl) environment).getDbSession().findProcessInstanceById(processInstanceId);
                if (processInstance == null) {
                    throw new JbpmException("process instance " + processInstanceId + " does not exist");
                }
                processInstance.end(state, null);
                return null;
            }
        });
    }

    /** Deletes the process instance's runtime rows (if still running) and all its history. */
    public void deleteProcessInstanceCascade(final String processInstanceId) {
        processEngine.execute(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            public Void execute(Environment environment) {
                deleteCascade((EnvironmentImpl) environment, processInstanceId);
                return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    static void deleteCascade(EnvironmentImpl environment, String processInstanceId) {
        Session session = environment.getSession();
        ExecutionImpl processInstance = environment.getDbSession().findProcessInstanceById(processInstanceId);
        if (processInstance != null) {
            environment.getDbSession().deleteTasks(environment.getDbSession().findTasksByProcessInstance(processInstance));
            List<ExecutionImpl> executions = session.createQuery(
                    "from ExecutionImpl e where e.processInstance = :pi and e.dbid <> :dbid")
                    .setParameter("pi", processInstance).setParameter("dbid", Long.valueOf(processInstance.getDbid())).list();
            for (ExecutionImpl execution : executions) {
                execution.deleteVariables(session);
                session.delete(execution);
            }
            processInstance.deleteVariables(session);
            session.delete(processInstance);
        }
        HistoryProcessInstanceImpl history = (HistoryProcessInstanceImpl) session.createQuery(
                "from HistoryProcessInstanceImpl p where p.processInstanceId = :id").setParameter("id", processInstanceId)
                .uniqueResult();
        if (history != null) {
            List<HistoryActivityInstanceImpl> activities = session.createQuery(
                    "from HistoryActivityInstanceImpl a where a.historyProcessInstance = :p").setParameter("p", history).list();
            for (HistoryActivityInstanceImpl activity : activities) {
                session.delete(activity);
            }
        }
        List<HistoryTaskImpl> tasks = session.createQuery(
                "from HistoryTaskImpl t where t.procInstId = :id order by t.dbid desc").setParameter("id", processInstanceId).list();
        for (HistoryTaskImpl task : tasks) {
            if (task.getSuperTaskDbid() != null) {
                session.delete(task);
            }
        }
        for (HistoryTaskImpl task : tasks) {
            if (task.getSuperTaskDbid() == null) {
                session.delete(task);
            }
        }
        if (history != null) {
            session.delete(history);
        }
    }

    public ProcessInstanceQuery createProcessInstanceQuery() {
        return new ProcessInstanceQueryImpl(processEngine);
    }

    public String calcAssigneeRange(String processDefinitionId, String executionId, String destActivityName) {
        return processEngine.execute(new CalcAssigneeRangeCmd(processDefinitionId, executionId, destActivityName));
    }

    public void addCounterSign(String executionId, String signLoginName, String signUserName, TaskImpl superTask) {
        processEngine.execute(new AddCounterSignCmd(executionId, signLoginName, signUserName, superTask));
    }

    public void jumpToActivity(String executionId, String destActivityName, SendTaskConfig config) {
        processEngine.execute(new ActivityJumpCmd(executionId, destActivityName, config));
    }

    public String parseExpression(String assigneeRange, Long taskInstDbid) {
        return processEngine.execute(new ParseExpressionCmd(assigneeRange, taskInstDbid));
    }

    public Date calculateDueDate(Date startDate, String durationExpression) {
        return processEngine.execute(new CalculateDueDateCmd(startDate, durationExpression));
    }
}
