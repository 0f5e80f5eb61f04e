/*
 * Manages stored incoming-document records (OaShouwen entities) for the shouwen forms. It loads
 * one record by id, deletes by ids, saves one or more forms and returns pages of records. Each
 * entity is converted to and from OaShouwenForm through OaShouwenConvertor. The class-level
 * @Transactional gives every method a transaction, and the two read paths are marked read-only.
 * save(form) overrides the inherited workflow save and sends a single form through saveOaShouwens.
 */
package com.ixderio.ads.wf.app.shouwen.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.app.common.dao.OaShouwenDao;
import com.ixderio.ads.wf.app.common.entity.OaShouwen;
import com.ixderio.ads.wf.app.shouwen.convert.OaShouwenConvertor;
import com.ixderio.ads.wf.app.shouwen.service.IOaShouwenService;
import com.ixderio.ads.wf.app.shouwen.web.form.OaShouwenForm;
import com.ixderio.ads.wf.sc.common.service.impl.WfBusClientServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class OaShouwenServiceImpl extends WfBusClientServiceImpl<OaShouwenForm> implements IOaShouwenService {
	
	@Autowired
	private OaShouwenDao oaShouwenDao;
	
	@Override
    @Transactional(readOnly = true)
	public OaShouwenForm getOaShouwen(Long id){
		OaShouwen vo = oaShouwenDao.get(id);
		
		OaShouwenForm form = OaShouwenConvertor.convertVoToForm(vo);
		
		return form;
	}
	
	@Override
	public void deleteOaShouwens(Long... ids) {
		oaShouwenDao.delete(ids);
	}
	
	@Override
	public void saveOaShouwens(OaShouwenForm... forms) {
    	if(forms != null){
    		for(OaShouwenForm form : forms){
    			OaShouwen vo = null;
    			
    			// A form that carries an id updates the row loaded by that id; a form without one
    			// gets a fresh entity, so the converter writes into a new record.
    			if(form != null && form.getId() != null) {
    				vo = oaShouwenDao.get(form.getId());
    			}else{
    				vo = new OaShouwen();
    			}
    			
    			OaShouwenConvertor.convertFormToVo(form, vo);
    			
    			oaShouwenDao.save(vo);
    			
    			// The id is copied back after save so that a newly inserted record's generated id
    			// reaches the caller's form, including the form passed through save().
    			form.setId(vo.getId());
    		}
    	}
	}
	
  	@Override
  	@Transactional(readOnly = true)
    public Page<OaShouwenForm> search(Page<OaShouwenForm> page, OaShouwenForm form) {

    	Page<OaShouwen> pg = PageUtils.newPageInstance(page);
    	
        // The base clause "1=1" lets the order-by text from HqlUtils, or any further condition, be
        // appended without checking for an existing where; values stays empty.
        StringBuffer hql = new StringBuffer("from OaShouwen ps where 1=1");
        List<Object> values = new ArrayList();
        
        hql.append(HqlUtils.buildOrderBy(page, "ps"));
        
        oaShouwenDao.findPage(pg, hql.toString(), values);

        // The query fills the entity page pg. Its results are converted to forms and copied, with
        // the paging data, back into the caller's page, which is returned filled in place.
        List<OaShouwenForm> list = OaShouwenConvertor.convertVoListToFormList(pg.getResult());
        
        PageUtils.copy(pg, list, page);
        
        return page;
    }

    @Override
    public void save(OaShouwenForm businessForm) {
        this.saveOaShouwens(businessForm);
    }
    
}
