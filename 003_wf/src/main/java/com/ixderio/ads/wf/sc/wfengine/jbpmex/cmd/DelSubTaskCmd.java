/*
 * Deletes a task together with its history task, both found under the same dbid parsed from
 * taskId. The history record is deleted before the runtime task.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 删除子任务及其对应的历史任务
 * 只能删一级子任务
 */
public class DelSubTaskCmd extends AbstractCommand<Void> {

    private static final long serialVersionUID = -5996415196851997153L;

    protected String taskId;


    public DelSubTaskCmd(String taskId) {
        super();
        this.taskId = taskId;
    }


    @Override
    public Void execute(Environment environment) throws Exception {
        // A non-numeric id throws NumberFormatException before anything is deleted.
        Long taskDbid = Long.parseLong(taskId);
        DbSession dbSession = environment.get(DbSession.class);

        TaskImpl subTask = dbSession.get(TaskImpl.class, taskDbid);
        HistoryTaskImpl hisTaskImpl = dbSession.get(HistoryTaskImpl.class, taskDbid);

        dbSession.delete(hisTaskImpl);
        dbSession.delete(subTask);

        return null;
    }

}
