package com.ixderio.ads.org.sc.om.service;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.org.sc.om.web.form.OmGroupForm;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 机构信息接口
 */
@WebService
public interface IOmOrgService {

	/**
	 * 根据机构ID获得机构信息(OmOrgForm)
	 * 
	 * @param orgId
	 * @return
	 */
	public OmOrgForm getOrg(Long orgId);

	/**
	 * 根据机构ID获得机构信息(OmOrgForm，包含父机构信息)
	 * 
	 * @param orgId
	 * @return
	 */
	public OmOrgForm getOrgWithParentInfo(Long orgId);

	/**
	 * 根据机构ID获得机构名称
	 * 
	 * @param orgId
	 * @return
	 */
	public String getOrgName(Long orgId);

	/**
	 * 根据机构ID数组，获得机构信息List<OmOrgForm>集合
	 * 
	 * @param orgIds
	 * @return
	 */
	public List<OmOrgForm> getOrgs(Long[] orgIds);

	/**
	 * 保存机构信息
	 * 
	 * @param orgs
	 */
	public void saveOrgs(OmOrgForm... orgs);

	/**
	 * 删除机构，并和该机构下面的机构和用户消除关联
	 * 
	 * @param orgIds
	 */
	public void deleteOrgs(Long... orgIds);

	/**
	 * 将orgId对应的机构移动到机构targetOrgId下面
	 * 
	 * @param orgId
	 * @param targetOrgId
	 */
	public void moveOrg(Long orgId, Long targetOrgId);

	/**
	 * 删除机构及该机构的所有子机构，同时消除机构的子机构、岗位、部门和用户的关联
	 * 
	 * @param orgIds
	 */
	public void deleteOrgsCascade(Long... orgIds);

	/**
	 * 删除orgId对应的所有子机构和机构本身，并消除删除所有被删除机构、其部门、岗位与用户的关联
	 */
	public void deleteAllChildOrgsCascade(Long orgId);

	/**
	 * 删除一个机构
	 */
	public void deleteOrgCascade(Long orgId);

	/**
	 * 获得某级机构的所有子机构(List<OmOrgForm>)
	 * 
	 * @param orgId
	 * @return
	 */
	public List<OmOrgForm> getAllChildOrgs(Long orgId);

	/**
	 * 根据机构ID，查询所有子机构ID集合
	 *
	 * @param orgId
	 * @return
	 */
	public List<Long> getAllChildOrgIds(Long orgId);

	/**
	 * 分页获得某级机构的所有子机构(List<OmOrgForm>)
	 * 
	 * @param orgId
	 * @param page
	 * @return
	 */
	public Page<OmOrgForm> getAllChildOrgs(Long orgId, Page<OmOrgForm> page);

	/**
	 * 获得某子机构的父机构/部门的ID，若父机构部门不存在抛出AdsServiceException异常
	 * 
	 * @param orgId
	 * @return
	 */
	public Long getDirectParentOrgId(Long orgId);

	/**
	 * 按层级，由近及远获得所有间接父机构ID，不包括直接父机构(从下级到上级方向)
	 * 
	 * @param orgId
	 * @return List<Long> 间接父机构ID
	 */
	public List<Long> getIndirectParentOrgIds(Long orgId);

	/**
	 * 按层级，由近及远获得所有父机构ID，包括直接父机构(从下级到上级方向)
	 * 
	 * @param orgId
	 * @return List<Long> 父机构ID
	 */
	public List<Long> getAllParentOrgIds(Long orgId);

	/**
	 * 根据用户ID，获得用户所有部门，岗位的上级机构ID，以及用户直接关联机构的上级机构
	 *
	 * @param userId
	 * @return
	 */
	public List<Long> getAllParentOrgIdsByUserId(Long userId);

	/**
	 * 获得机构的直接子机构
	 * 
	 * @param orgId
	 * @return
	 */
	public List<OmOrgForm> getChildOrgs(Long orgId);

	/**
	 * 分页获得机构的直接子机构
	 * 
	 * @param orgId
	 * @param page
	 * @return
	 */
	public Page<OmOrgForm> getChildOrgs(Long orgId, Page<OmOrgForm> page);

	/**
	 * 根据用户id获得其管理机构，递归获取子机构
	 *
	 * @return
	 */
	public List<OmOrgForm> treeGetAllChildOrgs(Long userId);

	/**
	 * 递归从下级获取所属行政单位的顶级机构
	 *
	 * @return
	 */
	public List<OmOrgForm> getTopOrgs();

	/**
	 * 根据用户id获取用户所在顶级机构
	 *
	 * @param userId
	 * @return
	 */
	public OmOrgForm getMainOrgByuserId(Long userId);

	/**
	 * 根据机构ID获得没有岗位的用户，若管理员管理该机构但未管理该岗位，则抛出NotAdminException
	 *
	 * @param adminId --管理员id
	 * @param orgId   --机构id
	 * @return --用户列表
	 */
	public List<OmUserForm> getAdminUsersWithNoPos(Long adminId, Long orgId);

