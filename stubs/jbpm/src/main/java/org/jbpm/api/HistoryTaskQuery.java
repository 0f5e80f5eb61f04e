// Stand-in for the jBPM 4 engine type org.jbpm.api.HistoryTaskQuery.
package org.jbpm.api;

import java.util.List;

import org.jbpm.api.history.HistoryTask;

/** Query over history tasks; order properties are HistoryTaskImpl property names ("dbid", "activityName"). */
public interface HistoryTaskQuery {

    HistoryTaskQuery taskId(String taskId);

    HistoryTaskQuery executionId(String executionId);

    HistoryTaskQuery processInstanceId(String processInstanceId);

    HistoryTaskQuery assignee(String assignee);

    HistoryTaskQuery state(String state);

    HistoryTaskQuery orderAsc(String property);

    HistoryTaskQuery orderDesc(String property);

    List<HistoryTask> list();

    HistoryTask uniqueResult();
}
