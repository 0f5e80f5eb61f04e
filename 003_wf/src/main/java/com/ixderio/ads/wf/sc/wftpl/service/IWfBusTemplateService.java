/*
 * Declares the service for business workflow templates (WfBusTemplateForm). Callers can look
 * templates up by id, code, name or process definition key, list them by type or active state,
 * save and delete them, plainly or with related data, and search them by page. It also returns the
 * metadata tables of a template's master and slave entities, updates a template when a new process
 * definition is deployed, and assigns templates to users or removes them. Some listings return
 * WfBusTemplateTypeForm objects instead.
 */
package com.ixderio.ads.wf.sc.wftpl.service;

import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;

import java.util.List;

import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

public interface IWfBusTemplateService {
	
	WfBusTemplateForm getWfBusTemplate(Long id);
	
	WfBusTemplateForm findWfBusTemplate(Long id);
	
	WfBusTemplateForm getWfBusTemplateByWfBusTemplateCode(String wfBusTemplateCode);
	
	WfBusTemplateForm getWfBusTemplateByWfBusTemplateName(String wfBusTemplateName);
	
	WfBusTemplateForm getWfBusTemplateByProcessDefinitionKey(
			String processDefinitionKey);
	
	List<WfBusTemplateForm> getAllWfBusTemplatesCascade();
	
	List<WfBusTemplateForm> getWfBusTemplatesCascadeByWfBusTemplateTypeId(
			Long wfBusTemplateTypeId);

	/**
	 * 根据流程模板类别Id获取所有生效的流程模板（带着类别信息）
	 * @param wfBusTemplateTypeId 流程模板类别Id
	 * @return 流程模板列表
	 */
	List<WfBusTemplateForm> getActiveWfBusTemplatesCascadeByWfBusTemplateTypeId(
			Long wfBusTemplateTypeId);
	
	/**
	 * Returns type forms rather than template forms; the overload below adds a type code argument.
	 */
	List<WfBusTemplateTypeForm> getAllWfBusTemplatesSortByType();
	
	List<WfBusTemplateTypeForm> getAllWfBusTemplatesSortByType(String wfBusTemplateTypeCode) ;
	
	void deleteWfBusTemplates(Long... ids);
	
	void saveWfBusTemplates(WfBusTemplateForm... wfBusTemplateForm);
	
	/**
	 * Returns a boolean outcome, unlike the void saveWfBusTemplates.
	 */
	boolean saveWfBusTemplateWithMasterAndSlaveEntitiesCheck(WfBusTemplateForm wfBusTemplateForm);
	
	void deleteWfBusTemplatesCascade(Long... ids);
	
	Page<WfBusTemplateForm> search(Page<WfBusTemplateForm> page, WfBusTemplateForm wfBusTemplateForm);
	
	@Transactional(readOnly = true)
	Page<WfBusTemplateForm> getAllWfBusTemplatesByPage(Page<WfBusTemplateForm> page, WfBusTemplateForm wfBusTemplateForm);
	
	List<SysMetaTableForm> getSysMetaTablesViaMasterEntityAndSlaveEntities(
			Long wfBusTemplateId);
	
	List<SysMetaTableForm> getSysMetaTablesViaSlaveEntities(Long wfBusTemplateId);
	
	/**
	 * Also marked for a read-only Spring transaction.
	 */
	@Transactional(readOnly = true)
	List<WfBusTemplateForm> getAllActiveWfBusTemplatesCascade();
	
	/**
	 * Receives the template id together with the newly deployed jBPM ProcessDefinitionImpl.
	 */
	void updateWfBusTemplateCascadeWhenDeployNewProcessDefinition(
			Long wfBusTemplateId, ProcessDefinitionImpl processDefinition);
	
	/**
	 * 获取管理员具有管理权限的模板
	 */
	List<WfBusTemplateForm> getAdminTemplates(String OrgId);
	
	/**  分配用户 */
	void associateTemplateToUser(List<String> assUserId , Long wfBusTemplateId);


	/**  移除分配 */
	void disAssociateTemplateToUser(List<String> assUserId , Long templateId);

	/**  获取已经分配的用户 */
	Page<OmUserForm> getUsersByTemplateId(Page<OmUserForm> page,
			Long wfBusTemplateId);

	/**  获取未分配的用户 */
	Page<OmUserForm> getUsersNotAssociateTemplate(Page<OmUserForm> pages , OmUserForm form,
			Long wfBusTemplateId);

}
