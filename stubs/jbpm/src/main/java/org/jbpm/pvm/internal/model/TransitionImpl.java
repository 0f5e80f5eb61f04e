// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.model.TransitionImpl.
package org.jbpm.pvm.internal.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jbpm.api.model.Transition;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.wire.usercode.UserCodeReference;

/** A transition with optional priority, decision condition and take listeners. */
public class TransitionImpl implements Transition, Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private ActivityImpl source;
    private ActivityImpl destination;
    private Integer priority;
    private Expression condition;
    private final List<UserCodeReference> takeListeners = new ArrayList<UserCodeReference>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ActivityImpl getSource() {
        return source;
    }

    public void setSource(ActivityImpl source) {
        this.source = source;
    }

    public ActivityImpl getDestination() {
        return destination;
    }

    public void setDestination(ActivityImpl destination) {
        this.destination = destination;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Expression getCondition() {
        return condition;
    }

    public void setCondition(Expression condition) {
        this.condition = condition;
    }

    public void addTakeListener(UserCodeReference listener) {
        takeListeners.add(listener);
    }

    void fireTake(ExecutionImpl execution) {
        ObservableElement.notifyListeners(takeListeners, execution);
    }

    public String toString() {
        return "transition[" + name + "]";
    }
}
