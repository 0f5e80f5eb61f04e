// Stand-in for the jBPM 4 engine type org.jbpm.api.HistoryActivityInstanceQuery.
package org.jbpm.api;

import java.util.List;

import org.jbpm.api.history.HistoryActivityInstance;

/** Query over history activity instances; order property e.g. "startTime". */
public interface HistoryActivityInstanceQuery {

    HistoryActivityInstanceQuery processInstanceId(String processInstanceId);

    HistoryActivityInstanceQuery executionId(String executionId);

    HistoryActivityInstanceQuery activityName(String activityName);

    HistoryActivityInstanceQuery orderAsc(String property);

    List<HistoryActivityInstance> list();
}
