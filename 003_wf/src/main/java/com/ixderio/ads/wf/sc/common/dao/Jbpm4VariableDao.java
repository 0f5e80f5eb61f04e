/*
 * Loads and updates jBPM process variables, finding them by a process instance's string id and
 * exposing single rows as Jbpm4VariableForm objects. Lookups return null rather than an empty
 * result when the key is missing.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Variable;
import com.ixderio.ads.wf.sc.monitor.convert.Jbpm4VariableConvertor;
import com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4VariableForm;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class Jbpm4VariableDao extends BaseDao<Jbpm4Variable, java.lang.Long> {

	/**
	 * 根据流程id得到流程相关变量
	 * @param processInstanceId 流程id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Jbpm4Variable> getVariablesByProcessInstanceId(String processInstanceId){
		List<Jbpm4Variable> variables =null;
		if (processInstanceId != null && processInstanceId.trim().length()>0){
			// The string id maps through the history process instance to its db key, then to that
			// instance's executions, then to the variables attached to those executions.
			String hql = "select var from Jbpm4Execution exec, Jbpm4Variable var, Jbpm4HistProcinst hisInst  where hisInst.procInstId=?  and exec.processInstanceId=hisInst.procInstDbId  and  var.executionDbid = exec.dbid";
			variables = this.find(hql,new Object[]{processInstanceId});
		}
		return variables;
	}

	/**
	 * 更新Jbpm4Variable
	 * @param form 表单
	 */
	public void updateJbpm4Variable(Jbpm4VariableForm form) {
		if(form != null && form.getDbid() != null){
			Jbpm4Variable entity = this.get(form.getDbid());
			// Form values are copied onto the loaded entity before the version bump, and the whole
			// entity is then saved.
			Jbpm4VariableConvertor.convertToVo(form, entity);
			// dbversion goes up by one on each update, e.g. 3 becomes 4.
			entity.setDbversion(entity.getDbversion() + 1L);
			super.save(entity);
		}
	}

	/**
	 * 根据实例id获取实例
	 * @param jbpm4VariableDbid
	 * @return
	 */
	public Jbpm4VariableForm getJbpm4Variable(java.lang.Long jbpm4VariableDbid) {
		Jbpm4VariableForm form = null;
		Jbpm4Variable entity = super.get(jbpm4VariableDbid);
		// Returns null when no row has that id.
		if (entity != null) {
			form = new Jbpm4VariableForm(entity);
		}
		return form;
	}
}
