// Stand-in for the jBPM 4 engine type org.jbpm.api.TaskQuery.
package org.jbpm.api;

import java.util.List;

import org.jbpm.api.task.Task;

/** Query over open (runtime) tasks; order properties are TaskImpl property names, e.g. "priority". */
public interface TaskQuery {

    TaskQuery dbid(Long dbid);

    TaskQuery executionId(String executionId);

    TaskQuery processInstanceId(String processInstanceId);

    TaskQuery activityName(String activityName);

    TaskQuery assignee(String assignee);

    TaskQuery superTaskDbId(long superTaskDbid);

    TaskQuery suspended();

    TaskQuery notSuspended();

    TaskQuery orderAsc(String property);

    List<Task> list();

    Task uniqueResult();
}
