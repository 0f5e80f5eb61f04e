/*
 * Struts 2 action serving the login log grid and form as JSON for an Ext client. list reads paging
 * from the request, searches through the service and renders the page, input renders the prepared
 * form, and save and delete forward to the service. Every action method returns null, so Struts
 * runs no result and the response is the rendered JSON or empty.
 */
package com.ixderio.ads.fw.sc.syslog.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.sc.syslog.service.ISysLoginLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysLoginLogForm;
import com.ixderio.ads.fw.utils.ExtUtils;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * SysLoginLogAction
 *  
 */
@Results({
	@Result(name="success", location="/adsfw/syslog/sys-login-log.jsp"),	
	@Result(name="reload", location="sys-login-log.action", type="redirect")
})
public class SysLoginLogAction extends Ext3CrudActionSupport<SysLoginLogForm> {
	
	@Autowired
	private ISysLoginLogService sysLoginLogService;

	private SysLoginLogForm form;
	private Long id;
	
	private Long[] ids;
	private Page<SysLoginLogForm> page = new Page<SysLoginLogForm>();

	@Override
	public String delete() throws Exception {
		// The whole id array goes to the service in one call, unlike the per-id loops in the other
		// log actions.
		sysLoginLogService.delete(ids);
		return null;
	}

	@Override
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		sysLoginLogService.search(page, form);
		this.extRenderGridJson(page);
		return null;
	}

	@Override
	protected void prepareModel() throws Exception {
		// A given id loads the existing form; otherwise an empty one backs new-record binding.
		if (id != null) {
			form = sysLoginLogService.get(id);
		} else {
			form = new SysLoginLogForm();
		}
	}

	@Override
	public String save() throws Exception {
		sysLoginLogService.save(form);
		return null;
	}

	public String input() throws Exception {
		this.extRenderFormJson(form);
		return null;
	}

	@Override
	public SysLoginLogForm getModel() {
		return form;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Page<SysLoginLogForm> getPage() {
		return page;
	}

	public void setPage(Page<SysLoginLogForm> page) {
		this.page = page;
	}

	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}
}
