// Stand-in for the jBPM 4 engine type org.jbpm.api.task.Task.
package org.jbpm.api.task;

import java.util.Date;

/** A runtime task; its id is String.valueOf(dbid). */
public interface Task {

    String getId();

    String getExecutionId();

    String getActivityName();

    String getAssignee();

    void setAssignee(String assignee);

    void setAssigneeName(String assigneeName);

    Date getCreateTime();

    void setPriority(int priority);

    Date getSignTime();

    void setSignTime(Date signTime);

    String getHandleComments();

    void setHandleComments(String handleComments);

    void setHandleCommentsTime(Date handleCommentsTime);

    void setIsMainTask(String isMainTask);

    String getTaskType();

    void setTaskType(String taskType);
}
