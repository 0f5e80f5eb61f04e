/*
 * Reads, saves and deletes groups and their links to users, positions and roles, with persistence
 * handed to DAOs and entities turned into forms by OmGroupConverter. Groups form a tree in which
 * each row keeps a parent id, a sequence string built on the parent's sequence, a level and a
 * child count, and calcGroupTreeStrucInfo sets these on creation. Cascading delete walks child
 * groups from the DAO and, for each one, removes positions through the position service from
 * AdsOrgServiceHolder, unlinks users and roles, updates the parent and deletes the row. Paged
 * queries build HQL, run it through a DAO findPage and copy the converted rows and paging state
 * back into the caller's page.
 */
package com.ixderio.ads.org.sc.om.service.impl;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.common.dao.AcPartyRoleDao;
import com.ixderio.ads.org.sc.common.dao.AcRoleDao;
import com.ixderio.ads.org.sc.common.dao.OmGroupDao;
import com.ixderio.ads.org.sc.common.dao.OmOrgDao;
import com.ixderio.ads.org.sc.common.dao.OmUserGroupDao;
import com.ixderio.ads.org.sc.common.dao.OmUserPosDao;
import com.ixderio.ads.org.sc.common.entity.OmGroup;
import com.ixderio.ads.org.sc.common.entity.OmUserGroup;
import com.ixderio.ads.org.sc.common.entity.OmUserPos;
import com.ixderio.ads.org.sc.om.convert.OmGroupConverter;
import com.ixderio.ads.org.sc.om.service.IOmGroupService;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.web.form.OmGroupForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.org.util.OrgUtils;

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

@WebService(endpointInterface = "com.ixderio.ads.org.sc.om.service.IOmGroupService")
@Service
@Transactional
public class OmGroupServiceImpl implements IOmGroupService {
	
	@Autowired
	private OmGroupDao omGroupDao;
	@Autowired
	private OmUserGroupDao omUserGroupDao;
	@Autowired
	private AcRoleDao acRoleDao;
	@Autowired
	private AcPartyRoleDao acPartyRoleDao;
	@Autowired
	private OmUserPosDao omUserPosDao;
	@Autowired
	private OmOrgDao omOrgDao;

	
	/**
	 * Returns null for a null id or a missing row; deleteGroupCascade treats that null as nothing
	 * to delete.
	 */
	@Transactional(readOnly = true)
	@Override
	public OmGroupForm getGroup(Long groupId) {
		if (groupId != null) {
			OmGroup group = omGroupDao.get(groupId);
			if (group != null) {
				return OmGroupConverter.convertToForm(group);
			}
		}
		return null;
	}

	@Transactional(readOnly=true)
	@Override
	public String getGroupName(Long groupId) {
		return omGroupDao.getGroupName(groupId);
	}

	@Transactional(readOnly = true)
	@Override
	public OmGroupForm getGroupWithParentInfo(Long groupId) {
		if (groupId != null) {
			OmGroup group = omGroupDao.get(groupId);
			if (group != null) {
				OmGroupForm form = OmGroupConverter.convertToForm(group);
				// The org name comes from the org DAO, looked up by the form's org id.
				form.setOrgName(omOrgDao.getOrgName(form.getOrgId()));
				// The group variable is reused for the parent, and a parent name is set only when
				// a parent id exists.
				if (form.getParentGroupId() != null) {
					group = omGroupDao.get(form.getParentGroupId());
					form.setParentGroupName(group.getGroupName());
				}
				return form;
			}
		}
		return null;
	}

	@Override
	public void saveGroup(OmGroupForm group) {
		omGroupDao.saveGroup(group);		
	}

	@Override
	public void deleteGroups(Long... groupIds) {
		// A null or empty array does nothing.
		if(groupIds !=null && groupIds.length > 0){
			omGroupDao.delete(groupIds);
		}
	}
	
