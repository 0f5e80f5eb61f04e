// Stand-in for the jBPM 4 engine type org.jbpm.api.ExecutionService.
package org.jbpm.api;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;

import java.util.Date;
import java.util.Map;

import org.jbpm.pvm.internal.task.TaskImpl;

/** Starting, moving and querying process instances and executions, and their variables. */
public interface ExecutionService {

    ProcessInstance startProcessInstanceById(String processDefinitionId);

    ProcessInstance startProcessInstanceById(String processDefinitionId, Map<String, ?> variables);

    ProcessInstance startProcessInstanceByKey(String processDefinitionKey);

    ProcessInstance startProcessInstanceByKey(String processDefinitionKey, Map<String, ?> variables);

    Execution findExecutionById(String executionId);

    ProcessInstance findProcessInstanceById(String processInstanceId);

    /** Leaves the execution's current activity over its default transition. */
    ProcessInstance signalExecutionById(String executionId);

    void setVariable(String executionId, String name, Object value);

    Object getVariable(String executionId, String name);

    void endProcessInstance(String processInstanceId, String state);

    void deleteProcessInstanceCascade(String processInstanceId);

    ProcessInstanceQuery createProcessInstanceQuery();

    /** Runs the task definition's assignee-range handler (CalcAssigneeRangeCmd). */
    String calcAssigneeRange(String processDefinitionId, String executionId, String destActivityName);

    /** Adds a counter-sign sub task under superTask (AddCounterSignCmd). */
    void addCounterSign(String executionId, String signLoginName, String signUserName, TaskImpl superTask);

    /** Free-flow jump of an execution to any activity (ActivityJumpCmd). */
    void jumpToActivity(String executionId, String destActivityName, SendTaskConfig config);

    /** Evaluates an assignee-range expression against a task (ParseExpressionCmd). */
    String parseExpression(String assigneeRange, Long taskInstDbid);

    /** Due date by the engine's business calendar (CalculateDueDateCmd). */
    Date calculateDueDate(Date startDate, String durationExpression);
}
