// Stand-in for the jBPM 4 engine's history event of entering an automatic or wait activity, internal to the stand-in.
package org.jbpm.pvm.internal.history.events;

import org.hibernate.Session;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.util.Clock;

/** A state or decision activity was entered: an activity instance is saved and remembered. */
public class ActivityStart extends HistoryEvent {

    private static final long serialVersionUID = 1L;

    protected void process() {
        EnvironmentImpl environment = EnvironmentImpl.getCurrentRequired();
        Session session = environment.getSession();
        ExecutionImpl processInstance = execution.getProcessInstance() != null ? execution.getProcessInstance() : execution;
        HistoryProcessInstanceImpl historyProcessInstance = (HistoryProcessInstanceImpl) session.get(
                HistoryProcessInstanceImpl.class, processInstance.getDbid());
        long dbid = environment.getProcessEngine().getDbidGenerator().getNextId();
        HistoryActivityInstanceImpl activityInstance = new HistoryActivityInstanceImpl(dbid, historyProcessInstance, execution,
                execution.getActivity(), Clock.getTime());
        session.save(activityInstance);
        execution.setHistoryActivityInstanceDbid(Long.valueOf(dbid));
    }
}
