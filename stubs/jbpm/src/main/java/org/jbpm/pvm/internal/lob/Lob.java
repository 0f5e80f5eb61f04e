// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.lob.Lob.
package org.jbpm.pvm.internal.lob;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Binary data of a deployment resource (keyed by NAME_ within its DEPLOYMENT_) or of a
 * serialized variable value; row of JBPM4_LOB.
 */
@Entity
@Table(name = "JBPM4_LOB")
public class Lob implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "DBVERSION_")
    private int dbversion;

    @javax.persistence.Lob
    @Column(name = "BLOB_VALUE_")
    private byte[] bytes;

    @Column(name = "NAME_")
    private String name;

    public long getDbid() {
        return dbid;
    }

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        this.dbversion++;
    }
}
