/*
 * Backs the grid that edits element privilege definitions for workflow activities. It lists
 * definitions for a business template, version, view and activity, saves edited rows, and supplies
 * the activity list and the version/view tree used to choose them. The query handler builds its
 * filter from request-bound fields through getParamsFromPage, which fills missing values from the
 * stored template. Create and update both run persistChange, which reads changed rows from the
 * Ext3EditorGridResult model made in prepare(), saves them and then refreshes the
 * application-scope "priv_cache" map. Handlers render JSON themselves and return null.
 */
package com.ixderio.ads.wf.sc.wftpl.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.extmodel.Ext3EditorGridResult;
import com.ixderio.ads.fw.common.extmodel.ExtResult;
import com.ixderio.ads.fw.common.struts2.BaseAction;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.exception.CanNotFoundProcessDefinitionException;
import com.ixderio.ads.wf.exception.CanNotFoundWfBusTemplateException;
import com.ixderio.ads.wf.sc.common.extmodel.ProcessReleaseTreeNode;
import com.ixderio.ads.wf.sc.common.extmodel.ProcessVersionTreeNode;
import com.ixderio.ads.wf.sc.common.extmodel.ProcessViewTreeNode;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessVersionForm;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfActElemPrivDefService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfActElemPrivDefForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.utils.WfUtils;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.model.Activity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results({
		@Result(name = "reload", location = "wf-act-elem-priv-def.action", type = "redirect"),
		@Result(name = "success", location = "/cc/WfActElemPrivDef/WfActElemPrivDef.jsp")})
