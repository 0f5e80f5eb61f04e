/*
 * Spring service, also published as a web service endpoint, that reads, deletes, saves and pages
 * WfAgencyDetail records through the DAO and hands them out as forms via WfAgencyDetailConvertor.
 * The class-level transaction covers the write methods, while the two readers are marked
 * read-only. Saving goes through a private per-form method that loads or creates the entity,
 * copies the form into it and writes the stored id back onto the form.
 */
package com.ixderio.ads.wf.sc.userfunc.agency.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.sc.common.dao.WfAgencyDetailDao;
import com.ixderio.ads.wf.sc.common.entity.WfAgencyDetail;
import com.ixderio.ads.wf.sc.userfunc.agency.convert.WfAgencyDetailConvertor;
import com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyDetailService;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyDetailForm;

import java.util.List;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 被代理业务---实体类的业务类接口实现.
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyDetailService")
public class WfAgencyDetailServiceImpl implements IWfAgencyDetailService {

	/**
	 * Every public method here reads or writes through this DAO.
	 */
	@Autowired
	private WfAgencyDetailDao wfAgencyDetailDao;

	/**
	 * @see com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyDetailService#getWfAgencyDetail(Long)
	 */
	@Transactional(readOnly = true)
	public WfAgencyDetailForm getWfAgencyDetail(Long id) {
		// Whatever the DAO returns goes to the convertor, which maps a null entity to a null form.
		WfAgencyDetail entity = wfAgencyDetailDao.get(id);
		return WfAgencyDetailConvertor.convertVoToForm(entity);
	}

	/**
	 * @see com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyDetailService#deleteWfAgencyDetails(Long...)
	 */
	public void deleteWfAgencyDetails(Long... ids) {
		// The whole id array is passed to the DAO in a single call.
		wfAgencyDetailDao.delete(ids);
	}

	/**
	 * @see com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyDetailService#saveWfAgencyDetail(WfAgencyDetailForm...)
	 */
	public void saveWfAgencyDetail(WfAgencyDetailForm... forms) {
		// A null array is ignored; forms are saved one at a time in array order by the private
		// overload below, which skips null elements.
		if (forms != null) {
			for (WfAgencyDetailForm form : forms) {
				saveWfAgencyDetail(form);
			}
		}
	}

	/**
	 * 保存实体.
	 * @param form 表单.
	 */
	private void saveWfAgencyDetail(WfAgencyDetailForm form) {
		if (form != null) {
			WfAgencyDetail entity = null;
			// A form with an id updates the stored row, keeping its template id when the form's is
			// null; a form without an id gets a new entity.
			if (form != null && form.getId() != null) {
				entity = wfAgencyDetailDao.get(form.getId());
			} else {
				entity = new WfAgencyDetail();
			}

			WfAgencyDetailConvertor.convertFormToVo(form, entity);
			wfAgencyDetailDao.save(entity);
			// Copying the id back lets the caller read the id of a newly created row from the same
			// form object it passed in.
			form.setId(entity.getId());
		}
	}

	/**
	 * @see com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyDetailService#searchWfAgencyDetails(Page,
	 *      WfAgencyDetailForm)
	 */
	@Transactional(readOnly = true)
	public Page<WfAgencyDetailForm> searchWfAgencyDetails(Page<WfAgencyDetailForm> pg, WfAgencyDetailForm form) {
		// The base query selects every WfAgencyDetail under the alias ps, and that same alias is
		// given to the order-by builder so its sort terms refer to it.
		StringBuffer hql = new StringBuffer("from WfAgencyDetail ps where 1=1");
		hql.append(HqlUtils.buildOrderBy(pg, "ps"));

		Page<WfAgencyDetail> page = wfAgencyDetailDao.findPage(pg, hql.toString());
		List<WfAgencyDetailForm> list = WfAgencyDetailConvertor.convertVoListToFormList(page.getResult());

		// PageUtils.copy is given the entity page, the converted forms and pg, and pg is what gets
		// returned, so the caller's own Page object carries the result.
		PageUtils.copy(page, list, pg);
		return pg;
	}

}
