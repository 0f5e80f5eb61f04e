/*
 * Stores and queries property audit log records, converting between SysPropAuditLogForm and the
 * SysPropAuditLog entity. Most queries select records by exact entity and entity id. An order by
 * clause supplied by the caller is checked against ORDER_BY_CLAUSE before it is appended to the
 * HQL, while the fixed clauses are built in. Two list queries sort the rows and then pass them to
 * the SysLogUtils row-span helpers. The paged queries fill a fresh page and copy the results back
 * into the caller's page.
 */
package com.ixderio.ads.fw.sc.syslog.service.impl;

import com.ixderio.ads.fw.sc.common.dao.SysPropAuditLogDao;
import com.ixderio.ads.fw.sc.common.entity.SysPropAuditLog;
import com.ixderio.ads.fw.sc.syslog.convert.SysPropAuditLogConverter;
import com.ixderio.ads.fw.sc.syslog.service.ISysPropAuditLogService;
import com.ixderio.ads.fw.sc.syslog.tools.SysLogUtils;
import com.ixderio.ads.fw.sc.syslog.web.form.SysPropAuditLogForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;
import org.springside.modules.orm.PropertyFilter;

@Service
@Transactional
public class SysPropAuditLogServiceImpl implements ISysPropAuditLogService {

	/**
	 * Accepts only the words order by followed by one or more comma-separated property paths. Each
	 * path starts with a letter or underscore, holds letters, digits, underscores or dots, and may
	 * end in asc or desc. Case is ignored and outer spaces are allowed. "order by updator,
	 * updateTime desc" passes, while anything containing quotes, semicolons or brackets fails.
	 */
	private static final Pattern ORDER_BY_CLAUSE = Pattern.compile(
			"(?i)\\s*order\\s+by\\s+[A-Za-z_][\\w.]*(\\s+(asc|desc))?(\\s*,\\s*[A-Za-z_][\\w.]*(\\s+(asc|desc))?)*\\s*");

	@Autowired
	private SysPropAuditLogDao sysLogPropAuditDao;

	/**
	 * Returns the clause unchanged when the whole string matches and throws
	 * IllegalArgumentException otherwise, so a rejected clause never reaches a query. The argument
	 * must not be null; both callers check for that first.
	 */
	private static String checkOrderBy(String orderBy) {
		if (!ORDER_BY_CLAUSE.matcher(orderBy).matches()) {
			throw new IllegalArgumentException("Invalid order by clause: " + orderBy);
		}
		return orderBy;
	}
	
	@Override
	@Transactional(readOnly = true)
	public SysPropAuditLogForm get(Long id ){
		// There is no null check here: the id goes straight to the DAO.
		SysPropAuditLog entity = this.sysLogPropAuditDao.get(id);
		return SysPropAuditLogConverter.convertVoToForm(entity);
	}

	@Override
	@Transactional(readOnly = true)
	public List<SysPropAuditLogForm> getLogList(String entity, String entityId, String orderBy) {
		// Any null argument yields null rather than an empty list.
		if (entity==null || entityId==null || orderBy==null) {
			return null;
		}
		// The two ? placeholders take entity and entityId, in that order.
		String hql = "from SysPropAuditLog ps where ps.entity=? and ps.entityId=? " + checkOrderBy(orderBy);
		List<SysPropAuditLog> list = this.sysLogPropAuditDao.find(hql, entity, entityId);
		return SysPropAuditLogConverter.convertVoListToFormList(list);
	}

