/*
 * Declares get, delete, save and paged search for links between a business template and a page
 * element (WfTemplateElementRefForm).
 */
package com.ixderio.ads.wf.sc.wftpl.service;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateElementRefForm;

import org.springside.modules.orm.Page;

public interface IWfTemplateElementRefService {
	
	WfTemplateElementRefForm getWfTemplateElementRef(Long id);
	
	/**
	 * Finds a link by its template id and page element id pair instead of its own id.
	 */
	WfTemplateElementRefForm getWfTemplateElementRefByWfBusTemplateIdAndPageElementId(
			Long wfBusTemplateId, Long pageElementId);
	
	void deleteWfTemplateElementRefs(Long... ids);
	
	void saveWfTemplateElementRefs(WfTemplateElementRefForm... wfTemplateElementRefForm);
	
	Page<WfTemplateElementRefForm> search(Page<WfTemplateElementRefForm> page, WfTemplateElementRefForm wfTemplateElementRefForm);

}
