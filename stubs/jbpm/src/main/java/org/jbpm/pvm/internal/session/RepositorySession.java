// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.session.RepositorySession.
package org.jbpm.pvm.internal.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.jbpm.api.JbpmException;
import org.jbpm.jpdl.internal.xml.JpdlParser;
import org.jbpm.pvm.internal.lob.Lob;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.repository.DeploymentImpl;
import org.jbpm.pvm.internal.repository.DeploymentProperty;
import org.jbpm.pvm.internal.repository.RepositoryCache;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;
import org.jbpm.pvm.internal.util.Clock;

/**
 * Deployments and process definitions over the current Hibernate session. Definitions are
 * parsed from the deployment's *.jpdl.xml resources and kept in the RepositoryCache; key and
 * version come from the JBPM4_DEPLOYPROP rows written at deploy time.
 */
public class RepositorySession {

    private final ProcessEngineImpl processEngine;
    private final Session session;

    public RepositorySession(ProcessEngineImpl processEngine, Session session) {
        this.processEngine = processEngine;
        this.session = session;
    }

    public DeploymentImpl getDeployment(String deploymentId) {
        Long dbid = toDbid(deploymentId);
        return dbid != null ? (DeploymentImpl) session.get(DeploymentImpl.class, dbid) : null;
    }

    public ProcessDefinitionImpl findProcessDefinitionById(String processDefinitionId) {
        if (processDefinitionId == null) {
            return null;
        }
        RepositoryCache cache = processEngine.getRepositoryCache();
        ProcessDefinitionImpl cached = cache.findProcessDefinitionById(processDefinitionId);
        if (cached != null) {
            return cached;
        }
        Long deploymentDbid = (Long) session.createQuery(
                "select p.deploymentDbid from DeploymentProperty p where p.key = :key and p.stringValue = :id")
                .setParameter("key", DeploymentProperty.PDID).setParameter("id", processDefinitionId)
                .setMaxResults(1).uniqueResult();
        if (deploymentDbid == null) {
            return null;
        }
        for (ProcessDefinitionImpl definition : getProcessDefinitions(String.valueOf(deploymentDbid))) {
            if (definition.getId().equals(processDefinitionId)) {
                return definition;
            }
        }
        return null;
    }

    /** All deployed definitions (every deployment holding one). */
    @SuppressWarnings("unchecked")
    public List<ProcessDefinitionImpl> findAllProcessDefinitions() {
        List<Long> deploymentDbids = session.createQuery(
                "select distinct p.deploymentDbid from DeploymentProperty p where p.key = :key")
                .setParameter("key", DeploymentProperty.PDID).list();
        List<ProcessDefinitionImpl> result = new ArrayList<ProcessDefinitionImpl>();
        for (Long deploymentDbid : deploymentDbids) {
            result.addAll(getProcessDefinitions(String.valueOf(deploymentDbid)));
        }
        return result;
    }

    /** The definitions of a deployment, parsed once and then cached. */
    @SuppressWarnings("unchecked")
    public List<ProcessDefinitionImpl> getProcessDefinitions(String deploymentId) {
        RepositoryCache cache = processEngine.getRepositoryCache();
        List<ProcessDefinitionImpl> definitions = cache.get(deploymentId);
        if (definitions != null) {
            return definitions;
        }
        DeploymentImpl deployment = getDeployment(deploymentId);
        if (deployment == null) {
            return new ArrayList<ProcessDefinitionImpl>();
        }
        List<DeploymentProperty> properties = session.createQuery(
                "from DeploymentProperty p where p.deploymentDbid = :deployment")
                .setParameter("deployment", Long.valueOf(deployment.getDbid())).list();
        definitions = new ArrayList<ProcessDefinitionImpl>();
        for (Lob lob : deployment.getResources().values()) {
            if (JpdlParser.isProcessResource(lob.getName())) {
                ProcessDefinitionImpl definition = JpdlParser.parse(lob.getBytes(), lob.getName());
                Long version = null;
                for (DeploymentProperty property : properties) {
                    if (DeploymentProperty.PDVERSION.equals(property.getKey())
                            && definition.getName().equals(property.getObjectName())) {
                        version = property.getLongValue();
                    }
                }
                if (version == null) {
                    continue;
                }
                definition.setVersion(version.intValue());
                definition.setDeploymentId(deployment.getId());
                definitions.add(definition);
            }
        }
        cache.set(deploymentId, definitions);
        return definitions;
    }

