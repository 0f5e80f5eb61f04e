// Stand-in for the jBPM 4 engine type org.jbpm.api.ProcessInstance.
package org.jbpm.api;

/** The root execution of a process run; its id is key + "." + dbid. */
public interface ProcessInstance extends Execution {
}
