package com.ixderio.ads.org.sc.om.service;

import com.ixderio.ads.org.sc.om.web.form.OmGroupForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * 机构部门信息接口
 */
@WebService
public interface IOmGroupService {

	/**
	 * 根据机构部门ID获得机构部门信息(OmGroupForm)
	 *
	 * @param groupId
	 * @return
	 */
	public OmGroupForm getGroup(Long groupId);

	/**
	 * 根据机构部门ID获得机构部门名称
	 *
	 * @param groupId
	 * @return
	 */
	public String getGroupName(Long groupId);

	/**
	 * 根据机构部门ID获得机构部门信息(OmGroupForm，包含父机构部门信息)
	 *
	 * @param groupId
	 * @return
	 */
	public OmGroupForm getGroupWithParentInfo(Long groupId);

	/**
	 * 保存机构部门信息
	 *
	 * @param group
	 */
	public void saveGroup(OmGroupForm group);

	/**
	 * 删除机构部门，并和该部门下面的用户消除关联（部门没有岗位）
	 *
	 * @param groupIds
	 */
	public void deleteGroups(Long... groupIds);

	/**
	 * 删除机构部门及所有子部门，同时消除部门的子部门、岗位和用户的关联
	 *
	 * @param groupIds
	 */
	public void deleteGroupsCascade(Long... groupIds);

	/**
	 * 计算机构部门在树型结构中的系列（ids）和层次（levels）信息
	 *
	 * @param group
	 */
	public void calcGroupTreeStrucInfo(OmGroupForm group);

	/**
	 * 根据部门ID ，消除用户与部门的关联
	 *
	 * @param groupId 部门ID
	 */
	public void disassociateUserByGroupId(Long groupId);

	/**
	 * 递归从下级获取所属行政单位的顶级部门
	 *
	 * @return
	 */
	public List<OmGroupForm> getTopGroups();

	/**
	 * 获得所有机构部门的ID
	 *
	 * @return Long[] 机构部门ID数组
	 */
	public Long[] getAllGroupIds();

	/**
	 * 获得所有机构部门信息(OmGroupForm)
	 *
	 * @return List<OmGroupForm> 机构部门List
	 */
	public List<OmGroupForm> getAllGroups();

	/**
	 * 获得部门的直接父机构/部门ID，若父机构部门不存在抛出AdsServiceException异常
	 *
	 * @param groupIds
	 * @return Long[] 父机构/部门ID数组
	 */
	public Long[] getDirectParentOrgIds(Long... groupIds);

	/**
	 * 获得用户关联部门及所有父部门ID
	 * 
	 * @param userId
	 * @return
	 */
	public List<Long> getAllParentGroupIdsByUserId(Long userId);

	/**
	 * 获得该机构下一级部门ID
	 *
	 * @param orgId
	 * @return Long[] 部门ID数组
	 */
	public Long[] getGroupIdsByOrgId(Long orgId);

	/**
	 * 获得该机构下一级部门(List<OmGroupForm>)
	 *
	 * @param orgId
	 * @return List<OmGroupForm> 部门List
	 */
	public List<OmGroupForm> getGroupsByOrgId(Long orgId);

	/**
	 * 获得机构部门的直接子部门信息(OmGroupForm)，若子部门不存在抛出AdsServiceException异常
	 *
	 * @param groupId
	 * @return List<OmGroupForm> 子机构/部门List<OmGroupForm>
	 */
	public List<OmGroupForm> getChildGroups(Long groupId);

	/**
	 * 分页获得机构部门的直接子部门信息(OmGroupForm)，若子部门不存在抛出AdsServiceException异常
	 *
	 * @param groupId
	 * @param page
	 * @return Page<OmGroupForm> 子机构/部门S进行分页的Page<OmGroupForm>
	 */
	public Page<OmGroupForm> getChildGroups(Long groupId, Page<OmGroupForm> page);

	/**
	 * 根据若干部门ID，返回这些部门下所有的用户ID（包括子部门的用户）
	 *
	 * @param groupIds the group ids
	 * @return the all user ids by group ids
	 */
	public Long[] getAllUserIdsByGroupIds(Long[] groupIds);

	/**
	 * 添加多个用户到指定部门，此方法不会消除用户从原有部门中的关联
	 *
	 * @param groupId 部门ID
	 * @param userIds 用户ID
	 */
	public void addUsersToGroup(Long groupId, Long... userIds);

	/**
	 * 添加多个用户到指定部门和岗位
	 *
	 * @param groupId 部门ID
	 * @param posId   岗位id
	 * @param userIds 用户ID
	 */
	public void addUsersToGroupPos(Long groupId, Long posId, Long... userIds);

	/**
	 * 分页查询角色关联的部门
	 *
	 * @param page          分页对象，必须
	 * @param roleId        角色id，必须
	 * @return the groups by role id
	 */
	public Page<OmGroupForm> getGroupsByRoleId(Page<OmGroupForm> page, Long roleId);

	/**
	 * 分页查询指定条件的部门，排除角色已经关联的部门
	 *
	 * @param page          分页对象，必须
	 * @param roleId        角色id，必须
	 * @param groupCriteria 部门查询条件，可选
	 * @return the groups not associate role
	 */
	public Page<OmGroupForm> getGroupsNotAssociateRole(Page<OmGroupForm> page, Long roleId,
			OmGroupForm groupCriteria);

}
