/*
 * CRUD action for OaFawenRegister records on CrudActionSupport, with the result names mapped to
 * pages by @Results. prepareModel sets the form, loaded by id or blank, and getModel hands it out.
 * list passes the form to the search, which filters by the form's type. save stamps the register
 * date and saves, while delete removes one id and deleteMore removes all checked ids. Each write
 * returns "reload", which redirects to the list action.
 */
package com.ixderio.ads.wf.app.fawen.web;

import com.ixderio.ads.fw.common.struts2.CrudActionSupport;
import com.ixderio.ads.wf.app.fawen.service.IOaFawenRegisterService;
import com.ixderio.ads.wf.app.fawen.web.form.OaFawenRegisterForm;

import java.util.Date;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results({
    @Result(name="reload", location="oa-fawen-register.action" , type="redirect"),
    @Result(name="success", location="/adswf/engine/app/fawen/register/oa-fawen-register.jsp"),
    @Result(name="input", location="/adswf/engine/app/fawen/register/oa-fawen-register-input.jsp")
})
public class OaFawenRegisterAction extends CrudActionSupport<OaFawenRegisterForm>{

	@Autowired
	private IOaFawenRegisterService oaFawenRegisterService;
	private OaFawenRegisterForm form;
	private Long id;
	private Long[] checkedIds;
	// Starts as an empty page so list works without page parameters.
	private Page<OaFawenRegisterForm> page = new Page<OaFawenRegisterForm>();
	
	public String list() throws Exception {
		// The search filters on form.getType(), so only registers whose type matches the form's
		// type are listed.
		oaFawenRegisterService.search(page, form);
		return SUCCESS;
	}

	public String input() throws Exception {
		return "input";
	}

	public String save() throws Exception {
		// The register date is overwritten with the current time on every save, edits included.
		form.setRegisterDate(new Date());
		oaFawenRegisterService.saveOaFawenRegisters(form);
		return "reload";
	}

	public String delete() throws Exception {
		oaFawenRegisterService.deleteOaFawenRegisters(id);
		return "reload";
	}

	public String deleteMore() throws Exception {
		// All checked ids are deleted in one service call.
		oaFawenRegisterService.deleteOaFawenRegisters(checkedIds);
		return "reload";
	}

	@SuppressWarnings("unused")
	protected void prepareModel() throws Exception {
		// An id loads the stored record for editing; otherwise a blank form is used for a new one.
		if (id != null) {
			form  = oaFawenRegisterService.getOaFawenRegister(id);
		} else {
			form = new OaFawenRegisterForm();
		}
	}

	@Override
	public OaFawenRegisterForm getModel() {
		return form;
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

	public Page<OaFawenRegisterForm> getPage() {
		return page;
	}

	public void setPage(Page<OaFawenRegisterForm> page) {
		this.page = page;
	}
}
