/*
 * Computes the candidate-assignee range string for a destination activity by running the handler
 * configured on that activity's task definition. The process definition comes from the repository
 * service by id, and the execution comes from the execution service. If the task definition has no
 * handler reference, the result is null. A handler class that implements AssigneeRangeHandler is
 * obtained through the reference and its assign method is called. Any other class has its
 * configured method invoked by reflection, with the task definition and the execution as
 * arguments.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.AssigneeRangeHandler;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;

import java.lang.reflect.Method;

import org.jbpm.api.ExecutionService;
import org.jbpm.api.JbpmException;
import org.jbpm.api.cmd.Environment;
import org.jbpm.api.model.OpenExecution;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.AssignableDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.wire.descriptor.ObjectDescriptor;
import org.jbpm.pvm.internal.wire.usercode.UserCodeReference;

/**
 * 执行用户给定动态参与者选择范围的逻辑
 */
public class CalcAssigneeRangeCmd extends AbstractCommand<String> {
    private String processDefinitionId;
    private String executionId;
    private String destActivityName;

    private static final long serialVersionUID = 1L;


    public CalcAssigneeRangeCmd(String processDefinitionId,
                                String executionId, String destActivityName) {
        this.processDefinitionId = processDefinitionId;
        this.executionId = executionId;
        this.destActivityName = destActivityName;
    }

    @Override
    public String execute(Environment environment) throws Exception {
        IProcessRepositoryService ProcessRepositoryService = AdsWfServiceHolder.getRepositoryService();
        ExecutionService executionService = EnvironmentImpl.getFromCurrent(ExecutionService.class);
        ExecutionImpl execution = (ExecutionImpl) executionService.findExecutionById(this.executionId);
        ProcessDefinitionImpl processDefinition = ProcessRepositoryService.getProcessDefinitionByProcessDefinitionId(this.processDefinitionId);
        TaskDefinitionImpl taskDefinition = processDefinition.getTaskDefinition(this.destActivityName);
        UserCodeReference assigneeRangeHandlerReference = taskDefinition.getAssigneeRangeHandlerReference();
        // No handler configured means no range is computed, so the command falls through to return
        // null.
        if (assigneeRangeHandlerReference != null) {
            ObjectDescriptor descriptor = (ObjectDescriptor) assigneeRangeHandlerReference.getDescriptor();
            String className = descriptor.getClassName();
            String methodName = descriptor.getMethodName();
            // This instance is used to test the handler's type and as the target of the reflective
            // call. It requires a public no-argument constructor, and failures here occur outside
            // the try block, so they are not wrapped.
            Object obj = Class.forName(className).newInstance();
            if (obj != null) {
                try {
                    if (obj instanceof AssigneeRangeHandler) {
                        // On this path the handler instance comes from the reference for this
                        // process definition, not from obj.
                        AssigneeRangeHandler assigneeRangeHandler = (AssigneeRangeHandler) assigneeRangeHandlerReference
                                .getObject(processDefinition);
                        return assigneeRangeHandler.assign(taskDefinition, execution);
                    } else {
                        Class<? extends Object> clazz = Class.forName(className);
                        // The method must be public, take exactly (AssignableDefinitionImpl,
                        // OpenExecution) and return a String; otherwise the lookup or the cast
                        // fails inside the try block.
                        Method method = clazz.getMethod(methodName,
                                AssignableDefinitionImpl.class,
                                OpenExecution.class);
                        return (String) method.invoke(obj, taskDefinition, execution);
                    }
                } catch (Exception e) {
                    // Any failure while calling the handler, including a missing method or a wrong
                    // return type, is rethrown as a JbpmException that keeps the original cause.
                    throw new JbpmException("AssigneeRange handler threw exception: " + e, e);
                }
            }
        }
        return null;
    }
}
