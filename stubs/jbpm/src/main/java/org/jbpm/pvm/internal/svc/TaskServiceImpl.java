// Stand-in for the jBPM 4 engine's task service, internal to the stand-in.
package org.jbpm.pvm.internal.svc;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.CompleteMultTaskByAdminCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.CompleteTaskOfMultiTasksCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.CreateSubMultiTasksInRumtimeCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.DelSubTaskCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.GenerateDbidCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.RetrieveMultiTasksCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.RetrieveTaskCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.SyncOpinionToHisTaskCmd;

import java.util.List;
import java.util.Map;

import org.jbpm.api.JbpmException;
import org.jbpm.api.TaskQuery;
import org.jbpm.api.TaskService;
import org.jbpm.api.cmd.Environment;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.query.TaskQueryImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.jbpm.pvm.internal.util.Clock;

/** TaskService over the engine's commands; the extension members run the project's jbpmex commands. */
public class TaskServiceImpl implements TaskService {

    private final ProcessEngineImpl processEngine;

    TaskServiceImpl(ProcessEngineImpl processEngine) {
        this.processEngine = processEngine;
    }

    public Task getTask(final String taskId) {
        return processEngine.execute(new AbstractCommand<Task>() {
            private static final long serialVersionUID = 1L;

            public Task execute(Environment environment) {
                return findTask((EnvironmentImpl) environment, taskId);
            }
        });
    }

    private static TaskImpl findTask(EnvironmentImpl environment, String taskId) {
        if (taskId == null) {
            return null;
        }
        try {
            return environment.getDbSession().get(TaskImpl.class, Long.valueOf(taskId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static TaskImpl requireTask(EnvironmentImpl environment, String taskId) {
        TaskImpl task = findTask(environment, taskId);
        if (task == null) {
            throw new JbpmException("No task with id " + taskId + " was found");
        }
        return task;
    }

    public TaskQuery createTaskQuery() {
        return new TaskQueryImpl(processEngine);
    }

    /** A new task gets a dbid and create time; a changed one is stored. */
    public String saveTask(final Task task) {
        return processEngine.execute(new AbstractCommand<String>() {
            private static final long serialVersionUID = 1L;

            public String execute(Environment environment) {
                TaskImpl taskImpl = (TaskImpl) task;
                if (taskImpl.getDbid() == 0) {
                    taskImpl.setDbid(processEngine.getDbidGenerator().getNextId());
                    if (taskImpl.getCreateTime() == null) {
                        taskImpl.setCreateTime(Clock.getTime());
                    }
                }
                taskImpl.setDbversion(taskImpl.getDbversion() + 1);
                ((EnvironmentImpl) environment).getDbSession().save(taskImpl);
                return taskImpl.getId();
            }
        });
    }

    public void setVariables(final String taskId, final Map<String, ?> variables) {
        processEngine.execute(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            public Void execute(Environment environment) {
                TaskImpl task = requireTask((EnvironmentImpl) environment, taskId);
                // jBPM's task is itself a variable scope, so new variables stay on the task even
                // without an execution. This stub writes them all to the execution and throws when
                // there is none.
                if (task.getExecution() == null) {
                    throw new JbpmException("task " + taskId + " has no execution for variables");
                }
                task.getExecution().setVariables(variables);
                return null;
            }
        });
    }

    public void completeTask(String taskId) {
        complete(taskId, null, null);
    }

    public void completeTask(String taskId, String outcome) {
        complete(taskId, outcome, null);
    }

    public void completeTask(String taskId, String outcome, SendTaskConfig config) {
        complete(taskId, outcome, config);
    }

    private void complete(final String taskId, final String outcome, final SendTaskConfig config) {
        processEngine.execute(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            public Void execute(Environment environment) {
                EnvironmentImpl env = (EnvironmentImpl) environment;
                TaskImpl task = requireTask(env, taskId);
                SendTaskConfig previous = env.getSendTaskConfig();
                if (config != null) {
                    env.setSendTaskConfig(config);
                }
                try {
                    task.complete(outcome);
                } finally {
                    if (config != null) {
                        env.setSendTaskConfig(previous);
                    }
                }
                return null;
            }
        });
    }

    public void completeTaskOfMultiTasks(String taskId) {
        processEngine.execute(new CompleteTaskOfMultiTasksCmd(taskId));
    }

    public void completeMultTaskByAdmin(String executionId) {
        processEngine.execute(new CompleteMultTaskByAdminCmd(executionId));
    }

    public void createSubMultiTasksInRumtime(String assignee, TaskImpl superTask) {
        processEngine.execute(new CreateSubMultiTasksInRumtimeCmd(assignee, superTask));
    }

    public void delSubTask(String taskId) {
        processEngine.execute(new DelSubTaskCmd(taskId));
    }

    public void syncOpinionToHistoryTask(String taskId) {
        processEngine.execute(new SyncOpinionToHisTaskCmd(taskId));
    }

    public void retrieveTask(String taskId, String hisTaskId, String type, SendTaskConfig config) {
        processEngine.execute(new RetrieveTaskCmd(taskId, hisTaskId, type, config));
    }

    public void retrieveTask(List<Task> curTasks, String hisTaskId, SendTaskConfig config) {
        processEngine.execute(new RetrieveMultiTasksCmd(curTasks, hisTaskId, config));
    }

    public Long getNextDbid() {
        Object dbid = processEngine.execute(new GenerateDbidCmd());
        return (Long) dbid;
    }
}
