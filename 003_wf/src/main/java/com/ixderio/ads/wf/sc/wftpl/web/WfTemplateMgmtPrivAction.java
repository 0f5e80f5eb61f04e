/*
 * Serves the list, edit and delete pages for template management privilege records. Before a
 * request runs, prepareModel loads the form by id, or creates an empty one. list fills the shared
 * page object using the form as criteria and forwards to the list JSP. save, delete and deleteMore
 * call the service and then redirect to this action's list.
 */
package com.ixderio.ads.wf.sc.wftpl.web;

import com.ixderio.ads.fw.common.struts2.CrudActionSupport;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateMgmtPrivService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateMgmtPrivForm;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * StrutsAction
 */
@Results({
	@Result(name = "reload", location = "wf-template-mgmt-priv.action", type = "redirect"),
	@Result(name = "success", location = "/tt/WfTemplateMgmtPriv/WfTemplateMgmtPriv.jsp"),
	@Result(name = "input", location = "/tt/WfTemplateMgmtPriv/WfTemplateMgmtPriv-input.jsp")
})
public class WfTemplateMgmtPrivAction extends CrudActionSupport<WfTemplateMgmtPrivForm> {
	
	@Autowired
	private IWfTemplateMgmtPrivService wfTemplateMgmtPrivService;
	
	private WfTemplateMgmtPrivForm form;
	private Long id;
	private Long[] checkedIds;
	
	//attributes for page
	private Page<WfTemplateMgmtPrivForm> page = new Page<>();
	
	public String list() throws Exception{
		wfTemplateMgmtPrivService.search(this.page, this.form);
		return SUCCESS;
	}
	
	public String input() throws Exception{
		return INPUT;
	}
	
	public String save() throws Exception {
		wfTemplateMgmtPrivService.saveWfTemplateMgmtPrivs(this.form);
		return "reload";
	}
	
	public String delete() throws Exception{
		// Deletes the single record named by id. The service method has the same name as the bulk
		// delete but takes one Long.
		wfTemplateMgmtPrivService.deleteWfTemplateMgmtPrivs(this.id);
		return "reload";
	}
	
	public String deleteMore() throws Exception{
		// The whole checkedIds array goes to the service in one call, as it was bound from the
		// request. That includes null when no boxes are ticked.
		wfTemplateMgmtPrivService.deleteWfTemplateMgmtPrivs(checkedIds);
		return "reload";
	}
	
	@Override
	protected void prepareModel() throws Exception {
		// With an id, the stored record is loaded for editing. Without one, an empty form is used
		// for creating a record.
		if(this.id != null)
			this.form = wfTemplateMgmtPrivService.getWfTemplateMgmtPriv(id);
		else
			this.form = new WfTemplateMgmtPrivForm();		
	}

	@Override
	public WfTemplateMgmtPrivForm getModel() {
		return this.form;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long[] getCheckedIds() {
		return checkedIds;
	}

	public void setCheckedIds(Long[] checkedIds) {
		this.checkedIds = checkedIds;
	}

	public Page<WfTemplateMgmtPrivForm> getPage() {
		return page;
	}

	public void setPage(Page<WfTemplateMgmtPrivForm> page) {
		this.page = page;
	}
	
}
