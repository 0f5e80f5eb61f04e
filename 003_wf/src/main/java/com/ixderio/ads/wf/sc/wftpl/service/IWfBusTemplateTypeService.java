/*
 * Declares the service for template types (WfBusTemplateTypeForm): lookup, delete, save, paged
 * search, a full listing, a BasicCombo listing for combo boxes, renaming, and building a type
 * tree.
 */
package com.ixderio.ads.wf.sc.wftpl.service;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;

import java.util.List;

import org.springside.modules.orm.Page;

public interface IWfBusTemplateTypeService {
	
	WfBusTemplateTypeForm getWfBusTemplateType(Long id);
	
	/**
	 * Returns a boolean outcome, unlike the void save method here.
	 */
	boolean deleteWfBusTemplateType(Long id);
	
	void saveWfBusTemplateTypes(WfBusTemplateTypeForm... wfBusTemplateTypeForm);
	
	Page<WfBusTemplateTypeForm> search(Page<WfBusTemplateTypeForm> page, WfBusTemplateTypeForm wfBusTemplateTypeForm);
	
	List<WfBusTemplateTypeForm> getAllWfBusTemplateTypes();
	
	List<BasicCombo> getAllWfBusTemplateTypesForCombo();
	
	void changeWfBusTemplateTypeName(Long id, String wfBusTemplateTypeName);
	
    /**
     * Returns the built tree as a single WfBusTemplateTypeForm, the same type that existDir takes
     * as input.
     */
    WfBusTemplateTypeForm  buildTemplateTree(Long expanderOrgTempId);
	
	boolean existDir(WfBusTemplateTypeForm tree) ;

}
