package com.ixderio.ads.fw.sc.syslog.service;

import com.ixderio.ads.fw.common.service.ICrudService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;

import org.springside.modules.orm.Page;

/**
 * CRUD service for trace log records, plus grouped counts and a per-function detail listing.
 */
public interface ISysTraceLogService extends ICrudService<SysTraceLogForm, Long>  {

	/**
	 * 日志统计
	 * 
	 * @param page
	 * @param form
	 * @return
	 */
	public Page<SysTraceLogForm> count(Page<SysTraceLogForm> page, SysTraceLogForm form);
	/**
	 * 日志明细查看
	 * 
	 * @param page
	 * @param form
	 * @return
	 */
	public Page<SysTraceLogForm> countDetails(Page<SysTraceLogForm> page, SysTraceLogForm form);
	 
}
