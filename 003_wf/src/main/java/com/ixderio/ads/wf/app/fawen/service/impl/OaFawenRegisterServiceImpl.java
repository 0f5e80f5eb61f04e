/*
 * Reads, deletes, saves and pages register records, converting between OaFawenRegister entities
 * and OaFawenRegisterForm objects through OaFawenRegisterConvertor. Saving either loads the
 * existing entity by the form's id or creates a new one, copies the form onto it, saves it and
 * writes the resulting id back into the form. Search runs an HQL query filtered by the form's type
 * against an entity-typed page, then copies the converted forms into the caller's page.
 */
package com.ixderio.ads.wf.app.fawen.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.app.common.dao.OaFawenRegisterDao;
import com.ixderio.ads.wf.app.common.entity.OaFawenRegister;
import com.ixderio.ads.wf.app.fawen.convert.OaFawenRegisterConvertor;
import com.ixderio.ads.wf.app.fawen.service.IOaFawenRegisterService;
import com.ixderio.ads.wf.app.fawen.web.form.OaFawenRegisterForm;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class OaFawenRegisterServiceImpl implements IOaFawenRegisterService{

	@Autowired
	private OaFawenRegisterDao oaFawenRegisterDao;


	@Transactional(readOnly=true)
	public OaFawenRegisterForm getOaFawenRegister (Long id) {
		OaFawenRegister entity = oaFawenRegisterDao.get(id);
		return OaFawenRegisterConvertor.convertVoToForm(entity);
	}

	public void deleteOaFawenRegisters (Long...ids) {
		oaFawenRegisterDao.delete(ids);
	}

	public void saveOaFawenRegisters (OaFawenRegisterForm... forms) {
		if (forms != null) {
			for (OaFawenRegisterForm form : forms) {
				OaFawenRegister entity = null;
				// A form with an id is an update, so the stored entity is loaded and the form is
				// copied over it; any other form becomes a new entity.
				if (form != null && form.getId() != null) entity = oaFawenRegisterDao.get(form.getId());
				else entity = new OaFawenRegister();
				OaFawenRegisterConvertor.convertFormToVo(form, entity);
				oaFawenRegisterDao.save(entity);
				// Writing the id back lets the caller see the id of a newly inserted record on the
				// same form object.
				form.setId(entity.getId());
			}
		}
	}

	@Transactional(readOnly=true)
	public Page<OaFawenRegisterForm> search(Page<OaFawenRegisterForm> page, OaFawenRegisterForm entity) {
		// The DAO pages entities rather than forms, so a parallel entity page is built from the
		// caller's page settings.
		Page<OaFawenRegister> pg0 = PageUtils.newPageInstance(page);
		// The single positional parameter is bound from the values list, so only records whose
		// type equals the given form's type are returned.
		StringBuffer hql = new StringBuffer("from OaFawenRegister ps where ps.type=?");
	    List<Object> values = new ArrayList<Object>();
		values.add(entity.getType());
		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		oaFawenRegisterDao.findPage(pg0, hql.toString(), values);
		List<OaFawenRegisterForm> list = OaFawenRegisterConvertor.convertVoListToFormList(pg0.getResult());
		// Fills the caller's page from pg0 with the converted list and returns that same page
		// object.
		PageUtils.copy(pg0, list, page);
		return page;
	}
}
