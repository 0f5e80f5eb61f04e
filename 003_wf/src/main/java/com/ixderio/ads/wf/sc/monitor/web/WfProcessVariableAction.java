/*
 * Lets the monitoring screen view and edit the variables of one process instance: list them, load
 * one by dbid, save one, and delete several by dbid. It builds on the CRUD action support, where
 * getModel exposes form and prepareModel makes sure form exists. Each working handler delegates to
 * processExecutionService, writes a JSON reply, and returns null. The inherited list, save and
 * delete entry points just return null.
 */
package com.ixderio.ads.wf.sc.monitor.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.wf.sc.execution.service.IProcessExecutionService;
import com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4VariableForm;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 
 * 流程实例变量管理
 */
@Results( { @Result(name = "reload", location = "wf-process-variable.action", type = "redirect"),
		@Result(name = "success", location = "/adswf/engine/mgmt/process-instance/process-instance-mgmt.jsp") })
public class WfProcessVariableAction extends Ext3CrudActionSupport<Jbpm4VariableForm> {

	/**
	 * 流程实例变量
	 */
	private Jbpm4VariableForm form;

	/**
	 * 包含一页流程实例变量的数据
	 */
	private Page<Jbpm4VariableForm> page = new Page<Jbpm4VariableForm>();

	/**
	 * 批量删除的变量的DBID
	 */
	private Long[] varDbids;

	/**
	 * 流程执行相关服务接口
	 */
	@Autowired
	private IProcessExecutionService processExecutionService;

	/**
	 * WEB界面的流程实例
	 */
	private WfProcessInstanceForm processInstanceForm;

	public String list() throws Exception {
		return null;
	}

	/**
	 * 增加或保存变量记录
	 * 
	 * @return
	 */
	public String saveVariable() {
		try {
			// The bound form is passed as a whole, and the reply carries only a success flag.
			processExecutionService.saveVariable(form);
			extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			Ext3BaseAction.extRenderFailture("保存变量失败！");
		}
		return null;
	}

	/**
	 * 删除给定的变量记录
	 * 
	 * @return
	 */
	public String deleteVariables() {
		try {
			// All dbids bound from the request go to the service in a single call.
			processExecutionService.deleteVariables(varDbids);
			extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			Ext3BaseAction.extRenderFailture("删除变量失败！");
		}
		return null;
	}

	/**
	 * 获取变量基本信息
	 */
	public String getVariable() {
		try {
			// The form must already hold the dbid from the request; it is then replaced by the
			// loaded record, which is what gets rendered.
			form = processExecutionService.getVariable(form.getDbid());
			extRenderFormJson(form);
		} catch (Exception e) {
			e.printStackTrace();
			Ext3BaseAction.extRenderFailture("获取变量失败！");
		}
		return null;
	}
	
	/**
	 * 获取流程实例变量列表
	 * @return
	 * @throws Exception
	 */
	public String getProcessInstanceVariables() throws Exception {
		try {
			// processInstanceForm must be bound with the instance id; the full list is rendered as
			// grid JSON, with no paging.
			List<Jbpm4VariableForm> list = processExecutionService.getVariablesByProcessInstanceId(processInstanceForm.getId());
			WfProcessInstanceAction.extRenderGridJson(list);
		} catch (Exception e) {
			e.printStackTrace();
			Ext3BaseAction.extRenderFailture("获取流程实例变量失败！");
		}
		return null;
	}

	public String delete() throws Exception {

		return null;
	}

	@Override
	protected void prepareModel() throws Exception {
		// Creates an empty form only when none is bound, so getModel returns an object once this
		// has run.
		if (form == null) {
			form = new Jbpm4VariableForm();
		}
	}

	@Override
	public String save() throws Exception {

		return null;
	}

	@Override
	public Jbpm4VariableForm getModel() {
		// Returns the same object the handlers read, so model-bound values show up in form.
		return form;
	}

	//	get,set方法	
	public Page<Jbpm4VariableForm> getPage() {
		return page;
	}

	public void setPage(Page<Jbpm4VariableForm> page) {
		this.page = page;
	}

	public Jbpm4VariableForm getForm() {
		return form;
	}

	public void setForm(Jbpm4VariableForm form) {
		this.form = form;
	}

	public Long[] getVarDbids() {
		return varDbids;
	}

	public void setVarDbids(Long[] varDbids) {
		this.varDbids = varDbids;
	}

	public WfProcessInstanceForm getProcessInstanceForm() {
		return processInstanceForm;
	}

	public void setProcessInstanceForm(WfProcessInstanceForm processInstanceForm) {
		this.processInstanceForm = processInstanceForm;
	}

}
