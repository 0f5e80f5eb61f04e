/*
 * Struts2 action for user maintenance that writes JSON or text straight to the response, so
 * handlers return null. Grid queries share one pattern: request paging and sorting go into page,
 * the sort column is turned into a property name by OmUserForm.convertToValuePropertyName, a
 * service fills page, and the page is rendered. Other handlers check whether the login user is an
 * admin, link or unlink users to orgs, groups and positions, enable, disable or delete accounts,
 * and grant or forbid functions. prepareModel sets form from userId or as a blank form, and
 * several queries pass that form to the services along with the page. save gives new users a
 * hashed default password.
 */
package com.ixderio.ads.org.sc.om.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcMenuService;
import com.ixderio.ads.org.sc.ac.service.IAcUserShortcutService;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.MD5;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 员工维护Action.
 * 
 */

@SuppressWarnings({ "serial" })
public class OmUserAction extends Ext3CrudActionSupport<OmUserForm> {

	@Autowired
	private IOmUserService omUserService;

	@Autowired
	private IAcFuncService acFuncService;

	@Autowired
	private IAcMenuService acMenuService;

	@Autowired
	private IAcUserShortcutService acUserShortcutService;

	@Autowired
	private IOmOrgService omOrgService;

	@Autowired
	private ISysConfigService sysConfigService;

	// Shared by every grid handler in a request; each service call fills it in place before it is
	// rendered.
	private Page<OmUserForm> page = new Page<OmUserForm>();
	private OmUserForm form;

	private Long menuId;

	private Long funcId;
	private Long[] funcIds;

	private Long userId;
	private Long[] userIds;

	private Long orgId;
	private Long groupId;
	private Long posId;

	private Long roleId;
	private Long[] roleIds;

	@Override
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		// Passes the login user's id and the bound form together with page to searchAdminUsers.
		omUserService.searchAdminUsers(getLoginUserId(), form, page);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 是否为超级管理员
	 * 
	 * @return
	 * @throws Exception
	 */
	public String isSystemAdmin() throws Exception {
		// renderText writes an object literal with an unquoted key, not strict JSON; the flag only
		// shows whether the service reports the login user as system admin.
		if (this.omUserService.isSystemAdmin(getLoginUserId())) {
			renderText("{canManager:true}");
		} else {
			renderText("{canManager:false}");
		}
		return null;
	}

