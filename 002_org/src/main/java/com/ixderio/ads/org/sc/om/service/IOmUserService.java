package com.ixderio.ads.org.sc.om.service;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserGroupForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserPosForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * 用户功能的定义
 */
@WebService
public interface IOmUserService {
	/**
	 * 根据用户id 获得one用户对象
	 *
	 * @param useId
	 * @return om user
	 */
	public OmUserForm getUser(final Long useId);

	/**
	 * 保存多个用户对象。
	 *
	 * @param users       the users
	 */
	public void saveUsers(final OmUserForm... users);

	/**
	 * 删除用户及其与机构的关联
	 * 
	 * @param userIds
	 */
	public void deleteUsers(final Long... userIds);

	/**
	 * 一个用户获得用户对象
	 *
	 * @param loginName
	 * @return om user
	 */
	public OmUserForm getUser(final String loginName);

	/**
	 * 使用用户名和用户密码，验证用户是否有效
	 * 
	 * @param loginName
	 * @param password
	 * @return
	 */
	public boolean isValid(final String loginName, final String password);

	/**
	 * 使用用户名，密码查找一个有效用户，无效用户包含：用户不存在、停用、己逻辑删除三种
	 *
	 * @param loginName
	 * @param password
	 * @return the valid user
	 */
	public OmUserForm getValidUser(final String loginName, final String password);

	/**
	 * 激活禁用的用户
	 *
	 * @param userId 用户id
	 */
	public void activeUser(final Long userId);

	/**
	 * 禁用用户
	 *
	 * @param userId 用户id
	 */
	public void forbidUser(final Long userId);

	/**
	 * 删除一个用户与机构的关联
	 *
	 * @param userId  用户id
	 */
	public void deleteUserOrg(final Long userId);

	/**
	 * 级联删除用户以及用户相关的信息 (用户相关信息包含用户自定义配置)
	 *
	 * @param userId the user id
	 */
	public void deleteUserCascade(final Long userId);

	/**
	 * 用户删除与某机构的关联
	 *
	 * @param userId 用户id
	 * @param orgId  the org id
	 */
	public void deleteUserFromOrg(final Long userId, final Long orgId);

	/**
	 * 根据岗位id，并消除用户岗位关联
	 * 
	 * @param userId
	 * @param posId
	 * @see Note : will disassociate pos of user. and not consider org
	 */
	public void disassociateUserPos(final Long userId, final Long posId);

	/**
	 * 用户删除与组的关联
	 *
	 * @param userId  the user id
	 * @param groupId the group id
	 */
	public void deleteUserFromGroup(final Long userId, final Long groupId);

	/**
	 * 获得用户集合，此集合中的用户，以用户ID在userIds数组中，
	 *
	 * @param omUserForm     the om user form
	 * @param page        the page
	 * @param userIds 如果userIds为null或者length=0，则查询用户
	 * @return
	 */
	public Page<OmUserForm> getUsersInUserIds(Page<OmUserForm> page, OmUserForm omUserForm, Long[] userIds);

	/**
	 * 获得用户分页信息，排除userIds数组中的用户,如果userIds为null或者length=0，则查询用户。
	 *
	 * @param omUserForm the om user form
	 * @param page       the page
	 * @param userIds    the user ids
	 * @return page
	 */
	public Page<OmUserForm> getUsersNotInUserIds(Page<OmUserForm> page, OmUserForm omUserForm, Long[] userIds);

	/**
	 * 获取岗位下对应的用户信息集合
	 *
	 * @param posId the pos id
	 * @return list
	 */
	public List<OmUserForm> getUsersByPosId(Long posId);

	/**
	 * 获取存在的有效用户
	 *
	 * @param posId 岗位id
	 * @return actity users by pos id
	 */
	public List<OmUserForm> getActityUsersByPosId(Long posId);

	/**
	 * 岗位分页查询用户
	 *
	 * @param posId the pos id
	 * @param page  the page
	 * @return page
	 */
	public Page<OmUserForm> getUsersByPosId(Long posId, Page<OmUserForm> page);

	/**
	 * 获得机构下的全部人员，包括在机构部门和人员
	 * 
	 * @param orgId
	 * @return
	 */
	public List<OmUserForm> getUsersByOrgId(Long orgId);

	/**
	 * 获得机构下有效的全部人员，包括在机构部门和人员
	 * 
	 * @param orgId
	 * @return
	 */
	public List<OmUserForm> getActityUsersByOrgId(Long orgId);

	/**
	 * 获得机构下的全部人员，包括在机构部门和人员(分页)
	 * 
	 * @param orgId
	 * @param page
	 * @return
	 */
	public Page<OmUserForm> getUsersByOrgId(Long orgId, Page<OmUserForm> page);

