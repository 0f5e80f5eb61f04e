// Stand-in for the jBPM 4 engine type org.jbpm.api.ProcessDefinitionQuery.
package org.jbpm.api;

import java.util.List;

/** Query over deployed process definitions. */
public interface ProcessDefinitionQuery {

    ProcessDefinitionQuery processDefinitionId(String processDefinitionId);

    ProcessDefinitionQuery processDefinitionKey(String key);

    ProcessDefinitionQuery deploymentId(String deploymentId);

    /** "versionProperty.longValue" (or "version") orders by version; also "key", "id", "name", "deploymentId". */
    ProcessDefinitionQuery orderDesc(String property);

    List<ProcessDefinition> list();

    ProcessDefinition uniqueResult();
}
