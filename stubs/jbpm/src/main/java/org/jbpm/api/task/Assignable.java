// Stand-in for the jBPM 4 engine type org.jbpm.api.task.Assignable.
package org.jbpm.api.task;

/** What an AssignmentHandler may assign. */
public interface Assignable {

    void setAssignee(String userId);
}
