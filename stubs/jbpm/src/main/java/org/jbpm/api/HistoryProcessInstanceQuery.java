// Stand-in for the jBPM 4 engine type org.jbpm.api.HistoryProcessInstanceQuery.
package org.jbpm.api;

import org.jbpm.api.history.HistoryProcessInstance;

/** Query over history process instances. */
public interface HistoryProcessInstanceQuery {

    HistoryProcessInstanceQuery processInstanceId(String processInstanceId);

    HistoryProcessInstance uniqueResult();
}
