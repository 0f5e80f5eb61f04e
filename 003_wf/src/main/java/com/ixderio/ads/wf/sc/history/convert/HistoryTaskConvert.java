/*
 * Copies the user-facing fields of a finished history task onto a new TaskImpl so it can be
 * rebuilt as a running task, and returns null for null input. The fields copied are assignee and
 * assignee name, handling comments, main-task flag, priority, sign time and task type. Nothing
 * else is copied, so ids and execution links stay at TaskImpl defaults for the caller to fill in.
 */
package com.ixderio.ads.wf.sc.history.convert;

import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 用户把正在运行的任务回退到历史任务时，调用此类把已经完成的历史任务，转换为正在运行的任务执行结构
 * 不设置 dbid 等信息。
 */
public class HistoryTaskConvert {

    public Task convertToTask(HistoryTask historyTask) {
        if (historyTask == null)
            return null;

        Task task = new TaskImpl();

        task.setAssignee(historyTask.getAssignee());
        task.setAssigneeName(historyTask.getAssigneeName());
        task.setHandleComments(historyTask.getHandleComments());
        task.setIsMainTask(historyTask.getIsMainTask());
        task.setPriority(historyTask.getPriority());
        task.setSignTime(historyTask.getSignTime());
        task.setTaskType(historyTask.getTaskType());

        return task;
    }

}
