// Stand-in for the jBPM 4 engine's end, end-cancel and end-error activity behaviour, internal to the stand-in.
package org.jbpm.jpdl.internal.activity;

import org.jbpm.pvm.internal.model.ExecutionImpl;

/** Ends the process instance with a state: ended (end), canel (end-cancel), error (end-error) or the state attribute. */
public class EndActivity extends ActivityBehaviour {

    private static final long serialVersionUID = 1L;

    private final String endState;

    public EndActivity(String endState) {
        this.endState = endState;
    }

    public void execute(ExecutionImpl execution) {
        execution.end(endState, execution.getActivityName());
    }
}
