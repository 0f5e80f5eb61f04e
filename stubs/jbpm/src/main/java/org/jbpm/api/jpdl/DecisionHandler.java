// Stand-in for the jBPM 4 engine type org.jbpm.api.jpdl.DecisionHandler.
package org.jbpm.api.jpdl;

import java.io.Serializable;

import org.jbpm.api.model.OpenExecution;

/** User code behind a decision activity: returns the name of the transition to take. */
public interface DecisionHandler extends Serializable {

    String decide(OpenExecution execution);
}
