/*
 * Runs the main-item synchronous countersign mode of a multi-instance task. The first resolved
 * user owns a super task that starts suspended, and every other user gets a subtask under it.
 * createSuperTask must run before createSubTasks, because it fills the inherited userKeys and
 * superTask fields that the subtask loop reads. As subtasks finish, enableNextSuspendedTask either
 * opens them one by one in priority order and finally the super task, or, without priority, opens
 * the super task once the open-subtask count drops to one. Whether the whole task is done is left
 * to the configured complete rule.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.IAssigneeParser;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base.ICompleteRule;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.base.BaseModeProxy;

import java.util.List;

import org.jbpm.api.JbpmException;
import org.jbpm.api.TaskService;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.events.TaskActivityStart;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 主事项同步会签模式代理<BR>
 */
public class MainSyncModeProxy extends BaseModeProxy {

    public MainSyncModeProxy(TaskDefinitionImpl taskDefinition, ExecutionImpl execution) {
        super(taskDefinition, execution);
    }

    /**
     * 创建超级任务实例
     */
    @Override
    public void createSuperTask() {
        DbSession dbSession = this.getBean(DbSession.class);
        IAssigneeParser assigneeParser = this.getBean(IAssigneeParser.class);

        // Stores the resolved, filtered keys in the shared field; createSubTasks later starts from
        // index 1 of this same array.
        userKeys = getValidUserKeys();

        // At least two users are required, one for the super task and at least one for a subtask;
        // a single user ends in the exception below.
        if (userKeys != null && userKeys.length > 1) {

            //创建一个任务实例
            superTask = dbSession.createTask();
            superTask.setName(execution.getActivityName() + "_" + userKeys[0]);
            superTask.setTaskDefinition(taskDefinition);
            superTask.setExecution(execution);
            superTask.setProcessInstance(execution.getProcessInstance());
            superTask.setSignalling(false);
            superTask.setAssignee(userKeys[0]);
            superTask.setIsMainTask(SwitchStr.ONE.getValue());
            superTask.setTaskType("MULTITASK");	//多实例任务
            superTask.setAssigneeName(assigneeParser.getUserNameByUserKey(userKeys[0]));
            // The super task is created suspended and stays inactive until enableSuperTask
            // switches it to open.
            superTask.setState("suspended");
            superTask.setActivityChineseName(execution.getActivity().getChineseName());
            setAgentInfo(superTask);
            setJms(superTask);
            dbSession.save(superTask);

            //向历史任务中添加任务发件历史事件
            TaskActivityStart taskActivityStart = new TaskActivityStart(superTask);
            // Records the super task's start in history; addHistorySubTask later looks up this
            // history record by the super task's dbid to attach subtasks to it.
            HistoryEvent.fire(taskActivityStart, execution);

        } else {
            throw new JbpmException("错误原因：用户数小于等于1！");
        }
    }

    /**
     * 创建子任务实例
     */
    @Override
    public void createSubTasks() {
        // Index 0 belongs to the super task owner, so subtasks start at 1; for keys [a,b,c], b
        // gets index 1 and c gets index 2.
        for (int i = 1; i < userKeys.length; i++) {
            createSubTask(superTask, i, userKeys[i]);
        }
        //删除Jms变量值
        removeJmsVariable(superTask);
    }

    @Override
    public void createSubTask(TaskImpl superTask,int index,String assignee) {
        // Passing 1 as the first index means that, with priority on, b at index 1 gets priority 2
        // and is not suspended, while c at index 2 gets priority 3 and starts suspended.
        createSubTaskInBaseMode(superTask, index, assignee,1);
    }

    /**
     * 激活下一个挂起的子任务，没有时激活超级任务
     * @param curTask	超级任务或其子任务
     */
    public void enableNextSuspendedTask(TaskImpl curTask) {
        TaskService taskService = this.getBean(TaskService.class);
        DbSession dbSession = this.getBean(DbSession.class);
        boolean usePriority = multiTaskDefinition.isUsePriority();

        // Accepts either a subtask or the super task itself, and resets the shared superTask field
        // to the super task.
        superTask = curTask.getSuperTask() != null ? curTask.getSuperTask() : curTask;

        if (usePriority) {
            enableNextSuspendedTaskWithPriority(superTask, taskService, dbSession);
        } else {
            enableNextSuspendedTaskWithNoPriority(superTask, taskService, dbSession);
        }
    }

    /**
     * 按照优先级处理方式,激活下一个挂起的子任务或超级任务
     */
    private void enableNextSuspendedTaskWithPriority(TaskImpl superTask, TaskService taskService, DbSession dbSession) {
        // Suspended subtasks are sorted by ascending priority, so the one with the smallest number
        // is opened next; createSubTaskInBaseMode set that number as index+1.
        List<Task> others = taskService.createTaskQuery()
                .superTaskDbId(superTask.getDbid()).suspended()
                .orderAsc("priority")
                .list();

        if (others != null && others.size() > 0) {
            TaskImpl subTask = (TaskImpl) others.get(0);
            subTask.setState("open");
            dbSession.save(subTask);

            // Mirrors the open state onto the subtask's history record.
            enableSuspendedSubHistoryTask(subTask);
        } else {
            enableSuperTask(superTask, dbSession);
        }
    }

    /**
     * 按照并发处理方式,激活超级任务
     */
    private void enableNextSuspendedTaskWithNoPriority(TaskImpl superTask, TaskService taskService, DbSession dbSession) {
        List<Task> others = taskService.createTaskQuery()
                .superTaskDbId(superTask.getDbid())
                .notSuspended()
                .orderAsc("priority")
                .list();
        // Opens the super task only when exactly one non-suspended subtask remains or the query
        // returns null; with zero, or with two or more, it does nothing.
        if ((others != null && others.size() == 1) || others == null) {
            enableSuperTask(superTask, dbSession);
        }
    }

    /**
     * 激活超级任务
     */
    private void enableSuperTask(TaskImpl superTask, DbSession dbSession) {
        // Only a suspended super task is switched, so repeated calls leave an already open task
        // and its history untouched.
        if (superTask.getState().equals("suspended")) {
            superTask.setState("open");
            dbSession.save(superTask);

            enableSuspendedSuperHistoryTask(superTask);
        }
    }

    /**
     * 输入任务实例必须是超级任务
     * @param curTask	超级任务
     */
    @Override
    public boolean isEnd(TaskImpl curTask) {
        ICompleteRule rule = multiTaskDefinition.getCompleteRule();
        // The rule is initialized with the given task alone; the other two arguments are passed as
        // null.
        rule.init(curTask, null, null);
        return rule.isEnd();
    }

    @Override
    public boolean forceEnableNextSuspendedTask() {
        return true;
    }

    /**
     * Takes a Long id rather than a TaskImpl, so calls through IModeProxy with a super task reach
     * the base class version, not this empty one.
     */
    public void createSubTasksInRumtime(Long taskInstDbid, Expression assigneeExpression) {
        //此模式下不做处理
    }
}
