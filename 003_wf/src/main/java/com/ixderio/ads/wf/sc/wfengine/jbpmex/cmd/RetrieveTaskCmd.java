/*
 * Sends one live task back to the activity of an earlier history task. Type "1" always proceeds,
 * type "0" only while the task has no sign time, and any other value does nothing. execute adds a
 * temporary transition to the target, records the skip and deletes the live task. Per a system
 * setting, it either deletes the related history rows or tags them with a type-specific obsolete
 * state. The execution then takes the transition, which is removed again afterwards.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistActInstDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;
import com.ixderio.ads.wf.utils.WfUtils;

import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskInstanceImpl;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.TransitionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskImpl;

@SuppressWarnings("serial")
public class RetrieveTaskCmd extends AbstractCommand<Void> {
	private static final long serialVersionUID = -4993984682747433400L;
	private String taskId;
	private String hisTaskId;
	private String type;
	private SendTaskConfig config;

	public RetrieveTaskCmd(String taskId, String hisTaskId, String type, SendTaskConfig config) {
		this.taskId = taskId;
		this.hisTaskId = hisTaskId;
		this.type = type;
		this.config = config;
	}

	public Void execute(Environment environment) throws Exception {
		if (null != config) {
			// A non-null config needs the environment to be an EnvironmentImpl.
			EnvironmentImpl evn = (EnvironmentImpl) environment;
			evn.setSendTaskConfig(config);
		}
		DbSession session = environment.get(DbSession.class);
		TaskImpl task = session.get(TaskImpl.class, Long.valueOf(taskId));
		// The history row shares the live task's id, so the same id loads both.
		HistoryTaskImpl currActivityHisTask = session.get(HistoryTaskImpl.class, Long.valueOf(taskId));
		HistoryTaskImpl hisTask = session.get(HistoryTaskImpl.class, Long.valueOf(hisTaskId));
		ExecutionImpl execution = task.getExecution();
		ActivityImpl activity = execution.getActivity();
		String destActivityName = hisTask.getActivityName();
		if (type.equals("1") || (type.equals("0") && task.getSignTime() == null)) {
			CreateTransitionCmd cmd = new CreateTransitionCmd(execution.getId(), destActivityName);
			cmd.execute(environment);
			// "to " plus the destination name, e.g. "to Review"; the skip, the take and the
			// removal look the transition up by this name.
			String newTrainsitionName = new StringBuilder().append("to ").append(destActivityName).toString();
			task.historyTaskSkip(newTrainsitionName);
			session.delete(task);
			// 当前任务所在执行实例，描述的是当前任务的状态
			Jbpm4HistActInstDao jbpm4HistActInstDao = environment.get(Jbpm4HistActInstDao.class);
			// Record for the activity the execution is in now, found through its history activity
			// instance dbid.
			Jbpm4HistActInst Jbpm4HistActInst1 = jbpm4HistActInstDao.get(
					execution.getHistoryActivityInstanceDbid());
			
			// 如果是撤回，我们需要将回退节点的实例描述的状态设置为r_obsolete，
			HistoryTaskInstanceImpl histActivityHisActInst = WfUtils.getHistoryTaskInstanceByHisTaskId(environment,
					hisTaskId);
			Jbpm4HistActInst histActivityJbpm4HistActInst = jbpm4HistActInstDao.get(histActivityHisActInst.getDbid());
			//根据系统配置决定删除历史数据还是将其标记为作废
			ISysConfigService sysConfigService = environment.get(ISysConfigService.class);
            String configValue  = sysConfigService.getConfigValue("SYS_CONFIG_WF_RETURN_BACK_TYPE");
            //配置为空或不为1时，默认更新历史数据状态
            if(null!=configValue&&configValue.equals("1")){
            	//删除当前任务及历史任务数据
            	deleteHistory(task,hisTask,environment);
            } else {
            	// The entry check means type is "1" or "0" here, so one of the two branches always
            	// runs.
            	if ("1".equals(type)) {
            		currActivityHisTask.setState("r_obsolete");
                    Jbpm4HistActInst1.setState("r_obsolete");
                    histActivityJbpm4HistActInst.setState("r_obsolete");	
				}else if ("0".equals(type)) {
					currActivityHisTask.setState("tb_obsolete");
                    Jbpm4HistActInst1.setState("tb_obsolete");
                    histActivityJbpm4HistActInst.setState("tb_obsolete");
				}
            	// The history task is updated through the session, while the two activity records
            	// are saved through the DAO.
            	session.update(currActivityHisTask);
                jbpm4HistActInstDao.save( Jbpm4HistActInst1);
                jbpm4HistActInstDao.save( histActivityJbpm4HistActInst);
            }
			execution.take(newTrainsitionName);
			// Removal comes after take, so the added transition serves only this move.
			deletTransition(activity, newTrainsitionName);
		}
		return null;
	}


	/**
	 * Does nothing for a null activity; otherwise removes the outgoing transition found by name.
	 */
	public void deletTransition(ActivityImpl activity, String trainsitionName) {
		if (activity != null) {
			TransitionImpl transition = activity.findOutgoingTransition(trainsitionName);
			activity.removeOutgoingTransition(transition);
		}
	}

	/**
	 * Runs only when the task, the target history task and the environment are all non-null; both
	 * history task instances are fetched before the deletes begin.
	 */
	private void deleteHistory(TaskImpl currTask, HistoryTaskImpl hisTask, Environment environment) {
		if (currTask != null && hisTask != null && environment != null) {
			DbSession session = environment.get(DbSession.class);
			
			HistoryTaskInstanceImpl currHisActInst = WfUtils.getHisActInst(environment,
					currTask.getExecutionId(), taskId);
			HistoryTaskImpl currHistoryTask = session.get(HistoryTaskImpl.class, Long.valueOf(taskId));
			
			HistoryTaskInstanceImpl hisHisActInst = WfUtils.getHistoryTaskInstanceByHisTaskId(environment,
					hisTaskId);
			session.delete(currTask);
			session.delete(currHisActInst);
			session.delete(currHistoryTask);
			session.delete(hisHisActInst);
			session.delete(hisTask);
		}
	}
}
