/*
 * Backs Ext JS screens that manage page elements, both public elements and those attached to a
 * workflow template. Grid methods copy paging parameters from the request into the shared page
 * object. They then ask the service to fill it and write it out as grid JSON. Changing methods
 * write success or failure JSON. Every handler returns null, so Struts renders no page.
 * prepareModel loads the form, with its parent element code, for the given id, or makes a new one.
 * The form holds the filter fields and the template id for most calls.
 */
package com.ixderio.ads.wf.sc.wftpl.web;

import com.ixderio.ads.fw.common.extmodel.ExtResult;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.wf.sc.wftpl.service.IWfPageElementService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfPageElementForm;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results({
	@Result(name = "reload", location = "wf-page-element.action", type = "redirect"),
	@Result(name = "success", location = "/adswf/engine/bi/page-elem/pub-page-elems-mgmt.jsp"),
})
public class WfPageElementAction extends Ext3CrudActionSupport<WfPageElementForm> {

	@Autowired
	private IWfPageElementService wfPageElementService;
	
	private WfPageElementForm form;
	private Long id;
	// Ids of the elements selected in the grid, used by the bulk add and delete methods.
	private Long[] ids;
	// Used only by deletePageElemFromTemplate. The other template calls read the template id from
	// form instead.
	private Long templateId;
	//attributes for page
	private Page<WfPageElementForm> page = new Page<>();
		
	public String list() throws Exception {
		// The paging parameters must be copied into page before the search, because the service
		// fills the page object using them.
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		this.wfPageElementService.cascadeSearchBySql(this.page, this.form);
		extRenderGridJson(page);
		return null;
	}
	
	public String getPublicPageElements() throws Exception{
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		this.wfPageElementService.getAllPublicPageElements(this.page, this.form);
		extRenderGridJson(page);
		return null;
	}
	
	public String getPublicContainerPageElements() throws Exception{
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		this.wfPageElementService.getPublicContainerPageElements(this.page, this.form);
		extRenderGridJson(page);
		return null;
	}
	
	public String getPublicPageElementsNotInWfBusTemplate() throws Exception{
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		this.wfPageElementService.getPublicPageElementsNotInWfBusTemplate(this.form.getTemplateId(), this.page, this.form);
		extRenderGridJson(page);
		return null;
	}
	
	public String getPageElementsByWfBusTemplateId() throws Exception{
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		this.wfPageElementService.getPageElementsByWfBusTemplateId(this.form.getTemplateId(), this.page, this.form);
		extRenderGridJson(page);
		return null;
	}
	
	public String addPublicPageElementsToWfBusTemplate() throws Exception{
		try {
			// Runs only when ids are given and the form carries a template id. Otherwise nothing
			// is saved, but success is still reported.
			if(this.ids != null && this.ids.length > 0 && form.getTemplateId() != null){
				for(Long id : ids){
					// Each selected element is loaded, pointed at the target template, and saved
					// through the cascading save.
					WfPageElementForm elem = this.wfPageElementService.getPageElement(id);
					elem.setTemplateId(form.getTemplateId());
					this.wfPageElementService.savePageElementCascade(elem);
				}
			}
			this.extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			this.extRenderFailture();
		}
		return null;
	}
	
	public String deletePublicPageElements() throws Exception{
		try {
			if(ids != null && ids.length > 0)
				this.wfPageElementService.deletePublicPageElementsCascade(ids);
			this.extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			this.extRenderFailture();
		}
		return null;
	}
	
	public String input() throws Exception{
		// Reloads by id even though prepareModel already may have done so. If no element is found,
		// an ExtResult(false) is rendered instead of form JSON.
		this.form = this.wfPageElementService.getPageElementWithParentPageElementCode(id);
		if(this.form != null)
			extRenderFormJson(this.form);
		else
			renderJson(new ExtResult(false));
		return null;
	}
	
	public String save() throws Exception {
		try {
			this.wfPageElementService.savePageElementCascade(this.form);
			this.extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			this.extRenderFailture();
		}
		return null;
	}
	
	public String delete() throws Exception {
		// There is no try/catch here, so a service exception leaves the method instead of becoming
		// a failure reply.
		this.wfPageElementService.deletePageElements(ids);
		this.extRenderSuccess();
		return null;
	}
	
	public String existPageElementCode(){
		// The element code and the form's id are both given to the service. The reply is a small
		// JSON object with a boolean field named exist.
		if(this.wfPageElementService.existPageElementCode(this.form.getElementCode(), this.form.getId())){
			renderJson("{\"exist\":true}");
		}
		else
			renderJson("{\"exist\":false}");
		return null;
	}
	
	public String deletePageElemFromTemplate() throws Exception {
		this.wfPageElementService.deletePageElementsFormWfBusTemplateByPageElementIds(this.templateId, this.ids);
		this.extRenderSuccess();
		return null;
	}
	
	@Override
	protected void prepareModel() throws Exception {
		if (id != null)
			this.form = this.wfPageElementService.getPageElementWithParentPageElementCode(id);
		else
			this.form = new WfPageElementForm();
		
	}

	@Override
	public WfPageElementForm getModel() {
		return this.form;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Page<WfPageElementForm> getPage() {
		return page;
	}

	public void setPage(Page<WfPageElementForm> page) {
		this.page = page;
	}

	
	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	
}
