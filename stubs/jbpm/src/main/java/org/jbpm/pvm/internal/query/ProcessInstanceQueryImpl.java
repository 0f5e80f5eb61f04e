// Stand-in for the jBPM 4 engine's process instance query, internal to the stand-in.
package org.jbpm.pvm.internal.query;

import java.util.List;

import org.jbpm.api.ProcessInstance;
import org.jbpm.api.ProcessInstanceQuery;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/** Query over the running process instances (root executions). */
public class ProcessInstanceQueryImpl extends AbstractQuery implements ProcessInstanceQuery {

    public ProcessInstanceQueryImpl(ProcessEngineImpl processEngine) {
        super(processEngine);
        where("e.parent is null", null, null);
    }

    protected String from() {
        return "ExecutionImpl e";
    }

    protected String alias() {
        return "e";
    }

    public ProcessInstanceQuery processDefinitionId(String processDefinitionId) {
        where("e.processDefinitionId = :processDefinitionId", "processDefinitionId", processDefinitionId);
        return this;
    }

    public List<ProcessInstance> list() {
        return run();
    }
}
