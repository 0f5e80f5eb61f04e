/*
 * Struts2 action for OaFawen records, built on WfBusClientExt3Action with the result names mapped
 * to pages by @Results. prepareModel sets the form field, either loaded by id or new with drafter
 * name and department from the logged-in user, and getModel hands that form out. The action
 * methods then work on it: list pages records, save and delete redirect back to the list,
 * wfBusSave goes through the workflow base class, makeDocument stamps the issue date, saves and
 * prints through a template, and zhiwen renders the form's fields as JSON.
 */
package com.ixderio.ads.wf.app.fawen.web;

import com.ixderio.ads.fw.common.struts2.BaseAction;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.sc.sysfile.web.form.SysFileForm;
import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.fw.utils.ReflectionUtils;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.wf.app.common.entity.OaFawen;
import com.ixderio.ads.wf.app.fawen.service.IOaFawenService;
import com.ixderio.ads.wf.app.fawen.web.form.OaFawenForm;
import com.ixderio.ads.wf.sc.common.service.IWfBusClientService;
import com.ixderio.ads.wf.sc.common.web.WfBusClientExt3Action;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateAttachmentRefService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.utils.WfUtils;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results({
    // Save and delete return "reload", which redirects to the list action instead of rendering a
    // page directly.
    @Result(name="reload", location="oa-fawen.action" , type="redirect"),
    @Result(name="success", location="/adswf/engine/app/fawen/oa-fawen.jsp"),
    @Result(name="input", location="/adswf/engine/app/fawen/oa-fawen-input.jsp"),
    @Result(name="make-document", location="/adswf/engine/client/common/make-document.jsp")
})
public class OaFawenAction extends WfBusClientExt3Action<OaFawenForm>{

	@Autowired
	private IOaFawenService oaFawenService;
	
	@Autowired
	private ISysCodeService syscodeService;
	
	@Autowired
	private IWfTemplateAttachmentRefService wfTemplateAttachmentRefService;
	
	@Autowired
	private IOmOrgService orgService;
	
	private OaFawenForm form;
	private Long id;
	private Long[] checkedIds;
	// Starts as an empty page so list works when no page parameters are sent.
	private Page<OaFawenForm> page = new Page<OaFawenForm>();

	@Override
	public String wfBusSave() throws Exception {
		// The cast needs the injected service bean to also implement IWfBusClientService;
		// returning null means no result page, the output comes from renderWfBusSaveResult.
		WfContextTaskForm task = wfBusSave((IWfBusClientService) oaFawenService, form);
		WfUtils.renderWfBusSaveResult(task, form);
		return null;
	}
	
	public String print() throws Exception {
		return WfUtils.wfBusPrint(form);
	}
	
	public String list() throws Exception {
		oaFawenService.search(page, form);
		return SUCCESS;
	}

	public String input() throws Exception {
		initSysCodeItem();
		initWfOpinions();
		return "input";
	}
	
	public String makeDocument() throws Exception {
		// The issue date is set to the current time on every call, before the record is saved.
		form.setIssueDate(new Date());
		oaFawenService.saveOaFawens(form);
		String templateCode = this.getTemplateCode();
		// Without a template code only the save happens and the page gets none of the attributes
		// below.
		if(templateCode != null && templateCode.trim().length()>0){
			String printTemplatePath = wfTemplateAttachmentRefService.getPrintTemplatePath(templateCode);
			form.setTemplatePath(printTemplatePath);
			WfUtils.wfBusPrint(form);
			// These attributes key the make-document page to this record by entity simple name and
			// id, the same keys listAllDocuments queries.
			BaseAction.getRequest().setAttribute("entity", OaFawen.class.getSimpleName());
			BaseAction.getRequest().setAttribute("entityId", form.getId());
			BaseAction.getRequest().setAttribute("busType",OaFawen.class.getSimpleName());
		}
		return "make-document";
	}
	
	// Renders every form field as a string (dates as yyyy-MM-dd, nulls as empty) in JSON
	public String zhiwen() throws Exception{
		Map<String,String> variables = new HashMap<String,String>();
		try {
			for (String field : ReflectionUtils.getFieldArray(form.getClass())) {
				Object value = ReflectionUtils.invokeGetterMethod(form, field);
				if (value != null) {
					// Timestamp is a subclass of Date, so both kinds are formatted as yyyy-MM-dd
					// and the time of day is dropped.
					if (value instanceof Timestamp || (value instanceof Date)) {
						Date date = (Date) value;
						variables.put(field, DateUtils.dateTimeToString(date, "yyyy-MM-dd"));
					} else
						variables.put(field, value.toString());
				}else{
					variables.put(field, "");
				}
			}
		} catch (Exception e) {
			// A reflection failure ends the loop; the fields collected up to that point are still
			// rendered below.
			e.printStackTrace();
		}
		this.renderJson(variables);
		return null;
	}
	
	private void initSysCodeItem(){
		// Code items are looked up by the fixed keys "OA_urgency" and "OA_secret" and exposed as
		// request attributes for the input page.
		List<SysCodeForm> urgencyList = syscodeService.getItems("OA_urgency");
		List<SysCodeForm> secretList = syscodeService.getItems("OA_secret");
		this.getRequest().setAttribute("urgencyList", urgencyList);
		this.getRequest().setAttribute("secretList", secretList);
	}
	
	public String listAllDocuments() throws Exception {
		// Requires id to be set; files are matched by the entity's simple class name and the id as
		// a string.
		List<SysFileForm> list = sysFileService.getSysFilesByEntityAndEntityId(OaFawen.class.getSimpleName(),id.toString());
		this.extRenderGridJson(list);
		return null;
    }
	
	public String save() throws Exception {
		oaFawenService.saveOaFawens(form);
		return "reload";
	}

	public String delete() throws Exception {
		oaFawenService.deleteOaFawens(id);
		return "reload";
	}

	@SuppressWarnings("unused")
	protected void prepareModel() throws Exception {
		// With no logged-in user the draft defaults and the current user name are all skipped.
		LoginUserForm userForm = (LoginUserForm) this.getLoginUser();
		if (id != null) {
			// A loaded record keeps its stored drafter; only currUserName below is set for each
			// request.
			form  = oaFawenService.getOaFawen(id);
		} else {
			form = new OaFawenForm();
			if(userForm!=null){
				form.setDraftPerson(userForm.getUser().getUserName());
				// The draft department is the user's main organisation and stays unset if the user
				// has none.
				OmOrgForm mainOrg = orgService.getMainOrgByuserId(userForm.getUser().getUserId());
				if(mainOrg!=null){
					form.setDraftDept(mainOrg.getOrgName());
				}			
			}
		}
		if(userForm!=null){
			form.setCurrUserName(userForm.getUser().getUserName());
		}
	}

	@Override
	public OaFawenForm getModel() {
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

	public Page<OaFawenForm> getPage() {
		return page;
	}

	public void setPage(Page<OaFawenForm> page) {
		this.page = page;
	}
}
