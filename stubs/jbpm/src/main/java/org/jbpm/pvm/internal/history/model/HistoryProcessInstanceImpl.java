// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl.
package org.jbpm.pvm.internal.history.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.pvm.internal.model.ExecutionImpl;

/**
 * History of a process instance, row of JBPM4_HIST_PROCINST with the dbid of the process
 * instance execution; ID_ is the process instance id. The project's Jbpm4HistProcinst reads and
 * edits the same rows (e.g. PROCESS_DUEDATE).
 */
@Entity
@Table(name = "JBPM4_HIST_PROCINST")
@org.hibernate.annotations.Entity(dynamicUpdate = true)
public class HistoryProcessInstanceImpl implements HistoryProcessInstance, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "DBVERSION_")
    private int dbversion;

    @Column(name = "ID_")
    private String processInstanceId;

    @Column(name = "PROCDEFID_")
    private String processDefinitionId;

    @Column(name = "KEY_")
    private String key;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "START_")
    private Date startTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "END_")
    private Date endTime;

    @Column(name = "DURATION_")
    private Long duration;

    @Column(name = "STATE_")
    private String state;

    @Column(name = "ENDACTIVITY_")
    private String endActivityName;

    @Column(name = "NEXTIDX_")
    private int nextIndex = 1;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "PROCESS_DUEDATE")
    private Date processDuedate;

    public HistoryProcessInstanceImpl() {
    }

    /** History of a process instance starting now. */
    public HistoryProcessInstanceImpl(ExecutionImpl processInstance, Date start) {
        this.dbid = processInstance.getDbid();
        this.processInstanceId = processInstance.getId();
        this.processDefinitionId = processInstance.getProcessDefinitionId();
        this.key = processInstance.getKey();
        this.startTime = start;
        this.state = "active";
    }

    public long getDbid() {
        return dbid;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /** Also sets the duration in milliseconds. */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
        this.duration = endTime != null && startTime != null ? Long.valueOf(endTime.getTime() - startTime.getTime()) : null;
    }

    public void setEndActivityName(String endActivityName) {
        this.endActivityName = endActivityName;
    }

    public Date getProcessDuedate() {
        return processDuedate;
    }

    public void setProcessDuedate(Date processDuedate) {
        this.processDuedate = processDuedate;
    }
}
