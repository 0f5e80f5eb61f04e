/*
 * Force-finishes a multi-task at an execution's current activity. The name of the activity's first
 * outgoing transition serves as the outcome for both the history update and the final take. The
 * order of steps matters: history is updated first, while the execution still reports the activity
 * name that is matched. The execution's runtime tasks are deleted next, and only then is the
 * execution taken along the transition.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import java.util.List;

import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.cmd.Environment;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.model.Transition;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.util.Clock;

/**
 * 管理员以强制方式完成多任务
 * 找到当前activity的第一个outTranstion 的name ，以此为outcome
 * 分两步：
 * <p>
 * 第一步：操作historytask表 ，
 * 将对应的historyTask 的end_time设置为当前系统时间,outCome设置为以上名称
 * 第二步：
 * 对上面的多任务的所有子任务删除，
 * 然后沿该变迁推进execution
 */
public class CompleteMultTaskByAdminCmd extends AbstractCommand<Void> {

    private static final long serialVersionUID = 1L;
    protected String executionId;


    public CompleteMultTaskByAdminCmd(String executionId) {
        this.executionId = executionId;
    }

    @Override
    public Void execute(Environment environment) throws Exception {
        ExecutionService executionService = environment.get(ExecutionService.class);
        ExecutionImpl execution = (ExecutionImpl) executionService.findExecutionById(executionId);
        DbSession dbSession = environment.get(DbSession.class);
        ActivityImpl activity = execution.getActivity();
        // Fails with an index exception if the activity has no outgoing transitions. Only the
        // first transition counts; for example, a list holding "to end" then "to review" gives "to
        // end".
        String outcome = ((Transition) activity.getOutgoingTransitions().get(0)).getName();
        updateHistoryTask(environment, dbSession, execution.getActivityName(), outcome);

        deleteTasksByExecutionId(environment, dbSession);

        execution.take(outcome);


        return null;
    }

    public void deleteTasksByExecutionId(Environment environment, DbSession dbSession) {
        // Tasks are matched by execution id only, so every open task carrying this execution,
        // including counter-sign sub-tasks, is deleted.
        List<Task> list = dbSession.createTaskQuery().executionId(executionId).list();
        if (list != null && list.size() > 0) {
            for (Task task : list) {
                dbSession.delete(task);
            }
        }
    }

    /**
     * 加载多任务所对应的historTask.,并修改
     *
     * @param environment
     * @param dbSession
     * @param activityName
     * @param outcome
     */
    public void updateHistoryTask(Environment environment, DbSession dbSession, String activityName, String outcome) {

        HistoryService historyService = environment.get(HistoryService.class);
        List<HistoryTask> list = historyService
                .createHistoryTaskQuery().executionId(executionId).list();


        if (list != null && list.size() > 0) {
            for (HistoryTask hisTask : list) {
                // Only history tasks at the given activity are changed. Tasks of the same
                // execution at other activities keep their end time, state and outcome.
                if (hisTask.getActivityName().equals(activityName)) {
                    HistoryTaskImpl hisTaskImpl = (HistoryTaskImpl) hisTask;
                    hisTaskImpl.setEndTime(Clock.getTime());
                    hisTaskImpl.setState("completed");
                    hisTaskImpl.setOutcome(outcome);
                    dbSession.update(hisTaskImpl);

                }

            }
        }


    }


}