	@Override
	public void calcGroupTreeStrucInfo(OmGroupForm form) {
		if(form!=null){
			// Stays null for a top-level group, which gives an empty parent sequence and level 1
			// below.
			OmGroup parentGroup = null;
			if(form.getParentGroupId()!=null){
				parentGroup = omGroupDao.get(form.getParentGroupId());
	    		// The parent is fetched and updated before the child is saved.
	    		omGroupDao.updateGroupAfterAddChildGroup(parentGroup);
			}
			// The group is saved before its sequence is computed from form.getGroupId(), then
			// saved again at the end so the derived fields are stored.
			saveGroup(form);
			String parentSeq = parentGroup == null ? "" : parentGroup.getGroupSeq();
			form.setGroupSeq(OrgUtils.calSeqOfObj(form.getGroupId(), form.getParentGroupId(), parentSeq));
			form.setSubCount(0);
			form.setIsLeaf(SwitchStr.ZERO.getValue());
			// A parent at level 2 gives the new group level 3; a group with no parent gets level
			// 1.
			form.setGroupLevel(parentGroup == null ? 1 : parentGroup.getGroupLevel() + 1);
			saveGroup(form);
		}
	}

	@Override
	public void deleteGroupsCascade(Long... groupIds) {
		// For each id, the DAO's child groups are removed first and the group itself last, and
		// each removal also updates its own parent.
		if(groupIds!=null && groupIds.length > 0){
			for (Long groupId : groupIds) {
				List<OmGroupForm> list = omGroupDao.getAllChildGroups(groupId);
				if(list != null && list.size() > 0){
					for (OmGroupForm form : list) {
						deleteGroupCascade(form);
					}
				}
				// getGroup returns null if the row is gone, and deleteGroupCascade then does
				// nothing.
				deleteGroupCascade(getGroup(groupId));
			}
		}
	}

	/**
	 * Steps run in this order: delete the group's positions through the position service, delete
	 * user links, remove role links, update the parent, then delete the group row.
	 */
	private void deleteGroupCascade(OmGroupForm form) {
		if(form!=null){
			Long groupId = form.getGroupId();
			IOmPosService omPosService = AdsOrgServiceHolder.getOmPosService();
			List<Long> posIds = omPosService.getPosIdsByGroupId(groupId);
			if(posIds!=null && posIds.size() > 0){
				// 删除工作岗位及其关联信息
				for (Long posId : posIds) {
					omPosService.deletePosCascade(posId);
				}
			}
			// 解除用户与当前组的关联
			disassociateUserByGroupId(groupId);
			// 角色关联信息
			acRoleDao.disassociateRoleByGroupId(groupId);
			
			// 更新父组织信息
			if(form.getParentGroupId()!=null){
				// 更新父组织信息
				omGroupDao.updateGroupAfterRemoveChildGroup(form.getParentGroupId());
			}
			
			// 删除当前组织
			omGroupDao.delete(groupId);
		}
	}

	@Override
	public void disassociateUserByGroupId(Long groupId) {
		omUserGroupDao.deleteUserGroupsByGroupId(groupId);
	}

	@Transactional(readOnly = true)
	@Override
	public List<OmGroupForm> getTopGroups() {
		return omGroupDao.getTopGroups();
	}

	@Transactional(readOnly=true)
	@Override
	public Long[] getAllGroupIds() {
		return omGroupDao.getAllGroupIds();
	}

	@Transactional(readOnly=true)
	@Override
	public List<OmGroupForm> getAllGroups() {
		return omGroupDao.getAllGroups();
	}

	@Transactional(readOnly=true)
	@Override
	public Long[] getDirectParentOrgIds(Long... groupIds) {
		return omGroupDao.getDirectParentOrgIds(groupIds);
	}

	/**
	 * Gives null for a null id; otherwise the ancestor ids are parsed by OrgUtils from the group's
	 * sequence string.
	 */
	@Transactional(readOnly=true)
	private List<Long> getAllParentGroupIds(Long groupId){
		List<Long> groupIds = null;
		if(groupId!=null){
			OmGroupForm form = getGroup(groupId);
			return OrgUtils.getAllParentObjIds(form.getGroupSeq());
		}
		return groupIds;
	}

