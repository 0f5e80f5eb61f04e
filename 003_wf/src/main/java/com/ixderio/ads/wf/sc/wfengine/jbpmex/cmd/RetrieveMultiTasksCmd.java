/*
 * Pulls a step that holds several tasks back to the activity of an earlier history task, but only
 * while none of those tasks has been signed. execute picks the main task from the list, reads its
 * execution and the target history task, and adds a temporary transition from the current activity
 * to the target. It records the skip, then deletes or marks obsolete the step's history, depending
 * on a system setting. The execution takes the transition, which is then removed again. The
 * helpers share the task list field and the environment's DbSession.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.ArrayList;
import java.util.List;

import org.jbpm.api.cmd.Environment;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.TransitionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskImpl;

@SuppressWarnings("serial")
public class RetrieveMultiTasksCmd extends AbstractCommand<Void> {
	private static final long serialVersionUID = -4993984682747433400L;
	/**
	 * Live tasks of the step being pulled back; their ids also key their history task rows.
	 */
	private List<Task> list;
	/**
	 * Id of the history task whose activity becomes the destination.
	 */
	private String hisTaskId;
	private SendTaskConfig config;

	public RetrieveMultiTasksCmd(List<Task> list, String hisTaskId, SendTaskConfig config) {
		this.list = list;
		this.hisTaskId = hisTaskId;
		this.config = config;
	}

	public Void execute(Environment environment) throws Exception {
		if (null != config) {
			// Only an EnvironmentImpl can carry the send-task config, so a non-null config
			// requires that environment type.
			EnvironmentImpl evn = (EnvironmentImpl) environment;
			evn.setSendTaskConfig(config);
		}
		DbSession session = environment.get(DbSession.class);
		String taskId = WfUtils.getMainTaskId(list);
		TaskImpl mainTask = session.get(TaskImpl.class, Long.valueOf(taskId));
		HistoryTaskImpl mainHisTask = session.get(HistoryTaskImpl.class, Long.valueOf(hisTaskId));
		ExecutionImpl execution = mainTask.getExecution();
		// The activity is held before take moves the execution, so the temporary transition can
		// later be removed from it.
		ActivityImpl activity = execution.getActivity();
		String destActivityName = mainHisTask.getActivityName();
		// If any task in the list is signed, nothing changes and the command just returns null.
		if (WfUtils.isAllTasksNotSigned(list)) {
			CreateTransitionCmd cmd = new CreateTransitionCmd(execution.getId(), destActivityName);
			cmd.execute(environment);
			// For a destination named Approve this yields "to Approve"; the skip, the take and the
			// removal all find the transition by this name.
			String newTrainsitionName = new StringBuilder().append("to ").append(destActivityName).toString();
			mainTask.historyTaskSkip(newTrainsitionName);
			//根据系统配置决定删除历史数据还是将其标记为作废
			ISysConfigService sysConfigService = environment.get(ISysConfigService.class);
			String configValue  = sysConfigService.getConfigValue("SYS_CONFIG_WF_RETURN_BACK_TYPE");
			//配置为空或不为1时，默认更新历史数据
			if(null!=configValue&&configValue.equals("1")) {
				deleteHistory(mainHisTask, environment);
			} else {
				updateHistory(mainHisTask, environment);
			}
			execution.take(newTrainsitionName);
			// Removal follows take, so the added transition serves only this one move.
			deletTransition(activity, newTrainsitionName);
		}
		return null;
	}

	private void deletTransition(ActivityImpl activity, String trainsitionName) {
		if (activity != null) {
			TransitionImpl transition = activity.findOutgoingTransition(trainsitionName);
			activity.removeOutgoingTransition(transition);
		}
	}

	/**
	 * Each live task still found has its history row set to obsolete and is deleted; the
	 * destination history task is then updated as it stands.
	 */
	private void updateHistory(HistoryTaskImpl mainHisTask, Environment environment) {
		if (environment != null) {
			DbSession session = environment.get(DbSession.class);
			List<TaskImpl> taskList = getTasksWithDbSession(session);
			for (TaskImpl task : taskList) {
				HistoryTaskImpl histTask = session.get(HistoryTaskImpl.class, Long.valueOf(task.getId()));
				histTask.setState("obsolete");
				session.update(histTask);
				session.delete(task);
			}
			session.update(mainHisTask);
		}
	}

	/**
	 * Tasks no longer found in the session are skipped; a null session gives null, not an empty
	 * list.
	 */
	private List<TaskImpl> getTasksWithDbSession(DbSession session) {
		List<TaskImpl> result = null;
		if (session != null) {
			result = new ArrayList<TaskImpl>();
			for (Task task : list) {
				TaskImpl myTask = session.get(TaskImpl.class, Long.valueOf(task.getId()));
				if (myTask != null) {
					result.add(myTask);
				}
			}
		}
		return result;
	}

	/**
	 * Every row is looked up before any delete, then removed in turn: the main task's history
	 * activity instance, the live tasks, their history tasks, the destination's history activity
	 * instance, and last the destination history task.
	 */
	private void deleteHistory(HistoryTaskImpl hisTask, Environment environment) {
		if (environment != null) {
			DbSession session = environment.get(DbSession.class);
			List<TaskImpl> taskList = getTasksWithDbSession(session);
			String mainTaskId = WfUtils.getMainTaskId(list);
			HistoryActivityInstanceImpl hisActInst = WfUtils.getHisActInst(environment,
					hisTask.getExecutionId(), mainTaskId);
			List<HistoryTaskImpl> hisTaskList = getHisTasksWithDbSession(session);
			HistoryActivityInstanceImpl hisHisActInst = WfUtils.getHisActInst(environment,
					hisTask.getExecutionId(), hisTaskId);
			session.delete(hisActInst);
			deleteTasks(session, taskList);
			deleteHistoryTasks(session, hisTaskList);
			session.delete(hisHisActInst);
			session.delete(hisTask);
		}
	}

	/**
	 * Looks up history tasks by the live task ids; missing rows are skipped.
	 */
	private List<HistoryTaskImpl> getHisTasksWithDbSession(DbSession session) {
		List<HistoryTaskImpl> result = null;
		if (session != null) {
			result = new ArrayList<HistoryTaskImpl>();
			for (Task task : list) {
				HistoryTaskImpl myTask = session.get(HistoryTaskImpl.class, Long.valueOf(task.getId()));
				if (myTask != null) {
					result.add(myTask);
				}
			}
		}
		return result;
	}

	/**
	 * The list parameter hides the field; a null or empty list deletes nothing.
	 */
	private void deleteTasks(DbSession session, List<TaskImpl> list) {
		if (session != null && list != null && list.size() > 0) {
			for (TaskImpl task : list) {
				session.delete(task);
			}
		}
	}

	private void deleteHistoryTasks(DbSession session, List<HistoryTaskImpl> list) {
		if (session != null && list != null && list.size() > 0) {
			for (HistoryTaskImpl task : list) {
				session.delete(task);
			}
		}
	}
}
