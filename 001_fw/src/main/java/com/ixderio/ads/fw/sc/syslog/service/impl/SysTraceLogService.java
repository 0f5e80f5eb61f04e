/*
 * Stores and queries trace log records, converting between SysTraceLogForm and the SysTraceLog
 * entity. Besides save, get, delete and two paged searches, it offers a native SQL count that
 * groups records by application, module and function. It also offers an HQL detail query over
 * records that have a function set, filtered by function, user name and organisation name. All
 * results are converted to forms and copied into the caller's page.
 */
package com.ixderio.ads.fw.sc.syslog.service.impl;

import com.ixderio.ads.fw.common.dao.sql.SQLScalar;
import com.ixderio.ads.fw.common.dao.sql.SQLTransformer;
import com.ixderio.ads.fw.sc.common.dao.SysTraceLogDao;
import com.ixderio.ads.fw.sc.common.entity.SysTraceLog;
import com.ixderio.ads.fw.sc.syslog.convert.SysTraceLogConvertor;
import com.ixderio.ads.fw.sc.syslog.service.ISysTraceLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;
import org.springside.modules.orm.PropertyFilter;

@Service
@Transactional
public class SysTraceLogService implements ISysTraceLogService {

	@Autowired
	private SysTraceLogDao sysTraceLogDao;
	
	@Override
	@Transactional(readOnly = true)
	public SysTraceLogForm get(Long id ){
		SysTraceLog entity = this.sysTraceLogDao.get(id);
		// The converter is called with its flag set to true, unlike the list conversions elsewhere
		// in this class.
		return SysTraceLogConvertor.convertVoToForm(entity, true);
	}

	@Override
	public void delete(Long... ids) {
		this.sysTraceLogDao.delete(ids);
	}
	
	@Override
	public void save(SysTraceLogForm... forms) {
		// A null array is ignored, and each element goes through the single-form save, which skips
		// nulls.
		if (forms != null) {
			for (SysTraceLogForm form : forms) {
				this.save(form);
			}
		}
	}

	/**
	 * With an id, the stored entity is loaded and overwritten; without one, a new entity is built.
	 * The saved entity's id is written back to the form.
	 */
	public void save(SysTraceLogForm form) {
		if (form != null) {
			SysTraceLog entity = null;
			if (form != null && form.getId() != null) {
				entity = this.sysTraceLogDao.get(form.getId());
			} else {
				entity = new SysTraceLog();
			}
			SysTraceLogConvertor.convertFormToVo(form, entity);
			this.sysTraceLogDao.save(entity);
			form.setId(entity.getId());
		}
	}
	
	
	@Override
	@Transactional(readOnly = true)
	public Page<SysTraceLogForm> search(Page<SysTraceLogForm> page, SysTraceLogForm form) {
		Page pg = PageUtils.newPageInstance(page);
		// The constant 1=1 lets each optional filter start with and, and values keeps the ?
		// arguments in the same order.
		StringBuffer hql = new StringBuffer("from SysTraceLog ps where 1=1");
		List values = new ArrayList();
		if (form != null) {
			/**
			  1.页面跟踪纪录:用户名称
			 */
			if (form.getUserName()!=null && form.getUserName().trim().length() > 0) {
				// The user name matches as a substring, so "li" becomes "%li%". A blank name adds
				// no filter.
				hql.append(" and ps.userName like ?");
				values.add("%" + form.getUserName() + "%");
			}
			//记录等级
			if (form.getLogLevel()!=null && form.getLogLevel().trim().length() > 0) {
				// The log level must match exactly.
				hql.append(" and ps.logLevel = ?");
				values.add(form.getLogLevel());
			}
		}

		// Sorting comes from the page's settings using the ps alias.
		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		pg = sysTraceLogDao.findPage(page, hql.toString(), values);
		List<SysTraceLogForm> list = SysTraceLogConvertor.convertVoListToFormList((List<SysTraceLog>) pg.getResult());
		PageUtils.copy(pg, list, page);

		return page;
	}
	
