// Stand-in for the jBPM 4 engine's process definition query, internal to the stand-in.
package org.jbpm.pvm.internal.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jbpm.api.JbpmException;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessDefinitionQuery;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.session.RepositorySession;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/**
 * Query over the deployed definitions (filtered in memory after loading them through the
 * repository cache). Order properties: "versionProperty.longValue" or "version", "key", "name",
 * "id", "deploymentId".
 */
public class ProcessDefinitionQueryImpl implements ProcessDefinitionQuery {

    private final ProcessEngineImpl processEngine;
    private String processDefinitionId;
    private String key;
    private String deploymentId;
    private final List<String> descendingOrders = new ArrayList<String>();

    public ProcessDefinitionQueryImpl(ProcessEngineImpl processEngine) {
        this.processEngine = processEngine;
    }

    public ProcessDefinitionQuery processDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
        return this;
    }

    public ProcessDefinitionQuery processDefinitionKey(String key) {
        this.key = key;
        return this;
    }

    public ProcessDefinitionQuery deploymentId(String deploymentId) {
        this.deploymentId = deploymentId;
        return this;
    }

    public ProcessDefinitionQuery orderDesc(String property) {
        comparator(property);
        descendingOrders.add(property);
        return this;
    }

    public List<ProcessDefinition> list() {
        return processEngine.execute(new AbstractCommand<List<ProcessDefinition>>() {
            private static final long serialVersionUID = 1L;

            public List<ProcessDefinition> execute(Environment environment) {
                RepositorySession repository = ((EnvironmentImpl) environment).getRepositorySession();
                List<ProcessDefinitionImpl> candidates;
                if (processDefinitionId != null) {
                    candidates = new ArrayList<ProcessDefinitionImpl>();
                    ProcessDefinitionImpl definition = repository.findProcessDefinitionById(processDefinitionId);
                    if (definition != null) {
                        candidates.add(definition);
                    }
                } else if (deploymentId != null) {
                    candidates = repository.getProcessDefinitions(deploymentId);
                } else {
                    candidates = repository.findAllProcessDefinitions();
                }
                List<ProcessDefinition> result = new ArrayList<ProcessDefinition>();
                for (ProcessDefinitionImpl definition : candidates) {
                    if ((processDefinitionId == null || processDefinitionId.equals(definition.getId()))
                            && (key == null || key.equals(definition.getKey()))
                            && (deploymentId == null || deploymentId.equals(definition.getDeploymentId()))) {
                        result.add(definition);
                    }
                }
                for (int i = descendingOrders.size() - 1; i >= 0; i--) {
                    Collections.sort(result, Collections.reverseOrder(comparator(descendingOrders.get(i))));
                }
                return result;
            }
        });
    }

    public ProcessDefinition uniqueResult() {
        List<ProcessDefinition> result = list();
        if (result.isEmpty()) {
            return null;
        }
        if (result.size() > 1) {
            throw new JbpmException("result not unique: " + result.size());
        }
        return result.get(0);
    }

    /**
     * Of the order properties named by jBPM's ProcessDefinitionQuery constants, this stub accepts
     * only "versionProperty.longValue"; names such as "keyProperty.stringValue" or
     * "deployment.timestamp" reach the invalid order property exception here, while jBPM orders by
     * them.
     */
    private static Comparator<ProcessDefinition> comparator(final String property) {
        if ("versionProperty.longValue".equals(property) || "version".equals(property)) {
            return new Comparator<ProcessDefinition>() {
                public int compare(ProcessDefinition a, ProcessDefinition b) {
                    return a.getVersion() < b.getVersion() ? -1 : a.getVersion() == b.getVersion() ? 0 : 1;
                }
            };
        }
        if ("key".equals(property) || "name".equals(property) || "id".equals(property) || "deploymentId".equals(property)) {
            return new Comparator<ProcessDefinition>() {
                public int compare(ProcessDefinition a, ProcessDefinition b) {
                    return text(a).compareTo(text(b));
                }

                private String text(ProcessDefinition definition) {
                    String value = "key".equals(property) ? definition.getKey() : "name".equals(property) ? definition.getName()
                            : "id".equals(property) ? definition.getId() : definition.getDeploymentId();
                    return value != null ? value : "";
                }
            };
        }
        throw new JbpmException("invalid order property: " + property);
    }
}
