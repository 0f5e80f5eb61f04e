// Stand-in for the jBPM 4 engine type org.jbpm.api.task.AssignmentHandler.
package org.jbpm.api.task;

import java.io.Serializable;

import org.jbpm.api.model.OpenExecution;

/** User code that picks the assignee of a task. */
public interface AssignmentHandler extends Serializable {

    void assign(Assignable assignable, OpenExecution execution) throws Exception;
}