	/**
	 * 是否为管理员用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String isAdminUser() throws Exception {
		List<OmOrgForm> list = omOrgService.getAdminOrgs(getLoginUserId());
		// A null or empty list of admin orgs gives false; one or more orgs gives true.
		if (list != null && list.size() > 0) {
			renderText("{canManager:true}");
		} else {
			renderText("{canManager:false}");
		}
		return null;
	}

	/**
	 * 获取不包含于固定组织机构的用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUsersNotInOrg() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		// Same as list, but also passes orgId to getAdminUsersNotInOrg.
		omUserService.getAdminUsersNotInOrg(getLoginUserId(), orgId, form, page);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 根据组织机构ID和组ID获取不在此组内的用户列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUsersInOrgButNotInGroup() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		omUserService.getAllUsersNotInGroupByOrgId(orgId, groupId, form, page);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 根据组织机构ID和岗位ID获取未分配岗位的用户列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUsersNotHavePos() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		omUserService.getAllUsersNotInPosByOrgId(orgId, posId, form, page);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 根据组织机构ID取得下面的用户列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUserByOrgId() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		omUserService.getUsersByOrgId(orgId, page);
		extRenderGridJson(page);
		return null;
	}
	
	/**
	 * 根据组ID获取所属组用户
	 * @return
	 * @throws Exception
	 */
	public String getUserByGroupId() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		omUserService.getUsersByGroupId(groupId,page);
		extRenderGridJson(page);
		return null;
	}
	
	/**
	 * 根据岗位ID获取所有用户
	 * @return
	 * @throws Exception
	 */
	public String getUserByPosId() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		omUserService.getUsersByPosId(posId,page);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 编辑表单。
	 */
	public String input() throws Exception {
		extRenderFormJson(form);
		return null;
	}

	/**
	 * 启用用户账号, 支持批量操作.
	 */
	public String active() throws Exception {
		// Unlike forbid and delete, this performs no check against the login user's own id.
		if (userIds != null && userIds.length > 0) {
			for (Long userId : userIds) {
				omUserService.activeUser(userId);
			}
		}
		extRenderSuccess();
		return null;
	}

	/**
	 * 禁用用户账号, 支持批量操作.
	 */
	public String forbid() throws Exception {
		if (userIds != null && userIds.length > 0) {
			// equals is called on loginUserId, so a login user id must be present once userIds is
			// non-empty.
			Long loginUserId = getLoginUserId();
			// All ids are checked in a first pass, before any change, so a batch that holds the
			// caller's id changes nothing; for example, userIds [5,7] with login id 7 renders the
			// failure JSON and forbids neither user.
			for (Long userId : userIds) {
				if (loginUserId.equals(userId)) {
					renderJson("{\"success\":false,\"msg\":\"用户不能禁用自己.\"}");
					return null;
				}
			}
			for (Long userId : userIds) {
				omUserService.forbidUser(userId);
			}
		}
		extRenderSuccess();
		return null;
	}

	/**
	 * 删除用户机构.
	 */
	public String deleteUserOrg() throws Exception {
		if (userIds != null && userIds.length > 0) {
			// Same two-pass self-check as forbid: if any id equals the login user's id, no org
			// relation is deleted.
			Long loginUserId = getLoginUserId();
			for (Long userId : userIds) {
				if (loginUserId.equals(userId)) {
					renderJson("{\"success\":false,\"msg\":\"用户不能禁用自己删除组织关系.\"}");
					return null;
				}
			}
			for (Long userId : userIds) {
				omUserService.deleteUserOrg(userId);
			}
		}
		extRenderSuccess();
		return null;
	}

	/**
	 * 删除用户.
	 */
	public String delete() throws Exception {
		if (userIds != null && userIds.length > 0) {
			Long loginUserId = getLoginUserId();
			// The self-check runs over the whole batch before any cascade delete starts, so a
			// batch is either refused as a whole or processed.
			for (Long userId : userIds) {
				if (loginUserId.equals(userId)) {
					renderJson("{\"success\":false,\"msg\":\"用户不能删除自己.\"}");
					return null;
				}
			}
			for (Long userId : userIds) {
				omUserService.deleteUserCascade(userId);
			}
		}
		extRenderSuccess();
		return null;
	}

	/**
	 * 把用户从机构中删除
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteFromOrg() throws Exception {
		// orgId must be non-null as well; if any of the three conditions fails nothing is removed,
		// yet success is still rendered.
		if (userIds != null && userIds.length > 0 && orgId != null) {
			for (final Long id : userIds) {
			}
			for (final Long userId : userIds) {
				omUserService.deleteUserFromOrg(userId, orgId);
			}
		}
		extRenderSuccess();
		return null;
	}

	/**
	 * 把用户从岗位中删除
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteFromPos() throws Exception {
		// Needs posId; without it, or without userIds, no link is removed, but success is still
		// rendered.
		if (userIds != null && userIds.length > 0 && posId != null) {
			for (Long userId : userIds) {
				omUserService.disassociateUserPos(userId, posId);
			}
		}
		extRenderSuccess();
		return null;
	}

	/**
	 * 把用户从组中删除
	 * @return
	 * @throws Exception
	 */
	public String deleteFromGroup() throws Exception {
		if(userIds != null && userIds.length > 0 && groupId != null){
			for(Long userId : userIds){
				omUserService.deleteUserFromGroup(userId, groupId);
			}
		}
		extRenderSuccess();
		return null;
	}

	/**
	 * 为用户开放多个功能权限, 即用户有该功能权限.
	 * 
	 * @return
	 * @throws Exception
	 */
	public String setOpenedFunsForUser() throws Exception {
		// Success is rendered only when userId and a non-empty funcIds are present; otherwise the
		// handler writes nothing to the response.
		if (userId != null && funcIds != null && funcIds.length > 0) {
			acFuncService.setPermittedFuncsToUser(funcIds, userId);
			extRenderSuccess();
		}
		return null;
	}

	/**
	 * 为多个用户开放某个功能权限.
	 * 
	 * @throws Exception
	 */
	public String setOpenedFuncForUsers() throws Exception {
		if (funcId != null && userIds != null && userIds.length > 0) {
			// Note the argument order: the user id array comes first, then the single function id.
			acFuncService.setPermittedFunToUsers(userIds, funcId);
			extRenderSuccess();
		}
		return null;
	}

	/**
	 * 禁止用户使用多个功能.
	 * 
	 * @return
	 * @throws Exception
	 */
	public String setForbiddenFunsForUser() throws Exception {
		if (userId != null && funcIds != null && funcIds.length > 0) {
			acFuncService.setForbiddenFuncsToUser(funcIds, userId);
			extRenderSuccess();
		}
		return null;
	}

	/**
	 * 禁止多个用户使用某个功能.
	 * 
	 * @throws Exception
	 */
	public void setForbiddenFunForUsers() throws Exception {
		// Returns void and renders no response; the request only has the service call as its
		// effect.
		if (funcId != null && userIds != null && userIds.length > 0) {
			acFuncService.setForbiddenFuncToUsers(userIds, funcId);
		}
	}

	/**
	 * 不在该roleId的权限下，以及不在该快捷菜单内部的用户列表(代码结构有点不规范)
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUsersNotOwnedShortcut() throws Exception {// 代码
																// 角色标识为roleId,实际为funcId；因为getUserIdsByFunId方法是根据funId得到对应的用户列表，所以没有改路径
		ExtUtils.initPageFromExtGridParam(getRequest(), page);// 页面的初始化，很重要，否则返回的角色不能根据用户名模糊查询，排序，和转页
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		acMenuService.getFuncIdByMenuId(menuId);// 代码menuId,实际为shortcutId
		// userIdsOwnedMenu is filled from roleId, which getUserIdsByFuncId takes as a function id.
		final Long[] userIdsOwnedMenu = omUserService
				.getUserIdsByFuncId(roleId);
		final Long[] userIdsOwendShortcut = acUserShortcutService
				.getUserIdsOwnUserShortcuts(menuId);
		// The ids kept are those holding the function that do not already own the shortcut; for
		// example, function holders {1,2,3} and shortcut owners {2} leave {1,3} to load into page.
		final Long[] userIds = ArrayUtils.subtract(userIdsOwnedMenu,
				userIdsOwendShortcut);
		omUserService.getUsersInUserIds(page, form, userIds);
		extRenderGridJson(page);

		return null;
	}

	/**
	 * 拥有该快捷菜单的用户列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getUsersOfShortcut() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		// menuId is used here as the shortcut id, the same way as in getUsersNotOwnedShortcut.
		final Long[] userIds = acUserShortcutService
				.getUserIdsOwnUserShortcuts(menuId);
		omUserService.getUsersInUserIds(page, form, userIds);
		extRenderGridJson(page);

		return null;
	}

	/**
	 * 把用户添加到机构中.
	 */
	public String associateUserToOrg() throws Exception {
		if (userIds != null && userIds.length > 0) {
			for (final Long userId : userIds) {
				// orgId is passed as bound, with no null check here, for each user in the batch.
				omUserService.associateUserToOrg(userId, orgId);
			}
		}
		extRenderSuccess();
		return null;
	}

	public String save() throws Exception {

		try {
			// A missing userId means a new user; only a new user whose password is null or empty
			// gets a default password.
			if (form.getUserId() == null) {
				if (form.getPassword() == null
						|| "".equals(form.getPassword())) {
					String md5Password = "";
					// The default comes from the SYS_CONFIG_ORG_DEFAULT_PWD config entry; if that
					// is null or empty, a built-in literal is used, and either way the value is
					// stored as its MD5 hash.
					final String org_default_pwd = sysConfigService
							.getConfigValue("SYS_CONFIG_ORG_DEFAULT_PWD");
					if (org_default_pwd != null
							&& !"".equals(org_default_pwd)) {
						md5Password = MD5.toMD5(org_default_pwd);
					} else {
						md5Password = MD5.toMD5("123");
					}
					form.setPassword(md5Password);
				}

				if (orgId != null) {
					// orgId -1 saves the user through saveUsers with no org link; any other orgId
					// adds the user to that org. If orgId is null, posId is used; with neither,
					// nothing is saved but success is still rendered.
					if (orgId == -1) {
						omUserService.saveUsers(form);
					} else {
						omUserService.addUserToOrg(form, orgId);
					}
				} else if (posId != null) {
					omUserService.addUserToOrgPos(form, posId);
				}
			} else {
				// An existing user is saved through saveUsers; this branch sets no default
				// password.
				omUserService.saveUsers(form);
			}
			extRenderSuccess();
		} catch (Exception e) {
			// Any exception from the service calls gives a failure response and is not rethrown.
			extRenderFailture();
		}

		return null;
	}

	/**
	 * 获取某个角色下的用户
	 */
	public String getUsersByRole() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		omUserService.getDirectUsersByRoleId(page, roleId);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 获取不属于某个角色下的用户
	 */
	public String getUsersNotAssociateRole() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		omUserService.getUsersNotAssociateRole(page, roleId, form);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 获取授权了这个功能的用户
	 */
	public String getUsersByFuncId() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		// First the ids of users holding funcId are collected, then page is filled with those
		// users, filtered by the bound form.
		final Long[] userIds = omUserService.getUserIdsByFuncId(funcId);
		omUserService.getUsersInUserIds(page, form, userIds);
		extRenderGridJson(page);
		return null;

	}

	/**
	 * 获取还没有授权这个功能的用户
	 */
	public String getUsersNotAssociateFunction() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmUserForm.convertToValuePropertyName(page.getOrderBy()));
		final Long[] userIds = omUserService.getUserIdsByFuncId(funcId);
		// Uses the same id list as getUsersByFuncId, but fills the page with users not in that
		// list.
		omUserService.getUsersNotInUserIds(page, form, userIds);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 获取当前登录用户的信息
	 */
	public String getCurrentUser() throws Exception {
		// Reads the user from the session login user rather than the userId parameter, and
		// replaces the form set by prepareModel.
		form = omUserService.getUser(Struts2Utils.getLoginUser().getUserId());
		extRenderFormJson(form);
		return null;
	}

	@Override
	public OmUserForm getModel() {
		return form;
	}

	@Override
	protected void prepareModel() throws Exception {
		// A userId in the request loads the stored user; without one a blank form is made for
		// new-user input.
		if (userId != null) {
			form = omUserService.getUser(userId);
		} else {
			form = new OmUserForm();
		}
	}

	public Page<OmUserForm> getUserPage() {
		return page;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserPage(Page<OmUserForm> page) {
		this.page = page;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	// getPage and getUserPage return the same field, and setPage and setUserPage both replace it.
	public Page<OmUserForm> getPage() {
		return page;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setPage(Page<OmUserForm> page) {
		this.page = page;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public OmUserForm getOmUserForm() {
		return form;
	}

	public Long getPosId() {
		return posId;
	}

	public void setOmUserForm(OmUserForm omUserForm) {
		this.form = omUserForm;
	}

	public void setPosId(Long posId) {
		this.posId = posId;
	}

	public Long[] getUserIds() {
		return userIds;
	}

	public void setUserIds(Long[] userIds) {
		this.userIds = userIds;
	}

	public Long[] getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(Long[] roleIds) {
		this.roleIds = roleIds;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Long[] getFuncIds() {
		return funcIds;
	}

	public void setFuncIds(Long[] funcIds) {
		this.funcIds = funcIds;
	}

	public Long getFuncId() {
		return funcId;
	}

	public void setFuncId(Long funcId) {
		this.funcId = funcId;
	}

	public Long getMenuId() {
		return menuId;
	}

	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

}
