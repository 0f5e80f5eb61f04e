/*
 * Copies the handling comments and their time from a live task to the history task sharing its id,
 * then saves the history task.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskImpl;

public class SyncOpinionToHisTaskCmd extends AbstractCommand<Void> {

    private static final long serialVersionUID = 1L;
    
    protected String taskId;

    public SyncOpinionToHisTaskCmd(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public Void execute(Environment environment) throws Exception {

        DbSession dbSession = environment.get(DbSession.class);
        // taskId must be numeric; Long.parseLong throws NumberFormatException otherwise.
        TaskImpl task = dbSession.get(TaskImpl.class, Long.parseLong(taskId));
        HistoryTaskImpl hisTask = dbSession.get(HistoryTaskImpl.class, Long.parseLong(taskId));
        // With no comments on the task, the history row keeps its own values but is still updated.
        if (task.getHandleComments() != null) {
            hisTask.setHandleComments(task.getHandleComments());
            hisTask.setHandleCommentsTime(task.getHandleCommentsTime());
        }
        dbSession.update(hisTask);

        return null;
    }
}
