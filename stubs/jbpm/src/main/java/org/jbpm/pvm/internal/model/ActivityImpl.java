// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.model.ActivityImpl.
package org.jbpm.pvm.internal.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jbpm.api.model.Activity;
import org.jbpm.jpdl.internal.activity.ActivityBehaviour;

/**
 * A node of a (cached) process definition with its behaviour, outgoing transitions and event
 * listeners. Commands may add and remove outgoing transitions at run time (free-flow jumps,
 * withdraw/return back), so the transition list is safe for concurrent use.
 */
public class ActivityImpl extends ObservableElement implements Activity, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private String chineseName;
    private String type;
    private ProcessDefinitionImpl processDefinition;
    private ActivityBehaviour behaviour;
    private final List<TransitionImpl> outgoingTransitions = new CopyOnWriteArrayList<TransitionImpl>();

    public ActivityImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getChineseName() {
        return chineseName != null ? chineseName : name;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ProcessDefinitionImpl getProcessDefinition() {
        return processDefinition;
    }

    public void setProcessDefinition(ProcessDefinitionImpl processDefinition) {
        this.processDefinition = processDefinition;
    }

    /** The behaviour object; for task activities a jpdl TaskActivity. */
    public Object getActivityBehaviour() {
        return behaviour;
    }

    public ActivityBehaviour getBehaviour() {
        return behaviour;
    }

    public void setBehaviour(ActivityBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    // ---- transitions ---------------------------------------------------------------------------

    /** A new transition leaving this activity, already in the outgoing list. */
    public TransitionImpl createOutgoingTransition() {
        TransitionImpl transition = new TransitionImpl();
        transition.setSource(this);
        outgoingTransitions.add(transition);
        return transition;
    }

    public boolean removeOutgoingTransition(TransitionImpl transition) {
        return transition != null && outgoingTransitions.remove(transition);
    }

    /** The last-added outgoing transition with that name (so a temporary one wins), or null. */
    public TransitionImpl findOutgoingTransition(String transitionName) {
        // Only this activity's own transitions are searched in this stub; jBPM 4 also searches the
        // enclosing parent activities when this one has no match.
        TransitionImpl found = null;
        for (TransitionImpl transition : outgoingTransitions) {
            if (transitionName == null ? transition.getName() == null : transitionName.equals(transition.getName())) {
                found = transition;
            }
        }
        return found;
    }

    public TransitionImpl getOutgoingTransition(String transitionName) {
        return findOutgoingTransition(transitionName);
    }

    public TransitionImpl getOutgoingTransitionByDestActivity(String destActivityName) {
        for (TransitionImpl transition : outgoingTransitions) {
            if (transition.getDestination() != null && transition.getDestination().getName().equals(destActivityName)) {
                return transition;
            }
        }
        return null;
    }

    /** The first outgoing transition in definition order, or null. */
    public TransitionImpl getDefaultOutgoingTransition() {
        return outgoingTransitions.isEmpty() ? null : outgoingTransitions.get(0);
    }

    public List<TransitionImpl> getOutgoingTransitions() {
        return new ArrayList<TransitionImpl>(outgoingTransitions);
    }

    /** Outgoing transitions by ascending priority; those without one keep definition order after them. */
    public List<TransitionImpl> getOutgoingTransitionsByPriority() {
        List<TransitionImpl> sorted = new ArrayList<TransitionImpl>(outgoingTransitions);
        Collections.sort(sorted, new Comparator<TransitionImpl>() {
            public int compare(TransitionImpl a, TransitionImpl b) {
                if (a.getPriority() == null) {
                    return b.getPriority() == null ? 0 : 1;
                }
                if (b.getPriority() == null) {
                    return -1;
                }
                return a.getPriority().compareTo(b.getPriority());
            }
        });
        return sorted;
    }

    void addOutgoingTransition(TransitionImpl transition) {
        outgoingTransitions.add(transition);
    }

    public String toString() {
        return "activity[" + name + "]";
    }
}
