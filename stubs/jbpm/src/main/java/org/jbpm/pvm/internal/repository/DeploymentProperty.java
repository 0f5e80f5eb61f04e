// Stand-in for the jBPM 4 engine's deployment property (row of JBPM4_DEPLOYPROP), internal to the stand-in.
package org.jbpm.pvm.internal.repository;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One fact about a process definition in a deployment: KEY_ pdid/pdkey (STRINGVAL_) or pdversion
 * (LONGVAL_); OBJNAME_ is the process name. The project's Jbpm4Deployprop reads the same rows.
 */
@Entity
@Table(name = "JBPM4_DEPLOYPROP")
public class DeploymentProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String PDID = "pdid";
    public static final String PDKEY = "pdkey";
    public static final String PDVERSION = "pdversion";

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "DEPLOYMENT_")
    private Long deploymentDbid;

    @Column(name = "OBJNAME_")
    private String objectName;

    @Column(name = "KEY_")
    private String key;

    @Column(name = "STRINGVAL_")
    private String stringValue;

    @Column(name = "LONGVAL_")
    private Long longValue;

    public DeploymentProperty() {
    }

    public DeploymentProperty(long dbid, long deploymentDbid, String objectName, String key, String stringValue, Long longValue) {
        this.dbid = dbid;
        this.deploymentDbid = Long.valueOf(deploymentDbid);
        this.objectName = objectName;
        this.key = key;
        this.stringValue = stringValue;
        this.longValue = longValue;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getKey() {
        return key;
    }

    public String getStringValue() {
        return stringValue;
    }

    public Long getLongValue() {
        return longValue;
    }
}
