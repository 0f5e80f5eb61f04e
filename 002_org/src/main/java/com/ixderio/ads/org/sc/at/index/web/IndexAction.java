/*
 * Struts 2 action for the main index page and its Ajax menu calls. Each action instance resolves
 * the default active homepage config lazily, once. That config picks the menu tree, the model name
 * used for child menus, and the result name returned by execute. execute puts the preloaded menu
 * tree and the user's shortcuts into request attributes; the other public methods write JSON and
 * return null. searchMenu relies on prepareSearchMenu to create the model form first.
 */
package com.ixderio.ads.org.sc.at.index.web;

import com.ixderio.ads.fw.common.extmodel.base.ExtElement;
import com.ixderio.ads.fw.common.extmodel.base.HtmlElement;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.org.sc.ac.service.IAcMenuService;
import com.ixderio.ads.org.sc.ac.service.IAcUserShortcutService;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.ac.web.form.AcUserShortcutForm;
import com.ixderio.ads.org.sc.at.homepage.service.IAtHomepageConfigService;
import com.ixderio.ads.org.sc.at.homepage.web.form.AtHomepageConfigForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.util.OrgUtils;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;

@Results({ @Result(name = "reload", location = "index.action", type = "redirect") })
public class IndexAction extends Ext3BaseAction implements ModelDriven<AcMenuForm>, Preparable {

	@Autowired
	private IAcMenuService acMenuService;
	@Autowired
	private IAcUserShortcutService acUserShortcutService;
	@Autowired
	private IAtHomepageConfigService atHomepageConfigService;

	private Long id;
	private AcMenuForm form;

	// getHomepageConfig loads this on first use and keeps it for the rest of this action instance.
	private AtHomepageConfigForm homepageConfig = null;

	@Override
	public String execute() throws Exception {
		List tree = acMenuService.getMenusByMenuLevel((LoginUserForm) getLoginUser(), getHomepageConfig());
		getRequest().setAttribute("PRELOAD_MENU_STORE", tree);
		// Sets id to the first tree node so the page can preload its children; a null or empty
		// tree leaves id as it was submitted.
		setDefaultPreloadNodeId(tree);

		List<AcUserShortcutForm> shortcuts = acUserShortcutService.getUserShortcutsByUserId(getLoginUserId());
		getRequest().setAttribute("REQ_USER_SHORTCUT_STORE", shortcuts);
		// The homepage code doubles as the result name, and only reload is declared here, so other
		// names are left to Struts' own result resolution.
		return getHomepageConfig().getHomepageCode();
	}

	public String getChildren() throws Exception {
		List children = acMenuService.treegetChildMenu((LoginUserForm) getLoginUser(), id, 1, getHomepageConfig()
				.getModelName(), true);
		extRenderListJson(children, false);
		return null;
	}

	public String getChildrenAndCount() throws Exception {
		List children = acMenuService.treegetChildMenu((LoginUserForm) getLoginUser(), id, 1, getHomepageConfig()
				.getModelName(), true);
		// Runs the same query as getChildren; only the renderer flag differs.
		extRenderListJson(children, true);
		return null;
	}

	public String searchMenu() throws Exception {
		List<AcMenuForm> menus = acMenuService.searchMenu((LoginUserForm) getLoginUser(), form);
		extRenderListJson(menus, false);
		return null;
	}

	public String getAccordionItems() throws Exception {
		// Uses the overload without a model name, at level 2, so accordion items do not depend on
		// the homepage config.
		List<AcMenuForm> children = acMenuService.treegetChildMenu((LoginUserForm) getLoginUser(), id, 2);
		List<HtmlElement> accordions = OrgUtils.convertToHtmlElementForAccordions(children);
		extRenderListJson(accordions, true);
		return null;
	}

	public String getShortcuts() throws Exception {
		List<AcUserShortcutForm> shortcuts = acUserShortcutService.getUserShortcutsByUserId(getLoginUserId());
		extRenderListJson(shortcuts, true);
		return null;
	}

	/**
	 * 将默认预加载节点id设置为树的第一个节点的id
	 * 
	 * @param tree
	 */
	private void setDefaultPreloadNodeId(List tree) {
		if (tree != null && tree.size() > 0) {
			// Assumes the first element is an ExtElement whose id converts through Long.valueOf;
			// any other element type or id throws here.
			id = Long.valueOf(((ExtElement) tree.get(0)).getId());
		}
	}

	public AtHomepageConfigForm getHomepageConfig() {
		// A null result is not kept, so the lookup repeats on the next call.
		if (homepageConfig == null)
			homepageConfig = atHomepageConfigService.getDefaultActiveHompage();
		return homepageConfig;
	}

	// Struts' prepare interceptor calls this before searchMenu, so form exists by the time request
	// parameters are bound into the model.
	public void prepareSearchMenu() throws Exception {
		prepareModel();
	}

	@Override
	public void prepare() throws Exception {

	}

	@Override
	public AcMenuForm getModel() {
		// Null for every method except searchMenu, because prepare is empty and only
		// prepareSearchMenu creates the form.
		return form;
	}

	public void prepareModel() throws Exception {
		form = new AcMenuForm();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
