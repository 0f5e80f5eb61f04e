/*
 * Reads, deletes, saves and pages OaFawen records, converting between entities and OaFawenForm
 * objects through OaFawenConvertor. Saving loads the entity by the form's id or creates a new one,
 * copies the form onto it, saves it and writes the id back into the form. The class extends
 * WfBusClientServiceImpl, and its save override routes the workflow base class's single-form save
 * through the same load-or-create path. Search applies no filter, only the page's ordering.
 */
package com.ixderio.ads.wf.app.fawen.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.app.common.dao.OaFawenDao;
import com.ixderio.ads.wf.app.common.entity.OaFawen;
import com.ixderio.ads.wf.app.fawen.convert.OaFawenConvertor;
import com.ixderio.ads.wf.app.fawen.service.IOaFawenService;
import com.ixderio.ads.wf.app.fawen.web.form.OaFawenForm;
import com.ixderio.ads.wf.sc.common.service.impl.WfBusClientServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class OaFawenServiceImpl extends WfBusClientServiceImpl<OaFawenForm> implements IOaFawenService{

	@Autowired
	private OaFawenDao oaFawenDao;


	@Transactional(readOnly=true)
	public OaFawenForm getOaFawen (Long id) {
		OaFawen entity = oaFawenDao.get(id);
		return OaFawenConvertor.convertVoToForm(entity);
	}

	public void deleteOaFawens (Long...ids) {
		oaFawenDao.delete(ids);
	}

	public void saveOaFawens (OaFawenForm... forms) {
		if (forms != null) {
			for (OaFawenForm form : forms) {
				OaFawen entity = null;
				// An id means update of the stored row; otherwise a new entity is inserted.
				if (form != null && form.getId() != null) entity = oaFawenDao.get(form.getId());
				else entity = new OaFawen();
				OaFawenConvertor.convertFormToVo(form, entity);
				oaFawenDao.save(entity);
				// The id is copied back so callers, such as the workflow save, hold the id of a
				// new record.
				form.setId(entity.getId());
			}
		}
	}

	@Transactional(readOnly=true)
	public Page<OaFawenForm> search(Page<OaFawenForm> page, OaFawenForm entity) {
		Page<OaFawen> pg0 = PageUtils.newPageInstance(page);
		// "1=1" gives a valid where clause with no conditions, so values stays empty and only the
		// order-by is appended.
		StringBuffer hql = new StringBuffer("from OaFawen ps where 1=1");
	    List<Object> values = new ArrayList<Object>();
		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		oaFawenDao.findPage(pg0, hql.toString(), values);
		List<OaFawenForm> list = OaFawenConvertor.convertVoListToFormList(pg0.getResult());
		PageUtils.copy(pg0, list, page);
		return page;
	}
	/**
	 * Hook used by the workflow base class; the single form is passed as a one-element varargs
	 * array to saveOaFawens.
	 */
	@Override
	public void save(OaFawenForm form){		
		saveOaFawens(form);
	}
}
