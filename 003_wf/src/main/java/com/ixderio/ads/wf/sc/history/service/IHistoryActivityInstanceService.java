/*
 * Declares the web-service contract for reading workflow activity-instance history. It covers
 * lookups by instance id, by running task or history task, the newest finished instance reached
 * before an activity within an execution, and the names of finished task activities in a process
 * instance.
 */
package com.ixderio.ads.wf.sc.history.service;

import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;
import com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4HistActInstForm;

import java.util.List;

import javax.jws.WebService;

import org.jbpm.api.history.HistoryTask;

@WebService
public interface IHistoryActivityInstanceService {

	public Jbpm4HistActInstForm getHistoryActivityInstance(
			Long historyActivityInstanceId);

	public Jbpm4HistActInst getHistoryActivityInstanceEntity(
			Long historyActivityInstanceId);

	public Jbpm4HistActInstForm getHistoryActivityInstanceBySuperHistoryTask(
			HistoryTask historyTask);

	public Jbpm4HistActInstForm getHistoryActivityInstanceByTaskId(
			String taskId);

	public Jbpm4HistActInstForm getHistoryActivityInstanceByHistoryTaskId(
			String historyTaskId);

	public Jbpm4HistActInst getPrevHistoryActivityInstanceByHistoryActivitName(
			String executionId, String activityName);

	public Jbpm4HistActInst getPrevHistoryActivityInstanceByCurrentActivitName(
			String executionId, String currentActivityName);

	public List<String> getHistoryActivityInstanceByProceInstanceId(
			Long hisProcInstDbid, String histTaskActivityName);

	/**
	 * Stamps the given state on two rows: the newest finished instance whose transition leads into
	 * the activity, and the still-open instance of that activity.
	 */
	public void setReturnBackHistoryActivityState(String executionId,
			String activityName, String state);
}