	/**
	 * 判断一个管理员是否可以管理一个机构或多个机构，前提条件是：该机构没有被逻辑删除
	 *
	 * @param adminId
	 * @param orgId
	 * @return
	 */
	public boolean canAdminOrgs(Long adminId, Long... orgId);

	/**
	 * 管理员删除其管理的指定机构ID们，前提条件如果要删除的机构ID集合中，有机构的岗位下面有用户，
	 * 那么会抛出NotPermittedException异常
	 *
	 * @param adminId
	 * @param orgId
	 */
	public ResultForm<Object> deleteAdminOrgs(Long adminId, Long... orgId);

	/**
	 * 管理员删除其管理的指定机构ID们，同时删除该机构子级机构、部门、岗位 前提条件如果要删除的机构ID集合中，有机构的岗位下面有用户，
	 * 那么会抛出NotPermittedException异常
	 *
	 * @param adminId
	 * @param orgIds
	 */
	public ResultForm<Object> deleteAdminOrgsCascade(Long adminId, Long... orgIds);

	/**
	 * 管理员根据机构id查询其管理的机构
	 *
	 * @param adminId
	 * @param orgId
	 * @return
	 */
	public ResultForm<OmOrgForm> getAdminOrg(Long adminId, Long orgId);

	/**
	 * 获得某个用户有权限操作的机构ID，此方法可以用在在计算权限的时候
	 *
	 * @param userId
	 * @return
	 */
	public List<Long> getAuthedOrgIds(Long userId);

	/**
	 * 管理员获得其所管理的机构
	 * 
	 * @param adminId
	 * @return
	 */
	public List<OmOrgForm> getAdminOrgs(Long adminId);

	/**
	 * 管理员获得其管理的顶级机构
	 *
	 * @param adminId 机构管理员id
	 * @return
	 */
	public List<OmOrgForm> getAdminTopOrgs(Long adminId);

	/**
	 * 管理员获得其管理的角色授权的顶级机构
	 *
	 * @param adminId 机构管理员id
	 * @return
	 */
	public List<OmOrgForm> getAuthTopOrgs(Long adminId);

	/**
	 * 管理员获得其管理的子机构
	 *
	 * @param adminId 机构管理员id
	 * @param orgId   顶级机构id
	 * @return
	 */
	public List<OmOrgForm> getAdminChildOrgs(Long adminId, Long orgId);

	/**
	 * 管理员获得其角色授权的子机构
	 *
	 * @param adminId 机构管理员id
	 * @param orgId   顶级机构id
	 * @return
	 */
	public List<OmOrgForm> getAuthChildOrgs(Long adminId, Long orgId);

	/**
	 * 管理员保存机构信息
	 *
	 * @param adminId
	 * @param org
	 */
	public ResultForm<Object> saveAdminOrg(Long adminId, OmOrgForm org);

	/**
	 * 管理员搜索机构
	 *
	 * @param adminId
	 * @param orgCriteria
	 * @param page
	 * @return
	 */
	public Page<OmOrgForm> searchAdminOrg(Long adminId, OmOrgForm orgCriteria, Page<OmOrgForm> page);

	/**
	 * 根据管理员和机构ID查询机构下的部门
	 *
	 * @param adminId
	 * @param orgId
	 * @param groupCriteria
	 * @param page
	 * @return
	 */
	public Page<OmGroupForm> searchAdminGroupsByOrgId(Long adminId, Long orgId, OmGroupForm groupCriteria,
			Page<OmGroupForm> page);

	/**
	 * 获得所有机构信息()
	 * 
	 * @return
	 */
	public List<OmOrgForm> getAllOrgs();

	/**
	 * 分页获得所有机构信息(OmOrgForm)
	 * 
	 * @param page
	 * @return
	 */
	public Page<OmOrgForm> getAllOrgs(Page<OmOrgForm> page);

	/**
	 * 获得管理员管理的机构ID
	 * 
	 * @return
	 */
	public List<Long> getAdminOrgIds(Long adminId);

	/**
	 * 获得管理员授权管理的机构
	 * 
	 * @return
	 */
	public List<OmOrgForm> getAuthOrgs(Long adminId);

	/**
	 * 为一个管理员添加其可管理的机构
	 * 
	 * @param adminId
	 * @param orgIds
	 */
	public void addAdminOrgs(Long adminId, Long operationId, String operatioType, Long... orgIds);

	/**
	 * 为一个扩展属性授权管理员添加其可管理的机构
	 * 
	 * @param adminId
	 * @param orgIds
	 */
	public void addAdminOrgs_Ext(Long adminId, String operatioType, Long... orgIds);

	/**
	 * 根据管理员、部门信息，获取有权限的机构信息
	 *
	 * @param adminId
	 * @param groupId
	 * @return
	 */
	public List<OmOrgForm> getChildOrgsWithGroup(Long adminId, Long groupId);

	/**
	 * 根据管理员和部门信息，获取有权限的机构信息
	 *
	 * @return
	 */
	public List<OmOrgForm> getOrgsWithGroup();

