/*
 * Struts2 action behind the monitor pages for activity instances of a workflow process. Request
 * parameters bind through the setters to the forms and dbid fields. Each public action reads them,
 * calls the monitor, history or execution services, writes XML, JSON or text straight to the
 * response, and returns null so no result view is rendered. When completing or ending an activity
 * needs a task hand-off, showWfSendWin loads the send settings into instance. It then either sends
 * at once or returns the settings to the client.
 */
package com.ixderio.ads.wf.sc.monitor.web;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.constant.MsgConstant;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Execution;
import com.ixderio.ads.wf.sc.common.form.TraceRecord;
import com.ixderio.ads.wf.sc.common.web.WfBaseAction;
import com.ixderio.ads.wf.sc.execution.service.IProcessExecutionService;
import com.ixderio.ads.wf.sc.execution.service.ITaskExecutionService;
import com.ixderio.ads.wf.sc.history.service.IHistoryActivityInstanceService;
import com.ixderio.ads.wf.sc.monitor.service.IActivityInstanceManagementService;
import com.ixderio.ads.wf.sc.monitor.service.ITaskInstanceManagementService;
import com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4HistActInstForm;
import com.ixderio.ads.wf.sc.monitor.web.form.WfActivityInstanceForm;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm;
import com.ixderio.ads.wf.sc.userfunc.trace.service.ITraceRecordService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.List;

import org.jbpm.api.ProcessEngine;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

public class WfActivityInstanceAction extends Ext3BaseAction {
	
	private WfProcessInstanceForm processInstanceForm;
	
	/**
	 * Starts as an empty page, so getPage never returns null before a setter call.
	 */
	private Page<WfProcessInstanceForm> page = new Page<WfProcessInstanceForm>();
	
	/**
	 * Send context for the task hand-off, filled by the complete and end flows before
	 * showWfSendWin runs.
	 */
	private WfContextTaskForm instance;
	
	@Autowired
	private ProcessEngine processEngine;
	
	@Autowired
	private ITaskInstanceManagementService taskInstanceManagementService;
	
	@Autowired
	private IActivityInstanceManagementService activityInstanceManagementService;
	
	@Autowired
	private IHistoryActivityInstanceService historyActivityInstanceService;
	
	@Autowired
	private ITraceRecordService traceRecordService;

	@Autowired
	private ITaskExecutionService workTaskService;
	
	@Autowired
	private IProcessExecutionService processExecutionService;
	
	private WfActivityInstanceForm activityInstanceForm;
	
	/**
	 * Dbid of a history activity instance, used by the suspend, recover, load and end actions.
	 */
	private Long actInstDbid;
	
	/**
	 * 任务实例Dbid,用来获取流程实例
	 */
	private Long taskDbid;
	
	/**
	 * The process instance comes from the form id first and from taskDbid otherwise. An empty id
	 * falls back to taskDbid, and when neither finds an instance nothing is rendered.
	 */
	public String getActivityInstances(){
		HistoryProcessInstanceImpl hisProcessInstance = null;
		if(processInstanceForm != null && !"".equals(processInstanceForm.getId())){
			hisProcessInstance = AdsWfServiceHolder.getHistoryProcessInstanceService().getHisoryProcessInstance(processInstanceForm.getId());
		}else if(taskDbid != null){
			hisProcessInstance = AdsWfServiceHolder.getHistoryProcessInstanceService().getHistoryProcessInstancesByTaskId(taskDbid.toString());
		}
		
		
		if(hisProcessInstance == null)
			return null;
		// History activities become "node" elements and current executions become "activityNodes"
		// elements. Both are wrapped in one results root so the client gets a single XML document.
		List<WfActivityInstanceForm> wfActivityInstanceForms = activityInstanceManagementService.getActivitiesByProcessInstanceId(hisProcessInstance.getProcessInstanceId());
		String historyActivitysXML= renderXml(wfActivityInstanceForms,"node",WfActivityInstanceForm.class);
		//活动实例图
		List<Jbpm4Execution> currentActivityins = processExecutionService.getJbpm4ExecutionByProcessInstanceId(hisProcessInstance.getDbid());
		String currentActivityInstancesXML = renderXml(currentActivityins,"activityNodes",Jbpm4Execution.class);
		WfProcessInstanceAction.renderXml("<results>"+historyActivitysXML+currentActivityInstancesXML+"</results>");
		return null;
	}
	
