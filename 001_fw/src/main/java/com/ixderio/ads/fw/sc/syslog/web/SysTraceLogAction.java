/*
 * Struts 2 action for the trace log, with the same JSON list, input, save and delete flow as the
 * other log actions plus two statistics queries. count and countDetails both read Ext paging into
 * the shared page field, let the service fill it with visit totals or visit details using the form
 * as criteria, and render it as grid JSON. All action methods return null, so no Struts result is
 * run.
 */
package com.ixderio.ads.fw.sc.syslog.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.sc.syslog.service.ISysTraceLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;
import com.ixderio.ads.fw.utils.ExtUtils;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * SysTraceLogAction
 *  
 */
@Results({
	@Result(name="success", location="/adsfw/syslog/sys-trace-log.jsp"),	
	@Result(name="reload", location="sys-trace-log.action", type="redirect")
})
public class SysTraceLogAction extends Ext3CrudActionSupport<SysTraceLogForm> {
	
	@Autowired
	private ISysTraceLogService sysTraceLogService;
	
	private SysTraceLogForm form;
	private Long id;
	
	private Long[] ids;
	private Page<SysTraceLogForm> page = new Page<SysTraceLogForm>();

	@Override
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		sysTraceLogService.search(page, form);
		this.extRenderGridJson(page);
		return null;
	}
	
	public String input() throws Exception {
		this.extRenderFormJson(form);
		return null;
	}
	
	@Override
	public String save() throws Exception {
		sysTraceLogService.save(form);
		this.extRenderSuccess();
		return null;
	}
	
	@Override
	public String delete() throws Exception {
		// Ids are deleted one at a time; a missing or empty array is a no-op.
		if (ids != null && ids.length > 0) {
			for (Long id : ids) {
				sysTraceLogService.delete(id);
			}
		}
		return null;
	}
	
	/**
	 *  统计每个页面的访问信息
	 */
	public String count() throws Exception {
		// Paging must be read before the service call, since the service fills this same page
		// object.
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		sysTraceLogService.count(page, form);
		this.extRenderGridJson(page);
		return null;
	}
	
	/**
	 * 统计每个页面的访问详细信息
	 */
	public String countDetails() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		sysTraceLogService.countDetails(page, form);
		this.extRenderGridJson(page);
		return null;
	}

	@Override
	protected void prepareModel() throws Exception {
		// An id loads the stored record as the form; without one a new empty form is used.
		if (id != null) {
			form = sysTraceLogService.get(id);
		} else {
			form = new SysTraceLogForm();
		}
	}
	
	@Override
	public SysTraceLogForm getModel() {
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

	public Page<SysTraceLogForm> getPage() {
		return page;
	}

	public void setPage(Page<SysTraceLogForm> page) {
		this.page = page;
	}
}
