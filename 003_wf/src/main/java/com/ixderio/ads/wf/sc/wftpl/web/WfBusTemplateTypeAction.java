/*
 * Serves the list, edit and delete pages for business template types, plus a JSON list of all
 * types for a combo box. Before a request runs, prepareModel loads the form for the given id, or
 * builds an empty one. The form then acts both as search criteria and as the record to save. list
 * fills the shared page object and forwards to the list JSP. save and the delete methods redirect
 * back to the list. getAllTemplateTypes writes JSON straight to the response.
 */
package com.ixderio.ads.wf.sc.wftpl.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.struts2.CrudActionSupport;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateTypeService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * StrutsAction
 */
@Results({
	// After save or delete, this redirect makes the browser request the list action again, so a
	// refresh does not repeat the change.
	@Result(name = "reload", location = "wf-bus-template-type.action", type = "redirect"),
	@Result(name = "success", location = "/oa2/WfBusTemplateType/WfBusTemplateType.jsp"),
	@Result(name = "input", location = "/oa2/WfBusTemplateType/WfBusTemplateType-input.jsp")
})
public class WfBusTemplateTypeAction extends CrudActionSupport<WfBusTemplateTypeForm> {
	
	@Autowired
	private IWfBusTemplateTypeService wfBusTemplateTypeService;
	
	// The model object, set by prepareModel from id and returned by getModel.
	private WfBusTemplateTypeForm form;
	private Long id;
	private Long[] checkedIds;
	
	//attributes for page
	private Page<WfBusTemplateTypeForm> page = new Page<>();
	
	public String list() throws Exception{
		// The service fills this.page in place and uses form as the filter, so the return value is
		// not needed.
		wfBusTemplateTypeService.search(this.page, this.form);
		return SUCCESS;
	}
	
	public String input() throws Exception{
		return INPUT;
	}
	
	public String save() throws Exception {
		wfBusTemplateTypeService.saveWfBusTemplateTypes(this.form);
		return "reload";
	}
	
	public String delete() throws Exception{
		wfBusTemplateTypeService.deleteWfBusTemplateType(this.id);
		return "reload";
	}
	
	public String deleteMore() throws Exception{
		// When no boxes are ticked, checkedIds is null: nothing is deleted, but the user is still
		// redirected to the list.
		if(this.checkedIds != null){
			for(Long id:this.checkedIds){
				wfBusTemplateTypeService.deleteWfBusTemplateType(id);
			}
		}
		return "reload";
	}
	
	protected void prepareModel() throws Exception {
		// With an id, the stored record is loaded for editing. Without one, an empty form is used
		// for creating a record.
		if(this.id != null)
			this.form = wfBusTemplateTypeService.getWfBusTemplateType(id);
		else
			this.form = new WfBusTemplateTypeForm();		
	}

	@Override
	public WfBusTemplateTypeForm getModel() {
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

	public Page<WfBusTemplateTypeForm> getPage() {
		return page;
	}

	public void setPage(Page<WfBusTemplateTypeForm> page) {
		this.page = page;
	}
	
	public String getAllTemplateTypes() throws Exception{
		List<BasicCombo> result = wfBusTemplateTypeService.getAllWfBusTemplateTypesForCombo();
		Ext3BaseAction.extRenderListJson(result, true);
		// Returning null means Struts renders no result page, because the JSON has already been
		// written.
		return null ;
	}
	
}
