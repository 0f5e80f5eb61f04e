/*
 * A Struts2 action for an Ext JS server grid. list returns one page of servers, and
 * getAcServerList returns every server as combo box entries. create, update and delete persist
 * what the editor grid posted through the server service. Each data method writes JSON itself and
 * returns null, so only execute resolves to a page.
 */
package com.ixderio.ads.org.sc.ac.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.extmodel.Ext3EditorGridResult;
import com.ixderio.ads.fw.common.struts2.Ext3EditorGridSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.ac.convert.AcServerConverter;
import com.ixderio.ads.org.sc.ac.service.IAcServerService;
import com.ixderio.ads.org.sc.ac.web.form.AcServerForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results( { @Result(name = "reload", location = "ac-server.action", type = "redirect"),
		@Result(name = "success", location = "/adsorg/ac/ac-server.jsp") })
public class AcServerAction extends Ext3EditorGridSupport<AcServerForm> {

	@Autowired
	private IAcServerService acServerService;
	
	// Paging state that list fills from the grid request before the service loads it.
	private Page<AcServerForm> page = new Page<AcServerForm>();

	public String execute() throws Exception {
		return SUCCESS;
	}

	/**
	 * gen page data for extjs
	 */
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		acServerService.getAllServers(page);
		extRenderGridJson(page);
		return null;
	}
	
	public String getAcServerList() throws Exception {
		// Loads every server, unpaged, because the combo shows the full list.
		List<AcServerForm> list = acServerService.getAllServers();
		List<BasicCombo> comboList = AcServerConverter.convertToBasicCombo(list, true);
		extRenderListJson(comboList, true);
		return null;
	}

	@Override
	public String create() throws Exception {
		List<AcServerForm> list = persistChangeForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridCreateMessage(list), list, false);
		return null;
	}

	@Override
	public String update() throws Exception {
		List<AcServerForm> list = persistChangeForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridUpdateMessage(list), list, true);
		return null;
	}

	@Override
	public String delete() throws Exception {
		// Deleted row ids come from the inherited result posted by the grid; dependent data is
		// removed through the cascade call.
		Long[] ids = result.getDeletedIds();
		acServerService.deleteServersCascade(ids);
		extRenderEditorGridResult(true, Ext3EditorGridResult.getEditorGridDeleteMessage(ids));
		return null;
	}

	private List<AcServerForm> persistChangeForms() throws Exception {
		// New and edited rows both arrive here, so create and update share one save path.
		List<AcServerForm> list = result.getChangedForms(AcServerForm.class);
		acServerService.saveServersCascade(list);
		return list;
	}

}
