/*
 * Manages activity instances of running processes by combining jBPM history activity records, the
 * live executions they point to, and project DAOs for tasks, suspension records and business
 * templates. Reads go through the history query API and are turned into forms. Suspend and
 * recovery both start from a history activity record, use its execution id to reach the live
 * execution, and only act when that execution is in the expected state. They keep task states,
 * suspension records and the execution state in step. Completion either signals a plain wait state
 * or completes a multi-task activity through the task service.
 */
package com.ixderio.ads.wf.sc.monitor.service.impl;

import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.exception.CanNotFoundActivityInstenceException;
import com.ixderio.ads.wf.exception.CanNotFoundExecutionException;
import com.ixderio.ads.wf.exception.CanNotFoundProcessInstenceException;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistActInstDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4TaskDao;
import com.ixderio.ads.wf.sc.common.dao.WfBusTemplateDao;
import com.ixderio.ads.wf.sc.common.dao.WfProcessInstanceDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplate;
import com.ixderio.ads.wf.sc.common.entity.WfHistSuspend;
import com.ixderio.ads.wf.sc.monitor.convert.ConvertToExtModel;
import com.ixderio.ads.wf.sc.monitor.service.IActivityInstanceManagementService;
import com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4HistActInstForm;
import com.ixderio.ads.wf.sc.monitor.web.form.WfActivityInstanceForm;
import com.ixderio.ads.wf.sc.report.dao.WfHistSuspendDao;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;

import java.util.Date;
import java.util.List;

import javax.jws.WebService;

import org.jbpm.api.Execution;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.history.HistoryActivityInstance;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * Description: ActivityInstanceManagementServiceImpl provides the service to
 * manage process activity instance. It will have two kind of data source: one
 * is from the runtime table of jbpm jbpm4_execution, the other is from history
 * table of jbpm4_hist_actinst.
 * 
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.monitor.service.IActivityInstanceManagementService")
public class ActivityInstanceManagementServiceImpl implements IActivityInstanceManagementService {
	@Autowired
	private ProcessEngine processEngine;
	@Autowired
	private Jbpm4HistActInstDao jbpm4HistActInstDao;
	@Autowired
	private WfProcessInstanceDao wfProcessInstanceDao;
	@Autowired
	private WfHistSuspendDao wfHistSuspendDao;
	@Autowired
	private Jbpm4TaskDao jbpm4TaskDao;
	@Autowired
	private WfBusTemplateDao wfBusTemplateDao;

	/**
	 * Returns every history activity instance of the process, finished or not; a blank id is
	 * rejected before any query runs.
	 */
	@Transactional(readOnly = true)
	public List<WfActivityInstanceForm> getActivitiesByProcessInstanceId(String procInstId) {
		if (StringUtils.isBlank(procInstId)) {
			throw new CanNotFoundProcessInstenceException();
		}

		HistoryService historyService = processEngine.getHistoryService();

		List<HistoryActivityInstance> histActInsts = historyService.createHistoryActivityInstanceQuery()
				.processInstanceId(procInstId).list();

		// The process instance id is passed along with the records so the converter can tie each
		// form back to its process.
		List<WfActivityInstanceForm> list = ConvertToExtModel.convertToActivityInstanceList(histActInsts, procInstId);
		return list;
	}

	/**
	 * 结束一个流程环节.
	 * 
	 * @param historyActivityInstanceDbid
	 *          流程环境历史数据库id
	 * @return boolean
	 */
	public boolean endActivityInstance(Long historyActivityInstanceDbid) {

		if (historyActivityInstanceDbid == null) {
			throw new CanNotFoundActivityInstenceException();
		}

		// The chain goes from history activity, to its history task, to that task and its
		// sub-tasks. All of those history tasks are marked "obsolete" in one update, and the DAO's
		// result is returned.
		Jbpm4HistActInstForm jbpm4HistActInstForm = AdsWfServiceHolder.getHistoryActivityInstanceService()
				.getHistoryActivityInstance(historyActivityInstanceDbid);

		Long superTaskDbId = jbpm4HistActInstForm.getHisTaskDbid();

		List<Long> taskIds = AdsWfServiceHolder.getHistoryTaskInstanceService().getSuperAndSubHistoryTaskDbids(
				superTaskDbId);

		return wfProcessInstanceDao.updateHistoryTaskState("obsolete", taskIds);
	}

