/*
 * Declares get, delete, save and paged search for template management privilege records
 * (WfTemplateMgmtPrivForm), each looked up by numeric id.
 */
package com.ixderio.ads.wf.sc.wftpl.service;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateMgmtPrivForm;

import org.springside.modules.orm.Page;

public interface IWfTemplateMgmtPrivService {
	
	WfTemplateMgmtPrivForm getWfTemplateMgmtPriv(Long id);
	
	void deleteWfTemplateMgmtPrivs(Long... ids);
	
	void saveWfTemplateMgmtPrivs(WfTemplateMgmtPrivForm... wfTemplateMgmtPrivForm);
	
	Page<WfTemplateMgmtPrivForm> search(Page<WfTemplateMgmtPrivForm> page, WfTemplateMgmtPrivForm wfTemplateMgmtPrivForm);

}
