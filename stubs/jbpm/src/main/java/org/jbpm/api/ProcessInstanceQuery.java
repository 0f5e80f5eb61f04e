// Stand-in for the jBPM 4 engine type org.jbpm.api.ProcessInstanceQuery.
package org.jbpm.api;

import java.util.List;

/** Query over running process instances. */
public interface ProcessInstanceQuery {

    ProcessInstanceQuery processDefinitionId(String processDefinitionId);

    List<ProcessInstance> list();
}
