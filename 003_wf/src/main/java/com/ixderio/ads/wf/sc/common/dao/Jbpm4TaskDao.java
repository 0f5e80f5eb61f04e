/*
 * Reads and updates jBPM task rows through HQL passed to the inherited find, findUnique, get and
 * save helpers. Lookups tie tasks to a process instance in one of three ways: through its
 * execution, through the history process instance, or through a history activity instance. Most
 * lookups return null, not an empty list, when the key is null or blank. Agent fields on a task
 * are either set from a WfAgencyForm or cleared, and the task is saved straight away. Both
 * reminder queries start from one shared HQL prefix that joins each task to its assignee's user
 * row and its business instance, producing Message objects.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.timer.common.entity.Message;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class Jbpm4TaskDao extends BaseDao<Jbpm4Task, java.lang.Long> {

	/**
	 * 根据处理人和流程实例id得到任务
	 *
	 * @param assignee
	 * @param processInstanceId
	 * @return
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public List<Jbpm4Task> getJbpm4Task(String assignee, String processInstanceId) {
		// The join is on execution.dbid, so processInstanceId here is the execution's string id,
		// not its numeric db key; only tasks of that assignee are returned.
		String hql = "select task from Jbpm4Task task, Jbpm4Execution execution where task.assignee = ? and task.procinst = execution.dbid and execution.id=?";
		return this.find(hql, new Object[]{assignee, processInstanceId});
	}

	/**
	 * 给流程任务表赋值 清除流程的代理信息
	 *
	 * @param task
	 */
	public void clearAgent(Jbpm4Task task) {
		// A null task is ignored silently; all four agent fields are nulled together so no partial
		// agency is left on the task.
		if (task != null) {
			task.setAgent(null);
			task.setAgentName(null);
			task.setAgentStartDate(null);
			task.setAgentEndDate(null);
			this.save(task);
		}
	}

	/**
	 * 根据taskId 清除流程的代理信息
	 *
	 * @param taskId
	 */
	public void clearAgent(Long taskId) {
		if (taskId != null) {
			// Resolves the id to an entity and delegates; whatever get returns, including null,
			// goes to clearAgent(Jbpm4Task), which skips null.
			Jbpm4Task task = this.get(taskId);
			clearAgent(task);
		}
	}

	/**
	 * 给流程任务表赋值 设置流程的代理信息
	 *
	 * @param task
	 * @param wfAgencyForm
	 */
	public void setAgent(Jbpm4Task task, WfAgencyForm wfAgencyForm) {
		// Both arguments must be present; the form's start and end dates become the agency window
		// stored on the task.
		if (task != null && wfAgencyForm != null) {
			task.setAgent(wfAgencyForm.getAgent());
			task.setAgentName(wfAgencyForm.getAgentName());
			task.setAgentStartDate(wfAgencyForm.getStartDate());
			task.setAgentEndDate(wfAgencyForm.getEndDate());
			this.save(task);
		}
	}

	/**
	 * 根据流程实例id得到这个流程的任务
	 *
	 * @param processInstanceId
	 * @return
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public List<Jbpm4Task> getTasks(String processInstanceId) {
		List<Jbpm4Task> tasks = null;
		// A null or blank id returns null, not an empty list, so callers must check for null.
		if (processInstanceId != null && processInstanceId.trim().length() > 0) {
			// The history process instance maps the string id to procInstDbId, the numeric key
			// held in task.procinst.
			String hql = "select task from Jbpm4Task task, Jbpm4HistProcinst hisProcInst where task.procinst = hisProcInst.procInstDbId and hisProcInst.procInstId=?";
			tasks = this.find(hql, new Object[]{processInstanceId});
		}
		return tasks;
	}

	public List<Jbpm4Task> getRecentTasks(Long processInstanceDbid) {
		List<Jbpm4Task> tasks = null;
		if (processInstanceDbid != null) {
			// Selects tasks of one process instance created within ten seconds either side of now.
			String hql = "from Jbpm4Task ps where ps.create between ? and ? and ps.procinst=?";
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.SECOND, -10);
			Date startRange = cal.getTime();
			// The calendar already moved back 10 seconds, so adding 20 lands 10 seconds ahead;
			// e.g. at 12:00:30 the window is 12:00:20 to 12:00:40.
			cal.add(Calendar.SECOND, 20);
			Date endRange = cal.getTime();
			tasks = this.find(hql, new Object[]{startRange, endRange, processInstanceDbid});
		}
		return tasks;
	}

	/**
	 * 更新Jbpm4Task的State
	 *
	 * @param tasks
	 * @param state
	 */
	public void updateTaskState(List<Jbpm4Task> tasks, String state) {
		// A null or empty list or a blank state does nothing; otherwise each task gets the state
		// and is saved one by one.
		if (tasks != null && tasks.size() > 0 && state != null && state.trim().length() > 0) {
			for (Jbpm4Task entity : tasks) {
				entity.setState(state);
				this.save(entity);
			}
		}
	}

	/**
	 * <pre>根据HistActInst中的临时属性ActInstDbid取流程任务表中的数据
	 * 如果传入id为null，返回null
	 * </pre>
	 *
	 * @param activityId
	 * @return
	 */
	public List<Jbpm4Task> getTasksByActInstDbid(Long activityId) {
		if (activityId != null) {
			// Matches the task recorded on the history activity instance and also any task whose
			// supertask is that task, so subtasks come back with their parent.
			String hql = "select task from Jbpm4Task task, Jbpm4HistActInst hisActInst where (task.taskInstDbid = hisActInst.hisTaskDbid or task.supertask = hisActInst.hisTaskDbid) and hisActInst.dbid = ?";
			return this.find(hql, new Object[]{activityId});
		}
		return null;
	}

	/**
	 * <pre>根据executionId获取主任务ID
	 * 若executionId为null或没有找到，返回null
	 * </pre>
	 * @param executionId
	 */
	public Long getSuperTaskDbIdByExecutionId(String executionId) {
		Long superTaskId = null;
		if (executionId != null && executionId.trim().length() > 0) {
			// Picks only a MULTITASK row with no supertask for this execution; the result is cast
			// to Long and is null when nothing matches.
			String hql = "select ps.taskInstDbid from Jbpm4Task ps where ps.taskType=? and ps.supertask is null and ps.executionId=?";
			superTaskId = (Long) this.findUnique(hql, new Object[]{"MULTITASK", executionId});
		}
		return superTaskId;
	}

	/**
	 * <pre>
	 * 更新jbpm4Task内容
	 * </pre>
	 * @param jbpm4Task
	 */
	public void updateJbpm4Task(Jbpm4Task jbpm4Task) {
		this.save(jbpm4Task);
	}

	/**
	 * Shared prefix for both reminder queries. task.procinst is compared with the text after the
	 * first dot in procInstId, e.g. 'key.42' gives '42'. The trailing space lets callers append an
	 * 'and' clause directly.
	 */
	private static final String RemindHql = "select new com.ixderio.ads.wf.sc.timer.common.entity.Message(task,user,busInstance)"
			+ " from Jbpm4Task task,OmUser user,WfBusInstance busInstance"
			+ " where task.assignee = user.loginName and task.procinst = substring(busInstance.procInstId,locate('.',busInstance.procInstId)+1,length(busInstance.procInstId)) ";

	/**
	 * 加载超时任务
	 * @return 消息
	 */
	@SuppressWarnings("unchecked")
	public List<Message> loadTimeOutTaskForMessage() {
		// Overdue tasks: the due date is set and is not later than now.
		String hql = RemindHql +
				"and ? >= task.duedate and task.duedate is not null ";
		List<Message> messages = this.find(hql, new Object[]{new Date()});
		return messages;
	}

	/**
	 * 加载预警任务
	 * @param thresholdValue 预警阈值
	 * @param thresholdValueType 预警阈值类型
	 * @return 消息
	 */
	@SuppressWarnings("unchecked")
	public List<Message> loadEarlyWarningTaskForMessage(int thresholdValue, String thresholdValueType) {
		// Keeps tasks not yet due whose due date differs from the creation time, so the span used
		// as divisor in the percentage test is never zero.
		String hql = RemindHql +
				"and task.duedate > ? and task.duedate != task.create and task.duedate is not null ";
		//1、剩余时间百分比
		if ("remainingTimePercent".equals(thresholdValueType)) {
			// Compares the share of the task's whole span still left, as a percentage cast to
			// integer: created at day 0, due at day 10, checked at day 8 gives 2 / 10 * 100 = 20,
			// so a threshold of 20 fires.
			hql += "and cast(( (cast(task.duedate as date) - cast(? as date)) / (cast(task.duedate as date) - cast(task.create as date)) )*100 as integer) = cast(? as double)";
		}

		//2、剩余天数表示
		if ("remainingDays".equals(thresholdValueType)) {
			hql += "and cast( ( cast(task.duedate as date) - cast(? as date) ) as integer) = ?";
		}

		//3、剩余小时表示
		if ("remainingHours".equals(thresholdValueType)) {
			// The factors 24 here, and 1440 and 86400 below, treat the date difference as days;
			// e.g. 0.25 day left becomes 6 hours.
			hql += "and cast( ( cast(task.duedate as date) - cast(? as date) )*24 as integer) = ?";
		}

		//4、剩余分钟表示
		if ("remainingMinutes".equals(thresholdValueType)) {
			hql += "and cast( ( cast(task.duedate as date) - cast(? as date) )*1440 as integer) = ?";
		}

		//5、剩余秒表示
		if ("remainingSeconds".equals(thresholdValueType)) {
			hql += "and cast( ( cast(task.duedate as date) - cast(? as date) )*86400 as integer) = ?";
		}

		Date currentDate = new Date();
		// Parameters bind in order: now for the not-yet-due test, now again inside the
		// remaining-time expression, then the threshold.
		List<Message> messages = this.find(hql, new Object[]{currentDate, currentDate, thresholdValue});
		return messages;
	}

	public List<Jbpm4Task> getTasksWithoutSystemTask(String processInstanceId) {
		List<Jbpm4Task> tasks = null;
		if (processInstanceId != null && processInstanceId.trim().length() > 0) {
			// Same lookup as getTasks but leaves out tasks whose assignee is '$SYSTASK'.
			String hql = "select task from Jbpm4Task task, Jbpm4HistProcinst hisProcInst where task.procinst = hisProcInst.procInstDbId and hisProcInst.procInstId=? and task.assignee<>'$SYSTASK'";
			tasks = this.find(hql, new Object[]{processInstanceId});
		}
		return tasks;
	}
}
