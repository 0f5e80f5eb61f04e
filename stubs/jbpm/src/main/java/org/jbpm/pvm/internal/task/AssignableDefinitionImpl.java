// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.task.AssignableDefinitionImpl.
package org.jbpm.pvm.internal.task;

import java.io.Serializable;

import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.wire.usercode.UserCodeReference;

/** How a task gets its people: assignee expression, candidate users expression or assignment handler. */
public class AssignableDefinitionImpl implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String name;
    protected Expression assigneeExpression;
    /**
     * Unlike jBPM's class, this stub holds no candidate groups expression.
     */
    protected Expression candidateUsersExpression;
    protected UserCodeReference assignmentHandlerReference;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Expression getAssigneeExpression() {
        return assigneeExpression;
    }

    public void setAssigneeExpression(Expression assigneeExpression) {
        this.assigneeExpression = assigneeExpression;
    }

    public Expression getCandidateUsersExpression() {
        return candidateUsersExpression;
    }

    public void setCandidateUsersExpression(Expression candidateUsersExpression) {
        this.candidateUsersExpression = candidateUsersExpression;
    }

    public UserCodeReference getAssignmentHandlerReference() {
        return assignmentHandlerReference;
    }

    public void setAssignmentHandlerReference(UserCodeReference assignmentHandlerReference) {
        this.assignmentHandlerReference = assignmentHandlerReference;
    }
}
