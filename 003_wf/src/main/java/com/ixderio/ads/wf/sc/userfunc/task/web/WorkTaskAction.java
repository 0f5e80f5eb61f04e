/*
 * Handles task operations for workflow clients: return, counter-sign, opinions, retrieve, sign,
 * take, send, reassign, task lists, drafting and history views. Handlers read instance,
 * taskInstDbids, templateCode and the search fields, then delegate to the task execution,
 * counter-sign or template services. Most write JSON or text directly and return null. On error,
 * most print the stack trace and render a generic failure, while wfSend and wfReassign write an
 * error ResultForm and rethrow. A send goes through showWfSendWin, which loads the send
 * configuration and either calls wfSend at once or returns the form for the user to confirm.
 */
package com.ixderio.ads.wf.sc.userfunc.task.web;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.wf.constant.MsgConstant;
import com.ixderio.ads.wf.exception.CanNotFoundTaskInstanceException;
import com.ixderio.ads.wf.sc.common.form.AssigneeRangeForm;
import com.ixderio.ads.wf.sc.common.form.jbpm.ActivityForm;
import com.ixderio.ads.wf.sc.common.web.WfBaseAction;
import com.ixderio.ads.wf.sc.execution.service.ITaskCounterSign;
import com.ixderio.ads.wf.sc.execution.service.ITaskExecutionService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.ViewConfigCompiler;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.List;
import java.util.Map;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * Only four handlers return view names: wfDraft gives "draft", loadDraftWork "draft-works",
 * signTask "sign-task" and viewHistoryTask "view-task".
 */
@Results({ @Result(name = "view-task", location = "/adswf/engine/client/common/wf-view-task.jsp"),
           @Result(name = "sign-task", location = "/adswf/engine/client/common/wf-sign-task.jsp"),
           @Result(name = "draft", location = "/adswf/engine/client/common/wf-draft.jsp"),
           @Result(name = "draft-works", location = "/adswf/engine/client/common/wf-draft-works.jsp"), })
public class WorkTaskAction extends Ext3BaseAction {
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;

	@Autowired
	private ITaskExecutionService workTaskService;
	//会签业务接口
	@Autowired
	private ITaskCounterSign taskCounterSign;
	//数据集
	private Page page = new Page();

	// Selects the template for wfDraft, the task list queries and doSendSuccess.
	private String templateCode;

	// revertTasks reads only the first element; signTasks and takeTasks pass the whole array.
	private Long[] taskInstDbids;

	// Starts as an empty form so handlers can read it before any binding; signTask and
	// viewHistoryTask replace it with a form loaded from the services.
	private WfContextTaskForm instance = new WfContextTaskForm();

	private List<WfBusTemplateTypeForm> templateTypeList;
	//二级页面查询条件
	private String loginName;
	// loginName and userName are the filters that listSignUsers copies into an OmUserForm.
	private String userName;


	/**
	 * 退回任务。只有一个任务
	 * 
	 * @return
	 * @throws Exception
	 */
	public String revertTasks() throws Exception {
		try {
			// Only the first id is reverted. A null or empty array throws here, and the catch
			// below turns that into a failure response.
			workTaskService.revertTasks(taskInstDbids[0]);
			extRenderSuccess();
		}
		catch (Exception e) {
			// The exception is not rethrown, so the client only sees a generic failure.
			e.printStackTrace();
			extRenderFailture();
		}
		return null;
	}
	
	/**
	 * 任务增加会签
	 * 
	 * @return
	 * @throws Exception
	 */
	public String addCounterSign() throws Exception {
		try {
			//增加会签人
			taskCounterSign.addCounterSign(instance.getExecutionId(),instance.getAssignee(),instance.getAssigneeName());
			// Success is rendered only if addCounterSign returned without throwing.
			extRenderSuccess();
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}
		return null;
	}


