/*
 * Service contract for OaFawen forms: get by id, batch delete or save, and paged search filtered
 * by a form.
 */
package com.ixderio.ads.wf.app.fawen.service;

import com.ixderio.ads.wf.app.fawen.web.form.OaFawenForm;

import org.springside.modules.orm.Page;

public interface IOaFawenService {
	
	OaFawenForm getOaFawen(Long id);
	void deleteOaFawens(Long... ids);
	void saveOaFawens(OaFawenForm... oaFawenForms);
    public Page<OaFawenForm> search(Page<OaFawenForm> page,OaFawenForm oaFawenForm);
}
