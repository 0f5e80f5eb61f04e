// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.history.HistoryEvent.
package org.jbpm.pvm.internal.history;

import java.io.Serializable;

import org.jbpm.pvm.internal.model.ExecutionImpl;

/** Something that happened to an execution and is written to the history tables. */
public abstract class HistoryEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    protected ExecutionImpl execution;

    /** Writes the event's history for the execution (must run in an environment). */
    public static void fire(HistoryEvent event, ExecutionImpl execution) {
        // Always processes; jBPM 4 needs a HistorySession.
        event.execution = execution;
        event.process();
    }

    protected abstract void process();
}
