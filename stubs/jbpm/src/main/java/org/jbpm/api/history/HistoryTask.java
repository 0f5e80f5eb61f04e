// Stand-in for the jBPM 4 engine type org.jbpm.api.history.HistoryTask.
package org.jbpm.api.history;

import java.util.Date;

/** The history record of a task; it has the same dbid as the runtime task. */
public interface HistoryTask {

    String getId();

    String getExecutionId();

    /** Id (key.dbid) of the task's process instance. */
    String getProcInstId();

    String getActivityName();

    String getActivityChineseName();

    String getAssignee();

    String getAssigneeName();

    /** open, suspended, completed, obsolete, r_obsolete, tb_obsolete. */
    String getState();

    Date getCreateTime();

    Date getEndTime();

    Date getSignTime();

    int getPriority();

    String getHandleComments();

    Date getHandleCommentsTime();

    String getIsMainTask();

    String getTaskType();

    Long getSuperTaskDbid();

    String getReassign();

    String getReassignName();

    String getReassignComments();

    Date getReassignCommentsTime();
}
