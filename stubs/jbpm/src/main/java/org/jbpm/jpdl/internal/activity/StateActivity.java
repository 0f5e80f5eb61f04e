// Stand-in for the jBPM 4 engine's state (wait) activity behaviour, internal to the stand-in.
package org.jbpm.jpdl.internal.activity;

import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.events.ActivityStart;
import org.jbpm.pvm.internal.model.ExecutionImpl;

/** A wait state: the execution stays until it is signalled. */
public class StateActivity extends ActivityBehaviour {

    private static final long serialVersionUID = 1L;

    public void execute(ExecutionImpl execution) {
        // Unlike jBPM 4, this stub never calls waitForSignal here.
        HistoryEvent.fire(new ActivityStart(), execution);
    }
}