	/**
	 * 增加会签处理任务后查找相关会签用户列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String listSignUsers() throws Exception{
		//设置page
		ExtUtils.initPageFromExtGridParam(this.getRequest(), this.page);
		// The paging state was read from the Ext grid parameters just above. Before querying, the
		// name filters are copied in; either filter may be null.
		OmUserForm uform = new OmUserForm();
		uform.setLoginName(this.getLoginName());
		uform.setUserName(this.getUserName());
		// The service fills page itself, limited to the counter-sign users of the given execution
		// id.
		taskCounterSign.queryCounterSignUsers(page, uform, instance.getExecutionId());
		extRenderGridJson(this.page);
		return null;
	}


	public String saveTaskOpinion() throws Exception{
		try {
			// The opinion text in handleComments is stored against the single task in
			// taskInstDbid.
			workTaskService.saveTaskOpinion(instance.getTaskInstDbid(), instance.getHandleComments());
			extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}
		return null;
	}


	/**
	 * 取回任务
	 */
	public String retrieveTask() throws Exception{
		try {
			// The boolean result picks the message that WfUtils renders; the failure branch below
			// runs only on an exception.
			boolean success = workTaskService.retrieveTask(instance.getProcInstId(),getLoginUserLoginName());
			WfUtils.renderRetrieveTaskMsg(success);
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}
		return null;
	}
	/**
	 *  
	 * 返回任务意见
	 * 
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getTaskOpinion() throws Exception {
		try {
			String taskOpinion=workTaskService.getTaskOpinion(instance.getTaskInstDbid());
			// A missing opinion is sent as an empty string, so the client always receives a text
			// body.
			WfBaseAction.renderText(taskOpinion==null?"":taskOpinion);
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}

		return null;
	}

	/**
	 * 返回当前任务可以返回的活动
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getReturnRange() throws Exception {
		try {
			// The activities that the task may be returned to are rendered as grid JSON.
			List<ActivityForm> list = workTaskService.getReturnRange(instance.getTaskInstDbid());
			extRenderGridJson(list);
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}

		return null;
	}

	/**
	 * 返回到 instance.getDestActivityName()指定的环节
	 * 
	 * @return
	 * @throws Exception
	 */

