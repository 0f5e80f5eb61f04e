// Stand-in for the jBPM 4 engine type org.jbpm.api.Execution.
package org.jbpm.api;

/** A path of execution through a process instance (the process instance is its own root execution). */
public interface Execution {

    String getId();

    String getProcessDefinitionId();

    /** The root execution of this execution's process instance. */
    Execution getProcessInstance();

    /** e.g. active-root, suspended, ended. */
    String getState();
}
