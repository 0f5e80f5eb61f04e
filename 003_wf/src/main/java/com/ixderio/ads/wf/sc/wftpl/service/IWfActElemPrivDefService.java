/*
 * Declares the service for privilege definitions that tie a page element to a workflow activity
 * (WfActElemPrivDefForm). Callers look them up by id or by template, privilege type, activity
 * name, process definition and page element, and can also delete, save and search them by page.
 * Other methods copy privileges from a previous process definition or version to a new one, or add
 * one privilege value for a page element in an activity.
 */
package com.ixderio.ads.wf.sc.wftpl.service;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfActElemPrivDefForm;

import java.util.List;

import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.springside.modules.orm.Page;

public interface IWfActElemPrivDefService {
	
	WfActElemPrivDefForm getWfActElemPrivDef(Long id);
	
	List<WfActElemPrivDefForm> getAllWfActElemPrivDefsCascade();
	
	void deleteWfActElemPrivDefs(Long... ids);
	
	void saveActElemPrivDefs(WfActElemPrivDefForm... wfActElemPrivDefForm);
	
	/**
	 * Returns a boolean outcome, unlike the void saveActElemPrivDefs.
	 */
	boolean saveWfActElemPrivDefsCascade(List<WfActElemPrivDefForm> forms);
	
	Page<WfActElemPrivDefForm> search(Page<WfActElemPrivDefForm> page, WfActElemPrivDefForm wfActElemPrivDefForm);
	
	List<WfActElemPrivDefForm> getWfActElemPrivDefs(Long wfBusTemplateId, Integer privType,
			String activityName, String pageElementType);
	
	/**
	 * This overload names the template and page element by code, while the next one takes their
	 * numeric ids; the other three keys are the same in both.
	 */
	WfActElemPrivDefForm getWfActElemPrivDef(String wfBusTemplateCode, Integer privType,
			String activityName, String processDefinitionId, String pageElementCode);
	
	WfActElemPrivDefForm getWfActElemPrivDef(Long wfBusTemplateId, Integer privType,
			String activityName, String processDefinitionId, Long pageElementId);
	
	void deletePageElementPrivileges(Long wfBusTemplateId, Long pageElementId);
	
	/**
	 * Takes both the previous and the new jBPM ProcessDefinitionImpl, whereas the Yb and Bj import
	 * below works from version numbers.
	 */
	void importDZbViewPrivilegeFromPreVersion(Long wfBusTemplateId,
			ProcessDefinitionImpl preProcessDefinition, ProcessDefinitionImpl newProcessDefinition);
	
	void importYbAndBjViewPrivilegeFromPreVersion(Long wfBusTemplateId, Integer preVersion, Integer newVersion);
	
	void addPageElementPrivilegeForYbOrBjView(Long wfBusTemplateId, Long pageElementId,
			String processDefinitionId, String activityName, String privilegeValue);
	
	void addPageElementPrivilegeForDbView(Long wfBusTemplateId, Long pageElementId,
			String processDefinitionId, String activityName, String privilegeValue);
	
	Page<WfActElemPrivDefForm> getActElemPrivDefsByPageElementType(String pageElementType,
			Page<WfActElemPrivDefForm> page, WfActElemPrivDefForm wfActElemPrivDefForm);

}
