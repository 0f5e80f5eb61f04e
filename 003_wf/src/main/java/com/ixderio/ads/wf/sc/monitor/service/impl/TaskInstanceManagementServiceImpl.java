/*
 * Spring service, also published as a web service, that reads and changes jBPM task records for
 * the monitor screens. Reads use the task and history DAOs or a jBPM TaskService query keyed by
 * execution id, and the two query methods run in read-only transactions.
 * getTaskDbidByTaskActivityInstanceDbid builds on getTasksByActivityInstanceDbid, which turns a
 * history activity instance into its execution id. Writes change the current task rows and the
 * matching history task rows in the same call, inside the class-level transaction. Both
 * state-changing methods reject a state unless checkTaskState accepts it.
 */
package com.ixderio.ads.wf.sc.monitor.service.impl;

import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.exception.CanNotFoundActivityInstenceException;
import com.ixderio.ads.wf.exception.CanNotFoundExecutionException;
import com.ixderio.ads.wf.exception.CanNotFoundProcessInstenceException;
import com.ixderio.ads.wf.exception.CanNotFoundTaskInstanceException;
import com.ixderio.ads.wf.exception.IllegalTaskStateException;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistActInstDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistTaskDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4TaskDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistTask;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;
import com.ixderio.ads.wf.sc.monitor.convert.Jbpm4TaskConvertor;
import com.ixderio.ads.wf.sc.monitor.service.ITaskInstanceManagementService;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import org.jbpm.api.ProcessEngine;
import org.jbpm.api.TaskService;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service 
@Transactional
@WebService(endpointInterface="com.ixderio.ads.wf.sc.monitor.service.ITaskInstanceManagementService")
public class TaskInstanceManagementServiceImpl implements ITaskInstanceManagementService {

	@Autowired
	private ProcessEngine processEngine;

	@Autowired 
	private Jbpm4TaskDao jbpm4TaskDao;
	
	@Autowired
	private Jbpm4HistActInstDao jbpm4HistActInstDao;
	
	@Autowired
	private Jbpm4HistTaskDao jbpm4HistTaskDao;
	