	public String getActivityInstancesByActivityName(){
		
		try {
			// Any exception, including one from a missing form, is reported as a load failure; a
			// null result renders nothing.
			List<WfActivityInstanceForm> result = activityInstanceManagementService.getActivityInstances(processInstanceForm.getId(), processInstanceForm.getActivityName());
			if( result != null)
				extRenderGridJson(result);
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("加载数据失败");
		}
		return null;
	}
	
	public String getActivityInstanceByDbid() throws Exception{
		
		try {
			if(actInstDbid != null){
				Jbpm4HistActInstForm jbpm4HistActInstForm = historyActivityInstanceService.getHistoryActivityInstance(actInstDbid);
				if(jbpm4HistActInstForm != null)
					WfProcessInstanceAction.extRenderFormJson(jbpm4HistActInstForm);
			}
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("加载数据失败");
		}
		return null;
	}
	
	public String suppendActivityInstance() throws Exception {
		try {
			boolean success = false;
			// Without a dbid the action reports that the instance cannot be suspended.
			if(actInstDbid != null){
				success = activityInstanceManagementService.suppendActivityInstance(actInstDbid);
			}
			String msg = success?"成功挂起活动实例":"该活动实例不能挂起";
			
			Struts2Utils.renderText(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Struts2Utils.renderText("挂起活动实例失败！");
		}
		return null;
	}

	public String recoveryActivityInstance() throws Exception {
		
		boolean success = false;
		try {
			// Exceptions are swallowed, so a failure is reported with the same "cannot recover"
			// text as a refusal.
			success = activityInstanceManagementService.recoveryActivityInstance(actInstDbid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String msg = success ? "成功恢复活动实例" : "该活动实例不能恢复";
		Struts2Utils.renderText(msg);
		return null;
	}

	public String rollbackActivityInstance() throws Exception {
		
		boolean result = false ;
		try {
			// An exception is treated the same as a refusal and answered with the "cannot roll
			// back" text.
			result = activityInstanceManagementService.rollbackActivityInstance(activityInstanceForm.getExecutionId());
			
			
		} catch (Exception e) {
			e.printStackTrace();
			result = false ;
		}
		
		if(result){
			WfProcessInstanceAction.renderText("回退成功!");
		}else{
			WfProcessInstanceAction.renderText("不能回退!");
		}
		return null;
	}
	
	public String completeActivityInstance() throws Exception {
		
		try {
			// Completion is refused unless the execution can move to the next activity.
			boolean isSign = activityInstanceManagementService.canSignToNextActivity(activityInstanceForm.getExecutionId());
			if(!isSign){
				ResultForm result = new ResultForm(false, "当前活动实例不是处于活动状态，不能完成。");
				renderJson(result);
				return null;
			}
			boolean completeResult = activityInstanceManagementService.completeActivityInstance(activityInstanceForm.getDbid());
			
			// When the service cannot complete the activity itself, the activity's task is handed
			// to the send flow. The task dbid is null unless the activity has exactly one task.
			if(completeResult){
				
				extRenderSuccess();
			}else{
				Long taskDbid = taskInstanceManagementService.getTaskDbidByTaskActivityInstanceDbid(activityInstanceForm.getDbid());
				instance = new WfContextTaskForm();
				instance.setTaskInstDbid(taskDbid);
				showWfSendWin();
			}
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("完成活动实例失败！");
		}
		return null;
	}
	
	public String getEndActivityInstanceWinInfo() throws Exception {
		
		try {
			boolean isSign = activityInstanceManagementService.canSignToNextActivity(activityInstanceForm.getExecutionId());
			if(!isSign){
				
				ResultForm result = new ResultForm(false, "当前活动实例不是处于活动状态，不能终止。");
				renderJson(result);
				return null;
			}
			Jbpm4HistActInstForm jbpm4HistActInst = historyActivityInstanceService.getHistoryActivityInstance(activityInstanceForm.getDbid());
			
			// A jBPM state activity is a wait state without a task, so it is moved on by
			// signalling its execution.
			if(jbpm4HistActInst != null && "state".equals(jbpm4HistActInst.getType())){
				processEngine.getExecutionService().signalExecutionById(activityInstanceForm.getExecutionId());
				WfBaseAction.extRenderSuccess();
				return null;
			}
			
			Task task = workTaskService.getTaskByExecutionId(activityInstanceForm.getExecutionId());
			this.instance = new WfContextTaskForm();
			// The engine task id is a string and is parsed into the Long dbid the send context
			// needs.
			this.instance.setTaskInstDbid(new Long(task.getId()));
			// A multi-task activity gets the bare context back as a success result instead of the
			// send settings.
			if( WfUtils.isMultiTask(task) ){
				//排除签收任务
				ResultForm<WfContextTaskForm> resultForm = new ResultForm<WfContextTaskForm>(true, this.instance);
				renderJson(resultForm);
			}else {
				showWfSendWin();
			}
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("获取终止窗口失败！");
		}
		return null;
	}
	
	/**
	 * Nothing is rendered on success; only a failure writes a response.
	 */
	public String endActivityInstance() throws Exception {
		try {
			activityInstanceManagementService.endActivityInstance(actInstDbid);
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("终止活动实例失败！");
		}
		
		return null ;
	}
	
	public String getActivityInstance() throws Exception {
	
		// Needs a form, a process instance id and a non-blank activity name; otherwise nothing is
		// rendered.
		if(processInstanceForm != null && processInstanceForm.getId() !=null && StringUtils.isNotBlank(processInstanceForm.getActivityName())) {
			
			List<TraceRecord> list = traceRecordService.getTraceRecord(processInstanceForm.getId(), processInstanceForm.getActivityName());
			String resultXML = renderXml(list,"node",TraceRecord.class);
			WfProcessInstanceAction.renderXml(resultXML);
		}
	
		return null ;
	}
	
	
	private String showWfSendWin() throws Exception {
		
		// Fills instance with its send settings, including the direct-send flag checked below.
		AdsWfServiceHolder.getTaskService().loadWfSendConfig(instance);
		// After a direct send only the send result is rendered, so the response carries one
		// JSON body.
		if(instance.isDirectSend())
			return wfSend();
		
		// Marked unsuccessful and carries the loaded instance, which sets it apart from the send
		// result that wfSend renders.
		ResultForm result = new ResultForm(false, instance);
		WfBaseAction.renderJson(result);
		return null;
	}
	
	private String wfSend() throws Exception {
		try{
			// The send happens only when the selected assignee passes validation, and the
			// validation result is rendered in both cases.
			ResultForm result = AdsWfServiceHolder.getTaskService().validateSelectedAssignee(instance);
			if(result.isSuccess()) {
				AdsWfServiceHolder.getTaskService().send(instance);
				result.setMessage(MsgConstant.getSendSuccessMsg(instance));
			}
			
			WfBaseAction.renderJson(result);
			return null;
		}catch(Exception ex){
			// The exception is rethrown after the failure is rendered, so the calling action's
			// catch block also handles it.
			ResultForm result = new ResultForm(false, "发送失败！");
			WfBaseAction.renderJson(result);
			throw ex;
		}
	}
	
	/**
	 * Returns the process instance form that the query actions read.
	 */
	public WfProcessInstanceForm getModel() {
		return this.processInstanceForm;
	}

	public Page<WfProcessInstanceForm> getPage() {
		return page;
	}

	public void setPage(Page<WfProcessInstanceForm> page) {
		this.page = page;
	}

	public WfActivityInstanceForm getActivityInstanceForm() {
		return activityInstanceForm;
	}

	public void setActivityInstanceForm(WfActivityInstanceForm activityInstanceForm) {
		this.activityInstanceForm = activityInstanceForm;
	}

	public Long getActInstDbid() {
		return actInstDbid;
	}

	public void setActInstDbid(Long actInstDbid) {
		this.actInstDbid = actInstDbid;
	}

	public Long getTaskDbid() {
		return taskDbid;
	}

	public void setTaskDbid(Long taskDbid) {
		this.taskDbid = taskDbid;
	}

	public WfContextTaskForm getInstance() {
		return instance;
	}

	public void setInstance(WfContextTaskForm instance) {
		this.instance = instance;
	}

	public WfProcessInstanceForm getProcessInstanceForm() {
		return processInstanceForm;
	}

	public void setProcessInstanceForm(WfProcessInstanceForm processInstanceForm) {
		this.processInstanceForm = processInstanceForm;
	}
}
