// Stand-in for the jBPM 4 engine's process variable (row of JBPM4_VARIABLE), internal to the stand-in.
package org.jbpm.pvm.internal.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.Session;
import org.hibernate.annotations.ForeignKey;
import org.jbpm.api.JbpmException;
import org.jbpm.pvm.internal.lob.Lob;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/**
 * A variable of an execution. CLASS_ tells where the value is: string (STRING_VALUE_), text
 * (TEXT_VALUE_, strings over 255 chars), long (LONG_VALUE_, also int/short/byte/boolean/char
 * through CONVERTER_), double (DOUBLE_VALUE_, also float), date (DATE_VALUE_), blob (any other
 * Serializable, serialized into a JBPM4_LOB row), null. The project's Jbpm4Variable reads and
 * edits the same rows.
 */
@Entity
@Table(name = "JBPM4_VARIABLE")
public class VariableImpl implements Serializable {

    private static final long serialVersionUID = 1L;

    static final int MAX_STRING = 255;

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "CLASS_")
    private String type;

    @Column(name = "DBVERSION_")
    private int dbversion;

    @Column(name = "KEY_")
    private String key;

    @Column(name = "CONVERTER_")
    private String converter;

    @Column(name = "HIST_")
    private Integer hist = Integer.valueOf(0);

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "EXECUTION_")
    @ForeignKey(name = "none")
    private ExecutionImpl execution;

    @Column(name = "TASK_")
    private Long taskDbid;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "LOB_")
    @ForeignKey(name = "none")
    private Lob lob;

    @Column(name = "DATE_VALUE_")
    private Date dateValue;

    @Column(name = "DOUBLE_VALUE_")
    private Double doubleValue;

    @Column(name = "CLASSNAME_")
    private String className;

    @Column(name = "LONG_VALUE_")
    private Long longValue;

    @Column(name = "STRING_VALUE_")
    private String stringValue;

    @javax.persistence.Lob
    @Column(name = "TEXT_VALUE_")
    private String textValue;

    @Column(name = "EXESYS_")
    private Long executionSystemDbid;

    public long getDbid() {
        return dbid;
    }

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }

    public int getDbversion() {
        return dbversion;
    }

    public void setDbversion(int dbversion) {
        this.dbversion = dbversion;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExecution(ExecutionImpl execution) {
        this.execution = execution;
        this.executionSystemDbid = execution.getProcessInstance() != null ? execution.getProcessInstance().getDbid() : null;
    }

    /** The stored value, converted back to the type it was set with. */
    public Object getValue() {
        if (type == null || "null".equals(type)) {
            return null;
        }
        if ("string".equals(type)) {
            if ("char".equals(converter)) {
                return stringValue != null && stringValue.length() > 0 ? Character.valueOf(stringValue.charAt(0)) : null;
            }
            return stringValue;
        }
        if ("text".equals(type)) {
            return textValue;
        }
        if ("long".equals(type)) {
            if (longValue == null) {
                return null;
            }
            if ("int".equals(converter)) {
                return Integer.valueOf(longValue.intValue());
            }
            if ("short".equals(converter)) {
                return Short.valueOf(longValue.shortValue());
            }
            if ("byte".equals(converter)) {
                return Byte.valueOf(longValue.byteValue());
            }
            if ("boolean".equals(converter)) {
                return Boolean.valueOf(longValue.longValue() != 0);
            }
            return longValue;
        }
        if ("double".equals(type)) {
            if (doubleValue != null && "float".equals(converter)) {
                return Float.valueOf(doubleValue.floatValue());
            }
            return doubleValue;
        }
        if ("date".equals(type)) {
            return dateValue != null ? new Date(dateValue.getTime()) : null;
        }
        if ("blob".equals(type)) {
            return lob != null ? deserialize(lob.getBytes()) : null;
        }
        // Rows whose CLASS_ this stub does not handle, such as jBPM 4's variables that refer to
        // Hibernate entities, throw here, whereas the engine reads them.
        throw new JbpmException("variable " + key + " has unknown type " + type);
    }

    /** Stores the value in the column that fits its type (see the class comment). */
    public void setValue(Object value, Session session) {
        deleteLob(session);
        stringValue = null;
        textValue = null;
        longValue = null;
        doubleValue = null;
        dateValue = null;
        converter = null;
        className = value != null ? value.getClass().getName() : null;
        if (value == null) {
            type = "null";
        } else if (value instanceof String) {
            String s = (String) value;
            if (s.length() > MAX_STRING) {
                type = "text";
                textValue = s;
            } else {
                type = "string";
                stringValue = s;
            }
        } else if (value instanceof Character) {
            type = "string";
            converter = "char";
            stringValue = value.toString();
        } else if (value instanceof Long) {
            type = "long";
            longValue = (Long) value;
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            type = "long";
            converter = value instanceof Integer ? "int" : value instanceof Short ? "short" : "byte";
            longValue = Long.valueOf(((Number) value).longValue());
        } else if (value instanceof Boolean) {
            type = "long";
            converter = "boolean";
            longValue = Long.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
        } else if (value instanceof Double) {
            type = "double";
            doubleValue = (Double) value;
        } else if (value instanceof Float) {
            type = "double";
            converter = "float";
            doubleValue = Double.valueOf(((Float) value).doubleValue());
        } else if (value instanceof Date) {
            type = "date";
            dateValue = new Date(((Date) value).getTime());
        } else if (value instanceof Serializable) {
            type = "blob";
            Lob newLob = new Lob();
            newLob.setDbid(ProcessEngineImpl.getRequired().getDbidGenerator().getNextId());
            newLob.setBytes(serialize(value));
            session.save(newLob);
            lob = newLob;
        } else {
            throw new JbpmException("variable " + key + ": value of " + value.getClass().getName() + " is not serializable");
        }
    }

    public void deleteLob(Session session) {
        if (lob != null) {
            Lob old = lob;
            lob = null;
            session.delete(old);
        }
    }

    private static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new JbpmException("could not serialize variable value: " + e, e);
        }
    }

    private static Object deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    ClassLoader loader = Thread.currentThread().getContextClassLoader();
                    if (loader != null) {
                        try {
                            return Class.forName(desc.getName(), false, loader);
                        } catch (ClassNotFoundException e) {
                            // fall back to the default resolution
                        }
                    }
                    return super.resolveClass(desc);
                }
            };
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new JbpmException("could not deserialize variable value: " + e, e);
        }
    }
}
