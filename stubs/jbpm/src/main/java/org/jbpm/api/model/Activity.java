// Stand-in for the jBPM 4 engine type org.jbpm.api.model.Activity.
package org.jbpm.api.model;

import java.util.List;

/** A node of a process definition. */
public interface Activity {

    String getName();

    /** Display name (chinese-name attribute), the name when none is given. */
    String getChineseName();

    /** start, task, decision, state, end, end-cancel, end-error. */
    String getType();

    Transition getOutgoingTransition(String transitionName);

    /** The outgoing transition whose destination has the given name, or null. */
    Transition getOutgoingTransitionByDestActivity(String destActivityName);

    List<? extends Transition> getOutgoingTransitions();

    /** Outgoing transitions ordered by their priority attribute (lowest first, unset last). */
    List<? extends Transition> getOutgoingTransitionsByPriority();
}
