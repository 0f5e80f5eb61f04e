// Stand-in for the jBPM 4 engine's history service, internal to the stand-in.
package org.jbpm.pvm.internal.svc;

import org.jbpm.api.HistoryActivityInstanceQuery;
import org.jbpm.api.HistoryProcessInstanceQuery;
import org.jbpm.api.HistoryService;
import org.jbpm.api.HistoryTaskQuery;
import org.jbpm.pvm.internal.query.HistoryActivityInstanceQueryImpl;
import org.jbpm.pvm.internal.query.HistoryProcessInstanceQueryImpl;
import org.jbpm.pvm.internal.query.HistoryTaskQueryImpl;

/** HistoryService: queries over the JBPM4_HIST_* tables. */
public class HistoryServiceImpl implements HistoryService {

    /**
     * Unlike jBPM 4's HistoryService, has no detail query or statistics.
     */
    private final ProcessEngineImpl processEngine;

    HistoryServiceImpl(ProcessEngineImpl processEngine) {
        this.processEngine = processEngine;
    }

    public HistoryProcessInstanceQuery createHistoryProcessInstanceQuery() {
        return new HistoryProcessInstanceQueryImpl(processEngine);
    }

    public HistoryActivityInstanceQuery createHistoryActivityInstanceQuery() {
        return new HistoryActivityInstanceQueryImpl(processEngine);
    }

    public HistoryTaskQuery createHistoryTaskQuery() {
        return new HistoryTaskQueryImpl(processEngine);
    }
}
