/*
 * A Struts2 action that backs the workflow task-list pages and serves the page elements a user may
 * see as JSON. Each load method reads the view configuration for templateCode into viewConfig and
 * returns a result name, which is resolved under the annotated result path. The two element
 * queries first call the privilege check, which sets version and may clear activityName. They then
 * pass templateCode, version, viewName and activityName to the page element service and write the
 * list straight to the response. Request parameters reach all of these through the setters before
 * any action method runs.
 */
package com.ixderio.ads.wf.sc.userfunc.taskview.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.wf.exception.IllegalPageElementPrivilegeQueryConditionException;
import com.ixderio.ads.wf.sc.wftpl.form.WfBusTemplateViewConfig;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfPageElementService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfViewConfigService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfPageElementForm;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.List;

import org.apache.struts2.convention.annotation.ResultPath;
import org.springframework.beans.factory.annotation.Autowired;

@ResultPath("/adswf/engine/client/common")
public class TaskViewAction extends Ext3BaseAction {
	@Autowired
	private IWfPageElementService wfPageElementService;
	
	/**
	 * Filled by each load method and read back by the result page through getViewConfig.
	 */
	private WfBusTemplateViewConfig viewConfig;
	
	private String templateCode;
	
	private String templateName;
	
	private String processDefId;
	
	private String viewName;
	
	private String activityName;
	
	private String parentElementCode;
	
	private Integer version;
	
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;
	
	@Autowired
	private IWfViewConfigService wfViewConfigService;
	
	/**
	 * 我的待办任务
	 */
	public String loadDbView() throws Exception {
		viewConfig = wfViewConfigService.loadViewConfig(templateCode);
		return "db-tasks";
	}
	
	/**
	 * 我的经办任务
	 */
	public String loadZbView() throws Exception {
		viewConfig = wfViewConfigService.loadViewConfig(templateCode);
		return "zb-tasks";
	}

	/**
	 * 我的待领任务
	 */
	public String loadDZbView() throws Exception {
		viewConfig = wfViewConfigService.loadViewConfig(templateCode);
		return "dzb-tasks";
	}
	
	/**
	 * 在线申报处，使用业务模板名称加载待领任务
	 */
	public String loadDZbViewByTemplateName() throws Exception {
		//struts post提交中文编码问题
		templateName=new String (templateName.getBytes("ISO-8859-1"), "UTF-8");
		// The name was re-decoded from ISO-8859-1 bytes into UTF-8 just above, so the lookup uses
		// the decoded text.
		WfBusTemplateForm tmpl=wfBusTemplateService.getWfBusTemplateByWfBusTemplateName(templateName);
		viewConfig = wfViewConfigService.loadViewConfig(tmpl.getTemplateCode());
		// Stored so the result page gets a templateCode, as the other load methods do when the
		// code comes from the request.
		templateCode=tmpl.getTemplateCode();
		return "dzb-tasks";
	}
	
	/**
	 * 我的已办任务
	 */
	public String loadYbView() throws Exception {
		viewConfig = wfViewConfigService.loadViewConfig(templateCode);
		return "yb-tasks";
	}
	
	/**
	 * 我的办结任务
	 */
	public String loadBjView() throws Exception {
		viewConfig = wfViewConfigService.loadViewConfig(templateCode);
		return "bj-tasks";
	}
	
	/**
	 * 我的候选任务
	 */
	public String loadCandidateView() throws Exception {
		viewConfig = wfViewConfigService.loadViewConfig(templateCode);
		return "candidate-tasks";
	}
	
	/**
	 * 检查页面元素权限过滤字段是否都有值，且配置正确，否则抛出异常
	 */
	private void checkPageElementPrivilegeFilterCondition() {
		// version is the second dash-separated part of processDefId, so "leave-3" gives 3, and a
		// null processDefId gives a null version. Any version bound from the request is
		// overwritten here.
		version = processDefId == null ? null : Integer.valueOf(processDefId.split("-")[1]);
		if(!WfUtils.checkWfActElemPrivDefQueryCondition(templateCode, version, viewName, activityName)) {
			throw new IllegalPageElementPrivilegeQueryConditionException(templateCode, version, viewName, activityName);
		}
		// For the yb and bj views the activity filter is dropped, so the later query is not
		// narrowed by activity.
		if(viewName.equals("yb") || viewName.equals("bj")) {
			activityName = null;
		}
	}
	
	/**
	 * 获取配置和已授权的表单页面元素
	 */
	public String getFormsWithPriv() throws Exception {
		// Must run first, because it sets version and may null activityName, and both are passed
		// to the query below.
		checkPageElementPrivilegeFilterCondition();
		List<WfPageElementForm> list = wfPageElementService.getPageElementsWithPrivilegeByPageElementType("form", templateCode, version, viewName, activityName);
		// The list is written directly to the response, and returning null tells Struts to render
		// no result page.
		extRenderListJson(list, true);
		return null;
	}
	
	/**
	 * 获取已配置且已授权的子页面元素
	 */
	public String getChildElementsWithPriv() throws Exception {
		checkPageElementPrivilegeFilterCondition();
		List<WfPageElementForm> list = wfPageElementService.getChildElementsWithPrivilege(parentElementCode, templateCode, version, viewName, activityName);
		extRenderListJson(list, true);
		return null;
	}
	
	public WfBusTemplateViewConfig getViewConfig() {
		return viewConfig;
	}

	public void setViewConfig(WfBusTemplateViewConfig viewConfig) {
		this.viewConfig = viewConfig;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getProcessDefId() {
		return processDefId;
	}

	public void setProcessDefId(String processDefId) {
		this.processDefId = processDefId;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getParentElementCode() {
		return parentElementCode;
	}

	public void setParentElementCode(String parentElementCode) {
		this.parentElementCode = parentElementCode;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
