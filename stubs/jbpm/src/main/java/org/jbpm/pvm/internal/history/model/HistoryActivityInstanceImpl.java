// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl.
package org.jbpm.pvm.internal.history.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;
import org.jbpm.api.history.HistoryActivityInstance;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;

/**
 * One passage of an execution through an activity, row of JBPM4_HIST_ACTINST (CLASS_ "act";
 * task activities are HistoryTaskInstanceImpl rows, CLASS_ "task"). TRANSITION_ records the
 * transition taken out of the activity; STATE_ is left to the project (r_obsolete,
 * tb_obsolete). The project's Jbpm4HistActInst reads and edits the same rows.
 */
@Entity
@Table(name = "JBPM4_HIST_ACTINST")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "CLASS_", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("act")
@org.hibernate.annotations.Entity(dynamicUpdate = true)
public class HistoryActivityInstanceImpl implements HistoryActivityInstance, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "DBVERSION_")
    private int dbversion;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "HPROCI_")
    @ForeignKey(name = "none")
    private HistoryProcessInstanceImpl historyProcessInstance;

    @Column(name = "TYPE_")
    private String type;

    @Column(name = "EXECUTION_")
    private String executionId;

    @Column(name = "ACTIVITY_NAME_")
    private String activityName;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "START_")
    private Date startTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "END_")
    private Date endTime;

    @Column(name = "DURATION_")
    private Long duration;

    @Column(name = "TRANSITION_")
    private String transitionName;

    @Column(name = "NEXTIDX_")
    private Integer nextIndex;

    @Column(name = "STATE_")
    private String state;

    public HistoryActivityInstanceImpl() {
    }

    public HistoryActivityInstanceImpl(long dbid, HistoryProcessInstanceImpl historyProcessInstance, ExecutionImpl execution,
            ActivityImpl activity, Date start) {
        this.dbid = dbid;
        this.historyProcessInstance = historyProcessInstance;
        this.executionId = execution.getId();
        this.activityName = activity.getName();
        this.type = activity.getType();
        this.startTime = start;
    }

    public long getDbid() {
        return dbid;
    }

    public String getType() {
        return type;
    }

    public String getExecutionId() {
        return executionId;
    }

    public String getActivityName() {
        return activityName;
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

    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }

    public List<String> getTransitionNames() {
        List<String> names = new ArrayList<String>();
        if (transitionName != null) {
            names.add(transitionName);
        }
        return names;
    }
}