	public String returnbackToDestActivity() throws Exception {
		try {
			// This overload also takes the target activity name, whereas returnPrevTask uses the
			// one-argument form.
			ResultForm<String> form = workTaskService.returnBack(instance.getTaskInstDbid(),
					instance.getDestActivityName());
			boolean success = form.isSuccess();
			if (success) {
				extRenderSuccess(form.getMessage());
			}
			else {
				// On refusal, a fixed message is sent in place of the message carried by form.
				extRenderFailture("该任务不能回退");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}

		return null;
	}

	/**
	 * 返回上一步
	 * 
	 * @return
	 * @throws Exception
	 */
	public String returnPrevTask() throws Exception {
		try {
			ResultForm<String> form = workTaskService.returnBack(instance.getTaskInstDbid());
			boolean success = form.isSuccess();
			if (success) {
				extRenderSuccess(form.getMessage());
			}
			else {
				extRenderFailture("该任务不能回退");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}

		return null;
	}

	/**
	 * 返回指定任务的办理人范围
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getAssigneeRange() throws Exception {
		try {
			AssigneeRangeForm form = workTaskService.getDestTaskActivityAssigneeRange(instance.getTaskInstDbid(), instance
					.getDestActivityName());
			// The range is wrapped in a successful ResultForm; errors fall through to a generic
			// failure.
			ResultForm<AssigneeRangeForm> result = new ResultForm<AssigneeRangeForm>(true);
			result.setResult(form);
			renderJson(result);
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}
		return null;
	}

	/**
	 * 批量签收任务
	 * 
	 * @return
	 * @throws Exception
	 */
	public String signTasks() throws Exception {
		try {
			// All selected ids are signed in a single service call.
			workTaskService.signTasks(taskInstDbids);
			extRenderSuccess();
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}
		return null;
	}

	/**
	 * 显示发送确认操作对话框
	 * 
	 * @return
	 * @throws Exception
	 */
	public String showWfSendWin() throws Exception {
		try {
			// loadWfSendConfig fills instance in place. If the result is a direct send, wfSend
			// runs in this same request and writes the response; otherwise the loaded form goes
			// back so the client can show the dialog.
			workTaskService.loadWfSendConfig(instance);
			if(instance.isDirectSend()){
				wfSend();
			}else{
				renderJson(new ResultForm<WfContextTaskForm>(true,instance));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture(e.getMessage());
		}
		return null;
	}

	/**
	 * 执行任务发送，验证用户选择的下发办理人是否正确
	 * 
	 * @return
	 * @throws Exception
	 */
	public String wfSend() throws Exception {
		try {
			// The validation result also serves as the response body. If validation fails, it is
			// rendered as is and nothing is sent.
			ResultForm result = workTaskService.validateSelectedAssignee(instance);
			if (result.isSuccess()) {
				workTaskService.send(instance);
				result.setMessage(MsgConstant.getSendSuccessMsg(instance));
				// 计算当前登录用户的下一步任务id
				workTaskService.calcNextTaskinstanceIdForCurrentLoginUser(instance);
				if (instance.getNextTaskInstanceDbid() != null) {
					result.setResult(instance.getNextTaskInstanceDbid());
				}
				result.setProcInstId(instance.getProcInstId());
			}
			renderJson(result);
		}
		catch (Exception e) {
			e.printStackTrace();
			ResultForm result = new ResultForm(false,e.getMessage());
			renderJson(result);
			// The exception is rethrown after the error JSON is written, so the failure also
			// reaches the caller.
			throw e;
		}
		return null;
	}


	/**
	 * 显示重新分配操作对话框
	 * 
	 * @return
	 * @throws Exception
	 */
	public String showWfReassignWin() throws Exception {
		try {
			// The reassign configuration is loaded into instance, which is returned whole in a
			// successful ResultForm.
			workTaskService.loadWfReassignConfig(instance);
			renderJson(new ResultForm<WfContextTaskForm>(true,instance));
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture(e.getMessage());
		}
		return null;
	}

	/**
	 * 获取重新分配的办理人范围
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getReassignRange() throws Exception {
		try {
			// The reassignment range is derived from the current instance and wrapped the same way
			// as getAssigneeRange.
			AssigneeRangeForm form = workTaskService.getReassignRange(instance);
			ResultForm<AssigneeRangeForm> result = new ResultForm<AssigneeRangeForm>(true);
			result.setResult(form);
			renderJson(result);
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}
		return null;
	}

	/**
	 * 执行重新分配任务，验证用户选择的重新分配的办理人是否正确
	 * 
	 * @return
	 * @throws Exception
	 */
	public String wfReassign() throws Exception {
		try {
			// The same assignee validation as wfSend runs first; reassignment happens only when it
			// passes.
			ResultForm result = workTaskService.validateSelectedAssignee(instance);
			if (result.isSuccess()) {
				// The task moves to the selected assignee together with the reassignment comments.
				workTaskService.reassignTask(instance.getTaskInstDbid(), instance.getAssignee(),instance.getReassignComments());
				result.setMessage(MsgConstant.getReassignSuccessMsg(instance));
				// 计算当前登录用户的下一步任务id
				workTaskService.calcNextTaskinstanceIdForCurrentLoginUser(instance);
				if (instance.getNextTaskInstanceDbid() != null) {
					result.setResult(instance.getNextTaskInstanceDbid());
				}
				result.setProcInstId(instance.getProcInstId());
			}
			renderJson(result);
		}
		catch (Exception e) {
			e.printStackTrace();
			ResultForm result = new ResultForm(false,e.getMessage());
			renderJson(result);
			throw e;
		}
		return null;
	}

	/**
	 * 重新计算发送选项
	 * 
	 * @return
	 * @throws Exception
	 */
	public String calcWfSendOption() throws Exception {
		// There is no try/catch, so any exception propagates. On success the recalculated instance
		// itself is the JSON body.
		workTaskService.calcWfSendOption(instance);
		renderJson(instance);
		return null;
	}

	/**
	 * 批量抢占任务
	 * 
	 * @return
	 * @throws Exception
	 */
	public String takeTasks() throws Exception {

		try {
			// The selected tasks are taken for the current login user.
			workTaskService.takeTasks(taskInstDbids, getLoginUserLoginName());
			extRenderSuccess();
		}
		catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}
		return null;
	}

	/**
	 * 起草事件
	 * 
	 * @return
	 * @throws Exception
	 */
	public String wfDraft() throws Exception {
		// A new instance is started from templateCode. Only the six fields below are copied onto
		// instance, so its other request-bound values are kept.
		WfContextTaskForm inst = AdsWfServiceHolder.getExecutionService().startWfBusTemplateInstance(templateCode);
		instance.setTemplateCode(inst.getTemplateCode());
		instance.setActivityName(inst.getActivityName());
		instance.setProcessDefId(inst.getProcessDefId());
		instance.setVersion(inst.getVersion());
		instance.setTemplateName(inst.getTemplateName());
		instance.setMasterEntity(inst.getMasterEntity());
		return "draft";
	}

	/**
	 * 加载拟稿作品
	 * 
	 * @return
	 * @throws Exception
	 */
	public String loadDraftWork() throws Exception {
		// Fills templateTypeList for the draft-works page, grouped by type for the current user.
		templateTypeList = wfBusTemplateService.getAllWfBusTemplatesSortByType(getLoginUserLoginName());

		return "draft-works";
	}

	/**
	 * 被送待办任务
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getDbTasks() throws Exception {
		// Every list handler follows the same pattern: set up paging from the grid parameters,
		// flatten all request parameters into a map, and let the service fill page for the current
		// user and template.
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		Map<String, String> params = ViewConfigCompiler.convertToParamMap(this.getRequest().getParameterMap());
		workTaskService.loadDbTasks(page, templateCode, getLoginUserLoginName(), params);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * dzb 视图的任务列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getDZbTasks() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		Map<String, String> params = ViewConfigCompiler.convertToParamMap(this.getRequest().getParameterMap());
		workTaskService.loadDZbTasks(page, templateCode, getLoginUserLoginName(), params);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 待领件集合。
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getCandidateTasks() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		Map<String, String> params = ViewConfigCompiler.convertToParamMap(this.getRequest().getParameterMap());
		workTaskService.loadCandidateTasks(page, templateCode, getLoginUserLoginName(), params);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 在办任务列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getZbTasks() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		Map<String, String> params = ViewConfigCompiler.convertToParamMap(this.getRequest().getParameterMap());
		workTaskService.loadZbTasks(page, templateCode, getLoginUserLoginName(), params);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 已办任务列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getYbTasks() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		Map<String, String> params = ViewConfigCompiler.convertToParamMap(this.getRequest().getParameterMap());
		workTaskService.loadYbTasks(page, templateCode, getLoginUserLoginName(), params);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 办结件列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getBjTasks() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		Map<String, String> params = ViewConfigCompiler.convertToParamMap(this.getRequest().getParameterMap());
		workTaskService.loadBjTasks(page, templateCode, getLoginUserLoginName(), params);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 签收并打开任务
	 * 
	 * @return
	 */
	public String signTask() throws Exception {
		// The task is signed first, then its full context form is reloaded, and that form replaces
		// instance.
		workTaskService.signTasks(instance.getTaskInstDbid());
		//根据任务ID查找实体信息
		instance = workTaskService.getWfContextTaskForm(instance.getTaskInstDbid(), getLoginUserLoginName());
		// The view name is fixed to "dzb" for tasks opened this way.
		instance.setViewName("dzb");
		return "sign-task";
	}

	/**
	 * 查看历史任务
	 * 
	 * @return
	 * @throws Exception
	 */
	public String viewHistoryTask() throws Exception {
		// The id is kept before instance is replaced, so the exception below can still report it.
		Long taskInstDbid = instance.getTaskInstDbid();

		// The lookup uses wfBusInstanceId, not the task id.
		instance = AdsWfServiceHolder.getTaskService().getWfContextTaskForm(instance.getWfBusInstanceId());

		if (instance == null) {
			throw new CanNotFoundTaskInstanceException(taskInstDbid);
		}

		// An "active" process instance is shown with the "yb" view; any other state uses "bj". The
		// activity name is then cleared.
		instance.setViewName(instance.getProcInstState().equals("active") ? "yb" : "bj");
		instance.setActivityName(null);
		return "view-task";
	}

	/**
	 * 发送成功的回调方法
	 * 
	 * @return
	 * @throws Exception
	 */
	public String doSendSuccess() throws Exception {
		// The assignee name is set from the current user and the template code is copied in before
		// afterSendSuccess runs. Nothing is rendered.
		instance.setAssigneeName(getLoginUser().getUserName());
		instance.setTemplateCode(templateCode);
		workTaskService.afterSendSuccess(instance);
		return null;
	}

	public Long[] getTaskInstDbids() {
		return this.taskInstDbids;
	}

	public void setTaskInstDbids(Long[] taskInstDbids) {
		this.taskInstDbids = taskInstDbids;
	}

	public WfContextTaskForm getInstance() {
		return instance;
	}

	public void setInstance(WfContextTaskForm instance) {
		this.instance = instance;
	}

	public List<WfBusTemplateTypeForm> getTemplateTypeList() {
		return templateTypeList;
	}

	public void setTemplateTypeList(List<WfBusTemplateTypeForm> templateTypeList) {
		this.templateTypeList = templateTypeList;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}


	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
