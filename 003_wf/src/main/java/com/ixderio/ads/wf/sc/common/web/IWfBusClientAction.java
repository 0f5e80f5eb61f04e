/*
 * Contract for actions that save a workflow business form and expose its template and task ids.
 */
package com.ixderio.ads.wf.sc.common.web;

import com.ixderio.ads.wf.sc.common.form.IdEntity;

public interface IWfBusClientAction<T extends IdEntity> {

	String wfBusSave() throws Exception;

	boolean isNewForm(T entity);

	String getTemplateCode();

	Long getTaskInstDbid();
}
