/*
 * Implements the opinion service over the DAO, converting between entities and forms with
 * WfUserOpinionConvertor. Saving loads the existing entity when the form carries an id, or builds
 * a new one when it does not. It then copies the form onto the entity, saves it and writes the
 * resulting id back into the caller's form. Deleting all of a user's entries lists them first and
 * then deletes them one id at a time. Every method runs in a transaction, and lookups are
 * read-only.
 */
package com.ixderio.ads.wf.sc.userfunc.opinion.service.impl;

import com.ixderio.ads.wf.sc.common.dao.WfUserOpinionDao;
import com.ixderio.ads.wf.sc.common.entity.WfUserOpinion;
import com.ixderio.ads.wf.sc.userfunc.opinion.convert.WfUserOpinionConvertor;
import com.ixderio.ads.wf.sc.userfunc.opinion.service.IWfUserOpinionService;
import com.ixderio.ads.wf.sc.userfunc.opinion.web.form.WfUserOpinionForm;

import java.util.List;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.userfunc.opinion.service.IWfUserOpinionService")
public class WfUserOpinionServiceImpl implements IWfUserOpinionService{
	
	@Autowired
	private WfUserOpinionDao wfUserOpinionDao;

	@Override
	@Transactional(readOnly=true)
	public WfUserOpinionForm getWfUserOpinion(Long id) {
		WfUserOpinion entity = wfUserOpinionDao.get(id);
		return WfUserOpinionConvertor.convertVoToForm(entity);
	}

	@Override
	public void deleteWfUserOpinions(Long... ids) {
		wfUserOpinionDao.delete(ids);
	}

	@Override
	public void saveWfUserOpinions(WfUserOpinionForm... forms) {
		if(forms != null){
			for(WfUserOpinionForm form :forms){
				saveWfUserOpinion(form);
			}
		}
	}
	
	private void saveWfUserOpinion(WfUserOpinionForm form){
		if(form == null){
			return;
		}
		WfUserOpinion entity = null;
		// A form with an id updates the stored row, and a form without one creates a new row.
		if(form != null && form.getId() != null){
			entity = wfUserOpinionDao.get(form.getId());
		}else{
			entity = new WfUserOpinion();
		}
		WfUserOpinionConvertor.convertFormToVo(form, entity);
		wfUserOpinionDao.save(entity);
		// Writes the id back so the caller's form holds the id of a newly created row.
		form.setId(entity.getId());
	}

	@Override
	public List<WfUserOpinionForm> getWfUserOpinionsByUserId(Long userId) {
		// The DAO returns forms directly for this query, so no converter step is applied.
		return wfUserOpinionDao.getByUserId(userId);
	}

	@Override
	public void deleteAllWfUserOpinionsByUserId(Long userId) {
		if(userId != null){
			List<WfUserOpinionForm> list = this.getWfUserOpinionsByUserId(userId);
			if(list != null && list.size() > 0){
				for(WfUserOpinionForm form : list){
					// Each id goes through the batch delete method as its own single-element call.
					this.deleteWfUserOpinions(form.getId());
				}
			}
		}
	}
}
