/*
 * Reads jBPM history tasks through the engine's history query API and the Jbpm4HistTask DAO.
 * Parent and sub-task links come from HistoryTaskImpl.getSubTasks, which feeds both the dbid lists
 * and the comma-joined assignee text. The last-task finders first ask the activity-instance
 * service, reached through AdsWfServiceHolder, for the newest matching finished activity instance.
 * They then load the history task whose dbid that instance stores.
 */
package com.ixderio.ads.wf.sc.history.service.impl;

import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistTaskDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistTask;
import com.ixderio.ads.wf.sc.history.comparator.TaskComparator;
import com.ixderio.ads.wf.sc.history.service.IHistoryTaskInstanceService;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.jws.WebService;

import org.jbpm.api.HistoryService;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.history.service.IHistoryTaskInstanceService")
public class HistoryTaskInstanceServiceImpl implements
		IHistoryTaskInstanceService {

	@Autowired
	private ProcessEngine processEngine;

	@Autowired
	private Jbpm4HistTaskDao jbpm4HistTaskDao;

	@Override
	@Transactional(readOnly = true)
	public Jbpm4HistTask getJbpm4HistTask(Long historyTaskInstanceDbid) {
		return jbpm4HistTaskDao.get(historyTaskInstanceDbid);
	}

	@Override
	@Transactional(readOnly = true)
	public List<HistoryTask> getHistoryTasksByExecutionId(String executionId) {
		// A null execution id returns null, not an empty list.
		if (executionId != null) {
			HistoryService historyService = processEngine.getHistoryService();
			// 按 activityName、dbid 排序
			return historyService.createHistoryTaskQuery()
					.executionId(executionId).orderAsc("activityName")
					.orderAsc("dbid").list();
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<HistoryTask> getHistoryTasksByProcessInstanceId(
			String processInstanceId) {
		if (processInstanceId != null) {
			HistoryService historyService = processEngine.getHistoryService();
			// Ordered by dbid alone, unlike the execution query, which groups by activity name
			// first.
			return historyService.createHistoryTaskQuery()
					.processInstanceId(processInstanceId).orderAsc("dbid")
					.list();
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public HistoryTaskImpl getHistoryTaskImpl(String taskId) {
		if (taskId != null) {
			HistoryTaskImpl historyTaskImpl = (HistoryTaskImpl) processEngine
					.getHistoryService().createHistoryTaskQuery()
					.taskId(taskId).uniqueResult();
			return historyTaskImpl;
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Set<HistoryTaskImpl> getSubHistoryTaskImpls(Long superTaskDbId) {
		if (superTaskDbId != null) {
			// The parent's dbid is passed as the task id, in the same string form that getId is
			// parsed from elsewhere in this class.
			HistoryTaskImpl hisTask = (HistoryTaskImpl) processEngine
					.getHistoryService().createHistoryTaskQuery()
					.taskId(superTaskDbId.toString()).uniqueResult();
			return hisTask.getSubTasks();
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Long> getSubTaskDbids(Long superTaskDbid) {
		Set<HistoryTaskImpl> subTasks = getSubHistoryTaskImpls(superTaskDbid);
		// An empty or null sub-task set gives null, not an empty list. Each sub-task's string id
		// is parsed back to a Long dbid.
		if (subTasks != null && subTasks.size() > 0) {
			List<Long> multitaskTaskIds = new ArrayList<Long>();
			for (HistoryTaskImpl subTask : subTasks) {
				multitaskTaskIds.add(new Long(subTask.getId()));
			}
			return multitaskTaskIds;
		}

		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Long> getSuperAndSubHistoryTaskDbids(Long superTaskDbId) {
		// The parent dbid always comes first. Parent 20 with sub-tasks 21 and 22 yields [20, 21,
		// 22], with sub-task order following the set; without sub-tasks the list is just [20].
		List<Long> multitaskIds = new ArrayList<Long>();
		multitaskIds.add(superTaskDbId);
		List<Long> subTaskTaskIds = getSubTaskDbids(superTaskDbId);
		if (subTaskTaskIds != null) {
			multitaskIds.addAll(subTaskTaskIds);
		}
		return multitaskIds;
	}

	@Override
	public String getHistoryTaskAssignee(HistoryTaskImpl historyTaskImpl) {
		if (historyTaskImpl != null) {
			// A main task ("1") lists its own assignee, unless that is "$SYSTASK", then each
			// sub-task's assignee in creation order, joined with commas. Any other flag returns
			// just the task's own assignee.
			if (historyTaskImpl.getIsMainTask().equals("1")) {
				String result = "";
				if (!"$SYSTASK".equals(historyTaskImpl
						.getAssignee())) {
					result += historyTaskImpl.getAssignee() + ",";
				}

				List<HistoryTaskImpl> subTasks = new ArrayList<HistoryTaskImpl>(
						historyTaskImpl.getSubTasks());
				// Sorting a copy leaves the entity's sub-task set untouched; TaskComparator orders
				// by create time.
				Collections.sort(subTasks, new TaskComparator());
				if (subTasks != null && subTasks.size() > 0) {
					for (HistoryTaskImpl impl : subTasks) {
						result += impl.getAssignee() + ",";
					}
				}
				// Drops the trailing comma: own assignee "a" with sub-tasks "b" and "c" gives
				// "a,b,c".
				return result.substring(0, result.length() - 1);
			} else {
				return historyTaskImpl.getAssignee();
			}
		}
		return null;
	}

	@Override
	public HistoryTaskImpl getLastHistoryTaskByHistoryActivityName(
			String executionId, String historyActivityName) {
		// Both arguments must be non-blank after trimming; otherwise no query runs and null is
		// returned.
		if (executionId != null && executionId.trim().length() > 0
				&& historyActivityName != null
				&& historyActivityName.trim().length() > 0) {
			Jbpm4HistActInst hisActInst = AdsWfServiceHolder
					.getHistoryActivityInstanceService()
					.getPrevHistoryActivityInstanceByHistoryActivitName(
							executionId, historyActivityName);
			if (hisActInst != null) {
				// The activity instance stores its history task's dbid, which is looked up again
				// in string form as the task id.
				Long taskInstDbid = hisActInst.getHisTaskDbid();
				return getHistoryTaskImpl(taskInstDbid.toString());
			}
		}
		return null;
	}

	@Override
	public HistoryTaskImpl getLastHistoryTaskByCurrentAcitivityName(
			String executionId, String currentActivityName) {
		if (executionId != null && executionId.trim().length() > 0
				&& currentActivityName != null
				&& currentActivityName.trim().length() > 0) {
			// Same flow, except the activity instance is the newest finished one that left through
			// "to " plus currentActivityName, i.e. the step that led into the current activity.
			Jbpm4HistActInst hisActInst = AdsWfServiceHolder
					.getHistoryActivityInstanceService()
					.getPrevHistoryActivityInstanceByCurrentActivitName(
							executionId, currentActivityName);
			if (hisActInst != null) {
				Long taskInstDbid = hisActInst.getHisTaskDbid();
				return getHistoryTaskImpl(taskInstDbid.toString());
			}
		}
		return null;
	}

	@Override
	public HistoryTaskImpl getLastHistoryTaskByAssignee(
			String processInstanceId, String executionId, String assignee) {
		// Only completed tasks of this assignee in the given process instance and execution count.
		// Descending dbid puts the highest first, so dbids 40 and 55 give 55.
		List<HistoryTask> list = processEngine.getHistoryService()
				.createHistoryTaskQuery().processInstanceId(processInstanceId)
				.assignee(assignee).executionId(executionId)
				.state("completed").orderDesc("dbid").list();
		if (list != null && list.size() > 0) {
			return (HistoryTaskImpl) list.get(0);
		}
		return null;
	}
}
