/*
 * Completes one task of a multi-task by its id. The id must be non-null, non-empty and parseable
 * as a long. The task is loaded from the DB session and completed with a parameter map that
 * carries the task itself under "cur_multitask".
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import java.util.HashMap;
import java.util.Map;

import org.jbpm.api.JbpmException;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 完成多任务
 *
 */
public class CompleteTaskOfMultiTasksCmd extends AbstractCommand<Void> {
    private static final long serialVersionUID = 1L;
    protected String taskId;


    public CompleteTaskOfMultiTasksCmd(String taskId) {
        this.taskId = taskId;
    }


    @Override
    public Void execute(Environment environment) throws Exception {
        DbSession dbSession = environment.get(DbSession.class);
        String taskId = this.taskId;
        if ((taskId == null) || ((taskId != null) && (taskId.equals("")))) {
            throw new JbpmException("Cannot complete a task with a null or empty taskId");
        }
        // A non-numeric id throws NumberFormatException here rather than a JbpmException.
        TaskImpl task = (TaskImpl) dbSession.get(TaskImpl.class, Long.parseLong(taskId));
        if (task == null) {
            throw new JbpmException(new StringBuilder().append("No task with id ")
                    .append(taskId)
                    .append(" was found").toString());
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The completing task is passed in the parameters so that code reacting to the completion
        // can tell which sub-task finished.
        params.put("cur_multitask", task);
        task.complete(params, dbSession);

        return null;
    }
}