	@Override
	@Transactional(readOnly = true)
	public List<Jbpm4TaskForm> getJbpm4TaskByTaskActivityInstanceDbid(
			Long taskActivityDbid) {
		// A null dbid raises an exception rather than returning null.
		if(taskActivityDbid == null) throw new CanNotFoundActivityInstenceException();
		List<Jbpm4Task> jbpm4Tasks = jbpm4TaskDao.getTasksByActInstDbid(taskActivityDbid);
		// The result is null, not an empty list, when the DAO finds no tasks.
		if(jbpm4Tasks!= null &&jbpm4Tasks.size() > 0){
			List<Jbpm4TaskForm> jbpm4TaskForms  = Jbpm4TaskConvertor.convertToFormList(jbpm4Tasks);
			return jbpm4TaskForms;
		}else{
			return null;
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Long getTaskDbidByTaskActivityInstanceDbid(Long taskActivityDbid) {
		List<Task> list = this.getTasksByActivityInstanceDbid(taskActivityDbid);
		// Only exactly one task yields a dbid; zero or several tasks give null. The cast to the
		// jBPM implementation class is what gives access to getDbid.
		if(list != null && list.size() == 1){
			TaskImpl taskImpl = (TaskImpl)list.get(0);
			return taskImpl.getDbid();
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Task> getTasksByActivityInstanceDbid(Long activityDbid) {

		if(activityDbid == null) throw new CanNotFoundActivityInstenceException();
		// Tasks are found through the history activity's execution, so the result is whatever
		// tasks the engine lists for that execution. The result is null when no history row has
		// this dbid.
		Jbpm4HistActInst jbpm4HistActInst = jbpm4HistActInstDao.get(activityDbid);
		if(jbpm4HistActInst != null){
			String executionId = jbpm4HistActInst.getExecutionId();
			TaskService taskService = processEngine.getTaskService();
			List<Task> list = taskService.createTaskQuery().executionId(executionId).list();
			return list;
		}
		return null;
	}

	@Override
	public void cancelAgentTask(Long taskDbid) {
		if(taskDbid == null) throw new CanNotFoundTaskInstanceException(taskDbid);
		
		// The current task row and the history task row share the same dbid, so one key clears the
		// agent on both.
		Jbpm4Task jbpm4Task = jbpm4TaskDao.get(taskDbid);
		jbpm4TaskDao.clearAgent(jbpm4Task);
		Jbpm4HistTask jbpm4HistTask = jbpm4HistTaskDao.get(taskDbid);
		jbpm4HistTaskDao.clearJbpm4HistTaskAgent(jbpm4HistTask);
	}

	
	@Override
	public void updateJbpm4TaskState(String processInstanceId, String state) {
		if(StringUtils.isBlank(processInstanceId)) throw new CanNotFoundProcessInstenceException();
		// The state is checked before any data is read, so an invalid state changes nothing.
		if(!this.checkTaskState(state)) throw new IllegalTaskStateException(state);
		//根据流程实例ID获得当前任务及历史任务
		List<Jbpm4Task> jbpm4TaskList = jbpm4TaskDao.getTasks(processInstanceId);
		// Only history tasks whose dbid matches a current task are kept, so finished tasks of the
		// process keep their state. Example: current tasks 5 and 7 with history tasks 3, 5 and 7
		// update history tasks 5 and 7 only.
		List<Jbpm4HistTask> jbpm4HistTaskList = new ArrayList<Jbpm4HistTask>();
		for (Jbpm4HistTask histTask : jbpm4HistTaskDao.getHistTasks(processInstanceId)) {
			for (Jbpm4Task task : jbpm4TaskList) {
				if (task.getTaskInstDbid().equals(histTask.getHistTaskInstDbid())) jbpm4HistTaskList.add(histTask);
			}
		}
		// "active-root" passes the state check but is stored as "open".
		if (state
				.equals("active-root")) {
			jbpm4TaskDao.updateTaskState(jbpm4TaskList, "open");
			jbpm4HistTaskDao.updateHistTaskState(jbpm4HistTaskList, "open");
		}else{
			jbpm4TaskDao.updateTaskState(jbpm4TaskList, state);
			jbpm4HistTaskDao.updateHistTaskState(jbpm4HistTaskList, state);
		}
		
	}
	
	@Override
	public void updateTasksByExecutionId(String executionId, String state) {
		if(StringUtils.isBlank(executionId)) throw new CanNotFoundExecutionException();
		if(!this.checkTaskState(state)) throw new IllegalTaskStateException(state);
			
		// The query and saves go through the engine's TaskService, so only current tasks change
		// here and "active-root" is stored as given.
		if(executionId != null && state != null){
			TaskService taskService = processEngine.getTaskService();
			List<Task> list = taskService.createTaskQuery().executionId(executionId).list();
			if(list != null ){
				
				for(Task task : list){
					TaskImpl taskImpl = (TaskImpl)task;
					taskImpl.setState(state);
					taskService.saveTask(taskImpl);
				}
			}
		}
	}
	
	@Override
	public boolean updateCurrentTaskAndHistoryTask(Jbpm4Task jbpm4Task) {
		// The result is false only for null input; otherwise the task is saved and then the
		// history row is synced from it.
		boolean flag = false;
		if(jbpm4Task != null){
			jbpm4TaskDao.save(jbpm4Task);
			jbpm4HistTaskDao.synJbpm4HistTaskByJbpm4Task(jbpm4Task);
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Accepts only "completed", "open", "suspended" and "active-root"; a blank state is rejected.
	 */
	private boolean checkTaskState(String state){
		if(StringUtils.isBlank(state))
				return false;
		if( !"completed".equals(state)
				&& !"open".equals(state)
				&& !"suspended".equals(state)
				&& !"active-root".equals(state)){
				return false;
		}
		return true;
	}
}
