/*
 * Struts2 action for incoming-document records. It lists records, opens the input and circulation
 * (cy) pages, saves and deletes records, prints, and passes the form to the workflow save.
 * prepareModel builds the shared form field from the bound id, or as a new form, and sets the
 * logged-in user's name on it. getModel exposes that form, so request parameters and JSPs work on
 * the same object. The @Results map names to views: "reload" redirects to the list action after
 * save and delete, and PRINT maps to the shared print page.
 */
package com.ixderio.ads.wf.app.shouwen.web;

import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.wf.app.shouwen.service.IOaShouwenService;
import com.ixderio.ads.wf.app.shouwen.web.form.OaShouwenForm;
import com.ixderio.ads.wf.constant.WfConstant;
import com.ixderio.ads.wf.sc.common.service.IWfBusClientService;
import com.ixderio.ads.wf.sc.common.web.WfBusClientAction;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * The "reload" redirect makes the browser issue a fresh request to oa-shouwen.action, so
 * refreshing the page does not repeat a save or delete.
 */
@Results( { @org.apache.struts2.convention.annotation.Result(name = "reload", location = "oa-shouwen.action", type = "redirect"), 
			@org.apache.struts2.convention.annotation.Result(name = "success", location = "/adswf/engine/app/shouwen/oa-shouwen.jsp"),
			@org.apache.struts2.convention.annotation.Result(name = "input", location = "/adswf/engine/app/shouwen/oa-shouwen-input.jsp"),
			@org.apache.struts2.convention.annotation.Result(name = "cy", location = "/adswf/engine/app/shouwen/oa-chuanyue-input.jsp"),
			@Result(name = WfConstant.PRINT, location = WfConstant.PRINT_JSP)})
public class OaShouwenAction extends WfBusClientAction<OaShouwenForm> {
	
	@Autowired
	private IOaShouwenService oaShouwenService;
	
	@Autowired
	private ISysCodeService syscodeService;
	
	private OaShouwenForm form;
	
  	private Long id;
  	private Long[] checkedIds;
  	// The page is created up front so that list() has a Page to fill even when no paging
  	// parameters were bound.
  	private Page<OaShouwenForm> page = new Page<OaShouwenForm>();
  	
  	@Override
	public String wfBusSave() throws Exception {
		// The cast works only if the injected service bean also implements IWfBusClientService.
		// Its save(form) then routes into saveOaShouwens.
		WfContextTaskForm task = this.wfBusSave((IWfBusClientService)oaShouwenService, form);
		WfUtils.renderWfBusSaveResult(task, form);
		
		// Returning null makes Struts2 skip result rendering, which leaves the response to
		// WfUtils.renderWfBusSaveResult.
		return null;
	}
  	
  	public String list() throws Exception {
  		// search fills the same page object in place, and the list JSP reads it through getPage.
  		oaShouwenService.search(page, form);
  		return SUCCESS;
  	}
  	
  	public String input() throws Exception {
  		// The input page needs the code lists and the workflow opinions, while cyinput below loads
  		// only the code lists and returns the "cy" view.
  		this.initSysCodeItem();
  		this.initWfOpinions();
  		
  		return INPUT;
  	}
  	
  	
  	public String cyinput() throws Exception {
  		this.initSysCodeItem();
  		return "cy";
  	}
  	
  	private void initSysCodeItem(){
  		// These three code lists are looked up by their code keys and put on the request under
  		// fixed attribute names, which the JSPs must use.
  		List<SysCodeForm> urgencyList = syscodeService.getItems("OA_urgency");
  		List<SysCodeForm> secretList = syscodeService.getItems("OA_secret");
  		List<SysCodeForm> docTypeList = syscodeService.getItems("OA_doc_type");
  		
  		this.getRequest().setAttribute("urgencyList", urgencyList);
  		this.getRequest().setAttribute("secretList", secretList);
  		this.getRequest().setAttribute("docTypeList", docTypeList);
  	}
  	
	public String getTaskInstanceId() {
		return null;
	}

	/**
	 * 注释：生成公文。
	 * 参数：无
	 */
	public String printCbd() throws Exception{
		String taskInstanceIdStr = this.getParameter("taskInstanceId");
		if(taskInstanceIdStr != null && taskInstanceIdStr.trim().length() > 0){
		}
		String pdfPath = WfUtils.wfBusPrint(form);
		
		return pdfPath;
	}
  	/**
  	  * 保存收文信息	
	  * @return String
  	  */
	public String save() throws Exception {
		// The form was built by prepareModel and then filled from request parameters; saving sets
		// its id before the redirect.
		oaShouwenService.saveOaShouwens(form);
		
		return "reload";
	}

	/**
	  * 删除收文信息
	  * @return String
	  */
	public String delete() throws Exception {
		// delete removes the single bound id, while deleteMore passes the whole checkedIds array
		// from the list page.
		oaShouwenService.deleteOaShouwens(id);
		
		return "reload";
	}
	
	/**
	  * 批量删除收文信息
	  * @return String
	  */
	public String deleteMore() throws Exception {
		oaShouwenService.deleteOaShouwens(checkedIds);
		
		return "reload";
	}
	
	/**
	  *  按id加载收文表单，无id时新建表单，并设置当前登录用户名。
	  */
	protected void prepareModel() throws Exception {
		LoginUserForm lu = (LoginUserForm) (Object) this.getLoginUser();
		
		// With no id bound, a blank form is created, so getModel never returns a form left over
		// from an earlier record.
		if (id != null) {
			form = oaShouwenService.getOaShouwen(id);
		}
		else {
			form = new OaShouwenForm();
		}
		
		// When no user is logged in, the current user name is left unset.
		if(lu != null){
			form.setCurrUserName(lu.getUser().getUserName());
		}
		
	}

	@Override
	public OaShouwenForm getModel() {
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

	public Page<OaShouwenForm> getPage() {
		return page;
	}

	public void setPage(Page<OaShouwenForm> page) {
		this.page = page;
	}
	
}
