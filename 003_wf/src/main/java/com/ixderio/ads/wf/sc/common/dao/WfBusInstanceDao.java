/*
 * Looks up and deletes WfBusInstance rows, which carry a process instance id, a template id and a
 * master entity with its key. Finders return a single row through findUnique. Deletes load the
 * rows first and remove only what was found.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfBusInstance;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WfBusInstanceDao extends BaseDao<WfBusInstance, java.lang.Long> {

	/**
	 * There is no null check here; the id is bound as given.
	 */
	public WfBusInstance getByprocessInstanceId(String processInstanceId)
	{
		String hql = "from WfBusInstance ps where ps.procInstId = ?";
		return this.findUnique(hql, new Object[]{processInstanceId});
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void deleteByTemplateId(Long templateId) {
		if(templateId == null){
			return;
		}
		// Every instance of the template is removed in one delete call.
		List<WfBusInstance> entities = this.findBy("templateId", templateId);
		if(entities != null && entities.size() >0){
			this.delete(entities);
		}
	}


	public void deleteByProcessInstanceId(String procInstId) {
		if(procInstId != null && procInstId.trim().length() >0){
			String hql = "from WfBusInstance ps where ps.procInstId=?";
			WfBusInstance entity = this.findUnique(hql, new Object[]{procInstId});
			// The cast to Object selects the single-entity delete rather than the List form used
			// above.
			if(entity != null)
				this.delete((Object) entity);
		}
	}

	@SuppressWarnings("unchecked")
	public WfBusInstance getByMasterEntityAndMasterEntityKey(String masterEntity, Long masterEntityKey) {
		WfBusInstance entity = null;
		// Needs a non-blank entity name and a key; otherwise returns null.
		if(masterEntity != null && masterEntity.trim().length() >0 && masterEntityKey != null ){
			String hql = "from WfBusInstance ps where ps.masterEntity=? and ps.masterEntityKey=?";
			entity = (WfBusInstance)this.findUnique(hql, new Object[]{masterEntity, masterEntityKey});
		}
		return entity;
	}



}
