// Stand-in for the jBPM 4 engine's property row (JBPM4_PROPERTY), internal to the stand-in.
package org.jbpm.pvm.internal.id;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** A named engine property; "next.dbid" holds the next free dbid block start. */
@Entity
@Table(name = "JBPM4_PROPERTY")
public class PropertyImpl implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "KEY_")
    private String key;

    @Column(name = "VERSION_")
    private int version;

    @Column(name = "VALUE_")
    private String value;

    public PropertyImpl() {
    }

    public PropertyImpl(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        this.version++;
    }
}
