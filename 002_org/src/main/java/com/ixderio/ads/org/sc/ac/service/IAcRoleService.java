/*
 * Declares role operations published as a JAX-WS web service. It covers reading and saving
 * AcRoleForm records and finding which roles a user, organization, group or position holds. It
 * also links roles to functions, modules and applications, and links roles to users,
 * organizations, groups and positions. Reads come as forms, id arrays or id lists, with paged and
 * keyword-filtered variants for picking roles that are not yet linked.
 */
package com.ixderio.ads.org.sc.ac.service;

import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;

import java.util.List;

import javax.jws.WebService;

import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@WebService
public interface IAcRoleService {

	/**
	 * List overload of saveRoles; the varargs overload below takes forms or an array.
	 */
	void saveRoles(List<AcRoleForm> roles);
	AcRoleForm getRole(Long roleId);
	List<AcRoleForm> getRoles(Long[] roleIds);
	AcRoleForm getRoleByRoleCode(String roleCode);
	List<AcRoleForm> getRolesByRoleCodes(List<String> roleCodes);
	void saveRoles(AcRoleForm... roles);
	void deleteRoles(Long... roleIds);


	List<AcRoleForm> getRolesByOrgId(Long orgId); // 该组织及子组织集
	/**
	 * ifIncludeChild is a String flag rather than a boolean, so its accepted values are not fixed
	 * by this signature.
	 */
	List<Long> getRoleIdsByOrgId(String ifIncludeChild, Long orgId);
	List<Long> getRoleIdsByOrgIds(String ifIncludeChild, List<Long> orgIds);
	List<Long> getRoleIdsByGroupIds(List<Long> groupIds);
	List<AcRoleForm> getRolesByPosId(Long posId);
	List<Long> getRoleIdsByPosId(Long posId);
	List<Long> getRoleIdsByPosIds(List<Long> posIds);
	List<AcRoleForm> getRolesByGroupId(Long groupId);
	Page<AcRoleForm> getRolesByGroupId(Long groupId, Page<AcRoleForm> page);
	List<Long> getRoleIdsByGroupId(Long groupId);
	/**
	 * Takes the holder as a type string plus an id instead of a dedicated method per holder type.
	 */
	List<AcRoleForm> getRolesByParty(String partyType, Long partyId);

	List<AcRoleForm> getAllRolesByUserId(Long userId); // 根据用户查询所有直接、间接的角色
	/**
	 * Array counterpart of getAllRolesByUserId.
	 */
	Long[] getAllRoleIdsByUserId(Long userId);
	Long[] getExtendRoleIdsByUserId(Long userId);
	List<AcRoleForm> getExtendRolesByUserId(Long userId); // 根据用户查询间接的角色(不包括用户直接关联的角色)

	Page<AcRoleForm> getRoles(Page<AcRoleForm> page, Long[] roleIds);
	Page<AcRoleForm> getRolesNotAssociateUser(Page<AcRoleForm> page, Long userId, Long defaultOrgId);

	List<AcRoleForm> getDirectRolesByUserId(Long userId); // 仅获取与用户直接关联的角色
	List<Long> getDirectRoleIdsByUserId(Long userId);

	// 获取具某角色的功能集合; 仅指直接关联该角色的功能集
	// 若要获取角色关联的功能集合以及角色下用户对应的功能集合，请用内容UserService提供的接口
	List<AcFunctionForm> getFuncsByRoleId(Long roleId);

	// 获取具备某种权限的角色集合; 仅指直接关联该权限条目的角色集
	@Transactional(readOnly = true)
	Long[] getRoleIdsByFuncId(Long funcId);

	/**
	 * Shares the read-only transactional hint of getRoleIdsByFuncId and returns a single
	 * function-id array for the whole set of role ids.
	 */
	@Transactional(readOnly = true)
	Long[] getFuncIdsByRoleIds(Long[] roleIds);

	/**
	 * Cascade deletes exist for one id or an array; deleteRoles above is the plain form.
	 */
	void deleteRoleCascade(Long roleId);
	void deleteRolesCascade(Long[] roleIds);

