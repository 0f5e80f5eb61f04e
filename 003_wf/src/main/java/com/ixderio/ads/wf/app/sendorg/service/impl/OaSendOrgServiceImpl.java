/*
 * Serves send-organisation reads and writes by loading and storing OaSendOrg entities through
 * OaSendOrgDao and converting them with OaSendOrgConvertor. The class-level @Transactional wraps
 * each public method in a transaction, and get and search are marked read-only. Both batch save
 * methods hand every form to the single-form save. That save creates or updates an entity and
 * writes the entity's id back into the form.
 */
package com.ixderio.ads.wf.app.sendorg.service.impl;

import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.app.common.dao.OaSendOrgDao;
import com.ixderio.ads.wf.app.common.entity.OaSendOrg;
import com.ixderio.ads.wf.app.sendorg.convert.OaSendOrgConvertor;
import com.ixderio.ads.wf.app.sendorg.service.IOaSendOrgService;
import com.ixderio.ads.wf.app.sendorg.web.form.OaSendOrgForm;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 类功能描述：OaSendOrg的Service接口服务实现类<p>
 */
@Service
@Transactional
public class OaSendOrgServiceImpl implements IOaSendOrgService {

	@Autowired
	private OaSendOrgDao oaSendOrgDao;
	
	@Override
	@Transactional(readOnly = true)
	public OaSendOrgForm getOaSendOrg(Long id) {
		// If the DAO gives back null, the convertor returns null as well.
		OaSendOrg entity = oaSendOrgDao.get(id);
		return OaSendOrgConvertor.convertVoToForm(entity);
	}

	@Override
	public void deleteOaSendOrgs(Long... ids) {
		this.oaSendOrgDao.delete(ids);
	}
	
	@Override
	public void saveOaSendOrgs(OaSendOrgForm... oaSendOrgForms) {
		if(oaSendOrgForms != null) {
			// Calling this.save directly keeps every form inside the one transaction opened for
			// this call instead of one per form.
			for(OaSendOrgForm form : oaSendOrgForms) {
				this.save(form);
			}
		}
	}
	
	@Override
	public void save(List<OaSendOrgForm> oaSendOrgForms) {
		if(oaSendOrgForms != null && oaSendOrgForms.size()>0) {
			for(OaSendOrgForm form : oaSendOrgForms) {
				this.save(form);
			}
		}
	}	
	
	@Override
	public void save(OaSendOrgForm oaSendOrgForm) {
		if(oaSendOrgForm != null) {
			OaSendOrg entity = null;
			// A form with an id updates the stored entity with that id; a form without one creates
			// a new entity.
			if(oaSendOrgForm != null && oaSendOrgForm.getId() != null) {
				entity = oaSendOrgDao.get(oaSendOrgForm.getId());
           } else {
               entity = new OaSendOrg(); 
           }
		   OaSendOrgConvertor.convertFormToVo(oaSendOrgForm, entity);
		   oaSendOrgDao.save(entity);
		   // Writing the id back lets callers holding the form, such as the grid action, see the
		   // id given to a newly created row.
		   oaSendOrgForm.setId(entity.getId());
		}
	}
	
	@Override
	@Transactional(readOnly = true)
	@SuppressWarnings("unchecked")
	public Page<OaSendOrgForm> search(Page<OaSendOrgForm> page, OaSendOrgForm entityForForm) {
		// 根据传入的分页参数创建page
		Page pg= PageUtils.newPageInstance(page);
		//以下为自定义条件查询
		StringBuffer hql = new StringBuffer("from OaSendOrg ps where 1=1");
        // Holds the positional values for the ? placeholders in the order their conditions are
        // appended; the 1=1 clause lets each condition start with ' and'.
        List values = new ArrayList();
		if(entityForForm != null && entityForForm.getOrgName()!=null && entityForForm.getOrgName().trim().length() > 0) {
			hql.append(" and ps.orgName like ?");
			// Wraps the name for a substring match: 'Fin' becomes '%Fin%'.
			values.add("%"+entityForForm.getOrgName()+"%");
		}
		pg = oaSendOrgDao.findPage(pg, hql.toString(), values);
		// A page with no rows converts to a null list, not an empty one.
		List<OaSendOrgForm> list = OaSendOrgConvertor.convertVoListToFormList(pg.getResult());
		// The converted rows and the DAO's page go to PageUtils.copy with the caller's page, which
		// is then returned.
		PageUtils.copy(pg, list, page);
		return page;
	}
}
