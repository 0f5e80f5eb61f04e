/*
 * Serves module management: a grid of an application's modules with their children, paging of an
 * application's modules or of a module's child modules, form loading, and cascading save and
 * delete. Request parameters are bound into the fields, prepareModel loads the form from id or
 * creates an empty one, and each handler writes JSON and returns null.
 */
package com.ixderio.ads.org.sc.ac.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**   
 * @Title: AcModuleAction.java 
 * @Package com.ixderio.ads.org.sc.ac.web 
 * @Description: 模块Action
 *
 */
@Results({
	@Result(name="reload", location="ac-module.action", type="redirect"),
	@Result(name=Ext3CrudActionSupport.SUCCESS, location="/adsorg/ac/ac-module.jsp")
})
public class AcModuleAction extends Ext3CrudActionSupport<AcModuleForm>{

	@Autowired
	private IAcModlService moduleService;
	
	private AcModuleForm form;
	private Long id;
	private Long[] ids;	
	// Application filter used only by getModules. list reads its application id from id instead.
	private Long appId;
	
	private Page<AcModuleForm> page = new Page<AcModuleForm>();
	

	@Override
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// Here id is passed as an application id, while prepareModel and getChildModules treat id
		// as a module id.
		this.moduleService.getModlWithChildModlsByAppId(id, page);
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
		try {
			this.moduleService.addModlCascade(form);
			super.extRenderSuccess();
		} catch (Exception e) {
			super.extRenderFailture();
		}
		return null;
	}
	
	/**
	 * 
	 * @Title: getModules 
	 * @Description: 获取指定应用下的所有模块
	 * @throws Exception
	 * @return String
	 */
	public String getModules() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		this.moduleService.getModlsByAppId(appId, page);
		super.extRenderGridJson(page);
		return null;
	}
	
	/**
	 * 
	 * @Title: getChildModules 
	 * @Description: 获取指定父模块(id)下所有子模块
	 * @throws Exception
	 * @return String
	 */
	public String getChildModules() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// id names the parent module. The service fills page with that module's child modules.
		this.moduleService.getChildModlsByModlId(id, page);
		super.extRenderGridJson(page);
		return null;
	}

	@Override
	public String delete() throws Exception {
		this.moduleService.deleteModlsCascade(ids);
		super.extRenderSuccess();
		return null;
	}

	public AcModuleForm getModel() {
		return form;
	}
	
	protected void prepareModel() throws Exception {
		// With no id a blank module form is used, so save receives a new module.
		if(id != null) {
			form = this.moduleService.getModl(id);
		}else {
			form = new AcModuleForm();
		}
	}
	
	public AcModuleForm getForm() {
		return form;
	}

	public void setForm(AcModuleForm form) {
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

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}
	
}
