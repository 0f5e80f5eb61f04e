// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.history.events.TaskActivityStart.
package org.jbpm.pvm.internal.history.events;

import org.hibernate.Session;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskInstanceImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.jbpm.pvm.internal.util.Clock;

/**
 * A task activity was entered with its (super) task: the task's history row (same dbid) and a
 * task activity instance are saved; the execution remembers the activity instance.
 */
public class TaskActivityStart extends HistoryEvent {

    private static final long serialVersionUID = 1L;

    private final TaskImpl task;

    public TaskActivityStart(TaskImpl task) {
        this.task = task;
    }

    protected void process() {
        EnvironmentImpl environment = EnvironmentImpl.getCurrentRequired();
        Session session = environment.getSession();
        HistoryTaskImpl historyTask = (HistoryTaskImpl) session.get(HistoryTaskImpl.class, task.getDbid());
        if (historyTask == null) {
            historyTask = new HistoryTaskImpl(task);
            session.save(historyTask);
        }
        ExecutionImpl processInstance = execution.getProcessInstance() != null ? execution.getProcessInstance() : execution;
        HistoryProcessInstanceImpl historyProcessInstance = (HistoryProcessInstanceImpl) session.get(
                HistoryProcessInstanceImpl.class, processInstance.getDbid());
        long dbid = environment.getProcessEngine().getDbidGenerator().getNextId();
        HistoryTaskInstanceImpl activityInstance = new HistoryTaskInstanceImpl(dbid, historyProcessInstance, execution,
                execution.getActivity(), historyTask, Clock.getTime());
        session.save(activityInstance);
        execution.setHistoryActivityInstanceDbid(Long.valueOf(dbid));
    }
}
