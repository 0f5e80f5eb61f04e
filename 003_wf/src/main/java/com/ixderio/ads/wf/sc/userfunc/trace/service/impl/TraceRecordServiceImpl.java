/*
 * Implements the trace-record service by reading jBPM history and turning history tasks into
 * TraceRecord lists with WfUtils. A lookup by context task dbid first loads the history task to
 * get its process instance id, then lists that instance's history tasks. A lookup by activity uses
 * the engine's history activity query and converts those entries into tasks before conversion. A
 * null id gives null, but a blank id or activity name in the activity lookup throws.
 */
package com.ixderio.ads.wf.sc.userfunc.trace.service.impl;

import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.exception.CanNotFoundActivityInstenceException;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistTask;
import com.ixderio.ads.wf.sc.common.form.TraceRecord;
import com.ixderio.ads.wf.sc.history.service.IHistoryTaskInstanceService;
import com.ixderio.ads.wf.sc.userfunc.trace.service.ITraceRecordService;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.List;

import javax.jws.WebService;

import org.jbpm.api.ProcessEngine;
import org.jbpm.api.history.HistoryActivityInstance;
import org.jbpm.api.history.HistoryTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.utils.spring.SpringContextHolder;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.userfunc.trace.service.ITraceRecordService")
public class TraceRecordServiceImpl implements ITraceRecordService {

	@Autowired
	private ProcessEngine processEngine;

	@Override
	public List<TraceRecord> getAllTraceRecords(Long contextTaskDbid) {
		// A null dbid, or a dbid with no history task, falls through to return null.
		if (contextTaskDbid != null) {
			Jbpm4HistTask jbpm4HistTask = SpringContextHolder.getBean(
					IHistoryTaskInstanceService.class).getJbpm4HistTask(
					contextTaskDbid);
			if (jbpm4HistTask != null) {
				// Delegates to the String overload, so both lookups give the same records for the
				// same process instance.
				return this.getAllTraceRecords(jbpm4HistTask.getProcInstId());
			}
		}
		return null;
	}

	@Override
	public List<TraceRecord> getAllTraceRecordsOrderByActivityName(
			Long contextTaskDbid) {
		if (contextTaskDbid != null) {
			Jbpm4HistTask jbpm4HistTask = SpringContextHolder.getBean(
					IHistoryTaskInstanceService.class).getJbpm4HistTask(
					contextTaskDbid);
			if (jbpm4HistTask != null) {
				// Here the process instance id is passed to the execution-id query; any ordering
				// comes from that query, since no sorting happens in this method.
				List<HistoryTask> historyTasks = SpringContextHolder.getBean(
						IHistoryTaskInstanceService.class)
						.getHistoryTasksByExecutionId(
								jbpm4HistTask.getProcInstId());
				return WfUtils
						.convertToTraceInfoList(historyTasks);
			}

		}
		return null;
	}

	@Override
	public List<TraceRecord> getAllTraceRecords(String processInstanceId) {
		if (processInstanceId != null) {
			List<HistoryTask> historyTasks = SpringContextHolder.getBean(
					IHistoryTaskInstanceService.class)
					.getHistoryTasksByProcessInstanceId(processInstanceId);
			return WfUtils.convertToTraceInfoList(historyTasks);
		}
		return null;
	}

	@Override
	public List<TraceRecord> getTraceRecord(String processInstanceId,
			String activityName) {

		if (!StringUtils.isBlank(processInstanceId)
				&& !StringUtils.isBlank(activityName)) {
			// Sorted ascending by startTime, so repeated visits to the same activity come back in
			// the order they began.
			List<HistoryActivityInstance> hisActInsts = processEngine
					.getHistoryService()
					.createHistoryActivityInstanceQuery()
					.processInstanceId(processInstanceId)
					.activityName(activityName).orderAsc("startTime").list();
			List<HistoryTask> histaskList = WfUtils
					.convertHisActInstListToHisTaskList(hisActInsts);
			return WfUtils.convertToTraceInfoList(histaskList);
		} else {
			// Unlike the other methods, which return null, blank input throws here.
			throw new CanNotFoundActivityInstenceException(processInstanceId,
					activityName);
		}
	}
}
