/*
 * A Struts2 action behind an Ext JS role grid that also edits each role's functions and its links
 * to organisations, groups, users and positions. The framework binds request parameters into the
 * fields through their setters: roleId, the id arrays, and comma-separated function id strings.
 * Most methods call the role, function or application service and write JSON straight to the
 * response, returning null so no result page renders. funcTree captures the role's current
 * function ids in oldFuncIdsStr. modifyFuncsOfRole later diffs that string against newFuncIdsStr,
 * so only changed links are written.
 */
package com.ixderio.ads.org.sc.ac.web;

import com.ixderio.ads.fw.common.extmodel.Ext3EditorGridResult;
import com.ixderio.ads.fw.common.extmodel.base.LinkCheckTreeNode;
import com.ixderio.ads.fw.common.struts2.Ext3EditorGridSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.ac.convert.AcApplicationConverter;
import com.ixderio.ads.org.sc.ac.service.IAcAppService;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 系统角色管理
 */
@Results( { @Result(name = "reload", location = "ac-role.action", type = "redirect"),
		@Result(name = "success", location = "/adsorg/ac/ac-role.jsp"), @Result(name = "funcTree", location = "/adsorg/ac/ac-role-functree.jsp") })
public class AcRoleAction extends Ext3EditorGridSupport<AcRoleForm> {

	// Result name that the @Results mapping sends to the function tree JSP.
	private static final String FUNC_TREE = "funcTree";

	@Autowired
	private IAcAppService acAppService;
	@Autowired
	private IAcRoleService roleService;
	@Autowired
	private IAcFuncService acFuncService;

	private Long roleId;

	private Long[] orgIds;

	private Long[] groupIds;

	private Long[] userIds;

	private Long[] posIds;
	
	private Long funcId;

	// Created up front so list and getRolesByFuncId can load Ext paging parameters into it before
	// the service fills it.
	private Page<AcRoleForm> page = new Page<AcRoleForm>();

	// Submitted function selection, as comma-separated ids; compared against oldFuncIdsStr in
	// modifyFuncsOfRole.
	private String newFuncIdsStr;

	// The role's function ids as they stood when the tree was built, joined with commas.
	private String oldFuncIdsStr;

	public String execute() throws Exception {
		// Only shows the grid page; its rows come from later list calls.
		return SUCCESS;
	}
	
	public String funcTree() throws Exception {
		Long[] funcIds = this.acFuncService.getFuncIdsByRoleId(roleId);
		// Ids [3, 7] are joined to "3,7".
		this.setOldFuncIdsStr(StringUtils.join(funcIds,","));
		return FUNC_TREE;
	}

	/**
	 * gen page data for extjs
	 */
	public String list() throws Exception {
		// Grid paging and sort parameters are applied to page before the query so the service
		// fills the requested slice.
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// Filters come from the roleCode and roleName request parameters.
		roleService.getAllRoles(page, getFormForSearch());
		extRenderGridJson(page);
		// Null because the JSON has already been written to the response.
		return null;
	}

