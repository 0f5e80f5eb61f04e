package com.ixderio.ads.wf.sc.monitor.service;

import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;

import java.util.List;

import javax.jws.WebService;

import org.jbpm.api.task.Task;

/**
 * 任务实例管理接口
 * 
 */
@WebService
public interface ITaskInstanceManagementService {
	/*
	 * 获取任务实例列表
	 */
	public abstract List<Jbpm4TaskForm> getJbpm4TaskByTaskActivityInstanceDbid(Long actInstDbid);

	/**
	 * Returns one task dbid for the activity instance dbid given.
	 * getJbpm4TaskByTaskActivityInstanceDbid returns the full list instead.
	 */
	public abstract Long getTaskDbidByTaskActivityInstanceDbid(Long actInstDbid);

	/**
	 * 
	 * Description: 根据环节实例id查找任务实例列表.
	 * 
	 * @param actInstDbid
	 *            环节实例id
	 * @return List<Task>
	 */
	public abstract List<Task> getTasksByActivityInstanceDbid(Long actInstDbid);

	/**
	 * Takes a task instance dbid, not an activity instance dbid like the lookups above.
	 */
	public abstract void cancelAgentTask(Long taskInstDbid);

	/**
	 * 设置JbpmTask的任务操作状态
	 * 
	 * @param procInstId
	 *            流程实例id
	 * @param state
	 *            状态
	 */
	public abstract void updateJbpm4TaskState(String procInstId, String state);

	/**
	 * 
	 * Description: 设置给定流程状态下的所有任务状态.
	 * 
	 * @param executionId
	 *            流程状态id
	 * @param state
	 *            状态
	 */
	public abstract void updateTasksByExecutionId(String executionId, String state);

	/**
	 * 更新JbpmTask实例，和修改历史任务实例
	 * 
	 * @param jbpm4Task
	 */
	public abstract boolean updateCurrentTaskAndHistoryTask(Jbpm4Task jbpm4Task);

}
