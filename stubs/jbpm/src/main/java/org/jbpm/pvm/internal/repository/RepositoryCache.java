// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.repository.RepositoryCache.
package org.jbpm.pvm.internal.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;

/**
 * Parsed process definitions by deployment id. Entries are dropped when a deployment's resources
 * change (remove) or it is deleted; the next lookup parses the stored resources again.
 */
public class RepositoryCache {

    private final Map<String, List<ProcessDefinitionImpl>> definitionsByDeployment = new ConcurrentHashMap<String, List<ProcessDefinitionImpl>>();

    public List<ProcessDefinitionImpl> get(String deploymentId) {
        return definitionsByDeployment.get(deploymentId);
    }

    public void set(String deploymentId, List<ProcessDefinitionImpl> definitions) {
        definitionsByDeployment.put(deploymentId, new ArrayList<ProcessDefinitionImpl>(definitions));
    }

    public void remove(String deploymentId) {
        if (deploymentId != null) {
            definitionsByDeployment.remove(deploymentId);
        }
    }

    public void clear() {
        definitionsByDeployment.clear();
    }

    /** The cached definition with that id, or null. */
    public ProcessDefinitionImpl findProcessDefinitionById(String processDefinitionId) {
        for (List<ProcessDefinitionImpl> definitions : definitionsByDeployment.values()) {
            for (ProcessDefinitionImpl definition : definitions) {
                if (definition.getId().equals(processDefinitionId)) {
                    return definition;
                }
            }
        }
        return null;
    }
}
