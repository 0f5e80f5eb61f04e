// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.task.TaskDefinitionImpl.
package org.jbpm.pvm.internal.task;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.FreeFlowDefinition;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.ReturnbackDefinition;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.MultiTaskDefinition;

import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.wire.usercode.UserCodeReference;

/**
 * The task part of a task activity as parsed from the definition, with the project's extensions:
 * assignee range (expression and handler), assignee filter, multi-task, free-flow and
 * return-back definitions.
 */
public class TaskDefinitionImpl extends AssignableDefinitionImpl {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike jBPM's class, this stub keeps no swimlane definition.
     */
    private ProcessDefinitionImpl processDefinition;
    private String dueDateDescription;
    private int priority;
    private String assigneeRange;
    private UserCodeReference assigneeRangeHandlerReference;
    private String assigneeFilterType;
    private Integer assigneeFilterLevel;
    private String[] assigneeFilterIncomingActivityNames;
    private MultiTaskDefinition multiTaskDefinition;
    private FreeFlowDefinition freeFlowDefinition;
    private ReturnbackDefinition returnbackDefinition;

    public ProcessDefinitionImpl getProcessDefinition() {
        return processDefinition;
    }

    public void setProcessDefinition(ProcessDefinitionImpl processDefinition) {
        this.processDefinition = processDefinition;
    }

    /** Duration expression such as "2 business days", or null. */
    public String getDueDateDescription() {
        return dueDateDescription;
    }

    public void setDueDateDescription(String dueDateDescription) {
        this.dueDateDescription = dueDateDescription;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** e.g. "$ORG.org1,$ROLE.role1,$POS.pos1,user1"; may hold ${..} expressions. */
    public String getAssigneeRange() {
        return assigneeRange;
    }

    public void setAssigneeRange(String assigneeRange) {
        this.assigneeRange = assigneeRange;
    }

    public UserCodeReference getAssigneeRangeHandlerReference() {
        return assigneeRangeHandlerReference;
    }

    public void setAssigneeRangeHandlerReference(UserCodeReference assigneeRangeHandlerReference) {
        this.assigneeRangeHandlerReference = assigneeRangeHandlerReference;
    }

    /** ancestor, descendant or same. */
    public String getAssigneeFilterType() {
        return assigneeFilterType;
    }

    public void setAssigneeFilterType(String assigneeFilterType) {
        this.assigneeFilterType = assigneeFilterType;
    }

    public Integer getAssigneeFilterLevel() {
        return assigneeFilterLevel;
    }

    public void setAssigneeFilterLevel(Integer assigneeFilterLevel) {
        this.assigneeFilterLevel = assigneeFilterLevel;
    }

    public String[] getAssigneeFilterIncomingActivityNames() {
        return assigneeFilterIncomingActivityNames;
    }

    public void setAssigneeFilterIncomingActivityNames(String[] assigneeFilterIncomingActivityNames) {
        this.assigneeFilterIncomingActivityNames = assigneeFilterIncomingActivityNames;
    }

    public MultiTaskDefinition getMultiTaskDefinition() {
        return multiTaskDefinition;
    }

    public void setMultiTaskDefinition(MultiTaskDefinition multiTaskDefinition) {
        this.multiTaskDefinition = multiTaskDefinition;
    }

    public FreeFlowDefinition getFreeFlowDefinition() {
        return freeFlowDefinition;
    }

    public void setFreeFlowDefinition(FreeFlowDefinition freeFlowDefinition) {
        this.freeFlowDefinition = freeFlowDefinition;
    }

    public ReturnbackDefinition getReturnbackDefinition() {
        return returnbackDefinition;
    }

    public void setReturnbackDefinition(ReturnbackDefinition returnbackDefinition) {
        this.returnbackDefinition = returnbackDefinition;
    }
}
