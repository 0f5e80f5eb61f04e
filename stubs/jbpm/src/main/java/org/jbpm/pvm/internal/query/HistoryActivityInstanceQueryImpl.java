// Stand-in for the jBPM 4 engine's history activity instance query, internal to the stand-in.
package org.jbpm.pvm.internal.query;

import java.util.List;

import org.jbpm.api.HistoryActivityInstanceQuery;
import org.jbpm.api.history.HistoryActivityInstance;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/** Query over JBPM4_HIST_ACTINST through HistoryActivityInstanceImpl (task rows come as HistoryTaskInstanceImpl). */
public class HistoryActivityInstanceQueryImpl extends AbstractQuery implements HistoryActivityInstanceQuery {

    public HistoryActivityInstanceQueryImpl(ProcessEngineImpl processEngine) {
        super(processEngine);
    }

    protected String from() {
        return "HistoryActivityInstanceImpl a";
    }

    protected String alias() {
        return "a";
    }

    public HistoryActivityInstanceQuery processInstanceId(String processInstanceId) {
        where("a.historyProcessInstance.processInstanceId = :processInstanceId", "processInstanceId", processInstanceId);
        return this;
    }

    public HistoryActivityInstanceQuery executionId(String executionId) {
        where("a.executionId = :executionId", "executionId", executionId);
        return this;
    }

    public HistoryActivityInstanceQuery activityName(String activityName) {
        where("a.activityName = :activityName", "activityName", activityName);
        return this;
    }

    public HistoryActivityInstanceQuery orderAsc(String property) {
        order(property, true);
        return this;
    }

    public List<HistoryActivityInstance> list() {
        return run();
    }
}
