// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.repository.DeploymentImpl.
package org.jbpm.pvm.internal.repository;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;
import org.jbpm.pvm.internal.lob.Lob;

/**
 * A deployment, row of JBPM4_DEPLOYMENT; its resources are JBPM4_LOB rows by name (the field
 * "resources" is read by reflection in the project's SuperUpdateDeploymentResourceCmd). The
 * process definitions found in it are described by JBPM4_DEPLOYPROP rows.
 */
@Entity
@Table(name = "JBPM4_DEPLOYMENT")
public class DeploymentImpl implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "NAME_")
    private String name;

    @Column(name = "TIMESTAMP_")
    private long timestamp;

    @Column(name = "STATE_")
    private String state = "active";

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name = "DEPLOYMENT_")
    @ForeignKey(name = "none")
    @MapKey(name = "name")
    private Map<String, Lob> resources = new HashMap<String, Lob>();

    public DeploymentImpl() {
    }

    public DeploymentImpl(long dbid, String name, long timestamp) {
        this.dbid = dbid;
        this.name = name;
        this.timestamp = timestamp;
    }

    public long getDbid() {
        return dbid;
    }

    public String getId() {
        return String.valueOf(dbid);
    }

    public void addResource(Lob lob) {
        resources.put(lob.getName(), lob);
    }

    public Lob getResource(String resourceName) {
        return resources.get(resourceName);
    }

    public Map<String, Lob> getResources() {
        return resources;
    }
}
