/*
 * Struts 2 action for the property audit log: grid listing, form loading, save and delete for an
 * Ext client, plus a lookup of one entity's audit history for embedding in other pages.
 * getPropAuditLog filters by the entity and entity id carried in the form and fills the page
 * through the service. showPropAuditLog only forwards to the iframe JSP. prepareModel decides
 * whether the form is loaded by id or created new.
 */
package com.ixderio.ads.fw.sc.syslog.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.sc.syslog.service.ISysPropAuditLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysPropAuditLogForm;
import com.ixderio.ads.fw.utils.ExtUtils;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * SysPropAuditLogAction
 *   
 */
@Results({
	@Result(name="success", location="/adsfw/syslog/sys-prop-audit-log.jsp"),	
	@Result(name="reload", location="sys-prop-audit-log.action", type="redirect"),
	@Result(name="prop-audit-log-iframe", location="/adsfw/syslog/public/prop-audit-log-iframe.jsp")
})
public class SysPropAuditLogAction extends Ext3CrudActionSupport<SysPropAuditLogForm> {

	// Must equal the result name declared in @Results, or showPropAuditLog finds no page.
	private static final String PROJ_PROP_AUDIT_LOG_IFRAME = "prop-audit-log-iframe";
	
	@Autowired
	private ISysPropAuditLogService sysLogPropAuditService;

	private SysPropAuditLogForm form;
	private Long id;
	
	private Long[] ids;
	private Page<SysPropAuditLogForm> page = new Page<SysPropAuditLogForm>();

	@Override
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		sysLogPropAuditService.search(page, form);
		this.extRenderGridJson(page);
		return null;
	}
	
	public String input() throws Exception {
		this.extRenderFormJson(form);
		return null;
	}
	
	@Override
	public String save() throws Exception {
		sysLogPropAuditService.save(form);
		// Unlike the login log action, save also writes a success reply.
		this.extRenderSuccess();
		return null;
	}
	
	@Override
	public String delete() throws Exception {
		// A null or empty id array deletes nothing; otherwise ids are deleted one at a time.
		if (ids != null && ids.length > 0) {
			for (Long id : ids) {
				sysLogPropAuditService.delete(id);
			}
		}
		return null;
	}
	
	/**
	 * 获取属性审计日志(供其它页面调用)
	 * @return
	 * @throws Exception
	 */
	public String getPropAuditLog() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		// Passes null as the fourth argument and writes the filled page as grid JSON.
		sysLogPropAuditService.getLogListOrderByUpdatorAndTime(page, form.getEntity(), form.getEntityId(), null);
		this.extRenderGridJson(page);
		return null;
	}
	
	/**
	 * 展示审核日志
	 * @return
	 * @throws Exception
	 */
	public String showPropAuditLog() throws Exception {
		return PROJ_PROP_AUDIT_LOG_IFRAME;
	}
	
	@Override
	protected void prepareModel() throws Exception {
		if (id != null) {
			form = sysLogPropAuditService.get(id);
		} else {
			form = new SysPropAuditLogForm();
		}
	}

	@Override
	public SysPropAuditLogForm getModel() {
		return form;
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

	public SysPropAuditLogForm getForm() {
		return form;
	}

	public void setForm(SysPropAuditLogForm form) {
		this.form = form;
	}
}
