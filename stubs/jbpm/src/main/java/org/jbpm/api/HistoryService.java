// Stand-in for the jBPM 4 engine type org.jbpm.api.HistoryService.
package org.jbpm.api;

/** Queries over the history of process instances, activities and tasks. */
public interface HistoryService {

    HistoryProcessInstanceQuery createHistoryProcessInstanceQuery();

    HistoryActivityInstanceQuery createHistoryActivityInstanceQuery();

    HistoryTaskQuery createHistoryTaskQuery();
}
