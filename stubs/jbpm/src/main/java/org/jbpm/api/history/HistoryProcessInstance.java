// Stand-in for the jBPM 4 engine type org.jbpm.api.history.HistoryProcessInstance.
package org.jbpm.api.history;

import java.util.Date;

/** The history record of a process instance; it outlives the runtime instance. */
public interface HistoryProcessInstance {

    String getProcessInstanceId();

    String getProcessDefinitionId();

    /** active, ended, suspended, canel (end-cancel), error (end-error) or an end activity's state. */
    String getState();

    Date getStartTime();

    Date getProcessDuedate();
}