public class WfActElemPrivDefAction extends Ext3BaseAction implements
		ModelDriven<Ext3EditorGridResult<WfActElemPrivDefForm>>, Preparable {
	@Autowired
	private IWfActElemPrivDefService wfActElemPrivDefService;
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;
	@Autowired
	private IProcessRepositoryService processRepositoryService;
	@Autowired
	private IProcessRepositoryService processDefinitionService;
	// Grid model that edited rows are bound into; it is rebuilt empty in prepare() for each
	// request.
	private Ext3EditorGridResult<WfActElemPrivDefForm> result;
	private Page<WfActElemPrivDefForm> page = new Page<WfActElemPrivDefForm>();
	private Long templateId;
	private Integer version;
	// Defaults to "dzb", the only view for which getParamsFromPage resolves a blank activity name
	// to the process's start task.
	private String viewName = "dzb";
	private String activityName;
	private String queryWhere;// 键值过滤条件

	public String getActElemPrivDefs() throws Exception {
		// Paging values come from the Ext grid request parameters before the filter form is built.
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		WfActElemPrivDefForm form = getParamsFromPage();
		Page<WfActElemPrivDefForm> results = wfActElemPrivDefService
				.getActElemPrivDefsByPageElementType(
						form.getElementType(), page, form);
		if (results != null && results.getResult() != null
				&& results.getResult().size() > 0) {
			extRenderGridJson(results);
		} else {
			ExtResult result = new ExtResult(true, true);
			result.setResult(new ArrayList<WfActElemPrivDefForm>(1));
			renderJson(result);
		}
		return null;
	}

	// Create and update both delegate to persistChange, so new and edited rows are saved the same
	// way.
	public String ActElemPrivCreate() throws Exception {
		persistChange();
		return null;
	}

	public String ActElemPrivUpdate() throws Exception {
		persistChange();
		return null;
	}

	private String persistChange() throws Exception {
		List<WfActElemPrivDefForm> list = result
				.getChangedForms(WfActElemPrivDefForm.class);
		boolean isUpdate = wfActElemPrivDefService
				.saveWfActElemPrivDefsCascade(list);
		// The cache is only touched when the save reports success; otherwise the update message is
		// built from a null list.
		if (isUpdate) {
			updateProcActPrivInAppCache(list);
			extRenderEditorGridResult(Ext3EditorGridResult
					.getEditorGridUpdateMessage(list), list, true);
		} else {
			extRenderEditorGridResult(Ext3EditorGridResult
					.getEditorGridUpdateMessage(null), null, true);
		}
		return null;
	}
	
	/**
	 * 更新缓存中的元素定义
	 * @param list 需更新元素定义表单列表
	 */
	@SuppressWarnings("unchecked")
	private void updateProcActPrivInAppCache(List<WfActElemPrivDefForm> list) {
		if (list != null && list.size() > 0) {
			Map<String, WfActElemPrivDefForm> map = (Map<String, WfActElemPrivDefForm>) BaseAction.getApplication()
					.getAttribute("priv_cache");
			for (WfActElemPrivDefForm form : list) {
				String templateCode = wfBusTemplateService.getWfBusTemplate(form
						.getTemplateId()).getTemplateCode();
				// The key combines element code, the template's code looked up by id, version,
				// view name and activity name, so each element has a separate entry per template
				// version, view and activity.
				String key = WfUtils.formatPrivControlKey(form
						.getElementCode(), templateCode, form
						.getVersion(), form.getViewName(),
						form.getActivityName());
				// The entry is removed first and put back only when the row is hidden or locked,
				// so the cache keeps just restricting definitions; a row saved with both flags
				// false simply drops out.
				map.remove(key);
				if (form.isHidden() || form.isLocked()) {
					map.put(key, form);
				}
			}
		}
	}

	private WfActElemPrivDefForm getParamsFromPage() {
		WfBusTemplateForm template = wfBusTemplateService
				.getWfBusTemplate(templateId);
		if (template == null) {
			throw new CanNotFoundWfBusTemplateException(templateId);
		}
		// A missing version falls back to the template's configured workflow definition version;
		// for example, a template at version 3 queried without a version uses 3.
		if (version == null) {
			version = template.getWfDefVersion();
		}
		// Only the "dzb" view fills a blank activity with the start task's name. That name is
		// found from the process definition id built from the template's key and the chosen
		// version. Other views keep the activity as sent.
		if (StringUtils.isBlank(activityName) && viewName.equals("dzb")) {
			activityName = processRepositoryService.getStartTaskActivityName(
					WfUtils.convertToProcessDefinitionId(template.getWfDefKey(),
							version));
		}
		WfActElemPrivDefForm form = new WfActElemPrivDefForm();
		// elementType is read from the raw request parameter rather than from a bound field.
		form.setElementType(getRequest().getParameter(
				"elementType"));
		form.setTemplateId(templateId);
		form.setVersion(version);
		form.setActivityName(activityName);
		form.setViewName(viewName);
		form.setQueryWhere(queryWhere);
		return form;
	}

	public String getAllActivityDefinitions() throws Exception {
		WfBusTemplateForm template = wfBusTemplateService
				.getWfBusTemplate(templateId);
		// Uses the bound version as given, without the fallback to the template's version that
		// getParamsFromPage applies.
		List<? extends Activity> activities = processDefinitionService
				.getAllActivityDefinitions(template.getWfDefKey(), version);
		List<BasicCombo> nodes = WfUtils.convertValidActivities(activities,
				true);
		extRenderListJson(nodes, true);
		return null;
	}

	/**
	 * 获得某个模板版本的视图树
	 * @return
	 * @throws Exception
	 */
	public String getVersionViewTree() throws Exception {
		WfBusTemplateForm template = wfBusTemplateService
				.getWfBusTemplate(templateId);
		if (template == null) {
			throw new CanNotFoundWfBusTemplateException(templateId);
		}
		// Every deployed definition under the template's key becomes one version node.
		List<ProcessDefinition> list = processDefinitionService
				.getProcessDefinitionByProcessDefinitionKey(template
						.getWfDefKey());
		if (list == null || list.size() == 0) {
			throw new CanNotFoundProcessDefinitionException(template.getWfDefKey());
		}
		List<ProcessReleaseTreeNode> result = new ArrayList<ProcessReleaseTreeNode>();
		// 版本节点
		for (ProcessDefinition processDef : list) {
			ProcessReleaseTreeNode treeNode = new ProcessVersionTreeNode(false);
			// Only the version equal to the template's configured version gets the latest-version
			// label; with template version 2 and deployed versions 1, 2 and 3, only 2 is labelled
			// so.
			if (processDef.getVersion() == template.getWfDefVersion().intValue()) {
				treeNode.setText(WfProcessVersionForm
						.formatToTheLatestVersion(processDef.getVersion()));
			} else {
				treeNode.setText(WfProcessVersionForm.formatVersion(processDef
						.getVersion()));
			}
			treeNode.setType("process-version-node");
			// The node value is the version number as text, for example "3".
			treeNode.setValue(String.valueOf(processDef.getVersion()));
			// 视图节点
			List<ProcessReleaseTreeNode> children = new ArrayList<ProcessReleaseTreeNode>();
			// Every version node gets the same three shared view node instances as its children.
			children.add(ProcessViewTreeNode.DZB_VIEW_NODE);
			children.add(ProcessViewTreeNode.YB_VIEW_NODE);
			children.add(ProcessViewTreeNode.BJ_VIEW_NODE);
			treeNode.setChildren(children);
			result.add(treeNode);
		}
		extRenderListJson(result, false);
		return null;
	}

	protected void prepareModel() throws Exception {
		result = new Ext3EditorGridResult<WfActElemPrivDefForm>();
	}

	public Ext3EditorGridResult<WfActElemPrivDefForm> getModel() {
		return result;
	}

	public void prepare() throws Exception {
		prepareModel();
	}

	public Page<WfActElemPrivDefForm> getPage() {
		return page;
	}

	public void setPage(Page<WfActElemPrivDefForm> page) {
		this.page = page;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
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

	public String getQueryWhere() {
		return queryWhere;
	}

	public void setQueryWhere(String queryWhere) {
		this.queryWhere = queryWhere;
	}
}
