/*
 * Serves the Ext grid screens for monitoring workflow process instances: it lists instances a page
 * at a time, starts, deletes, suspends, resumes and ends them, reads basic info and saves a due
 * date. Request parameters reach form, page and processInstanceIds through the setters. Each
 * handler calls the management service, the repository service or the engine's execution service,
 * then writes a JSON or plain-text reply straight to the response. Every handler returns null, so
 * no Struts result is rendered. Exceptions are caught, printed, and turned into a failure message
 * instead of being thrown.
 */
package com.ixderio.ads.wf.sc.monitor.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.wf.sc.monitor.service.IProcessInstanceManagementService;
import com.ixderio.ads.wf.sc.monitor.web.form.ProcInstBasicInfo;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 
 * 工作流程实例管理
 */
@Results( { @Result(name = "reload", location = "wf-process-instance.action", type = "redirect"),
		@Result(name = "success", location = "/adswf/engine/mgmt/process-instance/process-instance-mgmt.jsp") })
public class WfProcessInstanceAction extends Ext3BaseAction {

	/**
	 * 流程实例
	 */
	private WfProcessInstanceForm form;

	/**
	 * 包含流程实例的一页数据
	 */
	private Page<WfProcessInstanceForm> page = new Page<WfProcessInstanceForm>();

	/**
	 * 流程实例管理服务接口
	 */
	@Autowired
	private IProcessInstanceManagementService processInstanceManagementService;

	/**
	 * 流程定义存储服务
	 */
	@Autowired
	private IProcessRepositoryService processRepositoryService;

	/**
	 * 用于批量删除
	 */
	private List<String> processInstanceIds;

	/**
	 * 查询流程实例的一页数据
	 */
	public String list() throws Exception {
		try {
			// Copies the grid's paging parameters from the request into page before searching, so
			// the service returns only the requested slice.
			ExtUtils.initPageFromExtGridParam(getRequest(), page);
			Page<WfProcessInstanceForm> pg = processInstanceManagementService.searchProcessInstances(page, form);
			for (Iterator<WfProcessInstanceForm> iterator = pg.getResult().iterator(); iterator.hasNext();) {
				// This local variable hides the form field, so the search criteria in the field
				// stay untouched and only the result rows are changed.
				WfProcessInstanceForm form = (WfProcessInstanceForm) iterator.next();
				// Rows with no current activity name are skipped; for each other row the process
				// definition is looked up again from the instance id, costing two repository calls
				// per row.
				if (!StringUtils.isEmpty(form.getActivityName())) {
					// 加载流程定义
					ProcessDefinitionImpl def = null;
					String proId = processRepositoryService.getProcessDefinitionId(form.getId());
					def = processRepositoryService.getProcessDefinitionByProcessDefinitionId(proId);
					// When the definition has no activity of that name, the row keeps whatever
					// Chinese name it already had.
					ActivityImpl activity = def.getActivity(form.getActivityName());
					if (activity != null) {
						form.setActivityChineseName(activity.getChineseName());
					}
				}
			}
			// Sends the rows as grid JSON, with the Chinese activity names filled in where found.
			extRenderGridJson(pg);
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("获取流程实例列表失败！");
		}
		return null;
	}

	/**
	 * 启动流程实例
	 * 
	 * @return
	 * @throws Exception
	 */
	public String startProcessInstance() throws Exception {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// The logged-in user name is handed to the engine as a process variable named
			// $SYSVAR_STARTER.
			params.put("$SYSVAR_STARTER", this.getLoginUserName());
			// The definition is chosen by its key together with the version taken from the form.
			AdsWfServiceHolder.getExecutionService().startProcessInstance(form.getProcessDefinitionKey(),
					form.getProcessDefinitioVersion(), params);
			extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("启动流程实例失败！");
		}
		return null;
	}

	/**
	 * 删除流程实例
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteProcessInstance() throws Exception {
		boolean success = false;
		String msg = "";
		try {
			// The whole batch is refused if any id in it is a sub-process instance, and no delete
			// is attempted; the explanation text is sent and the method returns early.
			success = processInstanceManagementService.hasSubProcess(processInstanceIds);
			if (success) {
				msg = success ? "批量删除的流程实例集合中有子流程实例，子流程实例不能单独删除，</br>删除父流程实例会将子流程实例一起删除" : "";
				Struts2Utils.renderText(msg);
				return null;
			}
			// Reached only when no sub-process instance was found in the list.
			success = processInstanceManagementService.deleteProcessInstance( processInstanceIds );
		} catch (Exception e) {
			e.printStackTrace();
			// An exception gives the same reply as a false result from the service.
			success = false;
		}
		// The reply is plain text, not JSON, so the page reads this message directly.
		msg = success ? "成功删除任务实例" : "该流程实例不能删除";
		Struts2Utils.renderText(msg);
		return null;
	}

	/**
	 * 挂起流程实例
	 * 
	 * @return
	 * @throws Exception
	 */
	public String suspendProcessInstance() throws Exception {
		boolean success = false;
		try {
			// Both a false result and an exception produce the "cannot suspend" text.
			success = processInstanceManagementService.suspendProcessInstance(form.getId());
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		String msg = success ? "成功挂起任务实例" : "该流程实例不能挂起";
		Struts2Utils.renderText(msg);
		return null;
	}

	/**
	 * 恢复流程实例
	 * 
	 * @return
	 * @throws Exception
	 */
	public String recoveryProcessInstance() throws Exception {
		boolean success = false;
		try {
			// Same pattern as suspend: a false result or an exception yields the "cannot resume"
			// text.
			success = processInstanceManagementService.recoveryProcessInstance(form.getId());
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		String msg = success ? "成功恢复任务实例" : "该流程实例不能恢复";
		Struts2Utils.renderText(msg);
		return null;
	}

	/**
	 * 结束流程实例
	 * 
	 * @return
	 * @throws Exception
	 */
	public String endProcessInstance() throws Exception {
		boolean success = false;
		try {
			// A false result or an exception yields the "cannot end" text.
			success = processInstanceManagementService.endProcessInstance(form.getId());
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		String msg = success ? "成功结束任务实例" : "该流程实例不能结束";
		Struts2Utils.renderText(msg);
		return null;
	}

	/**
	 * 获取给定流程ID的流程实例的基础信息
	 */
	public String getProcessInstanceBasicInfo() throws Exception {
		try {
			// Rendered as form JSON so an Ext form can load the fields.
			ProcInstBasicInfo basicInfo = processInstanceManagementService.getProcessInstanceBasicInfo(form.getId());
			extRenderFormJson(basicInfo);
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("获取流程实例基本信息失败！");
		}
		return null;
	}

	/**
	 * 设置流程实例的时限
	 */
	public String saveProcessInstanceDuedate() throws Exception {
		try {
			// Both the instance id and the new due date come from the bound form.
			processInstanceManagementService.changeProcessDuedate(form.getId(), form.getProcessDuedate());
			extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture("保存流程时限失败！");
		}
		return null;
	}

	//get set 方法
	public Page<WfProcessInstanceForm> getPage() {
		return page;
	}

	public void setPage(Page<WfProcessInstanceForm> page) {
		this.page = page;
	}

	public WfProcessInstanceForm getForm() {
		return form;
	}

	public void setForm(WfProcessInstanceForm form) {
		this.form = form;
	}

	public List<String> getProcessInstanceIds() {
		return processInstanceIds;
	}

	// Bound from the request for batch delete; it stays null when no ids are sent.
	public void setProcessInstanceIds(List<String> processInstanceIds) {
		this.processInstanceIds = processInstanceIds;
	}

}
