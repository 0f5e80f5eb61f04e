// Stand-in for the jBPM 4 engine type org.jbpm.api.model.OpenExecution.
package org.jbpm.api.model;

import org.jbpm.api.Execution;

/** The execution as user code (handlers, decisions) sees it. */
public interface OpenExecution extends Execution {

    Object getVariable(String name);
}