	/**
	 * 根据管理员、机构信息，获取有权限的部门信息
	 *
	 * @param adminId
	 * @param orgId
	 * @return
	 */
	@Transactional(readOnly = true)
	public Long[] getAdminGroupIdsByOrgId(Long adminId, Long orgId);


	/**
	 * 根据管理员权限ID获取其管理的顶级机构
	 *
	 * @param adminId
	 * @return List<OmOrgForm>
	 */
	public List<OmOrgForm> getAdminTopOrgsWithGroup(Long adminId);

	/**
	 * 根据机构编码获取机构集合
	 *
	 * @param orgCodes
	 * @return List<OmOrgForm>
	 */
	public List<OmOrgForm> getOrgsByCodeList(List<String> orgCodes);

	/**
	 * 根据机构编码orgCode获取机构对象
	 * 
	 * @param orgCode
	 * @return
	 */
	public OmOrgForm getOrgByOrgCode(String orgCode);

	/**
	 * 根据角色ID查询关联的机构ID集合
	 * 
	 * @param roleId
	 * @return Long[]
	 */
	public Long[] getOrgIdsByRoleId(Long roleId);

	/**
	 * 分页查询角色已经关联的机构信息
	 * 
	 * @param page
	 * @param roleId
	 * @param orgCodeOrName
	 * @return
	 */
	public Page<OmOrgForm> getOrgsByRoleId(Page<OmOrgForm> page, Long roleId, String orgCodeOrName);

	/**
	 * 分页查询指定条件的机构信息，排除角色已经关联的机构
	 * 
	 * @param page
	 * @param roleId
	 * @param orgCriteria
	 * @return
	 */
	public Page<OmOrgForm> getOrgsNotAssociateRole(Page<OmOrgForm> page, Long roleId, OmOrgForm orgCriteria);

	/**
	 * 判断当前机构或机构下的用户是否匹配输入关键字
	 *
	 * @param orgs
	 * @param keyword
	 * @return
	 */
	public boolean matchOrgNameOrUserNameByLeftLikeKeyword(List<OmOrgForm> orgs, String keyword);

	/**
	 * 判断当前机构下的用户是否匹配输入关键字
	 *
	 * @param orgId
	 * @param keyword
	 * @return
	 */
	public boolean matchOrgNameOrUserNameByLeftLikeKeyword(Long orgId, String keyword);

	/**
	 * 根据用户ID获得用户默认所在机构信息(OmOrgForm)
	 * 
	 * @param userId
	 * @return
	 */
	public OmOrgForm getUserDefaultOrgByUserId(Long userId);

	/**
	 * 根据用户ID获得用户所在机构List<OmOrgForm>(包括直接和通过所在部门、岗位间接关联的机构)
	 * 
	 * @param userId
	 * @return
	 */
	public List<OmOrgForm> getOrgsByUserId(Long userId);

	/**
	 * 获得指定ID用户管理的所有机构.
	 *
	 * @param userId
	 * @return
	 */
	public Map<Long, OmOrgForm> getManageOrgs(Long userId);

	/**
	 *
	 * 功能描述：指定用户管理的所有机构
	 */
	public String getManageOrgsStr(Long userId);

	/**
	 * 获得指定用户管理的层级关系上最顶层机构，不递归.
	 *
	 * @param userId
	 * @return a map contains all top interested organizations which user managed.
	 */
	public Map<Long, OmOrgForm> getManageTopOrgs(Long userId);

	/**
	 * 获得指定用户管理orgId指定机构中符合管理关系规则的机构，若有岗位条件限制，
	 *
	 * 如果不能管理该岗位，抛出NotPermittedException，是递归的查询.
	 *
	 * @param userId
	 * @param orgId
	 * @return a map contains interested organization(s) in orgId which user
	 *         managed.
	 * @throws NotPermittedException if userId cannot manage orgId_pos.
	 */
	public Map<Long, OmOrgForm> getManageChildOrgs(Long userId, Long orgId);

	/**
	 * 获得指定用户管理orgId指定机构中没有岗位且符合管理关系规则的用户，如果不能管理该岗位，<br>
	 * 抛出NotPermittedException.
	 *
	 * @param userId
	 * @param orgId
	 * @return a map contains interested users of orgId.
	 * @throws NotPermittedException if userId cannot manage orgId_pos.
	 */
	public Map<Long, OmUserForm> getManageUsersWithNoPos(Long userId, Long orgId);

	/**
	 * 系统管理员获得其管理的所有机构.
	 *
	 * @return
	 */
	public Map<Long, OmOrgForm> getSystemAdminManageOrgs();

	/**
	 * 特殊超级管理员获得指定ID用户管理的所有机构.
	 *
	 * @return
	 */
	public Map<Long, OmOrgForm> getSuperAdminManageOrgs(Long userId);

	/**
	 * 授权管理员获得指定ID用户管理的所有机构.
	 *
	 * @return
	 */
	public Map<Long, OmOrgForm> getAuthAdminManageOrgs(Long userId);
}
