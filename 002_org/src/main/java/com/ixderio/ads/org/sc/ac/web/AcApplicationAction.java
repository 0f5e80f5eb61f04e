/*
 * Serves the application-management screens: a paged grid of applications, form loading, cascading
 * save and delete, and two trees. Struts binds request parameters into the fields through the
 * setters. prepareModel fills form by loading the application for id, or by creating an empty
 * form. Each handler writes its JSON through the base-class render methods and returns null, so
 * Struts renders no result page. getAppTree loads one level per request, picked by the clicked
 * node. getSelFuncCheckTree builds the whole application tree at once for function selection.
 */
package com.ixderio.ads.org.sc.ac.web;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.ac.convert.AcApplicationConverter;
import com.ixderio.ads.org.sc.ac.convert.AcModuleConverter;
import com.ixderio.ads.org.sc.ac.service.IAcAppService;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.common.entity.AcApplication;
import com.ixderio.ads.org.sc.common.entity.AcModule;
import com.ixderio.ads.org.sc.common.extmodel.AppTreeNode;
import com.ixderio.ads.org.sc.common.extmodel.MultiEntityTreeNode;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**   
 * @Title: AcApplicationAction.java 
 * @Package com.ixderio.ads.org.sc.ac.web 
 * @Description: 应用Action
 *
 */
@Results({
	@Result(name="reload", location="ac-app.action", type="redirect"),
	@Result(name=Ext3CrudActionSupport.SUCCESS, location="/adsorg/ac/ac-application.jsp")
})

public class AcApplicationAction extends Ext3CrudActionSupport<AcApplicationForm>{

	@Autowired
	private IOmUserService omUserService;
	@Autowired
	private IAcAppService acAppService;
	@Autowired
	private IAcModlService acModlService;
	
	// AppTreeNode.build parses this value in getAppTree, and the node's entity name then decides
	// which level of children is loaded.
	private String nodeId;//树的当前节点
	
	private AcApplicationForm form;
	private Long id;
	// Ids of the applications that delete removes in one cascading call.
	private Long[] appIds;

	// Created up front so initPageFromExtGridParam has an object to fill with the grid's paging
	// parameters. The service then fills this same object.
	private Page<AcApplicationForm> page = new Page<AcApplicationForm>();
	
	
	@Override
	public String list() throws Exception {
		// The paging values come from the grid request. The service fills page in place, filtered
		// by form, and list ignores any return value.
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		this.acAppService.getAllApps(page,this.form);
		super.extRenderGridJson(page);
		return null;
	}

	@Override
	public String input() throws Exception {
		super.extRenderFormJson(form);
		return null;
	}
	
	@Override
	public String save() throws Exception {
		// Any exception from the cascading save becomes a failure response, so the client always
		// gets a reply. delete has no such catch and lets exceptions propagate.
		try {
			this.acAppService.saveAppCascade(form);
			super.extRenderSuccess();
		} catch (Exception e) {
			super.extRenderFailture();
		}
		return null;
	}

	@Override
	public String delete() throws Exception {
		this.acAppService.deleteAppCascade(appIds);
		super.extRenderSuccess();
		return null;
	}
	
	/**
	 * 
	 * @Title: getAppTree 
	 * @Description: 树形菜单用于信息维护的
	 * @throws Exception
	 * @return String
	 */
	public String getAppTree() throws Exception {
		MultiEntityTreeNode node = AppTreeNode.build(nodeId);
		
		// getChildren returns null only when build yields no node, and that null is still passed
		// to extRenderListJson.
		List<AppTreeNode> result = this.getChildren(node);

		super.extRenderListJson(result, false);
		return null;
	}
	/**
	 * @Title: getChildren 
	 * @Description: 根据node 辨别node的级别
	 * @param node
	 * @return List<AppTreeNode>
	 */
	private List<AppTreeNode> getChildren(MultiEntityTreeNode node) {
		// Levels: the root node gives all applications, an application node gives its modules, and
		// a module node gives its child modules and functions through AcModuleConverter. A node
		// with any other entity name falls through and yields the empty list created below.
		List<AppTreeNode> result = null;
		if (node != null) {
			result = new ArrayList<AppTreeNode>();
			if (node.isRootNode(node.getId())) {//根结点时
				List<AcApplicationForm> list = this.acAppService.getAllApps();
				result = AcApplicationConverter.convertAppToTreeNode(list);
			} else if (node.getEntityName().equals(
					AcApplication.class.getSimpleName())) {//选择的是系统的情况下，找到的是模块
				List<AcModuleForm> list = this.acModlService.getModlsByAppId(node.getEntityId());
				result = AcApplicationConverter.convertModuleToTreeNode(list);
			} else if (node.getEntityName().equals(
					AcModule.class.getSimpleName())) {//选择的是模块情况下，找到的是子模块或者是功能
				AcModuleForm form = acModlService.getChildModl(node.getEntityId());
				result = AcModuleConverter.convertChildListToTreeNodeList(form);
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @Title: getSelFuncCheckTree 
	 * @Description: 用于选择功能的树，生成完整的树结构
	 * @throws Exception
	 * @return String
	 */
	public String getSelFuncCheckTree() throws Exception {
		List<BaseTreeNode> list ;
		// Only a system admin gets the real tree. Any other user receives a one-element list
		// holding the node from OrgUtils.getNoPrivTipTreeNode.
		if (this.omUserService.isSystemAdmin(this.getLoginUserId())) {
			List<AcApplicationForm> appList = new ArrayList<AcApplicationForm>();
			List<AcApplicationForm> activeApps = OrgUtils.convertToAcApplicationList(this.acAppService.getAllAppMap(), true);
			if (activeApps != null && activeApps.size() > 0) {
				for (AcApplicationForm activeApp : activeApps) {
					// Each application is expanded through treegetApp before conversion, so the
					// converter can turn the complete structure into tree nodes in a single pass.
					appList.add(acAppService.treegetApp(activeApp, false));
				}
			}
			list = AcApplicationConverter.OneTimeConvertAllAppsToSimpleSelTree(appList);// 一次全部转换为树结构，显示完整的树结构

		}else {
			list = new ArrayList<BaseTreeNode>();
			list.add(OrgUtils.getNoPrivTipTreeNode());
		}
		super.extRenderListJson(list, false);
		return null;
	}


	public AcApplicationForm getModel() {
		return form;
	}

	// Without an id a blank form is used, so input returns empty fields and save treats the
	// submission as a new application.
	protected void prepareModel() throws Exception {
		if(id != null) {
			form = this.acAppService.getAppCascade(id);
		}else {
			form = new AcApplicationForm();
		}
	}
	
	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public AcApplicationForm getForm() {
		return form;
	}

	public void setForm(AcApplicationForm form) {
		this.form = form;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long[] getAppIds() {
		return appIds;
	}

	public void setAppIds(Long[] appIds) {
		this.appIds = appIds;
	}

	public Page<AcApplicationForm> getPage() {
		return page;
	}

	public void setPage(Page<AcApplicationForm> page) {
		this.page = page;
	}
	
}
