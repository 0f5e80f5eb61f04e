// Stand-in for the jBPM 4 engine's task participation (row of JBPM4_PARTICIPATION), internal to the stand-in.
package org.jbpm.pvm.internal.task;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A candidate user (TYPE_ "candidate") of a task that has no assignee yet; TASK_ holds the task
 * dbid. The project's Jbpm4Participant reads, inserts and deletes the same rows.
 */
@Entity
@Table(name = "JBPM4_PARTICIPATION")
@org.hibernate.annotations.Entity(dynamicUpdate = true)
public class ParticipationImpl implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String CANDIDATE = "candidate";

    @Id
    @Column(name = "DBID_")
    private long dbid;

    @Column(name = "DBVERSION_")
    private int dbversion;

    @Column(name = "GROUPID_")
    private String groupId;

    @Column(name = "USERID_")
    private String userId;

    @Column(name = "TYPE_")
    private String type;

    @Column(name = "TASK_")
    private Long taskDbid;

    @Column(name = "SWIMLANE_")
    private Long swimlaneDbid;

    public ParticipationImpl() {
    }

    /**
     * Unlike jBPM's class, the stub has no getters; only persistence reads the fields.
     */
    public ParticipationImpl(long dbid, Long taskDbid, String userId, String type) {
        this.dbid = dbid;
        this.taskDbid = taskDbid;
        this.userId = userId;
        this.type = type;
    }
}
