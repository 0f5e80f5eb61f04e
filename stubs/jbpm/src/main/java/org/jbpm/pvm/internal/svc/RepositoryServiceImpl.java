// Stand-in for the jBPM 4 engine's repository service, internal to the stand-in.
package org.jbpm.pvm.internal.svc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Session;
import org.jbpm.api.JbpmException;
import org.jbpm.api.NewDeployment;
import org.jbpm.api.ProcessDefinitionQuery;
import org.jbpm.api.RepositoryService;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.lob.Lob;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.query.ProcessDefinitionQueryImpl;
import org.jbpm.pvm.internal.repository.DeploymentImpl;

/** RepositoryService: deployments, their resources and definitions. */
public class RepositoryServiceImpl implements RepositoryService {

    private final ProcessEngineImpl processEngine;

    RepositoryServiceImpl(ProcessEngineImpl processEngine) {
        this.processEngine = processEngine;
    }

    /**
     * The repository service here offers only these calls; jBPM 4's RepositoryService also has a
     * deployment query, plain deleteDeployment, suspend and resume of deployments, and start
     * activity and form lookups.
     */
    public NewDeployment createDeployment() {
        return new NewDeploymentImpl(processEngine);
    }

    public ProcessDefinitionQuery createProcessDefinitionQuery() {
        return new ProcessDefinitionQueryImpl(processEngine);
    }

    private static DeploymentImpl requireDeployment(Environment environment, String deploymentId) {
        DeploymentImpl deployment = ((EnvironmentImpl) environment).getRepositorySession().getDeployment(deploymentId);
        if (deployment == null) {
            throw new JbpmException("deployment " + deploymentId + " does not exist");
        }
        return deployment;
    }

    public Set<String> getResourceNames(final String deploymentId) {
        return processEngine.execute(new AbstractCommand<Set<String>>() {
            private static final long serialVersionUID = 1L;

            public Set<String> execute(Environment environment) {
                return new LinkedHashSet<String>(requireDeployment(environment, deploymentId).getResources().keySet());
            }
        });
    }

    /** The resource's bytes, or null when the deployment has no such resource. */
    public InputStream getResourceAsStream(final String deploymentId, final String resourceName) {
        return processEngine.execute(new AbstractCommand<InputStream>() {
            private static final long serialVersionUID = 1L;

            public InputStream execute(Environment environment) {
                Lob lob = requireDeployment(environment, deploymentId).getResource(resourceName);
                return lob != null && lob.getBytes() != null ? new ByteArrayInputStream(lob.getBytes()) : null;
            }
        });
    }

    /** Deletes the deployment with the process instances (running or ended) of its definitions. */
    public void deleteDeploymentCascade(final String deploymentId) {
        processEngine.execute(new AbstractCommand<Void>() {
            private static final long serialVersionUID = 1L;

            @SuppressWarnings("unchecked")
            public Void execute(Environment environment) {
                EnvironmentImpl env = (EnvironmentImpl) environment;
                requireDeployment(environment, deploymentId);
                Session session = env.getSession();
                for (ProcessDefinitionImpl definition : env.getRepositorySession().getProcessDefinitions(deploymentId)) {
                    List<String> instanceIds = session.createQuery(
                            "select p.processInstanceId from HistoryProcessInstanceImpl p where p.processDefinitionId = :pd")
                            .setParameter("pd", definition.getId()).list();
                    List<String> runningIds = session.createQuery(
                            "select e.id from ExecutionImpl e where e.parent is null and e.processDefinitionId = :pd")
                            .setParameter("pd", definition.getId()).list();
                    for (String id : runningIds) {
                        if (!instanceIds.contains(id)) {
                            instanceIds.add(id);
                        }
                    }
                    for (String id : instanceIds) {
                        ExecutionServiceImpl.deleteCascade(env, id);
                    }
                }
                env.getRepositorySession().deleteDeployment(deploymentId);
                return null;
            }
        });
    }
}