	/**
	 * 获得机构下有效的全部人员，包括在机构部门和人员(分页)
	 * 
	 * @param orgId
	 * @param page
	 * @return
	 */
	public Page<OmUserForm> getActityUsersByOrgId(Long orgId, Page<OmUserForm> page);

	/**
	 * 获得组下对象的全部人员，分页数据
	 * 
	 * @param groupId
	 * @param page
	 * @return
	 */
	public Page<OmUserForm> getUsersByGroupId(Long groupId, Page<OmUserForm> page);

	/**
	 * 用户在机构内，岗位间移动
	 * 
	 * @param userId
	 * @param fromOrgId
	 * @param fromPosId
	 * @param toPosId
	 */
	public void moveUserToPos(Long userId, Long fromOrgId, Long fromPosId, Long toPosId);

	/**
	 * 将用户从一个机构移动到另一个机构
	 * 
	 * @param userId
	 * @param fromOrgId
	 * @param toOrgId
	 */
	public void moveUserToOrg(Long userId, Long fromOrgId, Long toOrgId);

	/**
	 * 判断用户是否为系统管理员,它是具有最高级别权限的。
	 *
	 * @param userId
	 * @return
	 */
	public boolean isSystemAdmin(final Long userId);

	/**
	 * 判断用户是否为超级管理员
	 *
	 * @param userId
	 * @return
	 */
	public boolean isSuperAdmin(final Long userId);

	/**
	 * 添加一个用户到一个机构，不进行唯一校验.
	 *
	 * @param user  待添加人员信息
	 * @param orgId 待关联机构id
	 */
	public void addUserToOrg(final OmUserForm user, final Long orgId);

	/**
	 * 将已有用户关联到某机构
	 *
	 * @param userId  用户Id
	 * @param orgId   机构Id
	 */
	public void associateUserToOrg(final Long userId, final Long orgId);

	/**
	 * 添加一个用户到一个机构-岗位，排除添加到“集团总部”目录
	 * 
	 * @param user
	 * @param posId
	 * @see Note:消除用户从机构中的关联-部门中的关联-岗位中的关联，并不从其自身移动
	 */
	public void addUserToOrgPos(final OmUserForm user, final Long posId);

	/**
	 * 判断一个用户是否属于一个机构管理员，前提是该用户存在，且没有逻辑删除
	 * 
	 * @param adminId
	 * @param userIds
	 * @return
	 */
	public boolean canAdminUser(Long adminId, Long... userIds);

	/**
	 * 机构管理员删除其所管理机构下的用户
	 * 
	 * @param adminId
	 * @param userIds
	 * @return
	 */
	public ResultForm<Object> deleteAdminUsers(Long adminId, Long... userIds);

	/**
	 * 根据管理员权限和用户id, 初始化关联用户
	 *
	 * @param operationId
	 * @param userId
	 */
	public ResultForm<Object> deleteAdminUserCascade(Long operationId, Long userId);

	/**
	 * 根据管理员权限和用户id获取用户信息
	 *
	 * @param operationId
	 * @param userId
	 * @return
	 */
	public ResultForm<OmUserForm> getAdminUser(Long operationId, Long userId);

	/**
	 * 获得一个机构的人员，仅包括直接所属于该机构的人员，递归三级
	 * 
	 * @param adminId
	 * @param orgId
	 * @return
	 */
	public List<OmUserForm> getAdminUsersByOrgId(Long adminId, Long orgId);

	/**
	 * 获得一个岗位下的人员，递归三级
	 * 
	 * @param adminId
	 * @param posId
	 * @return
	 */
	public ResultForm<List<OmUserForm>> getAdminUsersByPosId(Long adminId, Long posId);

	/**
	 * 机构管理员保存人员信息
	 * 
	 * @param adminId
	 * @param users
	 * @return
	 */
	public ResultForm<Object> saveAdminUsers(Long adminId, OmUserForm... users);

	/**
	 * 通过管理员权限 + 查询条件 查询人员
	 *
	 * @param adminId
	 * @param user
	 * @param page
	 * @return
	 */
	public Page<OmUserForm> searchAdminUsers(Long adminId, OmUserForm user, Page<OmUserForm> page);

	/**
	 * 查询全部用户
	 *
	 * @param page
	 */
	public Page<OmUserForm> getAllUsers(Page<OmUserForm> page);

	/**
	 * 根据用户id，消除用户与功能的关联
	 * 
	 * @param userId
	 */
	public void disassociateFuncsByUserId(Long userId);

	/**
	 * 根据用户id，消除用户与角色的关联
	 * 
	 * @param userId
	 */
	public void disassociateRolesByUserId(Long userId);

	/**
	 * 根据用户id，消除用户个人设置关联的快捷功能
	 * 
	 * @param userId
	 */
	public void disassociateShortcutsByUserId(Long userId);

