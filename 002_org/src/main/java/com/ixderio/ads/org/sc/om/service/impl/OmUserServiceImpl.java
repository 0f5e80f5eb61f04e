/*
 * Manages user accounts and their links to organizations, groups, positions, roles, functions and
 * shortcuts, exposed both as a Spring transactional service and as a web service endpoint. Most
 * reads and writes are delegated to DAOs. The paged queries build HQL text with optional like or
 * equality filters, run it through findPage on an entity page, convert the OmUser rows to forms
 * and copy them into the caller's form page. Admin-scoped methods first check whether the admin is
 * a system admin; if not, they restrict results to the user ids reachable through the orgs that
 * admin manages and the positions in those orgs. Mutating calls write a JSON trace record with the
 * client IP and the user's name to the synchronous DB logger; position, org, group, role and
 * system-code services are fetched from AdsOrgServiceHolder at call time.
 */
package com.ixderio.ads.org.sc.om.service.impl;

import com.ixderio.ads.fw.base.log.TraceHelper;
import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.common.dao.AcPartyRoleDao;
import com.ixderio.ads.org.sc.common.dao.AcUserFuncDao;
import com.ixderio.ads.org.sc.common.dao.AcUserRoleDao;
import com.ixderio.ads.org.sc.common.dao.AcUserShortcutDao;
import com.ixderio.ads.org.sc.common.dao.OmOrgAdminDao;
import com.ixderio.ads.org.sc.common.dao.OmOrgDao;
import com.ixderio.ads.org.sc.common.dao.OmUserDao;
import com.ixderio.ads.org.sc.common.dao.OmUserGroupDao;
import com.ixderio.ads.org.sc.common.dao.OmUserOrgDao;
import com.ixderio.ads.org.sc.common.dao.OmUserPosDao;
import com.ixderio.ads.org.sc.common.entity.OmOrg;
import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.org.sc.common.entity.OmUserOrg;
import com.ixderio.ads.org.sc.om.convert.OmUserConverter;
import com.ixderio.ads.org.sc.om.convert.OmUserGroupConverter;
import com.ixderio.ads.org.sc.om.convert.OmUserOrgConverter;
import com.ixderio.ads.org.sc.om.convert.OmUserPosConverter;
import com.ixderio.ads.org.sc.om.service.IOmGroupService;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserGroupForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserPosForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.org.util.MsgUtils;
import com.ixderio.ads.org.util.OrgUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 
 * 用户管理Service
 * 
 */
@WebService(endpointInterface = "com.ixderio.ads.org.sc.om.service.IOmUserService")
@Service
@Transactional
public class OmUserServiceImpl implements IOmUserService {
	@Autowired
	private OmUserDao omUserDao;

	@Autowired
	private OmOrgAdminDao omOrgAdminDao;

	@Autowired
	private OmUserOrgDao omUserOrgDao;

	@Autowired
	private OmUserGroupDao omUserGroupDao;

	@Autowired
	private OmUserPosDao omUserPosDao;

	@Autowired
	private AcUserRoleDao userRoleDao;

	@Autowired
	private AcUserFuncDao userFuncDao;

	@Autowired
	private AcUserShortcutDao userShortcutDao;

	@Autowired
	private OmOrgDao omOrgDao;
	
	@Autowired
	private AcUserFuncDao acUserFuncDao;
	

	@Autowired
	private AcPartyRoleDao acPartyRoleDao;

	/**
	 * 根据ID获取用户
	 * 
	 * @param userId
	 * @return omUserForm
	 */
	@Override
	@Transactional(readOnly = true)
	public OmUserForm getUser(Long userId) {
		OmUserForm form = this.omUserDao.getUser(userId);
		return form;
	}

	/**
	 * 保存用户
	 * 
	 * @param forms
	 */
	@Override
	public void saveUsers(OmUserForm... forms) {
		// A null varargs array is a no-op. Each form is saved and then logged on its own, so
		// saving three users writes three trace records. When Struts2Utils.getRequest() returns
		// null, the IP placeholder is filled with an empty string; every trace record in this
		// class uses this same pattern.
		if (forms != null) {
			for (OmUserForm item : forms) {
				this.omUserDao.saveUser(item);
				SysTraceLogForm log = new SysTraceLogForm();
				log.setOperationDesc(
						MessageFormat.format("客户端IP [{0}] 新增或修改关联用户,用户名称列表 [{1}]",
								Struts2Utils.getRequest() == null ? ""
										: Struts2Utils.getRequest()
												.getRemoteAddr(),
								item.getUserName()));
				TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
			}
		}
	}

	@Override
	public void deleteUsers(Long... userIds) {
		// Null is ignored, and all ids go to the DAO in one call. No link rows (org, group,
		// position, role) are removed here, unlike deleteUserCascade.
		if (userIds != null) {
			this.omUserDao.delete(userIds);
		}
	}

	/**
	 * 根据登录名获取用户
	 * 
	 * @param loginName
	 * @return omUserForm
	 */
	@Override
	@Transactional(readOnly = true)
	public OmUserForm getUser(String loginName) {
		return this.omUserDao.getUser(loginName);
	}

	/**
	 * 验证用户登录是否正确
	 * 
	 * @param loginName
	 * @param password
	 * @return isValid
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean isValid(String loginName, String password) {
		return this.omUserDao.isValid(loginName, password);
	}

	/**
	 * 验证用户登录
	 * 
	 * @param loginName
	 * @param password
	 * @return user
	 */
	@Override
	@Transactional(readOnly = true)
	public OmUserForm getValidUser(String loginName, String password) {
		return this.omUserDao.getValidUser(loginName, password);
	}

	/**
	 * 激活用户
	 * 
	 * @param userId
	 */
	@Override
	public void activeUser(Long userId) {
		// The user must exist, because its name and login are read for the log before any null
		// check. saveUsers writes a second trace record, so an activation logs twice. "1" is the
		// isActive value that the active-only queries below filter on.
		OmUserForm user = this.getUser(userId);
		SysTraceLogForm log = new SysTraceLogForm();
		log.setOperationDesc(
				MessageFormat.format("客户端IP [{0}] 启用用户 用户姓名 [{1}] 登录帐号 [{2}]",
						Struts2Utils.getRequest() == null ? ""
								: Struts2Utils.getRequest().getRemoteAddr(),
						user.getUserName(), user.getLoginName()));
		TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
		user.setIsActive("1");
		this.saveUsers(user);
	}

	/**
	 * 禁用用户
	 * 
	 * @param userId
	 */
	@Override
	public void forbidUser(Long userId) {
		// Mirrors activeUser but writes "0". The row stays in place with all its org, group and
		// position links untouched.
		OmUserForm user = this.getUser(userId);
		SysTraceLogForm log = new SysTraceLogForm();
		log.setOperationDesc(
				MessageFormat.format("客户端IP [{0}] 禁用用户 用户姓名 [{1}] 登录帐号 [{2}]",
						Struts2Utils.getRequest() == null ? ""
								: Struts2Utils.getRequest().getRemoteAddr(),
						user.getUserName(), user.getLoginName()));
		TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
		user.setIsActive("0");
		this.saveUsers(user);
	}

