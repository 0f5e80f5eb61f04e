// Stand-in for the jBPM 4 engine's history task query, internal to the stand-in.
package org.jbpm.pvm.internal.query;

import java.util.List;

import org.jbpm.api.HistoryTaskQuery;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/** Query over JBPM4_HIST_TASK through HistoryTaskImpl. */
public class HistoryTaskQueryImpl extends AbstractQuery implements HistoryTaskQuery {

    public HistoryTaskQueryImpl(ProcessEngineImpl processEngine) {
        super(processEngine);
    }

    protected String from() {
        return "HistoryTaskImpl h";
    }

    protected String alias() {
        return "h";
    }

    public HistoryTaskQuery taskId(String taskId) {
        where("h.dbid = :taskId", "taskId", toLong(taskId));
        return this;
    }

    public HistoryTaskQuery executionId(String executionId) {
        where("h.executionId = :executionId", "executionId", executionId);
        return this;
    }

    public HistoryTaskQuery processInstanceId(String processInstanceId) {
        where("h.procInstId = :processInstanceId", "processInstanceId", processInstanceId);
        return this;
    }

    public HistoryTaskQuery assignee(String assignee) {
        where("h.assignee = :assignee", "assignee", assignee);
        return this;
    }

    public HistoryTaskQuery state(String state) {
        where("h.state = :state", "state", state);
        return this;
    }

    public HistoryTaskQuery orderAsc(String property) {
        order(property, true);
        return this;
    }

    public HistoryTaskQuery orderDesc(String property) {
        order(property, false);
        return this;
    }

    public List<HistoryTask> list() {
        return run();
    }

    public HistoryTask uniqueResult() {
        return unique(list());
    }
}
