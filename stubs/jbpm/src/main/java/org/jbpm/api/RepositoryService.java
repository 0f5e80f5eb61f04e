// Stand-in for the jBPM 4 engine type org.jbpm.api.RepositoryService.
package org.jbpm.api;

import java.io.InputStream;
import java.util.Set;

/** Deployments, their resources and the process definitions in them. */
public interface RepositoryService {

    NewDeployment createDeployment();

    ProcessDefinitionQuery createProcessDefinitionQuery();

    Set<String> getResourceNames(String deploymentId);

    InputStream getResourceAsStream(String deploymentId, String resourceName);

    /** Deletes the deployment with its process instances and their history. */
    void deleteDeploymentCascade(String deploymentId);
}
