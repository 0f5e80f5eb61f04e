// Stand-in for the jBPM 4 engine type org.jbpm.api.history.HistoryActivityInstance.
package org.jbpm.api.history;

import java.util.Date;
import java.util.List;

/** One passage of an execution through an activity. */
public interface HistoryActivityInstance {

    String getActivityName();

    /** The activity's type, e.g. task, decision, state. */
    String getType();

    String getExecutionId();

    Date getStartTime();

    Date getEndTime();

    /** Name of the transition taken out of the activity (empty while still in it). */
    List<String> getTransitionNames();
}