	@Override
	@Transactional(readOnly = true)
	public Page<SysPropAuditLogForm> getLogListOrderByUpdatorAndTime(Page<SysPropAuditLogForm> page, String entity, String entityId, String orderBy) {
		// Here orderBy may be null or blank, but a null entity or entity id still returns null.
		if (entity==null || entityId==null) {
			return null;
		}
		Page pg = PageUtils.newPageInstance(page);
		// A null or blank orderBy falls back to sorting by updator, then newest updateTime first.
		// Any other value must pass checkOrderBy.
		String hql = "from SysPropAuditLog ps where ps.entity=? and ps.entityId=? " + (orderBy!=null && orderBy.trim().length()>0 ? checkOrderBy(orderBy) : "order by updator, updateTime desc");
		List values = new ArrayList();
		values.add(entity);
		values.add(entityId);
		pg = this.sysLogPropAuditDao.findPage(pg, hql, values);
		List<SysPropAuditLogForm> result = SysPropAuditLogConverter.convertVoListToFormList((List<SysPropAuditLog>) pg.getResult());
		// The converted rows and paging totals are copied into the caller's page, which is
		// returned instead of pg.
		PageUtils.copy(pg, result, page);
		return page;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<SysPropAuditLogForm> getLogListOrderByUpdatorAndTime(String entity, String entityId) {
		// After this sort, rows sharing an updator are adjacent, with the newest update first
		// within each group.
		List<SysPropAuditLogForm> list = this.getLogList(entity, entityId, "order by updator, updateTime desc");
		// A null or empty result skips the row-span helpers and is returned as it is.
		if (list!=null && list.size()>0) {
			SysLogUtils.calcUpdatorRowSpan(list);
			SysLogUtils.calcUpdateTimeRowSpan(list);
		}
		return list;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<SysPropAuditLogForm> getLogListOrderByPropertyCommentAndTime(String entity, String entityId) {
		// Sorting by propertyComment first puts rows for the same property next to each other
		// before the helpers run.
		List<SysPropAuditLogForm> list = this.getLogList(entity, entityId, "order by propertyComment, updateTime desc");
		if (list!=null && list.size()>0) {
			SysLogUtils.calcPropertyCommentRowSpan(list);
			SysLogUtils.calcUpdateTimeRowSpan(list);
		}
		return list;
	}

	@Override
	public void delete(Long... ids) {
		this.sysLogPropAuditDao.delete(ids);
	}
	
	@Override
	public void save(SysPropAuditLogForm... forms) {
		if (forms != null) {
			for (SysPropAuditLogForm form : forms) {
				this.save(form);
			}
		}
	}

	/**
	 * A form with an id updates the loaded entity; without one a new entity is created. The saved
	 * id is written back to the form, and a null form is ignored.
	 */
	public void save(SysPropAuditLogForm form) {
		if (form != null) {
			SysPropAuditLog entity = null;
			if (form != null && form.getId() != null) {
				entity = this.sysLogPropAuditDao.get(form.getId());
			} else {
				entity = new SysPropAuditLog();
			}
			SysPropAuditLogConverter.convertFormToVo(form, entity);
			this.sysLogPropAuditDao.save(entity);
			form.setId(entity.getId());
		}
	}
	
	
	@Override
	@Transactional(readOnly = true)
	public Page<SysPropAuditLogForm> search(Page<SysPropAuditLogForm> page, SysPropAuditLogForm form) {
		// The constant 1=1 lets each optional filter begin with and, and values holds the ?
		// arguments in order.
		StringBuffer hql = new StringBuffer("from SysPropAuditLog ps where 1=1");
		List values = new ArrayList();
		if (form != null) {
			/**
			  1.实体名称、实体ID
			 */
			if (form.getEntity()!=null && form.getEntity().trim().length() > 0) {
				// Entity and entity id match as substrings here, unlike the exact match of the
				// list queries, so "Order" is bound as "%Order%".
				hql.append(" and ps.entity like ?");
				values.add("%" + form.getEntity() + "%");
			}
			if (form.getEntityId()!=null && form.getEntityId().trim().length() > 0) {
				hql.append(" and ps.entityId like ?");
				values.add("%" + form.getEntityId() + "%");
			}
		}

		// Sorting follows the page's settings using the ps alias.
		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		Page pg = sysLogPropAuditDao.findPage(page, hql.toString(), values);
		List<SysPropAuditLogForm> list = SysPropAuditLogConverter.convertVoListToFormList((List<SysPropAuditLog>) pg.getResult());
		PageUtils.copy(pg, list, page);

		return page;
	}
	
	@Transactional(readOnly = true)
	public Page<SysPropAuditLogForm> search(Page<SysPropAuditLogForm> page, List<PropertyFilter> filters) {
		// The DAO fills pg from the property filters; its rows are then converted and copied into
		// the caller's page.
		Page<SysPropAuditLog> pg = PageUtils.newPageInstance(page);
		sysLogPropAuditDao.findPage(pg, filters);
		List<SysPropAuditLogForm> list = SysPropAuditLogConverter.convertVoListToFormList((List<SysPropAuditLog>) pg.getResult());
		PageUtils.copy(pg, list, page);
		return page;
	}
}