	/**
	 * 分页查询机构下不属于该组的人员
	 *
	 * @param orgId
	 * @param groupId
	 * @param user
	 * @param page
	 * @return
	 */
	public Page<OmUserForm> getAllUsersNotInGroupByOrgId(Long orgId, Long groupId, OmUserForm user,
			Page<OmUserForm> page);

	/**
	 * 分页查询机构下不属于该岗位的人员
	 *
	 * @param orgId
	 * @param posId
	 * @param user
	 * @param page
	 * @return
	 */
	public Page<OmUserForm> getAllUsersNotInPosByOrgId(Long orgId, Long posId, OmUserForm user, Page<OmUserForm> page);

	/**
	 * 分页查询不属于该机构的用户信息
	 *
	 * @param orgId
	 * @param user
	 * @param page
	 * @return
	 */
	public Page<OmUserForm> getUsersNotInOrg(Long orgId, OmUserForm user, Page<OmUserForm> page);

	/**
	 * 管理员分页查询不属于该机构的用户信息
	 *
	 * @param adminId
	 * @param orgId
	 * @param user
	 * @param page
	 * @return
	 */
	public Page<OmUserForm> getAdminUsersNotInOrg(Long adminId, Long orgId, OmUserForm user, Page<OmUserForm> page);

	/**
	 * 分页查询用户关联的机构
	 *
	 * @param page
	 * @param userId
	 * @return the related orgs
	 */
	public Page<OmUserOrgForm> getUserOrgsByUserId(Page<OmUserOrgForm> page, Long userId);

	/**
	 * 分页查询用户关联的组
	 *
	 * @param page
	 * @param userId
	 * @return the related groups
	 */
	public Page<OmUserGroupForm> getUserGroupsByUserId(Page<OmUserGroupForm> page, Long userId);

	/**
	 * 分页查询用户关联的岗位
	 *
	 * @param page        分页
	 * @param userId      用户id
	 * @param POS_NAME    关键词
	 * @return 用户岗位分页列表
	 */
	public Page<OmUserPosForm> getUserPossByUserId(Page<OmUserPosForm> page, Long userId, String POS_NAME);

	/**
	 * 删除用户与机构关联
	 *
	 * @param userOrgId 用户机构关联id
	 */
	public void deleteUserOrg(Long userOrgId[]);

	/**
	 * 删除用户与组关联
	 *
	 * @param userGroupId 用户组关联id
	 */
	public void deleteUserGroup(Long userGroupId[]);

	/**
	 * 删除用户与岗位关联
	 *
	 * @param userPosId 用户岗位关联id
	 */
	public void deleteUserPos(Long userPosId[]);

	/**
	 * 把 userId关联的 orgId 设置成主机构
	 *
	 * @param userId the user id
	 * @param orgId  the org id
	 */
	public void setMainOrg(Long userId, Long orgId);

	/**
	 * 把 userID关联的 posId 设置成主岗位,并且修改主机构为岗位 关联的机构
	 *
	 * @param userID the user id
	 * @param posId  the pos id
	 */
	public void setMainPos(Long userID, Long posId);

	/**
	 * 根据登录名，获得用户真实姓名
	 *
	 * @param loginName
	 * @return
	 */
	public String getUserName(String loginName);

	/**
	 * 根据登录名数组，获得用户集合.
	 *
	 * @param loginNames
	 * @return List<OmUserForm>
	 */
	public List<OmUserForm> getUsersByLoginNames(String[] loginNames);

	/**
	 * 根据登录名数组，获得有效用户集合.
	 *
	 * @param loginNames
	 * @return List<OmUserForm>
	 */
	public List<OmUserForm> getActivityUsersByLoginNames(String[] loginNames);

	/**
	 * 根据岗位id（列表），获得对应的用户列表
	 *
	 * @param posIds 岗位id列表
	 * @return 用户列表
	 */
	public List<OmUserForm> getUsersByPosIds(List<Long> posIds);

	/**
	 * 根据机构Id，获得机构下对应的用户信息集合
	 *
	 * @param orgIds
	 * @return
	 */
	public List<OmUserForm> getUsersByOrgIds(List<Long> orgIds);

	/**
	 * 获得具有某功能的用户ID集合，可以用在角色为空时获取用户
	 *
	 * @param funcId
	 * @return
	 */
	public Long[] getUserIdsByFuncId(Long funcId);

	/**
	 * 获得若干机构关联的所有用户ID
	 *
	 * @param orgIds
	 * @return
	 */
	public Long[] getAllUserIdsByOrgIds(Long[] orgIds);

	/**
	 * 获得具有某个功能权限的用户ID，允许角色和用户的关系覆盖其所属岗位和机构
	 *
	 * @param funcId
	 * @return
	 */
	public Long[] getUserIdsByPermittedFuncId(Long funcId);

