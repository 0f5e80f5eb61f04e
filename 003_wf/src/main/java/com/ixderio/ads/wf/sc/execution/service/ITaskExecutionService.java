/*
 * Web-service contract for acting on jBPM workflow tasks. It covers looking up tasks and filling
 * pages of task lists (to-do, in-progress, done, candidate and finished). It also covers taking,
 * signing, retrieving, reverting and reassigning tasks, keeping opinions, sending and returning,
 * and building timeout and warning messages. Tasks are identified by Long database ids in some
 * methods and by String ids in others. A WfContextTaskForm comes from getWfContextTaskForm and is
 * the argument to the send config, option, validation and send methods. afterSendSuccess is meant
 * to be called only once sending has succeeded.
 */
package com.ixderio.ads.wf.sc.execution.service;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.wf.exception.IllegalEarlyWaringPropertyException;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.form.AssigneeRangeForm;
import com.ixderio.ads.wf.sc.common.form.jbpm.ActivityForm;
import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;
import com.ixderio.ads.wf.sc.timer.common.entity.Message;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springside.modules.orm.Page;

@WebService
public interface ITaskExecutionService {

	/**
	 * Returns the public jBPM Task type, while the next two lookups return the engine's TaskImpl.
	 */
	public Task getTaskByExecutionId(String executionId);

	/**
	 * Keyed by an activity instance Long dbid, unlike the String execution id lookups next to it.
	 */
	public TaskImpl getTaskByActivityInstanceDbId(Long activityInstanceDbid);

	public TaskImpl getSuperTaskByExecutionId(String executionId);

	/**
	 * Returns the persistent Jbpm4Task entity for a task dbid; getJbpm4Task below returns the form
	 * type for the same key.
	 */
	public Jbpm4Task getJbpm4TaskEntity(Long taskInstDbid);

	public Jbpm4TaskForm getJbpm4Task(Long taskInstDbid);

	/**
	 * 通过创建子任务的方式增加会签
	 * @param taskId 当前任务ID
	 * @param toMember 当前任务转发给的用户
	 * @return 创建是否成功
	 */
	public boolean addSubTask(Long taskId, String toMember);

	/**
	 * 删除子任务
	 * @param subTaskId 子任务ID
	 * @return 删除成功与否
	 */
	public boolean deleteSubTask(String subTaskId);

	/**加载待办的工作流任务*/
	public void loadDbTasks(Page page,
							String userId,
							String processName,
							Map<String, String> filters);

	/** 加载在办的工作流任务*/
	public void loadZbTasks(Page page,
			String userId,
			String processName,
			Map<String, String> filters);

	/**
	 * Takes the same arguments as the other list loaders. Because it is void, its results must
	 * come back through the Page.
	 */
	public void loadDZbTasks(Page page,
			String userId,
			String processName,
			Map<String, String> filters);

	/** 加载已办的工作流任务*/
	public void loadYbTasks(Page page,
			String userId,
			String processName,
			Map<String, String> filters);

	public void loadCandidateTasks(Page page,
			String userId,
			String processName,
			Map<String, String> filters);


	/** 根据过滤参数加载对应的办结任务列表*/
	public void loadBjTasks(Page page,
			String userId,
			String processName,
			Map<String, String> filters);

	public Task getUniquePersonalTaskAfterStartProcess(String processName,
			String assignee);

	/**领用多个任务*/
	public void takeTasks(Long[] taskIds, String userId);

	/**
	 * 收回任务
	 * @param taskId
	 * @param assignee
	 */
	public boolean retrieveTask(String taskId, String assignee);

	/**
	 * Varargs, so one or several task dbids can be passed in a single call.
	 */
	public void signTasks(Long... taskDbids);

	/**
	 * 保存用户的意见
	 * @param taskInstDbid 任务实例Id
	 * @param opinion 登录用户当前任务的审批意见
	 */
	public void saveTaskOpinion(Long taskInstDbid, String opinion);

	/**
	 * Read side of saveTaskOpinion, keyed by the same task instance dbid.
	 */
	public String getTaskOpinion(Long taskInstDbid);

