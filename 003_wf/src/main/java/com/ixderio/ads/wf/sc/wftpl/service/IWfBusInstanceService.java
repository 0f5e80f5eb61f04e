/*
 * Declares the service for business workflow instances (WfBusInstanceForm): lookup by id, by
 * master entity and key, or with related data by process instance id, plus delete, save, paged
 * search and copying of business form data into an instance.
 */
package com.ixderio.ads.wf.sc.wftpl.service;

import com.ixderio.ads.wf.sc.common.form.IdEntity;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusInstanceForm;

import org.springside.modules.orm.Page;

public interface IWfBusInstanceService {
	
	WfBusInstanceForm getWfBusInstance(Long id);
	
	/**
	 * 根据主实体名和主实体主键值查询业务流程实例
	 * 同一主实体的业务实例可能不止一个，因为之前的业务实例可能已经完结，
	 * 如果从来没有运行过，则该函数返回值为null
	 */
	WfBusInstanceForm getWfBusInstanceByMasterEntityAndMasterEntityKey(
			String masterEntity, Long masterEntityKey);
	
	/**
	 * Keyed by the jBPM process instance id string, not the numeric record id.
	 */
	WfBusInstanceForm getWfBusInstanceCascadeByProcessInstanceId(String processInstanceId);
	
	void deleteWfBusInstances(Long... ids);
	
	void deleteWfBusInstanceByProcessInstanceId(String processInstanceId);
	
	void saveWfBusInstances(WfBusInstanceForm... wfBusInstanceForm);
	
	Page<WfBusInstanceForm> search(Page<WfBusInstanceForm> page, WfBusInstanceForm wfBusInstanceForm);
	
	/**
	 * 从系统业务表单中获取数据到WfBusInstance实体对象中
	 * @param masterEntity 主实体名
	 * @param masterEntityKey 主实体主键值
	 * @param busForm 系统业务表单对象
	 */
	<T extends IdEntity> void mapFromBusFormToWfBusInstance(String masterEntity,
			Long masterEntityKey, T busForm);

}
