/*
 * Struts 2 action behind an Ext JS editor grid for homepage configurations. execute only shows the
 * JSP page. list, create, update, delete and getAllActive write JSON straight to the response and
 * return null, so no result is rendered. Grid edits arrive through the inherited result object,
 * are saved in bulk via IAtHomepageConfigService, and are echoed back to the grid.
 */
package com.ixderio.ads.org.sc.at.homepage.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.extmodel.Ext3EditorGridResult;
import com.ixderio.ads.fw.common.struts2.Ext3EditorGridSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.at.homepage.convert.AtHomepageConfigConverter;
import com.ixderio.ads.org.sc.at.homepage.service.IAtHomepageConfigService;
import com.ixderio.ads.org.sc.at.homepage.web.form.AtHomepageConfigForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results({ @Result(name = "reload", location = "at-homepage-config.action", type = "redirect"),
		@Result(name = "success", location = "/adsorg/at/at-homepage-config.jsp") })
public class AtHomepageConfigAction extends Ext3EditorGridSupport<AtHomepageConfigForm> {
	@Autowired
	private IAtHomepageConfigService atHomepageConfigService;
	// list fills this from the grid's paging parameters, and the service then fills it in place
	// with rows.
	private Page<AtHomepageConfigForm> page = new Page<AtHomepageConfigForm>();

	public String execute() throws Exception {
		return SUCCESS;
	}

	//获得所有主页，包括不可用的
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// The return value is dropped because the service fills this same page object.
		atHomepageConfigService.getAllHomepageConfigs(page);
		extRenderGridJson(page);
		return null;
	}

	public String create() throws Exception {
		List<AtHomepageConfigForm> list = persistChangeForms();
		// create and update persist the forms the same way; they differ only in the message and in
		// the last flag passed to the renderer.
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridCreateMessage(list), list, false);
		return null;
	}

	public String update() throws Exception {
		List<AtHomepageConfigForm> list = persistChangeForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridUpdateMessage(list), list, true);
		return null;
	}

	public String delete() throws Exception {
		// The service skips a null or empty id array, but a delete message is still rendered.
		Long[] ids = result.getDeletedIds();
		atHomepageConfigService.deletetHomepageConfigs(ids);
		extRenderEditorGridResult(true, Ext3EditorGridResult.getEditorGridDeleteMessage(ids));
		return null;
	}

	private List<AtHomepageConfigForm> persistChangeForms() throws Exception {
		List<AtHomepageConfigForm> list = result.getChangedForms(AtHomepageConfigForm.class);
		// Changes come from the list overload, so an empty list writes nothing while still
		// clearing the cache.
		atHomepageConfigService.saveHomepageConfigs(list);
		return list;
	}

	//获得所有可用的主页
	public String getAllActive() throws Exception {
		// Comes from the cached active list, which every save or delete made through the service
		// clears first.
		List<AtHomepageConfigForm> list = atHomepageConfigService.getActiveHomepageConfigs();
		List<BasicCombo> comboList = AtHomepageConfigConverter.convertToBasicCombo(list, false);
		extRenderListJson(comboList, true);
		return null;
	}
}
