// Stand-in for the jBPM 4 engine's task query, internal to the stand-in.
package org.jbpm.pvm.internal.query;

import java.util.List;

import org.jbpm.api.TaskQuery;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/** Query over JBPM4_TASK through TaskImpl. */
public class TaskQueryImpl extends AbstractQuery implements TaskQuery {

    public TaskQueryImpl(ProcessEngineImpl processEngine) {
        super(processEngine);
    }

    protected String from() {
        return "TaskImpl t";
    }

    protected String alias() {
        return "t";
    }

    public TaskQuery dbid(Long dbid) {
        where("t.dbid = :dbid", "dbid", dbid);
        return this;
    }

    public TaskQuery executionId(String executionId) {
        where("t.executionId = :executionId", "executionId", executionId);
        return this;
    }

    public TaskQuery processInstanceId(String processInstanceId) {
        where("t.processInstance.id = :processInstanceId", "processInstanceId", processInstanceId);
        return this;
    }

    public TaskQuery activityName(String activityName) {
        where("t.activityName = :activityName", "activityName", activityName);
        return this;
    }

    public TaskQuery assignee(String assignee) {
        where("t.assignee = :assignee", "assignee", assignee);
        return this;
    }

    public TaskQuery superTaskDbId(long superTaskDbid) {
        where("t.superTask.dbid = :superTaskDbid", "superTaskDbid", Long.valueOf(superTaskDbid));
        return this;
    }

    public TaskQuery suspended() {
        where("t.state = 'suspended'", null, null);
        return this;
    }

    public TaskQuery notSuspended() {
        where("t.state <> 'suspended'", null, null);
        return this;
    }

    public TaskQuery orderAsc(String property) {
        order(property, true);
        return this;
    }

    public List<Task> list() {
        return run();
    }

    public Task uniqueResult() {
        return unique(list());
    }
}