	/**
	 * Takes a String task id, whereas saveTaskOpinion takes a Long dbid.
	 */
	public void syncTaskOpinionToHistoryTask(String taskId);

	/**流转成功后调用*/
	public String afterSendSuccess(WfContextTaskForm contextTaskForm);

	public WfContextTaskForm getWfContextTaskForm(Long taskInstId);

	/**
	 * 获取当前任务的可以流转到的任务路径
	 * @param taskInstId 当前的任务实例
	 * @param loginName 当前的登录用户
	 * @return 包含可以进行流转到的所有沿线的节点的页面表现所需要的信息
	 */
	public WfContextTaskForm getWfContextTaskForm(Long taskInstId,
			String loginName);

	/**
	 * 对当前任务进行流转操作
	 * @param contextTaskForm WfContextTaskForm对象
	 */
	public void send(WfContextTaskForm contextTaskForm);

	/**
	 * 对当前任务进行退回操作
	 * @param taskInstDbid 退回的taskInstDbid
	 * @return 退回的结果
	 */
	public ResultForm<String> returnBack(Long taskInstDbid);

	/**
	 * 对当前任务进行退回操作
	 * @param taskInstDbid 退回的taskInstDbid
	 * @param opinion 退回意见
	 * @return 退回的结果
	 */
	public ResultForm<String> returnBack(Long taskInstDbid, String opinion);

	/**
	 * 获取当前所允许退回的范围信息
	 * @param taskInstDbid 当前的任务实例
	 * @return 可以退回到的活动列表
	 */
	public List<ActivityForm> getReturnRange(Long taskInstDbid);


	public List<Jbpm4Task> getJbpm4TasksByProcessInstanceId(String processInstanceId);

	public List<Jbpm4Task> getTasksByUserId(String userId);


	/**
	 * 加载超时任务的消息
	 */
	public List<Message> loadTimeOutTaskForMessage();

	/**获取预警的任务记录列表*/
	public List<Message> loadEarlyWarningTaskForMessage(int warningDays, String month) throws IllegalEarlyWaringPropertyException;

	/**
	 * 获取流转到目标步骤的处理人员列表
	 * @param taskInstDbid 当前正在处理的taskId
	 * @param toActivityName 即将流转到的节点名称
	 * @return 该节点上可处理的人员列表的相关信息
	 */
	public AssigneeRangeForm getDestTaskActivityAssigneeRange(Long taskInstDbid, String toActivityName);

	/**
	 * 为当前登录用户计算下一个任务实例ID
	 * @param contextTaskForm
	 */
	public void calcNextTaskinstanceIdForCurrentLoginUser(WfContextTaskForm contextTaskForm);

	/**
	 * 撤销任务
	 * */
	public void revertTasks(Long taskInstDbid);

	/**
	 * 校验所选的处理人
	 * @param contextTaskForm
	 */
	public ResultForm validateSelectedAssignee(WfContextTaskForm contextTaskForm);


	/**
	 * 加载重新指派任务的配置
	 * @param contextTaskForm
	 */
	public void loadWfReassignConfig(WfContextTaskForm contextTaskForm);


	/**
	 * 获取重新指派的人员范围
	 * @param contextTaskForm
	 */
	public AssigneeRangeForm getReassignRange(WfContextTaskForm contextTaskForm);

	/**
	 * Identifies the task by its dbid, and both the current holder and the new holder by login
	 * name.
	 */
	public void reassignTask(Long taskInstanceDbid, String fromLoginName,
			String toLoginName);

	/**
	 * 加载流转配置
	 * @param contextTaskForm
	 */
	public void loadWfSendConfig(WfContextTaskForm contextTaskForm);

	/**
	 * This method and calcWfSendOption are both void, so their effects reach the caller through
	 * the form passed in.
	 */
	public void loadWfSendOption(WfContextTaskForm contextTaskForm);

	public void calcWfSendOption(WfContextTaskForm contextTaskForm);

}