    /**
     * Stores the resources as a new deployment; each process found gets the next version of its
     * key. Returns the deployment id.
     */
    public String deploy(String name, Map<String, byte[]> resources) {
        DeploymentImpl deployment = new DeploymentImpl(processEngine.getDbidGenerator().getNextId(), name,
                Clock.getTime().getTime());
        List<ProcessDefinitionImpl> definitions = new ArrayList<ProcessDefinitionImpl>();
        for (Map.Entry<String, byte[]> resource : resources.entrySet()) {
            Lob lob = new Lob();
            lob.setDbid(processEngine.getDbidGenerator().getNextId());
            lob.setName(resource.getKey());
            lob.setBytes(resource.getValue());
            deployment.addResource(lob);
            if (JpdlParser.isProcessResource(resource.getKey())) {
                definitions.add(JpdlParser.parse(resource.getValue(), resource.getKey()));
            }
        }
        session.save(deployment);
        Map<String, ProcessDefinitionImpl> byName = new LinkedHashMap<String, ProcessDefinitionImpl>();
        for (ProcessDefinitionImpl definition : definitions) {
            if (byName.put(definition.getName(), definition) != null) {
                throw new JbpmException("deployment holds two processes named " + definition.getName());
            }
            Number latest = (Number) session.createQuery("select max(v.longValue) from DeploymentProperty k, DeploymentProperty v"
                    + " where k.key = :pdkey and k.stringValue = :key and v.deploymentDbid = k.deploymentDbid"
                    + " and v.objectName = k.objectName and v.key = :pdversion")
                    .setParameter("pdkey", DeploymentProperty.PDKEY).setParameter("key", definition.getKey())
                    .setParameter("pdversion", DeploymentProperty.PDVERSION).uniqueResult();
            int version = latest != null ? latest.intValue() + 1 : 1;
            definition.setVersion(version);
            definition.setDeploymentId(deployment.getId());
            saveProperty(deployment, definition, DeploymentProperty.PDID, definition.getId(), null);
            saveProperty(deployment, definition, DeploymentProperty.PDKEY, definition.getKey(), null);
            saveProperty(deployment, definition, DeploymentProperty.PDVERSION, null, Long.valueOf(version));
        }
        processEngine.getRepositoryCache().set(deployment.getId(), definitions);
        return deployment.getId();
    }

    private void saveProperty(DeploymentImpl deployment, ProcessDefinitionImpl definition, String key, String stringValue,
            Long longValue) {
        session.save(new DeploymentProperty(processEngine.getDbidGenerator().getNextId(), deployment.getDbid(),
                definition.getName(), key, stringValue, longValue));
    }

    /** Deletes the deployment, its resources and properties (process instances are deleted by the caller). */
    public void deleteDeployment(String deploymentId) {
        DeploymentImpl deployment = getDeployment(deploymentId);
        if (deployment == null) {
            throw new JbpmException("deployment " + deploymentId + " does not exist");
        }
        session.createQuery("delete from DeploymentProperty p where p.deploymentDbid = :deployment")
                .setParameter("deployment", Long.valueOf(deployment.getDbid())).executeUpdate();
        for (Iterator<Lob> i = deployment.getResources().values().iterator(); i.hasNext();) {
            Lob lob = i.next();
            i.remove();
            session.delete(lob);
        }
        session.delete(deployment);
        processEngine.getRepositoryCache().remove(deploymentId);
    }

    private static Long toDbid(String id) {
        if (id == null) {
            return null;
        }
        try {
            return Long.valueOf(id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
