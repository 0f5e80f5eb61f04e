// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.history.model.HistoryTaskInstanceImpl.
package org.jbpm.pvm.internal.history.model;

import java.util.Date;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.ForeignKey;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;

/** The passage through a task activity; HTASK_ points to the (super) task's history. */
@Entity
@DiscriminatorValue("task")
public class HistoryTaskInstanceImpl extends HistoryActivityInstanceImpl {

    private static final long serialVersionUID = 1L;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "HTASK_")
    @ForeignKey(name = "none")
    private HistoryTaskImpl historyTask;

    public HistoryTaskInstanceImpl() {
    }

    public HistoryTaskInstanceImpl(long dbid, HistoryProcessInstanceImpl historyProcessInstance, ExecutionImpl execution,
            ActivityImpl activity, HistoryTaskImpl historyTask, Date start) {
        super(dbid, historyProcessInstance, execution, activity, start);
        this.historyTask = historyTask;
    }

    public HistoryTaskImpl getHistoryTask() {
        return historyTask;
    }
}
