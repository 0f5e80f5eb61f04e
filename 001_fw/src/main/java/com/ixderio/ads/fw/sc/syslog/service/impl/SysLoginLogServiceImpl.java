/*
 * Stores and queries login log records by converting between SysLoginLogForm and the SysLoginLog
 * entity through SysLoginLogConvertor and SysLoginLogDao. Saving copies a form onto a loaded or
 * new entity and writes the generated id back to the form. The search builds an HQL filter from
 * the form, runs it paged, and copies the converted rows into the caller's page. Every method runs
 * in a transaction, and the search's transaction is read-only.
 */
package com.ixderio.ads.fw.sc.syslog.service.impl;

import com.ixderio.ads.fw.sc.common.dao.SysLoginLogDao;
import com.ixderio.ads.fw.sc.common.entity.SysLoginLog;
import com.ixderio.ads.fw.sc.syslog.convert.SysLoginLogConvertor;
import com.ixderio.ads.fw.sc.syslog.service.ISysLoginLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysLoginLogForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class SysLoginLogServiceImpl implements ISysLoginLogService {

	@Autowired
	private SysLoginLogDao sysLoginLogDao;
	
	/**
	 * When the form has an id the stored record is updated; otherwise a new one is inserted. The
	 * entity id is copied back afterwards, so a caller inserting a row learns its id. A null form
	 * is ignored.
	 */
	public void save(SysLoginLogForm form) {
		if (form != null) {
			SysLoginLog entity = null;
			if (form != null && form.getId() != null) {
				entity = this.sysLoginLogDao.get(form.getId());
			} else {
				entity = new SysLoginLog();
			}
			SysLoginLogConvertor.convertFormToVo(form, entity);
			sysLoginLogDao.save(entity);
			form.setId(entity.getId());
		}
	}

	/* (non-Javadoc)
	 * @see com.ixderio.ads.fw.common.service.ICrudService#delete(java.lang.Object[])
	 */
	@Override
	public void delete(Long... ids) {
		this.sysLoginLogDao.delete(ids);
	}

	/* (non-Javadoc)
	 * @see com.ixderio.ads.fw.common.service.ICrudService#get(java.lang.Object)
	 */
	@Override
	public SysLoginLogForm get(Long id) {
		SysLoginLogForm form = null;
		// A null id returns null without calling the DAO.
		if (id != null) {
			SysLoginLog entity = this.sysLoginLogDao.get(id);
			form = SysLoginLogConvertor.convertVoToForm(entity);
		}
		return form;
	}

	/* (non-Javadoc)
	 * @see com.ixderio.ads.fw.common.service.ICrudService#save(java.lang.Object[])
	 */
	@Override
	public void save(SysLoginLogForm... forms) {
		// A null array is ignored, and null elements are skipped by the single-form save.
		if (forms != null) {
			for (SysLoginLogForm form : forms) {
				this.save(form);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ixderio.ads.fw.common.service.ICrudService#search(org.springside.modules.orm.Page, java.lang.Object)
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<SysLoginLogForm> search(Page<SysLoginLogForm> page, SysLoginLogForm form) {
		Page pg = PageUtils.newPageInstance(page);
		// The constant 1=1 lets every optional condition start with and. Each ? is bound to the
		// value added to values in the same order.
		StringBuffer hql = new StringBuffer("from SysLoginLog ps where 1=1");
		List values = new ArrayList();
		if (form != null) {
			//条件查询-1.用户名称
			if (form.getUserName()!=null && form.getUserName().trim().length() > 0) {
				// The user name matches as a substring, so "adm" is bound as "%adm%". A blank name
				// adds no condition.
				hql.append(" and ps.userName like ?");
				values.add("%" + form.getUserName() + "%");
			}
			//条件查询-2.登录状态
			if (form.getLoginState()!=null && form.getLoginState().trim().length() > 0) {
				// The login state must match exactly, unlike the user name.
				hql.append(" and ps.loginState = ?");
				values.add(form.getLoginState());
			}
			//条件查询-3.1 登录时间开始时间
			if (form.getStartDate()!=null) {
				hql.append(" and ps.loginTime >= ?");
				values.add(form.getStartDate());
			}
			//条件查询-3.2 登录时间结束时间
			if (form.getEndDate()!=null) {
				// The end date is moved forward one day, so records from the whole end day are
				// included. For example, an end date of 2nd 00:00 becomes 3rd 00:00. The caller's
				// form keeps its own end date.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(form.getEndDate());
				calendar.add(Calendar.DATE, 1);
				hql.append(" and ps.loginTime <= ?");
				values.add(calendar.getTime());
			}
		}

		// The order by clause is built from the page's sort settings using the ps alias.
		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		pg = sysLoginLogDao.findPage(page, hql.toString(), values);
		// The entities are converted to forms, then copied together with the page totals into the
		// caller's page, which is what gets returned.
		List<SysLoginLogForm> list = SysLoginLogConvertor.convertVoListToFormList((List<SysLoginLog>) pg.getResult());
		PageUtils.copy(pg, list, page);

		return page;
	}

}