	/**
	 * Merges the user's direct groups with each one's ancestors in a HashSet, so an ancestor
	 * shared by groups 5 and 7 appears once; the list order is not fixed, and the result is null
	 * when the user id is null or the user has no groups.
	 */
	@Transactional(readOnly=true)
	@Override
	public List<Long> getAllParentGroupIdsByUserId(Long userId) {
		if(userId!=null){
			Set<Long> groupIdSet = new HashSet<Long>();
			List<Long> directParentGroupIds = omUserGroupDao.getGroupIds(userId);
			if(directParentGroupIds!=null && directParentGroupIds.size()>0){
				groupIdSet.addAll(directParentGroupIds);
				for (Long groupId : directParentGroupIds) {
					List<Long> indirectParentGroupIds = getAllParentGroupIds(groupId);
					if(indirectParentGroupIds!=null && indirectParentGroupIds.size() > 0){
						groupIdSet.addAll(indirectParentGroupIds);
					}
				}
				return CollectionUtils.toLongList(groupIdSet);
			}
		}
		return null;
	}

	@Transactional(readOnly = true)
	@Override
	public Long[] getGroupIdsByOrgId(Long orgId) {
		if(orgId!=null){
			List<Long> groupIds = omGroupDao.getAllGroupIdsByOrgId(orgId);
			if(groupIds!=null && groupIds.size() > 0){
				return CollectionUtils.toLongArray(groupIds);
			}
		}
		return null;
	}

	@Transactional(readOnly=true)
	@Override
	public List<OmGroupForm> getGroupsByOrgId(Long orgId) {
		return omGroupDao.getGroupsByOrgId(orgId);
	}

	@Transactional(readOnly=true)
	@Override
	public List<OmGroupForm> getChildGroups(Long groupId) {
		return omGroupDao.getChildGroups(groupId);
	}

	@Transactional(readOnly=true)
	@Override
	public Page<OmGroupForm> getChildGroups(Long groupId, Page<OmGroupForm> page) {
		if(groupId!=null){
			Page<OmGroup> pg = PageUtils.newPageInstance(page);
			String hql = "from OmGroup ps where ps.parentGroupId = ?";
			hql += HqlUtils.buildOrderBy(page, "ps");
			pg = omGroupDao.findPage(pg, hql, new Object[]{groupId});
			List<OmGroupForm> list = OmGroupConverter.convertToFormList(pg.getResult());
			PageUtils.copy(pg, list, page);
			return page;
		}
		return null;
	}

	/**
	 * Collects each given group plus the child group ids the DAO returns for it, then fetches the
	 * user ids linked to that whole list; null comes back when no group ids were given.
	 */
	@Transactional(readOnly=true)
	@Override
	public Long[] getAllUserIdsByGroupIds(Long[] groupIds) {
		List<Long> groupIdList = new ArrayList<Long>();
		if(groupIds!=null && groupIds.length > 0){
			for (Long groupId : groupIds) {
				List<Long> childGroupIdList = omGroupDao.getAllChildGroupIds(groupId);
				if(childGroupIdList!=null && childGroupIdList.size() > 0){
					groupIdList.addAll(childGroupIdList);
				}
				groupIdList.add(groupId);
			}
		}
		// groupIdList is never null here, so this is an emptiness check.
		if(groupIdList!=null && groupIdList.size() > 0){
			return omUserGroupDao.getUserIdsByGroupIds(CollectionUtils.toLongArray(groupIdList));
		}
		return null;
	}

	/**
	 * Users already in the group are skipped, so repeating the call adds no duplicate links.
	 */
	@Override
	public void addUsersToGroup(Long groupId, Long... userIds) {
		if(groupId!=null && userIds!=null && userIds.length > 0){
			for (Long userId : userIds) {
				if(!omUserGroupDao.isUserInGroup(userId,groupId)){
					OmUserGroup userGroup = new OmUserGroup();
					userGroup.setGroupId(groupId);
					userGroup.setUserId(userId);
					omUserGroupDao.save(userGroup);
				}
			}
		}
	}

	/**
	 * The group link and the position link are checked and saved separately, so a user already in
	 * the group can still be added to the position.
	 */
	@Override
	public void addUsersToGroupPos(Long posId, Long groupId, Long... userIds) {
		if(groupId!=null && userIds!=null && userIds.length > 0){
			for (Long userId : userIds) {
				if(!omUserGroupDao.isUserInGroup(userId,groupId)){
					OmUserGroup userGroup = new OmUserGroup();
					userGroup.setGroupId(groupId);
					userGroup.setUserId(userId);
					omUserGroupDao.save(userGroup);
				}
				if(!omUserPosDao.isUserInPos(userId,posId)){
					OmUserPos entity = new OmUserPos();
					entity.setPosId(posId);
					entity.setUserId(userId);
					omUserPosDao.save(entity);
				}
			}
		}
	}