	// 角色与资源(功能、模块)的关联
	void associateFuncToRole(Long funcId, Long roleId);
	/**
	 * Mind the argument order: the single-link methods take the resource id first and roleId
	 * second, while the plural ones take roleId first and then the id array.
	 */
	void associateFuncsToRole(Long roleId, Long[] funcIds);
	void associateModlToRole(Long modlId, Long roleId);
	void associateModlsToRole(Long roleId, Long[] modlIds);
	void associateAppToRole(Long appId, Long roleId);
	void associateAppsToRole(Long roleId, Long[] appIds);

	//角色有关联资源的取消关联
	void disassociateRoleFunc(Long roleId, Long funcId);
	void disassociateRoleFuncs(Long roleId, Long[] funcIds);
	/**
	 * Here the module or application id comes before roleId, the reverse of disassociateRoleFunc
	 * and disassociateRoleFuncs.
	 */
	void disassociateRoleModl(Long modlId, Long roleId);
	void disassociateRoleApp(Long appId, Long roleId);


	Page<AcRoleForm> getAllRoles(Page<AcRoleForm> page); // 所有角色
	Page<AcRoleForm> getAllRoles(Page<AcRoleForm> page, AcRoleForm role); // 模糊查询满足条件的记录
	Page<AcRoleForm> getAllRoles(Page<AcRoleForm> page, String keyword, Long[] roleIds);
	List<AcRoleForm> getAllRoles();

	void associateRoleToUsers(Long roleId, Long... userIds);
	/**
	 * The type string travels with the organization ids, matching the type argument of
	 * disassociateOrgRole.
	 */
	void associateRoleToOrgs(Long roleId, String type, Long... orgIds);
	void associateRoleToGroups(Long roleId, Long... groupIds);
	void associateRoleToPoss(Long roleId, Long... posIds);
	void disassociateUserRole(Long userId, Long roleId);
	/**
	 * Array form of disassociateUserRole, with userId first in both.
	 */
	void disassociateUserRoles(Long userId, Long[] roleIds);
	void disassociateOrgRole(Long orgId, String type, Long... roleId);
	void disassociateGroupRole(Long groupId, Long... roleId);
	void disassociatePosRoles(Long posId, Long... roleId);

	Page<AcRoleForm> getRolesByUserId(Long userId, Page<AcRoleForm> page);

	 // getRolesNot后面即表示这些角色没有附属组织/组/岗位
	Page<AcRoleForm> getRolesNotAssociateOrg(Long defaultOrgId, Page<AcRoleForm> requestPage);
	Page<AcRoleForm> getRolesNotAssociateOrg(Long defaultOrgId, Page<AcRoleForm> requestPage, String keyword); // getRolesNot后面即表示这些角色没有附属组织/组/岗位
	/**
	 * Each NotAssociate lookup also has an overload with a keyword, for narrowing the candidate
	 * roles.
	 */
	Page<AcRoleForm> getRolesNotAssociateGroup(Long groupId, Page<AcRoleForm> requestPage);
	Page<AcRoleForm> getRolesNotAssociateGroup(Long groupId, Page<AcRoleForm> requestPage, String keyword);
	Page<AcRoleForm> getRolesNotAssociatePos(Long posId, Page<AcRoleForm> requestPage);
	Page<AcRoleForm> getRolesNotAssociatePos(Long posId, Page<AcRoleForm> requestPage, String keyword);

	/**
	 * 删除组与角色的关系，不需要判断该角色是否有其他组关联
	 * @param groupId
	 */
	void disassociateRoleByGroupId(Long groupId);

	/**
	 * 删除组织与角色的关联
	 * @param orgId
	 */
	void disassociateRoleByOrgId(Long orgId);

	/**
	 * 角色（列表）是否匹配模糊查询关键字，匹配将按名称进行【左模糊】查询
	 * @param roles 要查询的角色列表
	 * @param keyword 关键字
	 * @return true匹配，否则为false.若参数roles或keyword为空，则返回true
	 * roles比较多(比如成百上面)，比较耗时
	 */
	boolean matchRoleNameOrUserNameByLeftLikeKeyword(List<AcRoleForm> roles, String keyword);

	/**
	 * 用户关联的角色是否匹配模糊查询关键字<br>
	 * 匹配将按名称进行【左模糊】查询；<br>
	 * 即角色名读首字母能匹上关键字即可<br>
	 * @param userId 要查询的用户id
	 * @param keyword 关键字
	 * @return 匹配则返回true
	 */
	boolean matchRoleNameOrUserNameByLeftLikeKeyword(Long userId, String keyword);

}
