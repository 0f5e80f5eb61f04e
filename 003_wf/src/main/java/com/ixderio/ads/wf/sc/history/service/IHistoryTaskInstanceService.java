/*
 * Declares the web-service contract for reading jBPM history tasks. It offers single tasks by dbid
 * or task id, and task lists for an execution or a process instance. It also gives the sub-tasks
 * of a parent task and their dbids, a combined assignee text, and the last finished task found
 * through an activity name, an incoming transition or an assignee.
 */
package com.ixderio.ads.wf.sc.history.service;

import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistTask;

import java.util.List;
import java.util.Set;

import javax.jws.WebService;

import org.jbpm.api.history.HistoryTask;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;

@WebService
public interface IHistoryTaskInstanceService {

	public Jbpm4HistTask getJbpm4HistTask(Long historyTaskInstanceDbid);

	public List<HistoryTask> getHistoryTasksByExecutionId(String executionId);

	public List<HistoryTask> getHistoryTasksByProcessInstanceId(
			String processInstanceId);

	public HistoryTaskImpl getHistoryTaskImpl(String taskId);

	public Set<HistoryTaskImpl> getSubHistoryTaskImpls(Long superTaskDbId);

	public List<Long> getSubTaskDbids(Long superTaskDbid);

	/**
	 * Returns the parent dbid first, followed by any sub-task dbids.
	 */
	public List<Long> getSuperAndSubHistoryTaskDbids(Long superHistoryTaskDbid);

	public String getHistoryTaskAssignee(HistoryTaskImpl historyTaskImpl);

	public HistoryTaskImpl getLastHistoryTaskByHistoryActivityName(
			String executionId, String historyActivityName);

	public HistoryTaskImpl getLastHistoryTaskByCurrentAcitivityName(
			String executionId, String currentActivityName);

	public HistoryTaskImpl getLastHistoryTaskByAssignee(
			String processInstanceId, String executionId, String assignee);
}