	/**
	 * Joins party-role rows to groups on party id for party type GROUP and the role; the converter
	 * also gets all orgs, all groups and the two system code lists.
	 */
	@Transactional(readOnly=true)
	@Override
	public Page<OmGroupForm> getGroupsByRoleId(Page<OmGroupForm> page, Long roleId) {
		if(roleId!=null){
			Page pg = PageUtils.newPageInstance(page);
			String hql = "select os from AcPartyRole ps, OmGroup os where ps.partyId=os.groupId and ps.partyType=? and ps.roleId=?";
			hql += HqlUtils.buildOrderBy(page, "os");
			pg = acPartyRoleDao.findPage(pg, hql, new Object[]{"GROUP",roleId});
			IOmOrgService omOrgService = AdsOrgServiceHolder.getOmOrgService();
			ISysCodeService sysCodeService = AdsOrgServiceHolder.getSysCodeService();
			List<OmGroupForm>  list = OmGroupConverter.convertToFormList(pg.getResult(),
					omOrgService.getAllOrgs(), 
					getAllGroups(),
					sysCodeService.getItems("ABF_GROUPTYPE"), 
					sysCodeService.getItems("ABF_GROUPSTATUS")
			);
			PageUtils.copy(pg, list, page);
			return page;
		}
		return null;
	}

	@Override
	public Page<OmGroupForm> getGroupsNotAssociateRole(Page<OmGroupForm> page, Long roleId, OmGroupForm form) {
		if(roleId!=null){
			Page pg = PageUtils.newPageInstance(page);
			Long[] groupIds = acPartyRoleDao.getGroupIdsByRoleId(roleId);
			// The always-true clause lets every later filter start with " and ".
			StringBuffer hql = new StringBuffer("select ps from OmGroup ps where 1 = 1");
			if(groupIds != null && groupIds.length > 0){
				String conidition = HqlUtils.buildAndCondition("ps", "groupId", groupIds);
				hql.append(" and ").append(conidition);
			}
			Map<String,Object> values = new HashMap<String, Object>();
			if(form!=null){
				if(StringUtils.isNotBlank(form.getGroupName())){
					hql.append(" and ps.groupName like:groupName");
					// The name is matched as a substring by wrapping it in %.
					values.put("groupName", "%"+form.getGroupName()+"%");
				}
				if(StringUtils.isNotBlank(form.getGroupType())){
					hql.append(" and ps.groupType=:groupType");
					values.put("groupType", form.getGroupType());
				}
			}
			// 排序字段直接拼入HQL，只接受属性名
			if(page.getOrderBy() != null && page.getOrderBy().trim().length() > 0
					&& page.getOrderBy().matches("\\s*\\w+(\\.\\w+)*\\s*")){
				// Because the page's sort fields are read here, page must be non-null; for example
				// orderBy "groupName" with direction "DESC" appends " order by ps.groupName DESC",
				// any other direction adds no direction, and orderBy "a b" fails the pattern so no
				// ordering is added.
				hql.append(" order by ps.").append(page.getOrderBy());
				String orderDir = page.getOrderDir() == null ? "" : page.getOrderDir().trim();
				if("asc".equalsIgnoreCase(orderDir) || "desc".equalsIgnoreCase(orderDir)){
					hql.append(" ").append(orderDir);
				}
			}
			pg = acPartyRoleDao.findPage(pg, hql.toString(), values);
			IOmOrgService omOrgService = AdsOrgServiceHolder.getOmOrgService();
			IOmGroupService omGroupService = AdsOrgServiceHolder.getOmGroupService();
			ISysCodeService sysCodeService = AdsOrgServiceHolder.getSysCodeService();
			List<OmGroupForm>  list = OmGroupConverter.convertToFormList(pg.getResult(),
					omOrgService.getAllOrgs(), 
					omGroupService.getAllGroups(),
					sysCodeService.getItems("ABF_GROUPTYPE"), 
					sysCodeService.getItems("ABF_GROUPSTATUS")
			);
			PageUtils.copy(pg, list, page);
			return page;
		}
		return null;
	}
}
