/*
 * Runs the main-async mode of a multi-user node: the first valid user key owns the super task,
 * which acts as the main task, and each further key gets a sub task under it. createSuperTask
 * loads the user keys and creates the main task, so it must run before createSubTasks, which reads
 * both. isEnd passes only the current task to the completion rule, so rules that read the history
 * list see null.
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
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.events.TaskActivityStart;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 主从异步的多人任务：该类型是主从关系，第一个用户为主任务，其余用户为子任务
 * 
 */
public class MainAsyncModeProxy extends BaseModeProxy {

	public MainAsyncModeProxy(TaskDefinitionImpl taskDefinition,
			ExecutionImpl execution) {
		super(taskDefinition, execution);
	}

	// 创建超级任务， 该任务主要是挂载子任务，设置一些配置。
	@Override
	public void createSuperTask() {

		DbSession dbSession = getBean(DbSession.class);
		IAssigneeParser assigneeParser = getBean(IAssigneeParser.class);

		userKeys = getValidUserKeys();
		// At least two keys are required; with one key or none an exception is thrown before any
		// task is created.
		if (userKeys == null || userKeys.length <= 1) {
			throw new JbpmException("错误原因：用户数小于等于1！");
		}

		superTask = dbSession.createTask();
		superTask.setName(execution.getActivityName() + "_" + userKeys[0]);
		superTask.setTaskDefinition(taskDefinition);
		superTask.setExecution(execution);
		superTask.setProcessInstance(execution.getProcessInstance());
		superTask.setSignalling(false);

		// 设置第一个用户为主任务.
		superTask.setAssignee(userKeys[0]);

		superTask.setIsMainTask(SwitchStr.ONE.getValue());
		superTask.setTaskType("MULTITASK");
		//将中文赋值到superTask(主任务)
		superTask.setAssigneeName(assigneeParser.getUserNameByUserKey(userKeys[0]));
		//设置步骤中文名称
		superTask.setActivityChineseName(execution.getActivity().getChineseName());
		setAgentInfo(superTask);
		setJms(superTask);
		dbSession.save(superTask);

		HistoryEvent.fire(new TaskActivityStart(superTask), execution);
		
	}

	@Override
	public void createSubTasks() {
		// 从第二个开始是子任务
		for (int i = 1; i < userKeys.length; i++) {
			createSubTask(superTask, i, userKeys[i]);
		}
		removeJmsVariable(superTask);
	}

	@Override
	public void createSubTask(TaskImpl superTask, int index, String assignee) {
		createSubTaskInBaseMode(superTask, index, assignee, 1);
	}

	@Override
	public void enableNextSuspendedTask(TaskImpl curTask) {

		TaskService taskService = getBean(TaskService.class);

		// The inherited superTask field is overwritten with the resolved parent, or with curTask
		// when it has none.
		superTask = curTask.getSuperTask() != null ? curTask.getSuperTask() : curTask;

		List<Task> others = taskService.createTaskQuery()
				.superTaskDbId(superTask.getDbid()).suspended()
				.orderAsc("priority").list();
		if (others != null
				&& others.size() > 0) {
			TaskImpl subTask = (TaskImpl) others.get(0);
			subTask.setState("open");
			enableSuspendedSubHistoryTask(subTask);
		}
	}

	@Override
	public boolean isEnd(TaskImpl curTask) {
		// Rules that read history get a null list here: ByAllRule then returns true, while
		// ByCountRule and ByPercentRule return true only for a threshold of 0 or less.
		ICompleteRule rule = multiTaskDefinition.getCompleteRule();
		//初始化参数
		rule.init(curTask,null,null);
		//判断是否结束
		return rule.isEnd();
	}

	@Override
	public boolean forceEnableNextSuspendedTask() {
		return false;
	}
}
