/*
 * Adds sub-tasks to a running multi-task for the assignees given as an expression string. Nothing
 * happens unless the parent task is a multi-task and the assignee string has non-blank text.
 * Otherwise the task definition of the parent's activity and the parent's execution select a mode
 * proxy from MultiTaskProxyFactory, and that proxy creates the sub-tasks.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.MultiTaskProxyFactory;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.base.IModeProxy;
import com.ixderio.ads.wf.utils.WfUtils;

import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 运行时生成子任务
 */
public class CreateSubMultiTasksInRumtimeCmd extends AbstractCommand<Void> {
    private static final long serialVersionUID = -5996415196851997153L;

    protected String assignee;

    protected TaskImpl superTask;

    public CreateSubMultiTasksInRumtimeCmd(String assignee, TaskImpl superTask) {
        super();
        this.assignee = assignee;
        this.superTask = superTask;
    }


    @Override
    public Void execute(Environment environment) throws Exception {
        if (WfUtils.isMultiTask(superTask) && assignee != null && assignee.trim().length() > 0) {
            ExecutionImpl execution = superTask.getExecution();
            ProcessDefinitionImpl pdf = execution.getProcessDefinition();
            // The task definition is looked up by the parent task's activity name in the process
            // definition of the parent's execution.
            TaskDefinitionImpl taskDefinition = pdf.getTaskDefinition(superTask
                    .getActivityName());
            // 获取多任务模式代理
            IModeProxy proxy = MultiTaskProxyFactory
                    .getProxy(taskDefinition, execution);

            // The raw assignee string is wrapped in an Expression, and the proxy works from that
            // expression.
            proxy.createSubTasksInRumtime(superTask, Expression.create(assignee));
        }

        return null;
    }
}
