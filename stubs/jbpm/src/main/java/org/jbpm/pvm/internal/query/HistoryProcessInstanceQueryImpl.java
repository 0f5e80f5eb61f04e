// Stand-in for the jBPM 4 engine's history process instance query, internal to the stand-in.
package org.jbpm.pvm.internal.query;

import org.jbpm.api.HistoryProcessInstanceQuery;
import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/** Query over JBPM4_HIST_PROCINST through HistoryProcessInstanceImpl. */
public class HistoryProcessInstanceQueryImpl extends AbstractQuery implements HistoryProcessInstanceQuery {

    public HistoryProcessInstanceQueryImpl(ProcessEngineImpl processEngine) {
        super(processEngine);
    }

    protected String from() {
        return "HistoryProcessInstanceImpl p";
    }

    protected String alias() {
        return "p";
    }

    public HistoryProcessInstanceQuery processInstanceId(String processInstanceId) {
        where("p.processInstanceId = :processInstanceId", "processInstanceId", processInstanceId);
        return this;
    }

    public HistoryProcessInstance uniqueResult() {
        return unique(this.<HistoryProcessInstance>run());
    }
}
