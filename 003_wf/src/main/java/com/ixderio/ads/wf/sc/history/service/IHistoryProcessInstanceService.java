/*
 * Declares the web-service contract for finding a jBPM history process instance from its own id, a
 * task id, an execution id or a history activity-instance dbid.
 */
package com.ixderio.ads.wf.sc.history.service;

import javax.jws.WebService;

import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;

@WebService
public interface IHistoryProcessInstanceService {

	public HistoryProcessInstanceImpl getHisoryProcessInstance(
			String hisoryProcessInstanceId);

	public HistoryProcessInstanceImpl getHistoryProcessInstancesByTaskId(
			String taskId);

	public HistoryProcessInstanceImpl getHistoryProcessInstancesByExecutionId(
			String executionId);

	public HistoryProcessInstanceImpl getHistoryProcessInstancesByActivityInstanceId(
			Long historyActivityInstanceId);

}
