/*
 * Struts2 action behind the agency (agent) screens: it lists agency records for the logged-in
 * user, looks up users for picking an agent, and saves or deletes agency records through the
 * agency service. prepareModel picks the form that request data binds to: an existing record when
 * an id arrives, otherwise a new form. Methods that return null write JSON straight to the
 * response instead of going to a result page.
 */
package com.ixderio.ads.wf.sc.userfunc.agency.web;

import com.ixderio.ads.fw.common.extmodel.ExtResult;
import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyService;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results( { @Result(name = "reload", location = "wf-agency.action", type = "redirect"),
        @Result(name = "success", location = "/agency/WfAgency/WfAgency.jsp"),
        @Result(name = "set-agent", location = "/adswf/engine/client/agency/part-agency.jsp"),
        @Result(name = "input", location = "/agency/WfAgency/WfAgency-input.jsp") })
public class WfAgencyAction extends Ext3CrudActionSupport<WfAgencyForm> {
	// Result name mapped in @Results to the part-agency page opened by setAgent.
	private static final String SET_AGENT = "set-agent";
	@Autowired
	private IWfAgencyService wfAgencyService;
	private WfAgencyForm form;
	private Long id;
	// Keys of the agency records that delete removes in one service call.
	private Long[] ids;

	// Paging state for list; the service fills it with the current page of records.
	private Page<WfAgencyForm> page = new Page<WfAgencyForm>();

	// The login name is written onto the form before the search, so the service gets the current
	// user as part of its criteria.
	@Override
	public String list() throws Exception {
		try {
			form.setLoginUserCode(getLoginUserLoginName());
			wfAgencyService.searchWfAgencys(page, form);
			extRenderGridJson(page);
		} catch (Exception e) {
			extRenderFailture("加载数据失败");
		}
		return null;
	}

	// Builds paging from the Ext grid request parameters and filters users by the optional
	// userCode and userName parameters, then renders the page as grid JSON.
	public String getAllUsers() throws Exception {
		try {
			Page<OmUserForm> users = new Page<OmUserForm>();
			ExtUtils.initPageFromExtGridParam(getRequest(), users);
			OmUserForm omUserForm = new OmUserForm();
			omUserForm.setUserCode(getRequest().getParameter("userCode"));
			omUserForm.setUserName(getRequest().getParameter("userName"));
			AdsOrgServiceHolder.getOmUserService().searchUsers(users,
					omUserForm);
			extRenderGridJson(users);
		} catch (Exception e) {
			extRenderFailture("加载数据失败");
		}
		return null;
	}

	// Returns the prepared form with the current user's login name and display name filled in,
	// wrapped as the only entry of an ExtResult, as JSON text.
	@Override
	public String input() throws Exception {
		try {
			ExtResult result = new ExtResult(true, false);
			List<BaseForm> list = new ArrayList<BaseForm>(1);
			String loginName = getLoginUserLoginName();
			String userName = getLoginUserName();
			form.setLoginUserName(userName);
			form.setLoginUserCode(loginName);
			System.out.println(loginName + userName);
			list.add(form);
			result.setResult(list);
			renderText(toJson(result));
		} catch (Exception e) {
			extRenderFailture("加载数据失败");
		}
		return null;
	}

	// Service exceptions are not caught here, so they leave the action, while a false result
	// renders a failure response.
	public String save() throws Exception {
		boolean success = wfAgencyService.saveAgentAndDetails(form);
		if (success) {
			extRenderSuccess();
		} else {
			extRenderFailture();
		}
		return null;
	}

	// Any exception from the cascading delete is turned into a failure response.
	public String delete() throws Exception {
		try {
			wfAgencyService.deleteAgencyDetailCascade(ids);
			extRenderSuccess();
		} catch (Exception e) {
			extRenderFailture();
		}
		return null;
	}

	// Runs before the action method so that getModel has a form to bind request values to.
	@Override
	protected void prepareModel() throws Exception {
		if (id != null) {
			form = wfAgencyService.getWfAgency(id);
		} else
			form = new WfAgencyForm();
	}

	public WfAgencyForm getModel() {
		return this.form;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Page<WfAgencyForm> getPage() {
		return page;
	}

	public void setPage(Page<WfAgencyForm> page) {
		this.page = page;
	}

	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}

	/**
	 * Fills in the login user and shows the dialog for setting an agent.
	 */
	public String setAgent() throws Exception {
		form.setLoginUserCode(getLoginUserLoginName());
		form.setLoginUserName(getLoginUserName());
		return SET_AGENT;
	}
}