	@Transactional(readOnly = true)
	public Page<SysTraceLogForm> search(Page<SysTraceLogForm> page, List<PropertyFilter> filters) {
		// The DAO fills pg from the property filters; its rows are then converted and copied into
		// the caller's page.
		Page<SysTraceLog> pg = PageUtils.newPageInstance(page);
		sysTraceLogDao.findPage(pg, filters);
		List<SysTraceLogForm> list = SysTraceLogConvertor.convertVoListToFormList((List<SysTraceLog>) pg.getResult());
		PageUtils.copy(pg, list, page);
		return page;
	}

	/* (non-Javadoc)
	 * @see com.ixderio.ads.fw.sc.syslog.service.ISysTraceLogService#count(org.springside.modules.orm.Page, com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm)
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<SysTraceLogForm> count(Page<SysTraceLogForm> page, SysTraceLogForm form) {
		Page pg = PageUtils.newPageInstance(page);
		// This is native SQL on the sys_trace_log table. Each result row is one application,
		// module and function combination with its record count in count_, and rows without an
		// operation function are left out.
		String sql = "select operation_func,operation_module,operation_app,count(*) as count_ " + " from sys_trace_log where operation_func is not null" ;
		List<Object> values = new ArrayList<Object>();
		if (form != null) {
			// 操作功能
			if (form.getOperationFunc()!=null && form.getOperationFunc().trim().length() > 0) {
				// Function and module match as substrings, so a function filter of "export" binds
				// "%export%". A blank value adds no filter.
				sql += " and operation_func like ?";
				values.add("%" + form.getOperationFunc() + "%");
			}
			// 操作模块
			if (form.getOperationModule()!=null && form.getOperationModule().trim().length() > 0) {
				sql += " and operation_module like ?";
				values.add("%" + form.getOperationModule() + "%");
			}
		}
		// The group by is appended only after all optional filters, because it must follow the
		// where conditions.
		sql += " group by operation_app,operation_module,operation_func";
		List<SQLTransformer> trans = new ArrayList<SQLTransformer>();
		// The scalars are declared in the order of the selected columns, so each Object[] row
		// passed to convertObjectsToFormList holds function, module, application and count, in
		// that order.
		trans.add(new SQLScalar("operation_func"));
		trans.add(new SQLScalar("operation_module"));
		trans.add(new SQLScalar("operation_app"));
		trans.add(new SQLScalar("count_"));
		pg = sysTraceLogDao.findPageBySql(page, sql, trans, values);
        // The rows are Object[] arrays rather than entities, so they go through the array
        // converter.
        List<SysTraceLogForm> list = SysTraceLogConvertor.convertObjectsToFormList((List<Object[]>) pg.getResult());
        PageUtils.copy(pg, list, page);
        
		return page;
	}

	/* (non-Javadoc)
	 * @see com.ixderio.ads.fw.sc.syslog.service.ISysTraceLogService#countDetails(org.springside.modules.orm.Page, com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm)
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<SysTraceLogForm> countDetails(Page<SysTraceLogForm> page, SysTraceLogForm form) {
		Page pg = PageUtils.newPageInstance(page);
		// Only records with an operation function set are listed, matching the rows that count
		// includes.
		StringBuffer hql = new StringBuffer("from SysTraceLog ps where 1=1 and ps.operationFunc is not null");
		List values = new ArrayList();
		if (form != null) {
			/**
			  1.操作功能
			 */
			if (form.getOperationFunc()!=null && form.getOperationFunc().trim().length() > 0) {
				// The function must match exactly here, whereas count matches it as a substring.
				hql.append(" and ps.operationFunc = ?");
				values.add(form.getOperationFunc());
			}
			//用户名
			if (form.getUserName()!=null && form.getUserName().trim().length() > 0) {
				// User and organisation names match as substrings, and a blank value adds no
				// filter.
				hql.append(" and ps.userName like ?");
				values.add("%" + form.getUserName() + "%");
			}
			//2.部门名称
			if (form.getOrgName()!=null && form.getOrgName().trim().length() > 0) {
				hql.append(" and ps.orgName like ?");
				values.add("%" + form.getOrgName() + "%");
			}
		}

		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		// Sorting comes from the page using the ps alias, and the converted rows plus totals are
		// copied into the caller's page.
		pg = sysTraceLogDao.findPage(page, hql.toString(), values);
		List<SysTraceLogForm> list = SysTraceLogConvertor.convertVoListToFormList((List<SysTraceLog>) pg.getResult());
		PageUtils.copy(pg, list, page);

		return page;
	}

}
