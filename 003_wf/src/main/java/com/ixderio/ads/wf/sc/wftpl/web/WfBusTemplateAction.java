/*
 * Manages business templates for an Ext management page. It lists, edits, saves and deletes
 * templates, lists a template's workflow activities and deployed versions, offers slave entities
 * to choose from, and links users to a template. prepareModel loads the template named by
 * templateId into form, or starts a blank form, and several handlers read that loaded form rather
 * than templateId alone. Every handler except execute returns null, so responses come only from
 * the JSON they render. save and delete catch any exception, print it and render a failure result
 * instead of letting it propagate.
 */
package com.ixderio.ads.wf.sc.wftpl.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaTableService;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.wf.exception.IllegalWfBusTemplateParameterException;
import com.ixderio.ads.wf.sc.common.extmodel.ProcessReleaseTreeNode;
import com.ixderio.ads.wf.sc.common.extmodel.ProcessVersionTreeNode;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessVersionForm;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wftpl.convert.WfBusTemplateConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.model.Activity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results({
		@Result(name = "reload", location = "wf-bus-template.action", type = "redirect"),
		@Result(name = "success", location = "/adswf/engine/bi/bus-template/bus-template-mgmt.jsp")})
public class WfBusTemplateAction extends
		Ext3CrudActionSupport<WfBusTemplateForm> {
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;
	@Autowired
	private IProcessRepositoryService processDefinitionService;
    @Autowired
    private ISysMetaTableService sysMetaTableService;
	// Request model, loaded in prepareModel from templateId, or blank when no id is bound.
	private WfBusTemplateForm form;
	private Long templateId;
	private Long[] templateIds;
	private Page<WfBusTemplateForm> page = new Page<WfBusTemplateForm>();

	private List<String> userLoginNames;
	private OmUserForm omUserForm;

	public String execute() throws Exception {
		// The logged-in user's admin status is handed to the management page as the request
		// attribute isSystemAdmin.
		Long loginUserId = Struts2Utils.getLoginUser().getUserId();// 当前登录用户的id
		boolean isSystemAdmin = AdsOrgServiceHolder.getOmUserService()
				.isSystemAdmin(loginUserId);
		getRequest().setAttribute("isSystemAdmin", isSystemAdmin);
		return SUCCESS;
	}

	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// The bound form acts as the filter; the service's return value is not used, and the page
		// field itself is what gets rendered.
		wfBusTemplateService.getAllWfBusTemplatesByPage(page, form);
		extRenderGridJson(page);
		return null;
	}

	public String getAllActive() throws Exception {
		List<WfBusTemplateForm> tempList = wfBusTemplateService
				.getAllActiveWfBusTemplatesCascade();
		List<BasicCombo> comboList = WfBusTemplateConvertor.convertToBasicCombo(tempList);
		Ext3BaseAction.extRenderListJson(comboList, true);
		return null;
	}

	public String input() throws Exception {
		extRenderFormJson(form);
		return null;
	}

	public String save() throws Exception {
		try {
			wfBusTemplateService
					.saveWfBusTemplateWithMasterAndSlaveEntitiesCheck(form);
			// The id is read from the form after the service call, and the message is a
			// single-quoted object string such as {'templateId':42}.
			renderJson(new ResultForm(true, "{'templateId':" + form.getId()
					+ "}"));
		} catch (Exception e) {
			e.printStackTrace();
			renderJson(new ResultForm(false));
		}
		return null;
	}

	public String delete() throws Exception {
		try {
			// All ids in templateIds go to the service in one call; any exception renders a
			// generic failure.
			wfBusTemplateService.deleteWfBusTemplatesCascade(templateIds);
			extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			extRenderFailture();
		}
		return null;
	}

	public String getAllActivityDefinitions() throws Exception {
		// A local page shadows the field; paging is read into it from the request, but the whole
		// activity list is then set as its result.
		Page<BasicCombo> page = new Page<BasicCombo>();
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		WfBusTemplateForm template = wfBusTemplateService
				.getWfBusTemplate(templateId);
		// Activities come from the latest deployed version of the template's workflow key, not
		// from the template's configured version.
		Integer version = processDefinitionService.getLastestVersion(template
				.getWfDefKey());
		List<? extends Activity> activities = processDefinitionService
				.getAllActivityDefinitions(template.getWfDefKey(), version);
		List<BasicCombo> result = WfUtils.convertValidActivities(
				activities, true);
		page.setResult(result);
		extRenderGridJson(page);
		return null;
	}
	
    public String getSelectableSlaveEntities() throws Exception {
        try {
            SysMetaTableForm sysMetaTableForm = new SysMetaTableForm();
            // Name and comments filters come straight from request parameters, and the template's
            // master entity from the loaded form is passed to the service to be left out.
            sysMetaTableForm.setName(getRequest().getParameter("name"));
            sysMetaTableForm.setComments(getRequest().getParameter("comments"));
            List<SysMetaTableForm> result = sysMetaTableService.getSysMetaTablesExceptCertainEntity(sysMetaTableForm, form.getMasterEntity());
            // No match renders a false ResultForm rather than an empty grid.
            if (result == null || result.size() == 0) {
                renderJson(new ResultForm(false));
            } else {
                extRenderGridJson(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            renderJson(new ResultForm(false));
        }
        return null;
    }
	
    /**
     * 获得某个模板的版本树
     * @return
     * @throws Exception
     */
    public String getVersionTree() throws Exception {
        // templateId is required because form holds the stored template only when prepareModel
        // received an id.
        if (templateId == null) {
            throw new IllegalWfBusTemplateParameterException();
        }
        List<ProcessReleaseTreeNode> result = new ArrayList<ProcessReleaseTreeNode>();
        List<ProcessDefinition> list = processDefinitionService.getProcessDefinitionByProcessDefinitionKey(form.getWfDefKey());
        // With no deployed versions for the key, nothing is rendered.
        if (list == null || list.size() == 0) {
            return null;
        }
        for (ProcessDefinition processDef : list) {
            ProcessReleaseTreeNode treeNode = new ProcessVersionTreeNode(true);
            // The version matching the template's configured version gets the latest-version
            // label; the others get the plain version label.
            if (processDef.getVersion() == form.getWfDefVersion().intValue()) {
                treeNode.setText(WfProcessVersionForm.formatToTheLatestVersion(processDef.getVersion()));
            } else {
                treeNode.setText(WfProcessVersionForm.formatVersion(processDef.getVersion()));
            }
            treeNode.setType("process-version-node");
            treeNode.setValue(String.valueOf(processDef.getVersion()));
            treeNode.setIconCls("icon-process-version");
            result.add(treeNode);
        }
        extRenderListJson(result, false);
        return null;
    }

	public String getUsersByTemplateId() {
		// The user page is built from the page field through PageUtils, unlike
		// getUsersNotAssociateTemplate, which reads paging from the request.
		Page<OmUserForm> usersPage = PageUtils.newPageInstance(page);
		usersPage = wfBusTemplateService
				.getUsersByTemplateId(usersPage, templateId);
		extRenderGridJson(usersPage);
		return null;
	}

	public String getUsersNotAssociateTemplate() {
		Page<OmUserForm> usersPage = new Page<OmUserForm>();
		ExtUtils.initPageFromExtGridParam(getRequest(), usersPage);
		// omUserForm filters the candidate users that are not yet linked to templateId.
		usersPage = wfBusTemplateService.getUsersNotAssociateTemplate(
				usersPage, omUserForm, templateId);
		extRenderGridJson(usersPage);
		return null;
	}

	public String associateTemplateToUser() {
		// Links every login name in userLoginNames to the template and reports success without
		// checking a result.
		wfBusTemplateService.associateTemplateToUser(userLoginNames, templateId);
		extRenderSuccess();
		return null;
	}

	public String disAssociateTemplateToUser() {
		wfBusTemplateService.disAssociateTemplateToUser(userLoginNames, templateId);
		extRenderSuccess();
		return null;
	}

	protected void prepareModel() throws Exception {
		// With an id, the stored template becomes the model; without one, a blank form serves new
		// templates and list filtering.
		if (templateId != null) {
			form = wfBusTemplateService.getWfBusTemplate(templateId);
		} else {
			form = new WfBusTemplateForm();
		}
	}

	public WfBusTemplateForm getModel() {
		return form;
	}

	public Page<WfBusTemplateForm> getPage() {
		return page;
	}

	public void setPage(Page<WfBusTemplateForm> page) {
		this.page = page;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public OmUserForm getOmUserForm() {
		return omUserForm;
	}

	public void setOmUserForm(OmUserForm omUserForm) {
		this.omUserForm = omUserForm;
	}

	public List<String> getUserLoginNames() {
		return userLoginNames;
	}

	public void setUserLoginNames(List<String> userLoginNames) {
		this.userLoginNames = userLoginNames;
	}

	public Long[] getTemplateIds() {
		return templateIds;
	}

	public void setTemplateIds(Long[] templateIds) {
		this.templateIds = templateIds;
	}
}
