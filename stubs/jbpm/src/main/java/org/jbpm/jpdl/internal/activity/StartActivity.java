// Stand-in for the jBPM 4 engine's start activity behaviour, internal to the stand-in.
package org.jbpm.jpdl.internal.activity;

import org.jbpm.api.JbpmException;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.TransitionImpl;

/** The start activity goes straight on over its (first) transition. */
public class StartActivity extends ActivityBehaviour {

    private static final long serialVersionUID = 1L;

    public void execute(ExecutionImpl execution) {
        if (execution.isWaitingForSignal()) {
            return;
        }
        ActivityImpl activity = execution.getActivity();
        TransitionImpl transition = activity.getDefaultOutgoingTransition();
        if (transition == null) {
            throw new JbpmException("start activity " + activity.getName() + " has no outgoing transition");
        }
        execution.take(transition);
    }
}
