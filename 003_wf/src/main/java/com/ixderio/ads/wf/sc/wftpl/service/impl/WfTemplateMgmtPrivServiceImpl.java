/*
 * Provides create, read, update, delete and paged search for WfTemplateMgmtPriv records through
 * the injected DAO. WfTemplateMgmtPrivConvertor maps entities to forms and forms to entities.
 * Saving a batch of forms inserts or updates each one and writes the id back into it. Search fills
 * an entity page and then copies the converted results into the caller's form page.
 */
package com.ixderio.ads.wf.sc.wftpl.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.sc.common.dao.WfTemplateMgmtPrivDao;
import com.ixderio.ads.wf.sc.common.entity.WfTemplateMgmtPriv;
import com.ixderio.ads.wf.sc.wftpl.convert.WfTemplateMgmtPrivConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateMgmtPrivService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateMgmtPrivForm;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class WfTemplateMgmtPrivServiceImpl implements IWfTemplateMgmtPrivService {

	@Autowired
	private WfTemplateMgmtPrivDao wfTemplateMgmtPrivDao;

	@Override
	@Transactional(readOnly=true)
	public WfTemplateMgmtPrivForm getWfTemplateMgmtPriv(Long id){
		WfTemplateMgmtPriv wfTemplateMgmtPriv = this.wfTemplateMgmtPrivDao.get(id);
		return WfTemplateMgmtPrivConvertor.convertVoToForm(wfTemplateMgmtPriv);
	}
	
	@Override
	public void deleteWfTemplateMgmtPrivs(Long ... ids){
		this.wfTemplateMgmtPrivDao.delete(ids);
	}

	@Override
	public void saveWfTemplateMgmtPrivs(WfTemplateMgmtPrivForm ... wfTemplateMgmtPrivs){
		// A null array is skipped; each form with an id updates its stored row, and any other form
		// is inserted as a new entity.
		if(null != wfTemplateMgmtPrivs){
			for (WfTemplateMgmtPrivForm form : wfTemplateMgmtPrivs){
				WfTemplateMgmtPriv entity=null;
				if(form != null && form.getId() != null) {
					entity = this.wfTemplateMgmtPrivDao.get(form.getId());
				}
				else{
					entity = new WfTemplateMgmtPriv();
				}
				WfTemplateMgmtPrivConvertor.convertFormToVo(form, entity);
				this.wfTemplateMgmtPrivDao.save(entity);
				// Writes the id back so a caller holding a newly saved form can use its key
				// afterwards.
				form.setId(entity.getId());
			}
		}
	}

	@Override
	@Transactional(readOnly=true)
	public Page<WfTemplateMgmtPrivForm> search(Page<WfTemplateMgmtPrivForm> page,WfTemplateMgmtPrivForm condition){
		// Creates an entity-typed page from the caller's page settings, because the DAO returns
		// entities rather than forms.
		Page<WfTemplateMgmtPriv> pg = PageUtils.newPageInstance(page);
		final String prefix = "ps";
		StringBuffer hql = new StringBuffer("from WfTemplateMgmtPriv "+prefix+" where 1=1");
		List<Object> values = new ArrayList<Object>();
		hql.append(HqlUtils.buildOrderBy(page, prefix));
		// The DAO fills pg in place, so its return value is not needed here.
		this.wfTemplateMgmtPrivDao.findPage(pg, hql.toString(), values);
		List<WfTemplateMgmtPrivForm> list = WfTemplateMgmtPrivConvertor.convertVoListToFormList(pg.getResult());
		// Moves totals and the converted list from pg into the caller's page, which is returned.
		PageUtils.copy(pg, list, page);
		return page;
	}

}
