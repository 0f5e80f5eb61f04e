/*
 * Runs task-level monitoring actions: list the tasks of an activity instance, read and update one
 * task, cancel a delegated task, and add or remove work items. The inputs actInstDbid, assignee,
 * taskDbid and jbpm4TaskForm are bound through the setters, and each method reads only the ones it
 * needs. Reads and cancellation reply with JSON; adding, deleting and updating reply with plain
 * text. Every method catches its exceptions and returns null.
 */
package com.ixderio.ads.wf.sc.monitor.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;
import com.ixderio.ads.wf.sc.execution.service.ITaskExecutionService;
import com.ixderio.ads.wf.sc.monitor.convert.Jbpm4TaskConvertor;
import com.ixderio.ads.wf.sc.monitor.service.ITaskInstanceManagementService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 流程任务实例管理
 */
public class WfTaskInstanceAction extends Ext3BaseAction {

	/**
	 * Handles listing tasks, cancelling delegated tasks, and writing changes to both the current
	 * and the history task records.
	 */
	@Autowired
	private ITaskInstanceManagementService taskInstanceManagementService;

	@Autowired
	private ITaskExecutionService workTaskService;

	/**
	 * The activity instance dbid, read by both the task listing and addSubTask.
	 */
	private Long actInstDbid;

	/**
	 * The user to receive the new work item in addSubTask.
	 */
	private String assignee;

	/**
	 * 任务实例的DBID
	 */
	private Long taskDbid;

	/**
	 * 工作项信息
	 */
	private Jbpm4TaskForm jbpm4TaskForm;

	/**
	 * 根据活动实例的DBID查询当前可操作任务
	 * 
	 * @return
	 */
	public String getTasksByActivityInstanceDbid() {
		try {
			// The tasks are sent as grid JSON with no paging.
			List<Jbpm4TaskForm> list = taskInstanceManagementService.getJbpm4TaskByTaskActivityInstanceDbid(actInstDbid);
			WfProcessInstanceAction.extRenderGridJson(list);
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("获取活动实例任务列表失败！");
		}
		return null;
	}

	/**
	 * 取消代办任务
	 * 
	 * @return
	 */
	public String cancelAgentTask() {
		try {
			taskInstanceManagementService.cancelAgentTask(taskDbid);
			WfProcessInstanceAction.extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("取消代办失败！");
		}
		return null;
	}

	/**
	 * 获取任务详细信息
	 * 
	 * @return
	 */
	public String getTaskByDbid() {
		try {
			// The loaded task is kept in the field before it is rendered as form JSON.
			jbpm4TaskForm = workTaskService.getJbpm4Task(taskDbid);
			WfProcessInstanceAction.extRenderFormJson(jbpm4TaskForm);
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("获取任务DBID失败！");
		}
		return null;
	}

	/**
	 * 给当前任务实例添加工作项
	 * 
	 * @return
	 */
	public String addSubTask() {
		boolean success = false;
		try {
			// A false result or an exception yields the "cannot add work item" text.
			success = workTaskService.addSubTask(actInstDbid, this.assignee);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		String msg = success ? "成功增加工作项" : "该活动实例不能增加工作项";
		Struts2Utils.renderText(msg);
		return null;
	}

	/**
	 * 给当前任务实例删除工作项
	 * 
	 * @return
	 */
	public String deleteSubTask() {
		boolean success = false;
		try {
			// The dbid is passed as a string; if taskDbid is null, the NullPointerException is
			// caught and reported as the failure text.
			success = workTaskService.deleteSubTask(this.taskDbid.toString());
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		String msg = success ? "成功删除工作项" : "该工作项不能删除";
		Struts2Utils.renderText(msg);
		return null;
	}

	/**
	 * 更新任务信息
	 * 
	 * @return
	 */
	public String updateTask() {
		try {
			// Loads the stored entity by the form's task instance dbid and copies the submitted
			// values onto it, so that fields not in the form keep their stored values.
			Jbpm4Task jbpm4Task = this.workTaskService.getJbpm4TaskEntity(this.jbpm4TaskForm.getTaskInstDbid());
			Jbpm4TaskConvertor.copyNewValueToEntity(this.jbpm4TaskForm, jbpm4Task);
			// The reply is the literal word "success" or "failure", not JSON.
			boolean result = this.taskInstanceManagementService.updateCurrentTaskAndHistoryTask(jbpm4Task);
			if(result)
				Struts2Utils.renderText("success");
			else
				Struts2Utils.renderText("failure");
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from an unbound form, also yields "failure".
			Struts2Utils.renderText("failure");
		}
		return null;
	}

	public Long getActInstDbid() {
		return actInstDbid;
	}

	public void setActInstDbid(Long actInstDbid) {
		this.actInstDbid = actInstDbid;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public Long getTaskDbid() {
		return taskDbid;
	}

	public void setTaskDbid(Long taskDbid) {
		this.taskDbid = taskDbid;
	}

	public Jbpm4TaskForm getJbpm4TaskForm() {
		return jbpm4TaskForm;
	}

	public void setJbpm4TaskForm(Jbpm4TaskForm jbpm4TaskForm) {
		this.jbpm4TaskForm = jbpm4TaskForm;
	}

}
