/*
 * Provides create, read, update, delete and paged search for WfTemplateElementRef records, which
 * tie a workflow business template to a page element. Each method goes through the injected DAO
 * and uses WfTemplateElementRefConvertor to turn entities into forms and forms into entities.
 * Besides lookup by id, a record can be found by the pair of template id and page element id.
 * Saving an array of forms inserts or updates each one and writes the stored id back into it.
 */
package com.ixderio.ads.wf.sc.wftpl.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.sc.common.dao.WfTemplateElementRefDao;
import com.ixderio.ads.wf.sc.common.entity.WfTemplateElementRef;
import com.ixderio.ads.wf.sc.wftpl.convert.WfTemplateElementRefConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateElementRefService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateElementRefForm;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * The class-level annotation puts every public method in a transaction, and the read methods
 * narrow it to read-only.
 */
@Service
@Transactional
public class WfTemplateElementRefServiceImpl implements IWfTemplateElementRefService{

	@Autowired
	private WfTemplateElementRefDao wfTemplateElementRefDao;

	@Override
	@Transactional(readOnly=true)
	public WfTemplateElementRefForm getWfTemplateElementRef(Long id){
		WfTemplateElementRef wfTemplateElementRef = this.wfTemplateElementRefDao.get(id);
		return WfTemplateElementRefConvertor.convertVoToForm(wfTemplateElementRef);
	}

	@Override
	@Transactional(readOnly=true)
	public WfTemplateElementRefForm getWfTemplateElementRefByWfBusTemplateIdAndPageElementId(Long wfBusTemplateId,
			Long pageElementId) {
		WfTemplateElementRef wfTemplateElementRef = this.wfTemplateElementRefDao.getByWfBusTemplateIdAndPageElementId(wfBusTemplateId, pageElementId);
		return WfTemplateElementRefConvertor.convertVoToForm(wfTemplateElementRef);
	}
	
	@Override
	public void deleteWfTemplateElementRefs(Long ... ids){
		this.wfTemplateElementRefDao.delete(ids);
	}

	@Override
	public void saveWfTemplateElementRefs(WfTemplateElementRefForm ... wfTemplateElementRefs){
		// A null array saves nothing; otherwise forms are handled one at a time in array order.
		if(null != wfTemplateElementRefs){
			for (WfTemplateElementRefForm form : wfTemplateElementRefs){
				WfTemplateElementRef entity=null;
				// A form with an id updates the stored row loaded by that id; a form without one
				// becomes a new entity.
				if(form != null && form.getId() != null) {
					entity = this.wfTemplateElementRefDao.get(form.getId());
				}
				else{
					entity = new WfTemplateElementRef();
				}
				WfTemplateElementRefConvertor.convertFormToVo(form, entity);
				this.wfTemplateElementRefDao.save(entity);
				// Copies the id known after save back into the caller's form, so a new form
				// carries its key once the call returns.
				form.setId(entity.getId());
			}
		}
	}

	@Override
	@Transactional(readOnly=true)
	public Page<WfTemplateElementRefForm> search(Page<WfTemplateElementRefForm> page,WfTemplateElementRefForm condition){
		final String prefix = "ps";
		// The "where 1=1" base lets clauses be appended with "and"; here only an order-by built
		// from the page's sort settings is added, with no bound values.
		StringBuffer hql = new StringBuffer("from WfTemplateElementRef "+prefix+" where 1=1");
		List<Object> values = new ArrayList<Object>();
		
		hql.append(HqlUtils.buildOrderBy(page, prefix));
		Page<WfTemplateElementRef> pg = this.wfTemplateElementRefDao.findPage(page, hql.toString(), values);
		List<WfTemplateElementRefForm> list = WfTemplateElementRefConvertor.convertVoListToFormList(pg.getResult());
		// Copies paging data and the converted list into the caller's page, and that same page
		// object is returned.
		PageUtils.copy(pg, list, page);
		return page ;
	}

}
