/*
 * Serves the function grid and form: paged listing filtered by form, paging of a module's
 * functions, cascading save and delete, and detaching a function from roles. Request parameters
 * are bound into the fields, prepareModel loads the form from id or creates an empty one, and each
 * handler writes its JSON response and returns null, so no result page is rendered.
 */
package com.ixderio.ads.org.sc.ac.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**   
 * @Title: AcFunctionAction.java 
 * @Package com.ixderio.ads.org.sc.ac.web 
 * @Description: 功能Action
 *
 */
@Results({
	@Result(name="reload", location="ac-function.action", type="redirect"),
	@Result(name=Ext3CrudActionSupport.SUCCESS, location="/adsorg/ac/ac-function.jsp")
})
public class AcFunctionAction extends Ext3CrudActionSupport<AcFunctionForm>{

	@Autowired
	private IAcFuncService functionService;
	@Autowired
	private IAcRoleService acRoleService;
	
	private AcFunctionForm form;
	private Long id;
	private Long[] ids;	
	private Long moduleId;
	private Long funcId;
	private Long[] roleIds;
	
	private Page<AcFunctionForm> page = new Page<AcFunctionForm>();
	
	
	@Override
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		this.functionService.getFuncs(page, form);
		super.extRenderGridJson(page);
		return null;
	}
	
	/**
	 * 
	 * @Title: getFuncByModuleId 
	 * @Description: 查看某模块下的功能资源包括子模块
	 * @throws Exception
	 * @return String
	 */
	public String getFuncByModuleId() throws Exception {
		// moduleId picks the module. Paging is read from the request first, and the service fills
		// page in place.
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		this.functionService.getFuncsByModlId(moduleId, page);
		super.extRenderGridJson(page);
		return null;
	}

	@Override
	public String input() throws Exception {
		super.extRenderFormJson(form);
		return null;
	}
	
	@Override
	public String save() throws Exception {
		// Save errors are caught and turned into a failure response. delete and
		// dissociateFuncFromRole let exceptions propagate.
		try {
			this.functionService.addFuncCascade(form);
			super.extRenderSuccess();
		} catch (Exception e) {
			super.extRenderFailture();
		}
		return null;
	}

	@Override
	public String delete() throws Exception {
		this.functionService.deleteFuncsCascade(ids);
		super.extRenderSuccess();
		return null;
	}
	
	/**
	 * @Title: dissociateFuncFromRole 
	 * @Description: 从关联角色中删除功能
	 * @throws Exception
	 * @return String
	 */
	public String dissociateFuncFromRole() throws Exception {
		// One service call per role, each with the same funcId. If a call throws, the remaining
		// roles are skipped, and calls already made are not undone here. A null or empty roleIds
		// still gets a success response.
		if(this.roleIds != null && this.roleIds.length > 0) {
			for(Long roleId:roleIds) {
				this.acRoleService.disassociateRoleFunc(roleId, this.funcId);
			}
		}
		super.extRenderSuccess();
		return null;
	}

	public AcFunctionForm getModel() {
		return form;
	}

	// With no id a blank form is used, so save receives a new function.
	protected void prepareModel() throws Exception {
		if(id != null) {
			form = this.functionService.getFunc(id);
		}else {
			form = new AcFunctionForm();
		}
	}
	
	public AcFunctionForm getForm() {
		return form;
	}

	public void setForm(AcFunctionForm form) {
		this.form = form;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}

	public Long getModuleId() {
		return moduleId;
	}

	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}

	public Long getFuncId() {
		return funcId;
	}

	public void setFuncId(Long funcId) {
		this.funcId = funcId;
	}

	public Long[] getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(Long[] roleIds) {
		this.roleIds = roleIds;
	}
	
}
