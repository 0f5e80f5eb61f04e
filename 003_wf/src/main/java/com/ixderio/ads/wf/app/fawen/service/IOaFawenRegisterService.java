/*
 * Service contract for register forms: fetch one by id, delete or save several at once, and page a
 * search filtered by a form.
 */
package com.ixderio.ads.wf.app.fawen.service;

import com.ixderio.ads.wf.app.fawen.web.form.OaFawenRegisterForm;

import org.springside.modules.orm.Page;

public interface IOaFawenRegisterService {
	
	OaFawenRegisterForm getOaFawenRegister(Long id);
	void deleteOaFawenRegisters(Long... ids);
	void saveOaFawenRegisters(OaFawenRegisterForm... oaFawenRegisterForms);
    public Page<OaFawenRegisterForm> search(Page<OaFawenRegisterForm> page,OaFawenRegisterForm oaFawenRegisterForm);
}
