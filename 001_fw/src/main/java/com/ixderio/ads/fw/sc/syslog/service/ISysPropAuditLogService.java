/*
 * Defines queries over the property audit log for one entity type and entity id, on top of the
 * shared CRUD contract keyed by Long. The list queries come in three orders: one given by the
 * caller and two fixed ones. One query fills a Page instead of returning a list.
 */
package com.ixderio.ads.fw.sc.syslog.service;

import com.ixderio.ads.fw.common.service.ICrudService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysPropAuditLogForm;

import java.util.List;

import org.springside.modules.orm.Page;

public interface ISysPropAuditLogService extends ICrudService<SysPropAuditLogForm, Long> {

	/**
	 * orderBy is a whole order by clause, not a column name, since the implementation appends it
	 * to the query.
	 */
	public List<SysPropAuditLogForm> getLogList(String entity, String entityId, String orderBy);

	public List<SysPropAuditLogForm> getLogListOrderByUpdatorAndTime(String entity, String entityId);

	public List<SysPropAuditLogForm> getLogListOrderByPropertyCommentAndTime(String entity, String entityId);
	
	/**
	 * 分页查找
	 * 
	 * @param page
	 * @param entity
	 * @param entityId
	 * @param orderBy
	 * @return
	 */
	public Page<SysPropAuditLogForm> getLogListOrderByUpdatorAndTime(Page<SysPropAuditLogForm> page, String entity, String entityId, String orderBy);
}