	/**
	 * 获得具有拒绝访问某功能的用户，允许用户和角色的关系覆盖其所属岗位和机构
	 *
	 * @param funcId
	 * @return
	 */
	public Long[] getUserIdsByForbidenFuncId(Long funcId);

	/**
	 * 根据角色roleId获取管理关联的用户列表
	 *
	 * @param roleId 角色id
	 * @return
	 */
	public List<OmUserForm> getDirectUsersByRoleId(Long roleId);

	/**
	 * 根据角色roleId获取与该角色直接有关联的用户列表，分页
	 *
	 * @param page    分页
	 * @param roleId  角色id
	 * @return
	 */
	public Page<OmUserForm> getDirectUsersByRoleId(Page<OmUserForm> page, Long roleId);

	/**
	 * 分页查询指定条件的用户信息，排除角色已经关联的用户
	 *
	 * @param page         分页
	 * @param roleId       角色id
	 * @param userCriteria 查询条件
	 * @return
	 */
	public Page<OmUserForm> getUsersNotAssociateRole(Page<OmUserForm> page, Long roleId,
			OmUserForm userCriteria);

	/**
	 * 根据部门ID获取用户信息列表，会根据用户条件，先将不符合用户信息条件的用户从map中清除
	 *
	 * @param groupId 部门id
	 * @return List<OmUserForm>
	 */
	public List<OmUserForm> getUsersByGroupId(Long groupId);

	/**
	 * 根据部门ID获取用户信息列表，但不属于该部门岗位
	 * 
	 * @param groupId
	 * @return
	 */
	public List<OmUserForm> getUsersNotInPosByGroupId(Long groupId);

	/**
	 * 根据部门ID获取用户ID列表
	 *
	 * @param groupId 部门id
	 * @return Long[]
	 */
	public Long[] getUserIdsByGroupId(Long groupId);

	/**
	 * 查询当前岗位下是否包机级传人的岗位信息
	 *
	 * @param posId
	 * @param processInstanceId
	 * @return
	 */
	public List<Long> getUsersInPosByParty(Long posId, String processInstanceId);

	/**
	 * 根据机构获取不属于该机构岗位的信息
	 * 
	 * @param orgId
	 */
	public List<OmUserForm> getUsersNotInPosByOrgId(Long orgId);

	/**
	 * 判断当前机构下的用户是否匹配输入关键字
	 *
	 * @param orgId
	 * @param keyword
	 * @return
	 */
	public boolean matchUserNameByLeftLikeKeyword(Long orgId, String keyword);

	/**
	 * @param roleId
	 */
	public List<OmUserForm> getUsersByRoleId(Long roleId);

	/**
	 * @param roleId
	 * @return List<OmUserForm>
	 */
	public List<OmUserForm> getActityUsersByRoleId(Long roleId);

	/**
	 * 判断用户名是否匹配输入关键字
	 *
	 * @param users
	 * @param keyword
	 * @return
	 */
	public boolean matchUserNameByLeftLikeKeyword(List<OmUserForm> users, String keyword);

	/**
	 * 根据机构列表 和 关键字 获取匹配用户信息
	 * 
	 * @param orgs
	 * @param keyword
	 * @return
	 */
	public List<OmUserForm> getUserByOrgListAndKeyword(List<OmOrgForm> orgs, String keyword);

	/**
	 * 根据岗位列表 和 关键字 获取匹配用户信息
	 * 
	 * @param poss
	 * @param keyword
	 * @return
	 */
	public List<OmUserForm> getUserByposListAndKeyword(List<OmPosForm> poss, String keyword);

	/**
	 * 查询用户
	 *
	 * @param page
	 * @param userCriteria
	 * @return
	 */
	public Page<OmUserForm> searchUsers(Page<OmUserForm> page, OmUserForm userCriteria);

	/**
	 * 分页查询用户关联的机构
	 *
	 * @param page
	 * @param userId
	 * @return the related orgs
	 */
	public Page<OmUserOrgForm> getRelatedOrgs(Page<OmUserOrgForm> page, Long userId);

	/**
	 * 判断用户机构关系表是否有效
	 * 
	 * @param userOrgId 用户关系Id
	 * @return
	 */
	public boolean isUserOrgActive(Long userOrgId);

	public void test();

	/**
	 * 将用户从一个岗位移动至另一个岗位(新岗位属于新机构)，并更新用户与原机构、岗位关联
	 *
	 * @param userId   需要移动的用户Id
	 * @param fromPosId 移出岗位Id
	 * @param toPosId   移入岗位Id
	 */
	public void moveUserFromPosToOrg(final Long userId, final Long fromPosId, final Long toPosId);

	/**
	 * 信息所属机构-验证方法
	 *
	 * @param users List<OmUserForm>
	 */
	public void belongOrg(List<OmUserForm> users);
}
