// Stand-in for the jBPM 4 engine's decision activity behaviour, internal to the stand-in.
package org.jbpm.jpdl.internal.activity;

import org.jbpm.api.JbpmException;
import org.jbpm.api.jpdl.DecisionHandler;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.events.ActivityStart;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.TransitionImpl;
import org.jbpm.pvm.internal.wire.usercode.UserCodeReference;

/**
 * Chooses a transition: the name returned by the decision handler, else the value of the
 * expression, else the first transition whose condition is true, else the first one without a
 * condition.
 */
public class DecisionActivity extends ActivityBehaviour {

    private static final long serialVersionUID = 1L;

    private UserCodeReference handlerReference;
    private Expression expression;

    public void setHandlerReference(UserCodeReference handlerReference) {
        this.handlerReference = handlerReference;
    }

    public void setExpression(Expression expression) {
        this.expression = expression;
    }

    public void execute(ExecutionImpl execution) {
        HistoryEvent.fire(new ActivityStart(), execution);
        if (execution.isWaitingForSignal()) {
            return;
        }
        ActivityImpl activity = execution.getActivity();
        TransitionImpl transition = null;
        if (handlerReference != null || expression != null) {
            String transitionName;
            if (handlerReference != null) {
                DecisionHandler handler = (DecisionHandler) handlerReference.getObject(execution.getProcessDefinition());
                transitionName = handler.decide(execution);
            } else {
                Object value = expression.evaluate(execution);
                transitionName = value != null ? value.toString() : null;
            }
            transition = activity.findOutgoingTransition(transitionName);
            if (transition == null) {
                throw new JbpmException("decision " + activity.getName() + " has no outgoing transition named " + transitionName);
            }
        } else {
            for (TransitionImpl candidate : activity.getOutgoingTransitions()) {
                if (candidate.getCondition() != null && Boolean.TRUE.equals(Expression.toBoolean(candidate.getCondition().evaluate(execution)))) {
                    transition = candidate;
                    break;
                }
            }
            // This stub tests every condition before taking any transition without one, so a later
            // true condition wins over an earlier unconditional transition; jBPM 4's
            // condition-based decision takes the first transition in order whose condition is
            // absent or true.
            if (transition == null) {
                for (TransitionImpl candidate : activity.getOutgoingTransitions()) {
                    if (candidate.getCondition() == null) {
                        transition = candidate;
                        break;
                    }
                }
            }
            if (transition == null) {
                throw new JbpmException("no condition of decision " + activity.getName() + " is true");
            }
        }
        execution.take(transition);
    }
}
