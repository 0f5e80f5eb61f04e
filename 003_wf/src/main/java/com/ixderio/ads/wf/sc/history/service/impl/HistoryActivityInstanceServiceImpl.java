/*
 * Answers activity-instance history questions by combining the jBPM engine's task queries with HQL
 * over Jbpm4HistActInst through its DAO. The by-task-id and by-history-task-id lookups first
 * resolve the task to its parent task's dbid, so a sub-task maps to the same activity instance as
 * its parent. The previous-activity finders and the state setter each pick the newest matching row
 * by start time. Only the finders skip rows carrying one of the two obsolete states. Read methods
 * run read-only; the rest use the class-wide read-write transaction.
 */
package com.ixderio.ads.wf.sc.history.service.impl;

import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.exception.CanNotFoundTaskInstanceException;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistActInstDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;
import com.ixderio.ads.wf.sc.history.service.IHistoryActivityInstanceService;
import com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4HistActInstForm;

import java.util.List;

import javax.jws.WebService;

import org.hibernate.Hibernate;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.history.service.IHistoryActivityInstanceService")
public class HistoryActivityInstanceServiceImpl implements
		IHistoryActivityInstanceService {

	@Autowired
	private ProcessEngine processEngine;

	@Autowired
	private Jbpm4HistActInstDao jbpm4HistActInstDao;

	@Override
	@Transactional(readOnly = true)
	public Jbpm4HistActInstForm getHistoryActivityInstance(
			Long historyActivityInstanceId) {
		Jbpm4HistActInst entity = getHistoryActivityInstanceEntity(historyActivityInstanceId);
		Jbpm4HistActInstForm historyActivityInstance = new Jbpm4HistActInstForm(
				entity);
		return historyActivityInstance;
	}

	@Override
	@Transactional(readOnly = true)
	public Jbpm4HistActInst getHistoryActivityInstanceEntity(
			Long historyActivityInstanceId) {
		Jbpm4HistActInst entity = jbpm4HistActInstDao
				.get(historyActivityInstanceId);
		// Forces any lazy proxy to load while the session is open, so callers outside this
		// transaction can read the entity's fields.
		Hibernate.initialize(entity);
		return entity;
	}

	@Override
	@Transactional(readOnly = true)
	public Jbpm4HistActInstForm getHistoryActivityInstanceBySuperHistoryTask(
			HistoryTask historyTask) {
		// A null task is reported with the not-found exception instead of a null result.
		if (historyTask == null) {
			throw new CanNotFoundTaskInstanceException();
		}

		// The history task's string id is parsed as the task dbid and used as is, with no parent
		// resolution, so the caller passes the parent task.
		Jbpm4HistActInst jbpm4HistActInst = jbpm4HistActInstDao
				.getJbpm4HistActInstByTaskDbid(new Long(historyTask.getId()));
		if (jbpm4HistActInst != null) {
			return new Jbpm4HistActInstForm(jbpm4HistActInst);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Jbpm4HistActInstForm getHistoryActivityInstanceByTaskId(String taskId) {
		// Blank or non-numeric ids skip the lookup and return null instead of failing in
		// parseLong; for example, "12a" gives null.
		if (StringUtils.isNotBlank(taskId) && StringUtils.isNumeric(taskId)) {
			Long taskDbid = Long.parseLong(taskId);

			TaskImpl task = (TaskImpl) processEngine.getTaskService()
					.createTaskQuery().dbid(taskDbid).uniqueResult();

			if (task == null)
				throw new CanNotFoundTaskInstanceException(taskDbid);

			// The lookup key is the parent task's dbid when the task has a parent, else its own
			// dbid. For example, sub-task 15 under parent 10 resolves to 10.
			Long superTaskDbid = task.getDbid();
			TaskImpl superTask = task.getSuperTask();
			if (superTask != null) {
				superTaskDbid = superTask.getDbid();
			}

			Jbpm4HistActInst jbpm4HistActInst = jbpm4HistActInstDao
					.getJbpm4HistActInstByTaskDbid(superTaskDbid);
			if (jbpm4HistActInst != null) {
				return new Jbpm4HistActInstForm(jbpm4HistActInst);
			}
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Jbpm4HistActInstForm getHistoryActivityInstanceByHistoryTaskId(
			String historyTaskId) {
		if (StringUtils.isNotBlank(historyTaskId)
				&& StringUtils.isNumeric(historyTaskId)) {

			HistoryTask hisTask = processEngine.getHistoryService()
					.createHistoryTaskQuery().taskId(historyTaskId)
					.uniqueResult();

			if (hisTask == null) {
				throw new CanNotFoundTaskInstanceException(historyTaskId);
			}

			// Same rule on the history side: the stored superTaskDbid if set, else the history
			// task's own id parsed as a dbid.
			Long superTaskDbid = hisTask.getSuperTaskDbid();
			if (superTaskDbid == null) {
				superTaskDbid = Long.parseLong(hisTask.getId());
			}

			Jbpm4HistActInst jbpm4HistActInst = jbpm4HistActInstDao
					.getJbpm4HistActInstByTaskDbid(superTaskDbid);
			if (jbpm4HistActInst != null) {
				return new Jbpm4HistActInstForm(jbpm4HistActInst);
			}
		}
		return null;
	}

	@Override
	public Jbpm4HistActInst getPrevHistoryActivityInstanceByHistoryActivitName(
			String executionId, String activityName) {
		// HQL binds "and" tighter than "or", so the state test reads as "state is null, or neither
		// obsolete marker". Only finished rows (end time set) qualify, and the newest by start
		// time wins.
		String hql = "from Jbpm4HistActInst ps where ps.executionId=? "
				+ " and ( ps.state is null or  ps.state != 'r_obsolete' and ps.state != 'tb_obsolete') "
				+ "and ps.activityName=? and ps.endTime is not null order by ps.startTime desc";
		List<Jbpm4HistActInst> list = jbpm4HistActInstDao
				.find(hql, executionId, activityName);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;

	}

	@Override
	public Jbpm4HistActInst getPrevHistoryActivityInstanceByCurrentActivitName(
			String executionId,
			String currentActivityName) {
		// Rows are matched by the transition that left them, named "to " plus the target activity.
		// For current activity "approve" the key is "to approve", giving the newest finished
		// instance that moved into it.
		String transitionName = new StringBuilder("to ").append(
				currentActivityName).toString();
		String hql = "from Jbpm4HistActInst ps where ps.executionId =? "
				+ " and ( ps.state is null or  ps.state != 'r_obsolete' and ps.state != 'tb_obsolete') "
				+ "and ps.transitionName=? and ps.endTime is not null order by ps.startTime desc";
		List<Jbpm4HistActInst> list = jbpm4HistActInstDao.find(hql, executionId,
				transitionName);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<String> getHistoryActivityInstanceByProceInstanceId(
			Long hisProcInstDbid, String histTaskActivityName) {
		if (hisProcInstDbid != null) {
			String hql = "select distinct(ps.activityName)"
					+ " from Jbpm4HistActInst ps where ps.hisProcInstDbid=? "
					+ " and ps.endTime is not null and ps.type ='task' and ps.activityName != ?";
			List<String> list = jbpm4HistActInstDao.find(hql, hisProcInstDbid,
					histTaskActivityName);
			return list;
		}
		// A null process-instance dbid gives null, not an empty list.
		return null;
	}

	@Override
	public void setReturnBackHistoryActivityState(String executionId,
			String activityName, String state) {
		// The first step marks the newest finished instance that left through "to " plus the
		// activity name, which is the one that led into the activity. Unlike the finders, it does
		// not skip obsolete rows.
		String transitionName = new StringBuilder("to ").append(activityName)
				.toString();
		String hql = "from Jbpm4HistActInst ps where ps.executionId =? "
				+ "  and ps.transitionName=?"
				+ " and ps.endTime is not null order by ps.startTime desc";
		List<Jbpm4HistActInst> list = jbpm4HistActInstDao.find(hql, executionId,
				transitionName);
		if (list != null && list.size() > 0) {
			Jbpm4HistActInst hisActInst = list.get(0);
			hisActInst.setState(state);
			jbpm4HistActInstDao.save(hisActInst);
		}

		// 处理本节点
		hql = "from Jbpm4HistActInst ps where ps.executionId=? "
				+ " and ps.activityName=? and ps.endTime is null order by ps.startTime desc";
		// The second step marks the newest still-open instance of the activity itself. Either step
		// is skipped when no row matches.
		list = jbpm4HistActInstDao.find(hql, executionId, activityName);
		if (list != null && list.size() > 0) {
			Jbpm4HistActInst hisActInst = list.get(0);
			hisActInst.setState(state);
			jbpm4HistActInstDao.save(hisActInst);
		}
	}
}