	public boolean suppendActivityInstance(Long historyActivityInstanceDbid) {

		if (historyActivityInstanceDbid == null) {
			throw new CanNotFoundActivityInstenceException();
		}

		Jbpm4HistActInst jbpm4HistActInst = jbpm4HistActInstDao.get(historyActivityInstanceDbid);

		String executionId = jbpm4HistActInst.getExecutionId();

		// The cast lets the state be written directly on the execution. If the execution is gone
		// or not active, nothing is changed and false is returned.
		ExecutionImpl execution = (ExecutionImpl) processEngine.getExecutionService().findExecutionById(executionId);

		if ((null != execution) && (execution.isActive())) {
			// Tasks are marked suspended and the suspension record is written before the
			// execution's own state changes, so all three are updated together in this
			// transaction.
			AdsWfServiceHolder.getTaskInstanceManagementService().updateTasksByExecutionId(executionId, "suspended");
			saveSuspendAcitivity(historyActivityInstanceDbid);
			execution.setState("suspended");

			return true;
		}

		return false;
	}

	/**
	 * Builds a suspension record of type "activity" from the history activity row, with the
	 * current time as its start. The record is only saved when a business template is found for
	 * the history process instance; otherwise the error is printed and nothing is stored.
	 */
	public void saveSuspendAcitivity(Long actInstDbid) {

		Jbpm4HistActInst actInst = jbpm4HistActInstDao.findUniqueBy("dbid", actInstDbid);

		WfHistSuspend entity = new WfHistSuspend();

		entity.setHisProcInstDbid(actInst.getHisProcInstDbid());
		entity.setDbversion(actInst.getDbversion());
		entity.setExecutionId(actInst.getExecutionId());
		entity.setActivityName(actInst.getActivityName());
		entity.setStartTime(new Date());
		entity.setType("activity");

		entity.setTaskInstId(actInst.getHisTaskDbid());

		WfBusTemplate template = wfBusTemplateDao.getTemplateByProcInstId(actInst.getHisProcInstDbid());
		if (null != template) {
			entity.setWfDefKey(template.getWfDefKey());
			entity.setTemplateName(template.getTemplateName());
			entity.setWfDefVersion(template.getWfDefVersion());

			wfHistSuspendDao.save(entity);
		} else {
			try {
				throw new Exception("该流程模板不存在");
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ixderio.ads.wf.sc.monitor.service.IActivityInstanceManagementService
	 * #recoveryActivityInstance(java.lang.Long)
	 */
	public boolean recoveryActivityInstance(Long historyActivityInstanceDbid) {

		if (historyActivityInstanceDbid == null) {
			throw new CanNotFoundActivityInstenceException();
		}

		Jbpm4HistActInst jbpm4HistActInst = jbpm4HistActInstDao.get(historyActivityInstanceDbid);

		String executionId = jbpm4HistActInst.getExecutionId();

		ExecutionImpl execution = (ExecutionImpl) processEngine.getExecutionService().findExecutionById(executionId);

		// Only a suspended execution can be recovered; any other state returns false without
		// changes.
		if ((null != execution) && (execution.isSuspended())) {
			List<Jbpm4Task> jbpm4TaskList = jbpm4TaskDao.findBy("executionId", executionId);
			// One slot per task row on this execution, so an execution with two tasks closes two
			// suspension records.
			Long taskIds[] = new Long[jbpm4TaskList.size()];
			int size = jbpm4TaskList.size();
			for (int i = 0; i < size; i++) {
				taskIds[i] = jbpm4TaskList.get(i).getTaskInstDbid();
			}
			wfHistSuspendDao.updateTaskEndTime(taskIds);
			//恢复流程实例和任务实例为active状态.
			AdsWfServiceHolder.getTaskInstanceManagementService().updateTasksByExecutionId(executionId, "open");
			// The root execution of a process goes back to "active-root" and a concurrent branch
			// goes back to "active-concurrent", because an execution can be either of these.
			if (execution.getIsProcessInstance()) {
				execution.setState("active-root");
			} else {
				execution.setState("active-concurrent");
			}
			return true;
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ixderio.ads.wf.sc.monitor.service.IActivityInstanceManagementService
	 * #canSignToNextActivity(java.lang.String)
	 */
	public boolean canSignToNextActivity(String executionId) {
		if (StringUtils.isBlank(executionId)) {
			throw new CanNotFoundExecutionException();
		}

		Execution execution = processEngine.getExecutionService().findExecutionById(executionId);
		// A substring match accepts every state containing "active", such as "active-root" and
		// "active-concurrent". A "suspended" state or a missing execution gives false.
		if ((null != execution) && (-1 != execution.getState().indexOf("active"))) {
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ixderio.ads.wf.sc.monitor.service.IActivityInstanceManagementService
	 * #rollbackActivityInstance(java.lang.String)
	 */
	public boolean rollbackActivityInstance(String executionId) throws Exception {
		if (StringUtils.isBlank(executionId)) {
			throw new CanNotFoundExecutionException();
		}

		Execution execution = processEngine.getExecutionService().findExecutionById(executionId);
		/**
		 * 若流程是挂起状态，则不能退回
		 */
		if ("suspended".equals(execution.getState())) {
			return false;
		}
		List<Task> list = processEngine.getTaskService().createTaskQuery().executionId(executionId).list();
		// Return-back is only tried when the execution holds exactly one task. Zero tasks or
		// several parallel tasks give false.
		if ((null != list) && (list.size() == 1)) {// Its activity has one and only one task.
			TaskImpl task = (TaskImpl) list.get(0);
			return AdsWfServiceHolder.getTaskService().returnBack(task.getDbid()).isSuccess();
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ixderio.ads.wf.sc.monitor.service.IActivityInstanceManagementService
	 * #getActivityInstances(java.lang.String, java.lang.String)
	 */
	@Transactional(readOnly = true)
	public List<WfActivityInstanceForm> getActivityInstances(String processInstanceId, String activityName) {
		// Both the process id and the activity name must be non-blank, and both are given to the
		// exception for reporting.
		if ((StringUtils.isBlank(processInstanceId)) || StringUtils.isBlank(activityName)) {
			throw new CanNotFoundActivityInstenceException(processInstanceId, activityName);
		}

		HistoryService historyService = processEngine.getHistoryService();

		List<HistoryActivityInstance> histActInsts = historyService.createHistoryActivityInstanceQuery()
				.processInstanceId(processInstanceId).activityName(activityName).list();

		List<WfActivityInstanceForm> list = ConvertToExtModel.convertToActivityInstanceList(histActInsts,
				processInstanceId);

		return list;
	}

	public boolean completeActivityInstance(Long historyActivityInstanceDbid) {
		if (historyActivityInstanceDbid == null) {
			throw new CanNotFoundActivityInstenceException();
		}

		Jbpm4HistActInst jbpm4HistActInst = jbpm4HistActInstDao.get(historyActivityInstanceDbid);

		// A history activity of type "state" has no task, so it is completed by signalling its
		// execution. A missing history row skips this branch and falls through to the task lookup.
		if ((jbpm4HistActInst != null) && ("state".equals(jbpm4HistActInst.getType()))) {
			ExecutionService executionService = processEngine.getExecutionService();
			ExecutionImpl execution = (ExecutionImpl) executionService.findExecutionById(jbpm4HistActInst.getExecutionId());
			executionService.signalExecutionById(execution.getId());
			return true;
		}
		
		List<Task> list = AdsWfServiceHolder.getTaskInstanceManagementService().getTasksByActivityInstanceDbid(
				historyActivityInstanceDbid);


		if (list != null && list.size()>0) {
			TaskImpl firstTask = (TaskImpl) list.get(0);
			// Only an activity with more than one task is completed here, by the admin bulk
			// completion on the first task's execution. A single task leads to false.
			if (list.size() > 1) {
				processEngine.getTaskService().completeMultTaskByAdmin(firstTask.getExecutionId());
				return true;
			} 
		}

		return false;
	}
}
