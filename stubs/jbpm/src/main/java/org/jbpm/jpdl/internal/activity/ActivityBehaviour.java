// Stand-in for the jBPM 4 engine's activity behaviour base, internal to the stand-in.
package org.jbpm.jpdl.internal.activity;

import java.io.Serializable;

import org.jbpm.pvm.internal.model.ExecutionImpl;

/** What an activity does when an execution enters it (always inside an environment). */
public abstract class ActivityBehaviour implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract void execute(ExecutionImpl execution);
}