	public String create() throws Exception {
		List<AcRoleForm> list = persistChangeForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridCreateMessage(list), list, false);
		return null;
	}

	public String update() throws Exception {
		List<AcRoleForm> list = persistChangeForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridUpdateMessage(list), list, true);
		return null;
	}

	public String delete() throws Exception {
		// result is inherited and holds what the editor grid posted; the deleted rows arrive as
		// ids.
		Long[] ids = result.getDeletedIds();
		roleService.deleteRolesCascade(ids);
		extRenderEditorGridResult(true, Ext3EditorGridResult.getEditorGridDeleteMessage(ids));
		return null;
	}

	private List<AcRoleForm> persistChangeForms() throws Exception {
		// Returns both new and edited rows from the posted grid data, so create and update share
		// this path.
		List<AcRoleForm> list = result.getChangedForms(AcRoleForm.class);
		roleService.saveRoles(list);
		return list;
	}

	public String getFuncRightCheckTree() throws Exception {
		Long[] funcIds = acFuncService.getFuncIdsByRoleId(roleId);
		// All applications are converted to forms and arranged as a tree, then handed to the
		// converter together with the role's function ids.
		List<AcApplicationForm> appsBuffer = OrgUtils.convertToAcApplicationList(acAppService.getAllAppMap(), false);
		List<AcApplicationForm> appList = acAppService.treegetApps(appsBuffer, true);
		List<LinkCheckTreeNode> appNodeList = AcApplicationConverter.OneTimeConvertAllAppsToTree(appList,
				funcIds);
		this.extRenderListJson(appNodeList, false);
		return null;
	}
	
	// oldFuncIds must be sorted for the binary search
	private List<Long> getFuncIdsAddToRole(Long[] newFuncIds,Long[] oldFuncIds) {
		// Returns the ids in newFuncIds that are absent from oldFuncIds, never null, and empty
		// when newFuncIds is null or empty. oldFuncIds must be non-null and sorted. New [2,5,9]
		// against old [2,9] gives [5].
		List<Long> needAddFuncIds = null;
		needAddFuncIds = new ArrayList<Long>();	
		if (null != newFuncIds && newFuncIds.length > 0) {
			for (Long funcId : newFuncIds) {
				if (Arrays.binarySearch(oldFuncIds, funcId) < 0) {
					needAddFuncIds.add(funcId);
				}
			}
			return needAddFuncIds;
		} else {
			return needAddFuncIds;
		}
	}
	
	// newFuncIds must be sorted for the binary search
	private List<Long> getFuncIdsDeleteFromRole(Long[] newFuncIds,Long[] oldFuncIds) {
		// Mirror of the add helper: returns the old ids that are missing from the sorted, non-null
		// newFuncIds. Old [2,5,9] against new [2,9] gives [5].
		List<Long> needDeleteFuncIds = new ArrayList<Long>();	
		if (null != oldFuncIds && oldFuncIds.length > 0) {
			for (Long funcId : oldFuncIds) {
				if (Arrays.binarySearch(newFuncIds, funcId) < 0) {
					needDeleteFuncIds.add(funcId);
				}
			}
			return needDeleteFuncIds;
		} else {
			return needDeleteFuncIds;
		}
	}
	
	public String modifyFuncsOfRole() throws Exception {	
		// Either array may come back null; each null case below takes its own branch.
		Long[] oldFuncIds = ArrayUtils.toLongArray(StringUtils.split(this.oldFuncIdsStr, ","));
		Long[] newFuncIds = ArrayUtils.toLongArray(StringUtils.split(this.newFuncIdsStr, ","));
		// The role had no functions, so every submitted id is linked.
		if (oldFuncIds == null) {
			roleService.associateFuncsToRole(roleId, newFuncIds);
		} else {
			// Sorting is required by the binary search in getFuncIdsAddToRole.
			Arrays.sort(oldFuncIds);
			// Nothing is selected now, so every old link is removed.
			if (newFuncIds == null) {
				roleService.disassociateRoleFuncs(roleId, oldFuncIds);
			} else {
				// Trace: old "9,2,5" and new "5,11" sort to [2,5,9] and [5,11], which adds [11]
				// and removes [2,9].
				Arrays.sort(newFuncIds);
				List<Long> needAddFuncIds = this.getFuncIdsAddToRole(newFuncIds, oldFuncIds);
				List<Long> needDeleteFuncIds = this.getFuncIdsDeleteFromRole(newFuncIds, oldFuncIds);
				if (null != needAddFuncIds && needAddFuncIds.size() > 0) {
					roleService.associateFuncsToRole(roleId, CollectionUtils.toLongArray(needAddFuncIds));
				}	
				if (null != needDeleteFuncIds && needDeleteFuncIds.size() > 0) {
					roleService.disassociateRoleFuncs(roleId, CollectionUtils.toLongArray(needDeleteFuncIds));
				}    
			}
		}
		acFuncService.getAllFuncIdsByUserId(this.getLoginUserId());
		extRenderSuccess();
		return null;
	}

	public String getRolesByFuncId() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// Collects the roles that hold funcId, then loads one grid page of just those roles.
		Long[] roleIds = roleService.getRoleIdsByFuncId(funcId);
		roleService.getRoles(page, roleIds);
		
		extRenderGridJson(page);
		return null;
	}
	public String assignRoleToOrg() throws Exception {
		HttpServletRequest request = getRequest();
		// When parttype is absent it defaults to "ORG", and is passed to the service along with
		// orgIds.
		String partType = request.getParameter("parttype");

		if (partType == null)
			partType = "ORG";
		roleService.associateRoleToOrgs(roleId, partType, orgIds);

		
		extRenderSuccess();
		return null;
	}

	public String dissociateRoleFromOrg() throws Exception {
		HttpServletRequest request = getRequest();
		String partType = request.getParameter("parttype");
		// Same "ORG" default as assignRoleToOrg, so both calls agree on the part type.
		if (partType == null)
			partType = "ORG";
		roleService.disassociateOrgRole(roleId, partType, orgIds);

		extRenderSuccess();
		return null;
	}

	public String assignRoleToGroup() throws Exception {
		// The group, user and position methods below share one pattern: pass roleId and the bound
		// id array to the service, then write a success response.
		roleService.associateRoleToGroups(roleId, groupIds);
		extRenderSuccess();
		return null;
	}

	public String dissociateRoleFromGroup() throws Exception {
		roleService.disassociateGroupRole(roleId, groupIds);
		
		extRenderSuccess();
		return null;
	}

	public String assignRoleToUser() throws Exception {
		roleService.associateRoleToUsers(roleId, userIds);
		extRenderSuccess();
		return null;
	}

	public String dissociateRoleFromUser() throws Exception {
		roleService.disassociateUserRoles(roleId, userIds);
		
		extRenderSuccess();
		return null;
	}

	public String assignRoleToPos() throws Exception {
		roleService.associateRoleToPoss(roleId, posIds);
		
		extRenderSuccess();
		return null;
	}

	public String dissociateRoleFromPos() throws Exception {
		roleService.disassociatePosRoles(roleId, posIds);
		
		extRenderSuccess();
		return null;
	}

	/**
	 * 获取查询表单
	 */
	private AcRoleForm getFormForSearch() {
		// A missing parameter leaves that criterion null on the search form.
		AcRoleForm form = new AcRoleForm();
		form.setRoleCode(this.getRequest().getParameter("roleCode"));
		form.setRoleName(this.getRequest().getParameter("roleName"));
		return form;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Page<AcRoleForm> getPage() {
		return page;
	}

	public void setPage(Page<AcRoleForm> page) {
		this.page = page;
	}

	public Long[] getOrgIds() {
		return orgIds;
	}

	public void setOrgIds(Long[] orgIds) {
		this.orgIds = orgIds;
	}

	public Long[] getUserIds() {
		return userIds;
	}

	public void setUserIds(Long[] userIds) {
		this.userIds = userIds;
	}

	public Long[] getPosIds() {
		return posIds;
	}

	public void setPosIds(Long[] posIds) {
		this.posIds = posIds;
	}

	public Long getFuncId() {
		return funcId;
	}

	public void setFuncId(Long funcId) {
		this.funcId = funcId;
	}

	public String getNewFuncIdsStr() {
		return newFuncIdsStr;
	}

	public void setNewFuncIdsStr(String newFuncIdsStr) {
		this.newFuncIdsStr = newFuncIdsStr;
	}

	public String getOldFuncIdsStr() {
		return oldFuncIdsStr;
	}

	public void setOldFuncIdsStr(String oldFuncIdsStr) {
		this.oldFuncIdsStr = oldFuncIdsStr;
	}

	public Long[] getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(Long[] groupIds) {
		this.groupIds = groupIds;
	}
	
}
