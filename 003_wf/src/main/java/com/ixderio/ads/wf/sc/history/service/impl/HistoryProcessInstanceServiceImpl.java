/*
 * Finds the jBPM history process instance for several kinds of key by reducing each to a
 * process-instance id. A task id leads to the task's execution, and an activity-instance dbid
 * leads to its stored execution id. An execution id is mapped to its process instance while the
 * execution is found, and otherwise used directly as the process-instance id. Blank ids return
 * null before any query runs.
 */
package com.ixderio.ads.wf.sc.history.service.impl;

import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;
import com.ixderio.ads.wf.sc.history.service.IHistoryProcessInstanceService;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;

import javax.jws.WebService;

import org.jbpm.api.Execution;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.history.service.IHistoryProcessInstanceService")
public class HistoryProcessInstanceServiceImpl implements
		IHistoryProcessInstanceService {

	@Autowired
	private ProcessEngine processEngine;

	@Override
	@Transactional(readOnly = true)
	public HistoryProcessInstanceImpl getHisoryProcessInstance(
			String hisoryProcessInstanceId) {

		if (StringUtils.isNotBlank(hisoryProcessInstanceId)) {
			HistoryProcessInstance historyProcessInstance = processEngine
					.getHistoryService()
					.createHistoryProcessInstanceQuery()
					.processInstanceId(hisoryProcessInstanceId).uniqueResult();

			// The query result is cast to the engine's internal implementation type, which the
			// interface returns.
			if (historyProcessInstance != null)
				return (HistoryProcessInstanceImpl) historyProcessInstance;
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public HistoryProcessInstanceImpl getHistoryProcessInstancesByTaskId(
			String taskId) {
		if (!StringUtils.isNotBlank(taskId)) {
			return null;
		}
		// Only the task's execution id is taken from the task service result and passed on to the
		// execution lookup.
		String executionId = processEngine.getTaskService().getTask(taskId)
				.getExecutionId();

		return getHistoryProcessInstancesByExecutionId(executionId);
	}

	@Override
	@Transactional(readOnly = true)
	public HistoryProcessInstanceImpl getHistoryProcessInstancesByExecutionId(
			String executionId) {
		if (!StringUtils.isNotBlank(executionId)) {
			return null;
		}
		Execution execution = processEngine.getExecutionService()
				.findExecutionById(executionId);
		// When no execution has this id, the id itself is tried as a process-instance id. This
		// matches when the execution was the top-level process instance.
		if (execution == null) {
			return getHisoryProcessInstance(executionId);
		}
		ProcessInstance processInstance = (ProcessInstance) execution.getProcessInstance();

		return getHisoryProcessInstance(processInstance.getId());
	}

	@Override
	@Transactional(readOnly = true)
	public HistoryProcessInstanceImpl getHistoryProcessInstancesByActivityInstanceId(
			Long historyActivityInstanceId) {
		// Null, zero and negative dbids are rejected up front and yield null.
		if (historyActivityInstanceId != null
				&& historyActivityInstanceId > 0) {
			// Reaches the activity-instance service through AdsWfServiceHolder; its entity method
			// initializes the row, so the execution id can be read here.
			Jbpm4HistActInst jbpm4HistActInst = AdsWfServiceHolder
					.getHistoryActivityInstanceService()
					.getHistoryActivityInstanceEntity(
							historyActivityInstanceId);

			return getHistoryProcessInstancesByExecutionId(jbpm4HistActInst
					.getExecutionId());
		}
		return null;
	}

}