	/**
	 * 注销用户
	 * 
	 * @param userId
	 */
	@Override
	public void deleteUserOrg(Long userId) {
		// Unlike forbidUser, this also removes the user's org-admin rows, org memberships and
		// group memberships before deactivating. Position links, roles, function grants and
		// shortcuts are left as they are.
		OmUserForm user = this.getUser(userId);
		SysTraceLogForm log = new SysTraceLogForm();
		log.setOperationDesc(MessageFormat.format(
				"客户端IP [{0}] 禁用用户并删除组织关系 用户姓名 [{1}] 登录帐号 [{2}]",
				Struts2Utils.getRequest() == null ? ""
						: Struts2Utils.getRequest().getRemoteAddr(),
				user.getUserName(), user.getLoginName()));
		TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));

		this.omOrgAdminDao.deleteByUserId(userId);
		this.omUserOrgDao.deleteUserOrgByUserId(userId);
		this.omUserGroupDao.deleteUserGroupsByUserId(userId);
		user.setIsActive("0");
		this.saveUsers(user);
	}

	/**
	 * 彻底删除用户
	 * 
	 * @param userId
	 */
	@Override
	public void deleteUserCascade(Long userId) {
		OmUserForm user = this.getUser(userId);
		SysTraceLogForm log = new SysTraceLogForm();
		log.setOperationDesc(
				MessageFormat.format("客户端IP [{0}] 彻底删除用户 用户姓名 [{1}] 登录帐号 [{2}]",
						Struts2Utils.getRequest() == null ? ""
								: Struts2Utils.getRequest().getRemoteAddr(),
						user.getUserName(), user.getLoginName()));
		TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));

		// Every link row that carries the user id is removed before the user row itself, in this
		// order: org-admin, org, position, group, roles, functions, shortcuts. The user is loaded
		// beforehand to fill the trace record, so it must still exist when this is called.
		this.omOrgAdminDao.deleteByUserId(userId);
		this.omUserOrgDao.deleteUserOrgByUserId(userId);
		this.omUserPosDao.deleteUserPossByUserId(userId);
		this.omUserGroupDao.deleteUserGroupsByUserId(userId);
		this.disassociateRolesByUserId(userId);
		this.disassociateFuncsByUserId(userId);
		this.disassociateShortcutsByUserId(userId);
		this.omUserDao.delete(userId);
	}

	/**
	 * 从组织中删除成员
	 * 
	 * @param userId
	 * @param orgId
	 */
	@Override
	public void deleteUserFromOrg(Long userId, Long orgId) {
		// Both ids must be non-null; otherwise the call does nothing and writes no log. The user
		// is reloaded after unlinking only to put its name in the trace record.
		if (userId != null && orgId != null) {
			// 首先删除orgId下的岗位上的用户，然后删除用户与组织的关系
			IOmPosService omPosService = AdsOrgServiceHolder.getOmPosService();
			omPosService.disassociateUserPosByOrgId(userId, orgId);
			this.omUserOrgDao.deleteUserOrg(userId, orgId);
			OmUserForm user = this.getUser(userId);
			SysTraceLogForm log = new SysTraceLogForm();
			log.setOperationDesc(MessageFormat.format(
					"客户端IP [{0}] 删除用户关联关系,用户名称列表 [{1}]",
					Struts2Utils.getRequest() == null ? ""
							: Struts2Utils.getRequest().getRemoteAddr(),
					user.getUserName()));
			TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
		}
	}

	/**
	 * 从岗位删除用户
	 * 
	 * @param userId
	 * @param posId
	 */
	@Override
	public void disassociateUserPos(Long userId, Long posId) {
		// Removes only this user-position pair. The user's org and group memberships are kept.
		this.omUserPosDao.deleteUserPos(userId, posId);
		OmUserForm user = this.getUser(userId);
		SysTraceLogForm log = new SysTraceLogForm();
		log.setOperationDesc(MessageFormat
				.format("客户端IP [{0}] 删除用户关联关系,用户名称列表 [{1}]",
						Struts2Utils.getRequest() == null ? ""
								: Struts2Utils.getRequest().getRemoteAddr(),
						user.getUserName()));
		TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
	}

	/**
	 * 从分组中删除成员
	 * 
	 * @param userId
	 * @param groupId
	 */
	@Override
	public void deleteUserFromGroup(Long userId, Long groupId) {
		// Same shape as deleteUserFromOrg, applied to group-owned positions: both ids are
		// required, group positions are cleared before the group membership, and the log is
		// written last.
		if (userId != null && groupId != null) {
			// 首先删除组下的岗位上的用户，然后删除用户与组的关系
			IOmPosService omPosService = AdsOrgServiceHolder.getOmPosService();
			omPosService.disassociateUserPosByGroupId(userId, groupId);
			this.omUserGroupDao.deleteUserGroup(userId, groupId);
			OmUserForm user = this.getUser(userId);
			SysTraceLogForm log = new SysTraceLogForm();
			log.setOperationDesc(MessageFormat.format(
					"客户端IP [{0}] 删除用户关联关系,用户名称列表 [{1}]",
					Struts2Utils.getRequest() == null ? ""
							: Struts2Utils.getRequest().getRemoteAddr(),
					user.getUserName()));
			TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
		}
	}

	/**
	 * 查询ID在userIds数组中的用户
	 * 
	 * @param form
	 *            模糊查询的form，也可以为null
	 * @param userIds
	 * @param page
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getUsersInUserIds(Page<OmUserForm> page,
			OmUserForm form, Long[] userIds) {
		// Returns null, not an empty page, when userIds is null or empty, so callers that compute
		// the id list must handle null. Example: ids [3,7] with loginName "li" give "from OmUser
		// ps where" plus the OR clause over 3 and 7, then " and ps.loginName like:loginName" bound
		// to "%li%", then the page's order by.
		if (userIds != null && userIds.length > 0) {
			Page<OmUser> pg = PageUtils.newPageInstance(page);
			StringBuffer hql = new StringBuffer("from OmUser ps where ");
			hql.append(HqlUtils.buildOrCondition("ps", "userId", userIds));
			Map<String, Object> map = new HashMap<String, Object>();
			// Text filters are substring matches that wrap the untrimmed value in %. Position and
			// isActive are exact matches. A null form means only the id restriction applies.
			if (form != null) {
				if (StringUtils.isNotBlank(form.getLoginName())) {
					hql.append(" and ps.loginName like:loginName ");
					map.put("loginName", "%" + form.getLoginName() + "%");
				}
				if (StringUtils.isNotBlank(form.getUserCode())) {
					hql.append(" and ps.userCode like:userCode ");
					map.put("userCode", "%" + form.getUserCode() + "%");
				}
				if (StringUtils.isNotBlank(form.getUserName())) {
					hql.append(" and ps.userName like:userName ");
					map.put("userName", "%" + form.getUserName() + "%");
				}
				if (StringUtils.isNotBlank(form.getPosition())) {
					hql.append(" and ps.position = :position");
					map.put("position", form.getPosition());
				}
				if (StringUtils.isNotBlank(form.getIsActive())) {
					hql.append(" and ps.isActive = :isActive");
					map.put("isActive", form.getIsActive());
				}
			}
			hql.append(HqlUtils.buildOrderBy(page, "ps"));
			pg = this.omUserDao.findPage(pg, hql.toString(), map);
			List<OmUserForm> list = OmUserConverter.convertToFormList(pg
					.getResult());
			PageUtils.copy(pg, list, page);
			return page;
		}
		return null;
	}

	/**
	 * 查询ID不在userIds数组中的用户
	 * 
	 * @param form
	 * @param userIds
	 * @param page
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getUsersNotInUserIds(Page<OmUserForm> page,
			OmUserForm form, Long[] userIds) {
		// Same contract as getUsersInUserIds (null for a null or empty array), but the id clause
		// comes from buildAndCondition and only userCode and userName can be filtered.
		if (userIds != null && userIds.length > 0) {
			Page<OmUser> pg = PageUtils.newPageInstance(page);
			StringBuffer hql = new StringBuffer("from OmUser ps where ");
			hql.append(HqlUtils.buildAndCondition("ps", "userId", userIds));
			Map<String, Object> map = new HashMap<String, Object>();
			if (form != null) {
				if (StringUtils.isNotBlank(form.getUserCode())) {
					hql.append(" and ps.userCode like:userCode");
					map.put("userCode", "%" + form.getUserCode() + "%");
				}
				if (StringUtils.isNotBlank(form.getUserName())) {
					hql.append(" and ps.userName like:userName ");
					map.put("userName", "%" + form.getUserName() + "%");
				}
			}
			hql.append(HqlUtils.buildOrderBy(page, "ps"));
			pg = this.omUserDao.findPage(pg, hql.toString(), map);
			List<OmUserForm> list = OmUserConverter.convertToFormList(pg
					.getResult());
			PageUtils.copy(pg, list, page);
			return page;
		}
		return null;
	}

	/**
	 * 获取岗位下的用户
	 * 
	 * @param posId
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getUsersByPosId(Long posId) {
		return this.omUserDao.getUsersByPosId(posId);
	}

	/**
	 * 获取岗位下的用户（排除停用用户）
	 * 
	 * @param posId
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getActityUsersByPosId(Long posId) {
		return this.omUserDao.getActityUsersByPosId(posId);
	}

	/**
	 * 获取岗位下的用户
	 * 
	 * @param posId
	 * @param page
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getUsersByPosId(Long posId, Page<OmUserForm> page) {
		// A null posId returns the caller's page untouched. The join goes through OmUserPos, and
		// belongOrg fills each form's org path list before the results are copied into the page.
		if (posId != null) {
			Page<OmUser> pg = PageUtils.newPageInstance(page);
			final String hql = "select ps from OmUser ps, OmUserPos up where ps.userId=up.userId and up.posId=?";
			pg = this.omUserDao.findPage(pg, hql, new Object[] { posId });
			List<OmUserForm> list = OmUserConverter.convertToFormList(pg
					.getResult());
			this.belongOrg(list);
			PageUtils.copy(pg, list, page);
		}
		return page;
	}

	/**
	 * 获取组织及其下级组织的所有用户 不分页
	 * 
	 * @param orgId
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getUsersByOrgId(Long orgId) {
		return this.omUserDao.getUsersByOrgId(orgId);
	}

	/**
	 * 获取组织及其下级组织的所有用户 (排除停用用户) 不分页
	 * 
	 * @param orgId
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getActityUsersByOrgId(Long orgId) {
		return this.omUserDao.getActityUsersByOrgId(orgId);
	}

	/**
	 * 获取组织下的用户
	 * 
	 * @param orgId
	 * @param page
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getUsersByOrgId(Long orgId, Page<OmUserForm> page) {
		// Only users with an OmUserOrg row for exactly this orgId are paged, ordered by sortNo,
		// with belongOrg applied.
		if (orgId != null) {
			Page<OmUser> pg = PageUtils.newPageInstance(page);
			final String hql = "select ps from OmUser ps, OmUserOrg uo where uo.orgId =? and uo.userId=ps.userId order by ps.sortNo asc";
			pg = this.omUserDao.findPage(pg, hql, new Object[] { orgId });
			List<OmUserForm> list = OmUserConverter.convertToFormList(pg
					.getResult());
			this.belongOrg(list);
			PageUtils.copy(pg, list, page);
		}
		return page;
	}

	/**
	 * 获取组织下的用户(排除停用用户)
	 * 
	 * @param orgId
	 * @param page
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getActityUsersByOrgId(Long orgId,
			Page<OmUserForm> page) {
		if (orgId != null) {
			Page<OmUser> pg = PageUtils.newPageInstance(page);
			// Adds isActive '1' to the org query but, unlike getUsersByOrgId, does not call
			// belongOrg.
			final String hql = "select ps from OmUser ps, OmUserOrg uo where ps.isActive='1' and uo.orgId =? and uo.userId=ps.userId order by ps.sortNo asc";
			pg = this.omUserDao.findPage(pg, hql, new Object[] { orgId });
			List<OmUserForm> list = OmUserConverter.convertToFormList(pg
					.getResult());
			PageUtils.copy(pg, list, page);
		}
		return page;
	}

	/**
	 * 获取分组下的用户
	 * 
	 * @param groupId
	 * @param page
	 * @return users
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getUsersByGroupId(Long groupId,
			Page<OmUserForm> page) {
		if (groupId != null) {
			Page<OmUser> pg = PageUtils.newPageInstance(page);
			// Membership comes from OmUserGroup, sorted by sortNo. belongOrg is not applied.
			final String hql = "select ps from OmUser ps, OmUserGroup ug where ug.groupId =? and ug.userId=ps.userId order by ps.sortNo asc";
			pg = this.omUserDao.findPage(pg, hql, new Object[] { groupId });
			List<OmUserForm> list = OmUserConverter.convertToFormList(pg
					.getResult());
			PageUtils.copy(pg, list, page);
		}
		return page;
	}

	/**
	 * 修改用户在岗位的关系
	 * 
	 * @param userId
	 * @param oldOrgId
	 * @param oldPosId
	 * @param targetPosId
	 */
	@Override
	public void moveUserToPos(Long userId, Long oldOrgId, Long oldPosId,
			Long targetPosId) {
		// A null userId or targetPosId does nothing. With an oldPosId the user is moved from that
		// position; without one, the DAO's moveUserToPos receives oldOrgId instead.
		if (userId != null && targetPosId != null) {
			if (oldPosId != null) {
				this.omUserPosDao.moveUserToOtherPos(userId, oldPosId,
						targetPosId);
			} else {
				this.omUserPosDao.moveUserToPos(userId, oldOrgId, targetPosId);
			}
		}
	}

	/**
	 * 修改用户在组织的关系
	 * 
	 * @param userId
	 * @param oldOrgId
	 * @param targetOrgId
	 */
	@Override
	public void moveUserToOrg(Long userId, Long oldOrgId, Long targetOrgId) {
		// All three ids are required; any null makes this a no-op.
		if (userId != null && oldOrgId != null && targetOrgId != null) {
			this.omUserOrgDao.moveUserToOtherOrg(userId, oldOrgId, targetOrgId);
		}
	}

	/**
	 * 是否系统管理员
	 * 
	 * @param userId
	 * @return isSystemAdmin
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean isSystemAdmin(Long userId) {
		return this.omUserDao.isSystemAdmin(userId);
	}

	/**
	 * 是否超级管理员
	 * 
	 * @param userId
	 * @return isSuperAdmin
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean isSuperAdmin(Long userId) {
		return this.omUserDao.isSuperAdmin(userId);
	}

	/**
	 * 将用户增加到组织中
	 * 
	 * @param user
	 * @param orgId
	 */
	@Override
	public void addUserToOrg(OmUserForm user, Long orgId) {
		// saveUsers runs first and writes its own trace record, so this method logs twice. The org
		// link uses user.getUserId() as it stands after the save.
		if (user != null && orgId != null) {
			this.saveUsers(user);
			this.omUserOrgDao.addUserOrg(user.getUserId(), orgId);
			SysTraceLogForm log = new SysTraceLogForm();
			log.setOperationDesc(MessageFormat.format(
					"客户端IP [{0}] 新增或修改关联用户,用户名称列表 [{1}]",
					Struts2Utils.getRequest() == null ? ""
							: Struts2Utils.getRequest().getRemoteAddr(),
					user.getUserName()));
			TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
		}

	}

	/**
	 *  将已存在的用户增加到组织中
	 * 
	 * @param userId
	 * @param orgId
	 */
	@Override
	public void associateUserToOrg(Long userId,Long orgId) {
		// No null checks and no trace record here, unlike addUserToOrg.
		this.omUserOrgDao.addUserOrg(userId, orgId);  
		
	}

	/**
	 * 将用户增加到组织岗位中
	 * 
	 * @param user
	 * @param posId
	 */
	@Override
	public void addUserToOrgPos(OmUserForm user, Long posId) {
		// After the user is saved and linked to the position, it is also linked to the position's
		// partyId as an org, so this path always creates an org membership too. getPos(posId) must
		// return a position, because its partyId is read directly.
		if (user != null && posId != null) {
			this.saveUsers(user);
			this.omUserPosDao.saveUserPos(user.getUserId(), posId);
			IOmPosService omPosService = AdsOrgServiceHolder.getOmPosService();
			Long orgId = omPosService.getPos(posId).getPartyId();
			this.omUserOrgDao.addUserOrg(user.getUserId(), orgId);
			SysTraceLogForm log = new SysTraceLogForm();
			log.setOperationDesc(MessageFormat.format(
					"客户端IP [{0}] 新增或修改关联用户,用户名称列表 [{1}]",
					Struts2Utils.getRequest() == null ? ""
							: Struts2Utils.getRequest().getRemoteAddr(),
					user.getUserName()));
			TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
		}

	}

	/**
	 * 管理员是否可以管理该用户
	 * 
	 * @param adminUserId
	 * @param userId
	 * @return canAdminUser
	 */
	@Transactional(readOnly = true)
	private boolean canAdminUser(Long adminUserId, Long userId) {
		// False when either id is null. A system admin may manage any user; any other admin may
		// manage a user only if the id appears among those returned by getAdminUserIds.
		boolean result = false;
		if (adminUserId != null && userId != null) {
			if (isSystemAdmin(adminUserId)) {
				result = true;
			} else {
				List<Long> userIds = getAdminUserIds(adminUserId);
				result = userIds.contains(userId);
			}
		}
		return result;
	}

	/**
	 * 管理员可以管理的用户id
	 * 
	 * @param adminUserId
	 * @return adminUserIds
	 */
	@Transactional(readOnly = true)
	private List<Long> getAdminUserIds(Long adminUserId) {
		// Returns null only for a null adminUserId; otherwise it returns a list, possibly empty.
		// The list joins two sources: users linked directly to an org the admin manages, and users
		// on any position of those orgs. Duplicates are kept; the callers shown only test
		// membership or build OR clauses from the list.
		List<Long> list = null;
		if (adminUserId != null) {
			list = new ArrayList<Long>();
			List<Long> orgIds = this.omOrgAdminDao.getAdminOrgIds(adminUserId);
			List<Long> userIds = getUserIdsByOrgIds(orgIds);

			IOmPosService omPosService = AdsOrgServiceHolder.getOmPosService();
			List<Long> posIds = omPosService.getPosIdsByOrgIds(orgIds);
			List<Long> pos_userIds = omPosService.getUserIdsByPosIds(posIds);
			if (userIds != null && userIds.size() > 0) {
				list.addAll(userIds);
			}
			if (pos_userIds != null && pos_userIds.size() > 0) {
				list.addAll(pos_userIds);
			}
		}
		return list;
	}

	/**
	 * 管理员是否可以管理这些用户
	 * 
	 * @param adminUserId
	 * @param userIds
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean canAdminUser(Long adminUserId, Long... userIds) {
		// All-or-nothing: the loop stops at the first user the admin cannot manage. Example: for
		// ids [5,7] where 7 is outside the admin's orgs, 5 gives true, 7 gives false, and the
		// method returns false. An empty array never enters the loop and yields false.
		boolean result = false;
		if (adminUserId != null && userIds != null) {
			for (Long userId : userIds) {
				result = canAdminUser(adminUserId, userId);
				if (!result)
					break;
			}
		}
		return result;
	}

	/**
	 * 获取组织下的用户id
	 * 
	 * @param orgIds
	 * @return userIds
	 */
	@Transactional(readOnly = true)
	private List<Long> getUserIdsByOrgIds(List<Long> orgIds) {
		// Returns null for a null or empty list. The 1=2 seed lets each org id be appended as " or
		// orgId=N" with no special first case: orgIds [3,8] produce "select distinct ps.userId
		// from OmUserOrg ps where 1=2 or orgId=3 or orgId=8".
		List<Long> userIds = null;
		if (orgIds != null && orgIds.size() != 0) {
			String hql = "select distinct ps.userId from OmUserOrg ps where 1=2";
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < orgIds.size(); i++) {
				sb.append(" or orgId=" + orgIds.get(i));
			}
			hql += (sb.toString());
			userIds = this.omUserOrgDao.find(hql);
		}
		return userIds;
	}

	/**
	 * 如果管理员可以管理这些用户，那么删除这些用户
	 * 
	 * @param adminUserId
	 * @param userIds
	 */
	@Override
	public ResultForm<Object> deleteAdminUsers(Long adminUserId, Long... userIds) {
		// The result starts as unsuccessful. A null admin or null id array returns it without an
		// error message, while a failed permission check adds the no-user-privilege error.
		ResultForm<Object> dto = new ResultForm<Object>(false);
		if (adminUserId != null && userIds != null) {
			if (this.canAdminUser(adminUserId, userIds)) {
				this.deleteUsers(userIds);
				dto.setSuccess(true);
			} else {
				MsgUtils.addNoUserPrivilegeError(dto);
			}
		}
		return dto;
	}

	/**
	 * 管理员彻底删除一个用户
	 * 
	 * @param adminUserId
	 * @param userId
	 */
	@Override
	public ResultForm<Object> deleteAdminUserCascade(Long adminUserId,
			Long userId) {
		// Same permission flow for a single user. On success, deleteUserCascade removes every link
		// row before the user row.
		ResultForm<Object> dto = new ResultForm<Object>(false);
		if (adminUserId != null && userId != null) {
			if (this.canAdminUser(adminUserId, userId)) {
				this.deleteUserCascade(userId);
				dto.setSuccess(true);
			} else {
				MsgUtils.addNoUserPrivilegeError(dto);
			}
		}
		return dto;
	}

	/**
	 * 管理员获取一个用户
	 * 
	 * @param adminUserId
	 * @param userId
	 * @return userDto
	 */
	@Override
	@Transactional(readOnly = true)
	public ResultForm<OmUserForm> getAdminUser(Long adminUserId, Long userId) {
		// The form is set only when the admin may manage the user; otherwise the result stays
		// unset and success stays false.
		ResultForm<OmUserForm> dto = new ResultForm<OmUserForm>(false);
		if (adminUserId != null && userId != null) {
			if (this.canAdminUser(adminUserId, userId)) {
				dto.setResult(this.getUser(userId));
				dto.setSuccess(true);
			} else {
				MsgUtils.addNoUserPrivilegeError(dto);
			}
		}
		return dto;
	}

	/**
	 * 管理员获取一个组织下的所有成员
	 * 
	 * @param adminUserId
	 * @param orgId
	 * @return userDtos
	 */
	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getAdminUsersByOrgId(Long adminUserId, Long orgId) {
		// Returns null rather than an empty list when the admin lacks permission or either id is
		// null. A non-system admin needs orgId itself in the admin org id list from omOrgDao; no
		// sub-org lookup is done for the check.
		List<OmUserForm> list = null;
		if (adminUserId != null && orgId != null) {
			if (isSystemAdmin(adminUserId)) {
				list = getUsersByOrgId(orgId);
			} else {
				List<Long> orgIds = this.omOrgDao.getAdminOrgIds(adminUserId);
				if (orgIds.contains(orgId)) {
					list = getUsersByOrgId(orgId);
				}
			}
		}
		return list;
	}

	/**
	 * 管理员获取一个岗位下的所有成员
	 * 
	 * @param adminUserId
	 * @param posId
	 * @return userDtos
	 */
	@Override
	@Transactional(readOnly = true)
	public ResultForm<List<OmUserForm>> getAdminUsersByPosId(Long adminUserId,
			Long posId) {
		ResultForm<List<OmUserForm>> dto = new ResultForm<List<OmUserForm>>(
				false);
		// Permission here comes from the position service's canAdminPos, not from canAdminUser,
		// and a failure reports the position-privilege error.
		if (adminUserId != null && posId != null) {
			IOmPosService omPosService = AdsOrgServiceHolder.getOmPosService();
			if (omPosService.canAdminPos(adminUserId, posId)) {
				dto.setResult(getUsersByPosId(posId));
				dto.setSuccess(true);
			} else {
				MsgUtils.addNoPosPrivilegeError(dto);
			}
		}
		return dto;
	}

	/**
	 * 管理员保存一个或多个用户，前提是管理员可以管理这些用户
	 * 
	 * @param adminUserId
	 * @param userForms
	 * @return success
	 */
	@Override
	public ResultForm<Object> saveAdminUsers(Long adminUserId,
			OmUserForm... userForms) {
		ResultForm<Object> dto = new ResultForm<Object>(false);
		if (adminUserId != null && userForms != null) {
			// Permission is checked on all the ids OrgUtils reads from the forms at once; if any
			// one is unmanaged, nothing is saved.
			Long[] userIds = OrgUtils.convertUserFormsToIds(userForms);
			if (canAdminUser(adminUserId, userIds)) {
				this.saveUsers(userForms);
				dto.setSuccess(true);
			} else {
				MsgUtils.addNoUserPrivilegeError(dto);
			}
		}
		return dto;
	}

	/**
	 * 管理员查询用户
	 * 
	 * @param adminUserId
	 * @param userForm
	 * @param page
	 * @return page
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> searchAdminUsers(Long adminUserId,
			OmUserForm userForm, Page<OmUserForm> page) {
		StringBuffer hql = new StringBuffer(" from OmUser ps where 1=1 ");
		Map<String, Object> map = new HashMap<String, Object>();

		// A null adminUserId skips the restriction, so every user matches. Non-system admins are
		// limited to their reachable user ids; when there are none, " and 1!=1" keeps the query
		// valid while matching no rows.
		if (adminUserId != null && !isSystemAdmin(adminUserId)) {
			List<Long> userIds = getAdminUserIds(adminUserId);
			if (userIds != null && userIds.size() > 0) {
				hql.append(" and "
						+ HqlUtils.buildOrCondition("ps", "userId",
								CollectionUtils.toLongArray(userIds)));
			} else {
				hql.append(" and 1!=1");
			}
		}
		addQueryCondition(hql, map, userForm);
		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		Page<OmUser> pg = this.omUserDao.findPage(page, hql.toString(), map);

		ISysCodeService sysCodeService = AdsOrgServiceHolder
				.getSysCodeService();
		List<OmUserForm> list = OmUserConverter.convertToFormList(
				pg.getResult(),
				sysCodeService.getItems("AOS_USER_POSITION"),
				sysCodeService.getItems("AOS_USER_SEX"));
		PageUtils.copy(pg, list, page);
		this.belongOrg(list);
		return page;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void belongOrg(List<OmUserForm> list) {
		// Fills belongOrg on each form in place with the name path of every org the user belongs
		// to, joined by ";". Example: a user in orgs with paths "Head / Sales" and "Head /
		// Support" gets "Head / Sales;Head / Support". A null or empty list returns at once.
		if (list != null && list.size() > 0) {
			Map<Long, OmUserForm> userMap = new HashMap<Long, OmUserForm>();
			// Keyed by userId so each joined row can find its form. If the list holds the same id
			// twice, only the later form stays in the map and receives paths.
			for (OmUserForm item : list) {
				userMap.put(item.getUserId(), item);
			}

			StringBuilder sb = new StringBuilder(
					"select ps, org from OmUserOrg ps, OmOrg org where ps.orgId = org.orgId and ");
			sb.append(HqlUtils.buildOrCondition("ps", "userId",
					CollectionUtils.toLongArray(userMap.keySet())));
			List<Object[]> result = this.omUserDao.find(sb.toString());
			if (result != null && result.size() > 0) {
				for (Object[] objs : result) {
					OmUserOrg userorg = (OmUserOrg) objs[0];
					OmUserForm userform = userMap.get(userorg.getUserId());
					OmOrg org = (OmOrg) objs[1];
					// A value already present on the form is kept, and new paths are appended
					// after it.
					if (StringUtils.isNotBlank(userform.getBelongOrg())) {
						userform.setBelongOrg(userform.getBelongOrg() + ";"
								+ this.getOrgPath(org.getOrgSeq()));
					} else {
						userform.setBelongOrg(this.getOrgPath(org.getOrgSeq()));
					}
				}
			}

			// Users with no org rows get the literal "无", so the field is never blank after this
			// call.
			for (OmUserForm item : list) {
				if (StringUtils.isBlank(item.getBelongOrg())) {
					item.setBelongOrg("无");
				}
			}
		}
	}

	private void addQueryCondition(StringBuffer hql,
			Map<String, Object> map, OmUserForm userForm) {
		// A null form adds nothing. Values are checked after trim but bound untrimmed. Text fields
		// use %value% like patterns, while position and isActive use exact equality. Example:
		// loginName "zh" binds "%zh%".
		if (userForm != null) {
			if (userForm.getLoginName() != null
					&& userForm.getLoginName().trim().length() > 0) {
				hql.append(" and ps.loginName like:loginName");
				map.put("loginName", "%" + userForm.getLoginName() + "%");
			}
			if (userForm.getUserCode() != null
					&& userForm.getUserCode().trim().length() > 0) {
				hql.append(" and ps.userCode like:userCode");
				map.put("userCode", "%" + userForm.getUserCode() + "%");
			}

			if (userForm.getUserName() != null
					&& userForm.getUserName().trim().length() > 0) {
				hql.append(" and ps.userName like:userName");
				map.put("userName", "%" + userForm.getUserName() + "%");
			}
			if (userForm.getPosition() != null
					&& userForm.getPosition().trim().length() > 0) {
				hql.append(" and ps.position=:position");
				map.put("position", userForm.getPosition());
			}

			if (userForm.getIsActive() != null
					&& userForm.getIsActive().trim().length() > 0) {
				hql.append(" and ps.isActive=:isActive");
				map.put("isActive", userForm.getIsActive());
			}

			if (userForm.getHasOrg() != null
					&& userForm.getHasOrg().trim().length() > 0) {
				// A hasOrg equal to SwitchStr.ONE's value keeps users with at least one OmUserOrg
				// row; any other non-blank value keeps only users with none.
				if (userForm.getHasOrg().equals(SwitchStr.ONE.getValue())) {
					hql.append(" and ps.userId in (select distinct ouo.userId from OmUserOrg ouo)");
				} else {
					hql.append(" and ps.userId not in (select distinct ouo.userId from OmUserOrg ouo)");
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getAllUsers(Page<OmUserForm> page) {
		// A null page is returned as null; otherwise all users are paged with no filter.
		if (page != null) {
			Page<OmUser> pg = PageUtils.newPageInstance(page);
			pg = this.omUserDao.getAll(pg);
			List<OmUserForm> list = OmUserConverter.convertToFormList(pg
					.getResult());
			PageUtils.copy(pg, list, page);
		}
		return page;
	}

	@Override
	public void disassociateFuncsByUserId(Long userId) {
		if (userId != null) {
			// Loads the ufId keys of the user's function rows and deletes by those ids in one
			// call. Nothing happens when the user has none.
			String hql = "select ps.ufId from AcUserFunc ps where ps.userId=?";
			List<Long> list = this.userFuncDao.find(hql, userId);
			if (list != null && list.size() > 0) {
				Long[] ufIds = new Long[list.size()];
				ufIds = list.toArray(ufIds);
				this.userFuncDao.delete(ufIds);
			}
		}
	}

	@Override
	public void disassociateRolesByUserId(Long userId) {
		if (userId != null) {
			// Each role link is deleted one pair at a time through deleteUserRole.
			List<Long> list = this.userRoleDao.getUserRoleIdsByUserId(userId);
			if (list != null && list.size() > 0) {
				for (Long roleId : list) {
					this.userRoleDao.deleteUserRole(roleId, userId);
				}
			}
		}
	}

	@Override
	public void disassociateShortcutsByUserId(Long userId) {
		if (userId != null) {
			// Same key-then-delete approach as disassociateFuncsByUserId, applied to
			// AcUserShortcut usId keys.
			String hql = "select ps.usId from AcUserShortcut ps where ps.userId=?";
			List<Long> list = this.userShortcutDao.find(hql, userId);
			if (list != null && list.size() > 0) {
				Long[] usIds = new Long[list.size()];
				usIds = list.toArray(usIds);
				this.userShortcutDao.delete(usIds);
			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getAllUsersNotInGroupByOrgId(Long orgId,
			Long groupId, OmUserForm userForm, Page<OmUserForm> page) {
		if (orgId != null) {
			PageUtils.newPageInstance(page);
			// Searches the org and all its descendants. getAllChildOrgIds must return a mutable
			// list, because orgId is added to it. Example: org 1 with children 2 and 3 searches
			// orgs 2, 3 and 1.
			List<Long> orgIds = omOrgDao.getAllChildOrgIds(orgId);
			orgIds.add(orgId);
			String hql = "select distinct ps.userId from OmUser ps, OmUserOrg ouo where ps.userId= ouo.userId and "
					+ HqlUtils.buildOrCondition("ouo", "orgId",
							CollectionUtils.toLongArray(orgIds));
			@SuppressWarnings("unchecked")
			List<Long> userIdListInOrg = this.omUserDao.find(hql);
			Long[] userIdsInGroup = this.omUserGroupDao
					.getUserIdsByGroupId(groupId);
			// The in-org id list, after OrgUtils.deleteUsers is applied with the group's member
			// ids, decides the page. When that list is empty, getUsersInUserIds returns null.
			OrgUtils.deleteUsers(userIdListInOrg, userIdsInGroup);
			return this.getUsersInUserIds(page, userForm,
					CollectionUtils.toLongArray(userIdListInOrg));
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getAllUsersNotInPosByOrgId(Long orgId, Long posId,
			OmUserForm userForm, Page<OmUserForm> page) {
		if (orgId != null) {
			PageUtils.newPageInstance(page);
			List<Long> orgIds = omOrgDao.getAllChildOrgIds(orgId);
			orgIds.add(orgId);
			String hql = "select distinct ps.userId from OmUser ps, OmUserOrg ouo where ps.userId= ouo.userId  and "
					+ HqlUtils.buildOrCondition("ouo", "orgId",
							CollectionUtils.toLongArray(orgIds));

			// 根据机构ID查找用户，结果为userIdListInOrg[1,2,3]
			List<Long> userIdListInOrg = this.omUserDao.find(hql);
			List<Long> posList = new ArrayList<Long>();
			posList.add(posId);

			IOmPosService omPosService = AdsOrgServiceHolder.getOmPosService();
			List<Long> userIdsHavePos = omPosService
					.getUserIdsByPosIds(posList);

			// The subtraction runs only when both lists are non-empty; otherwise the full in-org
			// list is used. If every in-org user already holds posId, the subtracted list is empty
			// and getUsersInUserIds returns null.
			if (userIdListInOrg != null && userIdListInOrg.size() > 0
					&& userIdsHavePos != null && userIdsHavePos.size() > 0) {
				// 从userIdListInOrg中除去已经存在id的userId（userIdsHavePos[2,3]）
				List<Long> userIdList = (List<Long>) CollectionUtils.subtract(
						userIdListInOrg, userIdsHavePos);
				return this.getUsersInUserIds(page, userForm,
						CollectionUtils.toLongArray(userIdList));
			}
			return this.getUsersInUserIds(page, userForm,
					CollectionUtils.toLongArray(userIdListInOrg));
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getUsersNotInOrg(Long orgId, OmUserForm userForm,
			Page<OmUserForm> page) {
		Page<OmUser> pg = PageUtils.newPageInstance(page);
		// orgId must be non-null here. The excluded set covers the org and all its descendants,
		// expressed as a not-in subquery over OmUserOrg.
		List<Long> orgIds = this.omOrgDao.getAllChildOrgIds(orgId);
		orgIds.add(orgId);
		String usersInOrgHql = "select distinct ouo.userId from OmUserOrg ouo where "
				+ HqlUtils.buildOrCondition("ouo", "orgId",
						CollectionUtils.toLongArray(orgIds));

		StringBuffer hql = new StringBuffer(
				"from OmUser ps where ps.userId not in (");
		hql.append(usersInOrgHql);
		hql.append(")");
		Map<String, Object> map = new HashMap<String, Object>();
		addQueryCondition(hql, map, userForm);
		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		pg = this.omUserDao.findPage(pg, hql.toString(), map);
		PageUtils.copy(pg, OmUserConverter.convertToFormList(pg.getResult()),
				page);
		return page;
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getAdminUsersNotInOrg(Long adminUserId, Long orgId,
			OmUserForm userForm, Page<OmUserForm> page) {
		// Only direct members of orgId are excluded, unlike getUsersNotInOrg, which also excludes
		// descendants.
		String usersInOrgHql = "select distinct ouo.userId from OmUserOrg ouo where ouo.orgId = "
				+ orgId;

		StringBuffer hql = new StringBuffer(
				" from OmUser ps where ps.userId not in (");
		hql.append(usersInOrgHql);
		hql.append(") ");
		Map<String, Object> map = new HashMap<String, Object>();

		// For a non-system admin, candidates are narrowed to users with no org at all or users the
		// admin can reach; an admin who reaches nobody sees only users without any org. System
		// admins and a null adminUserId get no narrowing.
		if (adminUserId != null && !isSystemAdmin(adminUserId)) {
			List<Long> userIds = getAdminUserIds(adminUserId);
			if (userIds.size() > 0) {
				hql.append(" and ( (ps.userId not in (select distinct ouo.userId from OmUserOrg ouo))");

				hql.append(" or "
						+ HqlUtils.buildOrCondition("ps", "userId",
								CollectionUtils.toLongArray(userIds)) + " )");
			} else {
				hql.append(" and ps.userId not in (select distinct ouo.userId from OmUserOrg ouo)");
			}
		}

		addQueryCondition(hql, map, userForm);
		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		Page<OmUser> pg = this.omUserDao.findPage(page, hql.toString(), map);
		ISysCodeService sysCodeService = AdsOrgServiceHolder
				.getSysCodeService();
		List<OmUserForm> list = OmUserConverter.convertToFormList(
				pg.getResult(),
				sysCodeService.getItems("AOS_USER_POSITION"),
				sysCodeService.getItems("AOS_USER_SEX"));
		PageUtils.copy(pg, list, page);
		this.belongOrg(list);
		return page;
	}

	/**
	 * 获取用户关联的组织
	 * 
	 * @param page
	 * @param userId
	 * @return page
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserOrgForm> getUserOrgsByUserId(Page<OmUserOrgForm> page,
			Long userId) {
		// Each row is [OmUserOrg, orgName], and the converter receives these raw rows.
		Page pg = PageUtils.newPageInstance(page);
		String hql = "select ps, org.orgName from OmUserOrg ps, OmOrg org where ps.orgId=org.orgId and ps.userId=?";
		pg = this.omUserOrgDao.findPage(pg, hql, new Object[] { userId });
		PageUtils.copy(pg, OmUserOrgConverter.convertToForm(pg.getResult()),
				page);
		return page;
	}

	/**
	 * 获取用户关联的用户组
	 * 
	 * @param page
	 * @param userId
	 * @return page
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserGroupForm> getUserGroupsByUserId(
			Page<OmUserGroupForm> page, Long userId) {
		Page pg = PageUtils.newPageInstance(page);
		// Rows are [OmUserGroup, groupName], joined on groupId.
		String hql = "select oug, ps.groupName from OmUserGroup oug, OmGroup ps where oug.groupId=ps.groupId and oug.userId=?";
		pg = this.omUserGroupDao.findPage(pg, hql, new Object[] { userId });
		PageUtils.copy(pg, OmUserGroupConverter.convertToForm(pg.getResult()),
				page);
		return page;
	}

	/**
	 * 获取用户关联的岗位
	 * 
	 * @param page
	 * @param userId
	 * @param posType
	 * @return page
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserPosForm> getUserPossByUserId(Page<OmUserPosForm> page,
			Long userId, String posType) {
		Page pg = PageUtils.newPageInstance(page);
		String hql = "select ps, pos.posName from OmUserPos ps, OmPos pos where ps.posId=pos.posId and ps.userId=? and pos.posType=?";
		// Both queries return [OmUserPos, posName] rows filtered by userId and posType. "GROUP" in
		// any letter case switches to the variant with swapped aliases, and posType is bound
		// exactly as given.
		if ("GROUP".equalsIgnoreCase(posType)) {
			hql = "select pos, ps.posName from OmUserPos pos, OmPos ps where pos.posId=ps.posId and pos.userId=? and ps.posType=?";
		}
		pg = this.omUserPosDao.findPage(pg, hql, new Object[] { userId,
				posType });
		PageUtils.copy(pg, OmUserPosConverter.convertToForm(pg.getResult()),
				page);
		return page;
	}

	@Transactional(readOnly = true)
	public Page<OmUserPosForm> getUserPossByUserId_group(
			Page<OmUserPosForm> page, Long userId, String posType) {
		Page pg = PageUtils.newPageInstance(page);
		// Runs the same query as the "GROUP" branch of getUserPossByUserId, for whatever posType
		// is passed in.
		String hql = "select pos, ps.posName from OmUserPos pos, OmPos ps where pos.posId=ps.posId and pos.userId=? and ps.posType=?";
		pg = this.omUserPosDao.findPage(pg, hql, new Object[] { userId,
				posType });
		PageUtils.copy(pg, OmUserPosConverter.convertToForm(pg.getResult()),
				page);
		return page;
	}

	@Override
	public void deleteUserOrg(Long[] uoIds) {
		// This method, deleteUserGroup and deleteUserPos take the ids of the link rows themselves,
		// not user ids. Null or empty arrays are ignored.
		if (uoIds != null && uoIds.length > 0) {
			this.omUserOrgDao.delete(uoIds);
		}
	}

	@Override
	public void deleteUserGroup(Long[] ugIds) {
		if (ugIds != null && ugIds.length > 0) {
			this.omUserGroupDao.delete(ugIds);
		}
	}

	@Override
	public void deleteUserPos(Long[] upIds) {
		if (upIds != null && upIds.length > 0) {
			this.omUserPosDao.delete(upIds);
		}
	}

	@Override
	public void setMainOrg(Long userId, Long orgId) {
		this.omUserOrgDao.setMainOrg(userId, orgId);
	}

	@Override
	public void setMainPos(Long userId, Long posId) {
		this.omUserPosDao.setMainPos(userId, posId);
	}

	/**
	 * 获取操作权限用户HQL
	 * 
	 * @param adminUserId
	 *            组织机构管理员用户ID
	 * @return
	 */
	private String buildGetPrivUserIdsHql(Long adminUserId) {
		String result = null;
		if (adminUserId != null) {
			if (this.isSystemAdmin(adminUserId)) {
				return null;
			} else {
				List<Long> userIds = this.getAdminUserIds(adminUserId);
				if (userIds != null && userIds.size() > 0) {
					return " and "
							+ HqlUtils.buildOrCondition("ps", "userId",
									CollectionUtils.toLongArray(userIds));
				} else {
					return " and 1!=1";
				}
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public String getUserName(String loginName) {
		// Null when no user has that login name.
		OmUserForm user = this.getUser(loginName);
		if (user != null) {
			return user.getUserName();
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getUsersByLoginNames(String[] loginNames) {
		List<OmUserForm> result = null;
		if (loginNames != null && loginNames.length > 0) {
			String hql = "";
			// The 1=2 seed lets every name add the same " or ps.loginName=?" clause, and the array
			// supplies the positional values in order. Two names give "from OmUser ps where 1=2
			// or ps.loginName=? or ps.loginName=? order by ps.sortNo". Returns null for a null or
			// empty array.
			StringBuffer sb = new StringBuffer("from OmUser ps where 1=2 ");
			for (int i = 0; i < loginNames.length; i++) {
				sb.append(" or ps.loginName=?");
			}
			sb.append(" order by ps.sortNo");
			hql = sb.toString();
			List<OmUser> list = this.omUserDao.find(hql, loginNames);
			result = OmUserConverter.convertToFormList(list);
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getActivityUsersByLoginNames(String[] loginNames) {
		List<OmUserForm> result = null;
		if (loginNames != null && loginNames.length > 0) {
			String hql = "";
			StringBuffer sb = new StringBuffer(
					"from OmUser ps where ps.isActive=1 and (");
			for (int i = 0; i < loginNames.length; i++) {
				sb.append(" ps.loginName=? or");
			}
			// Each name appended " ps.loginName=? or", so deleting everything after the last '?'
			// drops the trailing " or". Two names give "from OmUser ps where ps.isActive=1 and (
			// ps.loginName=? or ps.loginName=?) order by ps.sortNo".
			sb.delete(sb.lastIndexOf("?") + 1, sb.length());
			sb.append(") order by ps.sortNo");
			hql = sb.toString();
			List<OmUser> list = this.omUserDao.find(hql, loginNames);
			result = OmUserConverter.convertToFormList(list);
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getUsersByPosIds(List<Long> posIds) {
		if(posIds!=null&&posIds.size()>0){
			// Each position adds its own "(up.posId=N and ps.userId = up.userId)" disjunct after
			// the 1=2 seed. For example, posIds [4,9] give "... where 1=2  or (up.posId=4 and
			// ps.userId = up.userId) or (up.posId=9 and ps.userId = up.userId)". There is no
			// distinct, so a user on two listed positions appears once per position. Returns null
			// for a null or empty list.
			StringBuffer sb = new StringBuffer(
					"select ps from OmUser ps, OmUserPos up where 1=2 ");
			for (Long posId : posIds) {
				sb.append(" or (up.posId=" + posId
						+ " and ps.userId = up.userId)");
			}
			List<OmUser> list = this.omUserDao.find(sb.toString());
			return OmUserConverter.convertToFormList(list);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getUsersByOrgIds(List<Long> orgIds) {
		if (orgIds != null && orgIds.size() > 0) {
			// Besides the org match, every disjunct requires position 'on' and isActive 1, so
			// users without those values are left out even when linked to a listed org. Uses the
			// same 1=2 seed pattern and returns null for a null or empty list.
			String hql = "select ps from OmUser ps,OmUserOrg uo where  1=2";
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < orgIds.size(); i++) {
				sb.append(" or (ps.position='on' and ps.isActive =1 and uo.orgId="
						+ orgIds.get(i) + " and ps.userId = uo.userId)");
			}
			hql += sb.toString();
			List<OmUser> list = this.omUserOrgDao.find(hql);
			return OmUserConverter.convertToFormList(list);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Long[] getUserIdsByFuncId(Long funcId) {
		Set<Long> userIdSet = null;
		if (funcId != null) {
			IOmPosService omPosService = AdsOrgServiceHolder.getOmPosService();
			IOmOrgService omOrgService = AdsOrgServiceHolder.getOmOrgService();
			IOmGroupService omGroupService = AdsOrgServiceHolder
					.getOmGroupService();
			IAcRoleService acRoleService = AdsOrgServiceHolder
					.getAcRoleService();
			// Collects users who reach funcId through each role that grants it: directly, via the
			// role's orgs and their descendants, via its groups, and via its positions. The set
			// removes duplicates across roles and paths.
			userIdSet = new HashSet<Long>();
			Long[] roleIds = acRoleService.getRoleIdsByFuncId(funcId);
			if (roleIds != null && roleIds.length > 0) {
				for (Long roleId : roleIds) {
					// 角色 -> 用户 的用户id
					Long[] userIds = this.getUserIdsByRoleId(roleId);
					// 角色 -> 机构 -> 用户的用户id
					Long[] orgIds = omOrgService.getOrgIdsByRoleId(roleId);
					Long[] userIdsFromOrgs = this.getAllUserIdsByOrgIds(orgIds);
					// 角色 -> 用户组 -> 用户的用户id
					Long[] groupIds = this.acPartyRoleDao
							.getGroupIdsByRoleId(roleId);
					Long[] userIdsFromGroups = omGroupService
							.getAllUserIdsByGroupIds(groupIds);
					// 角色 -> 岗位 -> 用户的用户id
					Long[] posIds = omPosService.getPosIdsByRoleId(roleId);
					Long[] userIdsFromPoses = omPosService
							.getUserIdsByPosIds(posIds);

					if (userIds != null && userIds.length > 0) {
						CollectionUtils.addAll(userIdSet, userIds);
					}
					if (userIdsFromOrgs != null && userIdsFromOrgs.length > 0) {
						CollectionUtils.addAll(userIdSet, userIdsFromOrgs);
					}
					if (userIdsFromGroups != null && userIdsFromGroups.length > 0) {
						CollectionUtils.addAll(userIdSet, userIdsFromGroups);
					}
					if (userIdsFromPoses != null && userIdsFromPoses.length > 0) {
						CollectionUtils.addAll(userIdSet, userIdsFromPoses);
					}

				}
			}

			// Direct per-user permits are added after the role paths, and direct forbids are
			// removed last, so a forbid overrides both. Example: roles reach {1,2}, permits add
			// {3}, forbids {2}, leaving {1,3}.
			Long[] userIdsBySpecialPermittedFunc = getUserIdsByPermittedFuncId(funcId);
			if (userIdsBySpecialPermittedFunc != null && userIdsBySpecialPermittedFunc.length > 0) {
				CollectionUtils.addAll(userIdSet, userIdsBySpecialPermittedFunc);
			}
			
			Long[] userIdsBySpcialForbidenFunc = getUserIdsByForbidenFuncId(funcId);
			if (userIdsBySpcialForbidenFunc != null && userIdsBySpcialForbidenFunc.length > 0) {
				Set<Long> tmpSet=new HashSet<Long>();
				CollectionUtils.addAll(tmpSet, userIdsBySpcialForbidenFunc);
				userIdSet.removeAll(tmpSet);
			}
			return CollectionUtils.toLongArray(userIdSet);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Long[] getAllUserIdsByOrgIds(Long[] orgIds) {
		// Each org contributes its descendants and itself, so overlapping trees can repeat org ids
		// in the list passed to the DAO. Returns null when no org ids are given.
		List<Long> orgIdList = new ArrayList<Long>();
		if (orgIds != null && orgIds.length > 0) {
			for (Long orgId : orgIds) {
				List<Long> childOrgIdList = this.omOrgDao
						.getAllChildOrgIds(orgId);
				if (childOrgIdList != null && childOrgIdList.size() > 0) {
					orgIdList.addAll(childOrgIdList);
				}
				orgIdList.add(orgId);
			}
		}
		if (orgIdList != null && orgIdList.size() > 0) {
			return this.omUserOrgDao.getUserIdsByOrgIds(CollectionUtils
					.toLongArray(orgIdList));
		}
		return null;
	}

	/**
	 * 获取角色关联的用户（没有包含该角色所在组以及组织）
	 * 
	 * @param roleId
	 * @return userId
	 */
	@Transactional(readOnly = true)
	private Long[] getUserIdsByRoleId(Long roleId) {
		// Only direct AcUserRole links are returned; users who reach the role through groups or
		// orgs are not included.
		if (roleId != null) {
			return CollectionUtils.toLongArray(this.userRoleDao
					.getUserIdsByRoleId(roleId));
		}
		return null;
	}

	@Override
	public Long[] getUserIdsByPermittedFuncId(Long funcId) {
		if (funcId != null) {
			return this.acUserFuncDao.getUserIdsByPermittedFuncId(funcId);
		}
		return null;
	}

	@Override
	public Long[] getUserIdsByForbidenFuncId(Long funcId) {
		if (funcId != null) {
			return this.acUserFuncDao.getUserIdsByFibidenFuncId(funcId);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getDirectUsersByRoleId(Long roleId) {
		if (roleId != null) {
			// Same query as getUsersByRoleId, run through userRoleDao. Returns null for a null
			// roleId.
			final String hql = "select os from AcUserRole ps, OmUser os where ps.userId=os.userId and ps.roleId=?";
			List<OmUser> list = this.userRoleDao.find(hql, roleId);
			return OmUserConverter.convertToFormList(list);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getDirectUsersByRoleId(Page<OmUserForm> page,
			Long roleId) {
		if (roleId != null) {
			Page pg = PageUtils.newPageInstance(page);
			String hql = "select os from AcUserRole ps, OmUser os where ps.userId=os.userId and ps.roleId=?";
			// The page's ordering is applied to the os alias, which is the OmUser side of the
			// join.
			hql += HqlUtils.buildOrderBy(page, "os");
			pg = this.userRoleDao.findPage(pg, hql, new Object[] { roleId });
			List<OmUserForm> list = OmUserConverter.convertToFormList(pg
					.getResult());
			PageUtils.copy(pg, list, page);
			return page;
		}
		return null;
	}

	/**
	 * 分页获取没有关联到该角色的用户
	 * 
	 * @param page
	 * @param roleId
	 * @param userForm
	 * @return page
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> getUsersNotAssociateRole(Page<OmUserForm> page,
			Long roleId, OmUserForm userForm) {
		if (roleId != null) {
			Page pg = PageUtils.newPageInstance(page);
			// Users already linked to the role are excluded via buildAndCondition. When the role
			// has no users, no id clause is added and all users are candidates before the code and
			// name filters.
			Long[] userIds = CollectionUtils.toLongArray(this.userRoleDao
					.getUserIdsByRoleId(roleId));
			StringBuffer hql = new StringBuffer(
					"select ps from OmUser ps where 1 = 1");
			if (userIds != null && userIds.length > 0) {
				String condition = HqlUtils.buildAndCondition("ps", "userId",
						userIds);
				hql.append(" and ");
				hql.append(condition);
			}
			Map<String, Object> map = new HashMap<String, Object>();
			if (userForm != null) {
				if (StringUtils.isNotBlank(userForm.getUserCode())) {
					hql.append(" and ps.userCode like:userCode");
					map.put("userCode", "%" + userForm.getUserCode() + "%");
				}
				if (StringUtils.isNotBlank(userForm.getUserName())) {
					hql.append(" and ps.userName like:userName");
					map.put("userName", "%" + userForm.getUserName() + "%");
				}
			}
			hql.append(HqlUtils.buildOrderBy(page, "ps"));
			pg = this.userRoleDao.findPage(pg, hql.toString(), map);
			List<OmUserForm> list = OmUserConverter.convertToFormList(pg
					.getResult());
			PageUtils.copy(pg, list, page);
			return page;
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getUsersByGroupId(Long groupId) {
		if (groupId != null) {
			final String hql = "select user from OmUser user, OmUserGroup ps where user.userId=ps.userId and ps.groupId=?";
			List<OmUser> list = this.omUserGroupDao.find(hql, groupId);
			return OmUserConverter.convertToFormList(list);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getUsersNotInPosByGroupId(Long groupId) {
		if (groupId != null) {
			final String hql = "select user from OmUser user, OmUserGroup ps where user.userId=ps.userId and ps.groupId=?";
			// Loads the group's members, then calls OrgUtils.removeUsersHavePos with the ids of
			// users on any "GROUP" position owned by this group.
			List<OmUser> usersInGroup = this.omUserGroupDao.find(hql, groupId);
			List<Long> usersHavePos = getUsersInPosByParty(groupId,
					"GROUP");
			OrgUtils.removeUsersHavePos(usersInGroup, usersHavePos);
			return OmUserConverter.convertToFormList(usersInGroup);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Long[] getUserIdsByGroupId(Long groupId) {
		return this.omUserGroupDao.getUserIdsByGroupId(groupId);
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = true)
	public List<Long> getUsersInPosByParty(Long partyId, String posType) {
		List<Long> list = null;
		if (partyId != null) {
			// posType and partyId are bound in that order. Distinct keeps each user once even when
			// the user holds several positions of the party. Returns null for a null partyId.
			String hql = "select distinct up.userId from OmPos p,OmUserPos up where up.posId=p.posId and p.posType=? and p.partyId=?";
			list = this.omUserPosDao.find(hql, posType, partyId);
		}
		return list;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getUsersNotInPosByOrgId(Long orgId) {
		List<OmUserForm> list = null;
		if (orgId != null) {
			// The org's users come from getUsersByOrgId, and those holding an "ORG" position of
			// this org come from getUsersInPosByParty. Both are called on the instance from
			// AdsOrgServiceHolder rather than on this.
			IOmUserService omUserService = AdsOrgServiceHolder
					.getOmUserService();
			List<OmUserForm> users = omUserService.getUsersByOrgId(orgId);
			List<Long> userIds = omUserService.getUsersInPosByParty(orgId,
					"ORG");
			list = OrgUtils.getUnbelongUsers(users, userIds);
		}
		return list;
	}

	@Override
	public boolean matchUserNameByLeftLikeKeyword(Long userId, String keyword) {
		// Case-sensitive prefix test on the stored user name, with the keyword used untrimmed.
		// Example: name "Zhang San" with keyword "Zha" matches, but " Zha" does not. The length
		// check keeps substring in range when the keyword is longer than the name.
		if (userId != null && keyword != null && keyword.trim().length() > 0) {
			OmUserForm form = this.getUser(userId);
			if (form != null && form.getUserName().length() >= keyword.length()) {
				String subStr = form.getUserName().substring(0,
						keyword.length());
				if (subStr.equals(keyword)) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * 获取直接关联该角色的用户
	 * 
	 * @param roleId
	 * @return userForm
	 */
	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getUsersByRoleId(Long roleId) {
		if (roleId != null) {
			// Direct AcUserRole links only; getActityUsersByRoleId runs the same join with
			// os.isActive=1 added.
			final String hql = "select os from AcUserRole ps, OmUser os where ps.userId=os.userId and ps.roleId=?";
			List<OmUser> list = this.omUserDao.find(hql, roleId);
			return OmUserConverter.convertToFormList(list);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmUserForm> getActityUsersByRoleId(Long roleId) {
		if (roleId != null) {
			final String hql = "select os from AcUserRole ps, OmUser os where os.isActive=1 and ps.userId=os.userId and ps.roleId=?";
			List<OmUser> list = this.omUserDao.find(hql, roleId);
			return OmUserConverter.convertToFormList(list);
		}
		return null;
	}

	@Override
	public boolean matchUserNameByLeftLikeKeyword(List<OmUserForm> list,
			String keyword) {
		// Returns true at the first user whose name starts with keyword. Each user is reloaded by
		// id rather than read from the form's own name.
		if (keyword != null && keyword.trim().length() > 0 && list != null
				&& list.size() > 0) {
			for (OmUserForm form : list) {
				if (matchUserNameByLeftLikeKeyword(form.getUserId(), keyword)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public List<OmUserForm> getUserByOrgListAndKeyword(List<OmOrgForm> list,
			String keyword) {
		List<OmUserForm> formList = null;
		// Null when the list is empty or the keyword is blank; the matching itself is left to the
		// DAO.
		if (list != null && list.size() > 0 && keyword != null
				&& keyword.trim().length() > 0) {
			formList = this.omUserDao.getUserByOrgListAndKeyword(list, keyword);
		}
		return formList;
	}

	@Override
	public List<OmUserForm> getUserByposListAndKeyword(List<OmPosForm> list,
			String keyword) {
		List<OmUserForm> formList = null;
		if (list != null && list.size() > 0 && keyword != null
				&& keyword.trim().length() > 0) {
			formList = this.omUserDao
					.getUserByPosListAndKeyword(list, keyword);
		}
		return formList;
	}

	@Override
	@Transactional(readOnly = true)
	public Page<OmUserForm> searchUsers(Page<OmUserForm> page, OmUserForm form) {
		// Unlike the admin search, this binds positional parameters, filters only code and name,
		// and adds no order by.
		Page<OmUser> pg = PageUtils.newPageInstance(page);
		StringBuilder hql = new StringBuilder("from OmUser ps where 1 = 1");
		List<Object> values = new ArrayList<Object>();
		if (form != null) {
			if (StringUtils.isNotBlank(form.getUserCode())) {
				hql.append(" and ps.userCode like ?");
				values.add("%" + form.getUserCode() + "%");
			}
			if (StringUtils.isNotBlank(form.getUserName())) {
				hql.append(" and ps.userName like ?");
				values.add("%" + form.getUserName() + "%");
			}
		}
		pg = this.omUserDao.findPage(pg, hql.toString(), values);
		List<OmUserForm> list = OmUserConverter.convertToFormList(pg
				.getResult());
		PageUtils.copy(pg, list, page);
		return page;
	}

	/**
	 * 根据组织序列获取组织名称路径
	 * 
	 * @param orgSeq
	 * @return orgPath
	 */
	private String getOrgPath(String orgSeq) {
		// Turns an org sequence into a " / "-joined path of names, looking each org up by id.
		// Example: a sequence that splits to ["1","4"] with names "Head" and "Sales" yields "Head
		// / Sales". Blank input yields "". Every element must parse as a Long and name an existing
		// org.
		String result = "";
		if (orgSeq != null && orgSeq.trim().length() > 0) {
			String[] orgIds = OrgUtils.splitSeqToArray(orgSeq);
			if (orgIds != null && orgIds.length > 0) {
				for (int i = 0; i < orgIds.length; i++) {
					if (i == 0) {
						result = this.omOrgDao.get((Long.valueOf(orgIds[i])))
								.getOrgName();
					} else {
						result = result
								+ " / "
								+ this.omOrgDao.get(Long.valueOf(orgIds[i]))
										.getOrgName();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取用户关联的组织机构
	 * 
	 * @param page
	 * @param userId
	 * @return page
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OmUserOrgForm> getRelatedOrgs(Page<OmUserOrgForm> page,
			Long userId) {
		Page pg = PageUtils.newPageInstance(page);
		// Rows are [OmUserOrg, orgName, orgSeq]. Each form's orgName becomes "name < path > ", for
		// example "Sales < Head / Sales > ".
		String hql = "select ps, org.orgName, org.orgSeq from OmUserOrg ps, OmOrg org where ps.orgId=org.orgId and ps.userId=?";
		pg = this.omUserOrgDao.findPage(pg, hql, new Object[] { userId });
		List<Object[]> list = pg.getResult();
		List<OmUserOrgForm> result = new ArrayList<OmUserOrgForm>();
		if (list != null && list.size() > 0) {
			for (Object[] objs : list) {
				OmUserOrg userorg = (OmUserOrg) objs[0];
				OmUserOrgForm form = OmUserOrgConverter.convertToForm(userorg);
				form.setOrgName(objs[1] + " < "
						+ getOrgPath((String) objs[2]) + " > ");
				result.add(form);
			}
		}
		PageUtils.copy(pg, result, page);
		return page;
	}

	@Override
	public void test() {
		throw new RuntimeException("aaaaaaaaaaaaaaaa");

	}

	@Override
	public boolean isUserOrgActive(Long userId) {
		// Returns true as soon as one linked org is active along with all its ancestors. A user
		// with no org links gets false.
		List<Long> list = this.omUserOrgDao.getOrgIds(userId);
		if (list.size() > 0) {
			for (Long orgid : list) {
				if (this.isOrgActive(orgid))
					return true;
			}
		}
		return false;
	}

	private boolean isOrgActive(Long orgid) {
		// Walks up parentOrgId recursively. Status "1" or null counts as active; any other status,
		// or a missing org, stops with false; reaching an org with no parent returns true.
		// Example: org 5 with status "1" under org 2 with status null and no parent gives true,
		// but if org 2 had status "0" the result would be false.
		OmOrgForm oof = this.omOrgDao.getOrg(orgid);
		if (oof != null
				&& ("1".equals(oof.getStatus()) || oof.getStatus() == null)) {
			if (oof.getParentOrgId() != null) {
				return this.isOrgActive(oof.getParentOrgId());
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public void moveUserFromPosToOrg(Long userId, Long oldPosId,
			Long targetOrgId) {
		// The arguments go straight to the DAO, which performs the move from the position to the
		// target org.
		this.omUserPosDao
				.moveUserFromPosToOrg(userId, oldPosId, targetOrgId);

	}

}
