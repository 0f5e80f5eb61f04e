/*
 * Runs the equal mode of a multi-user node: a system super task with no real user holds the node,
 * and each valid user key gets its own sub task under it. createSuperTask must run before
 * createSubTasks, which attaches the sub tasks to the superTask field. When a task finishes, isEnd
 * loads the super task's sub task history and lets the configured completion rule decide, and
 * enableNextSuspendedTask opens the suspended sub task with the lowest priority value.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base.ICompleteRule;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.base.BaseModeProxy;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.List;

import org.jbpm.api.JbpmException;
import org.jbpm.api.TaskService;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.cal.Duration;
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.events.TaskActivityStart;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 平行类型的多人任务：该类型多人任务中的任务都不是主从关系，需手动配置该类型多任务的完成规则
 * 
 */
public class EqualModeProxy extends BaseModeProxy {

	public EqualModeProxy(TaskDefinitionImpl taskDefinition,
			ExecutionImpl execution) {
		super(taskDefinition, execution);
	}

	// 创建超级任务， 该任务主要是挂载子任务，设置一些配置。
	@Override
	public void createSuperTask() {
		DbSession dbSession = getBean(DbSession.class);

		superTask = dbSession.createTask();
		superTask.setName(execution.getActivityName() + "_" + "$SYSTASK");
		superTask.setTaskDefinition(taskDefinition);
		superTask.setExecution(execution);
		superTask.setProcessInstance(execution.getProcessInstance());
		superTask.setSignalling(false);
		superTask.setAssignee("$SYSTASK");
		superTask.setIsMainTask(SwitchStr.ONE.getValue());
		superTask.setTaskType("MULTITASK");
		superTask.setAssigneeName("[系统任务]");
		superTask.setActivityChineseName(execution.getActivity()
				.getChineseName());

		String dueDateDescription = taskDefinition.getDueDateDescription();
		// Without a due-date description the super task gets no due date.
		if (dueDateDescription != null) {
			superTask.setDuedate(Duration
					.calculateDueDate(dueDateDescription));
		}

		dbSession.save(superTask);

		HistoryEvent.fire(new TaskActivityStart(superTask), execution);
		
	}

	@Override
	public void createSubTasks() {
		userKeys = getValidUserKeys();
		// A null or empty list of valid keys throws, leaving the saved super task without sub
		// tasks.
		if (userKeys != null && userKeys.length != 0) {
			for (int i = 0; i < userKeys.length; i++) {
				createSubTask(superTask, i, userKeys[i]);
			}
			removeJmsVariable(superTask);
		} else {
			throw new JbpmException("错误原因：用户数小于1！");
		}
	}

	@Override
	public void createSubTask(TaskImpl superTask, int index, String assignee) {
		// Passes 0 as the last argument, where the main-async mode passes 1.
		createSubTaskInBaseMode(superTask, index, assignee, 0);
	}

	@Override
	public void enableNextSuspendedTask(TaskImpl curTask) {

		TaskService taskService = getBean(TaskService.class);

		// Given a sub task this resolves its parent; given the super task it uses that task.
		// Either way the inherited superTask field is overwritten, unlike isEnd, which uses a
		// local.
		superTask = curTask.getSuperTask() != null ? curTask.getSuperTask() : curTask;

		// 按优先级激活下一个挂起的子任务
		List<Task> others = taskService.createTaskQuery()
				.superTaskDbId(superTask.getDbid()).suspended()
				.orderAsc("priority").list();
		// Only the first suspended sub task is opened per call, and its history record is updated
		// to match.
		if (others != null
				&& others.size() > 0) {
			TaskImpl subTask = (TaskImpl) others.get(0);
			subTask.setState("open");
			enableSuspendedSubHistoryTask(subTask);
		}
	}

	@Override
	public boolean isEnd(TaskImpl curTask) {
		TaskImpl superTask = curTask.getSuperTask() != null ? curTask.getSuperTask() : curTask;
		List<HistoryTaskImpl> hisSubTasks = superTask != null ? WfUtils.convertToHistoryTaskList(getSubTaskList(superTask.getDbid())) : null;
		// Shared rule instance; init replaces its state before isEnd reads it.
		ICompleteRule rule = multiTaskDefinition.getCompleteRule();
		//初始化参数
		rule.init(curTask,superTask,hisSubTasks);
		//判断是否结束
		return rule.isEnd();
	}

	@Override
	public boolean forceEnableNextSuspendedTask() {
		return false;
	}
}
