/*
 * Loads and saves roles, converting between AcRole entities and AcRoleForm objects through
 * AcRoleConverter. Party-based queries run in two steps: role ids come from AcPartyRoleDao, and
 * then the roles are fetched with an OR condition over those ids. The disassociate methods walk
 * those same roles and delete each party-role link one at a time.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcRoleConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.common.entity.AcRole;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色
 * 
 */
@Repository
public class AcRoleDao extends BaseDao<AcRole, Long> {
	/**
	 * Injected DAO for the role-to-party link rows. It is used both to find a party's role ids and
	 * to delete links.
	 */
	@Autowired
	private AcPartyRoleDao acPartyRoleDao;

	/**
	 * 按主键获取角色
	 * 
	 * @param roleId
	 * @return
	 */
	public AcRoleForm getRole(Long roleId) {
		AcRoleForm form = null;
		if (null != roleId) {
			AcRole entity = get(roleId);
			if (null != entity) {
				form = AcRoleConverter.convertToForm(entity);
			}
		}

		return form;
	}

	/**
	 * 保存角色
	 * 
	 * @param form
	 */
	public void saveRole(AcRoleForm form) {
		if (null != form) {
			AcRole entity = null;

			// A role id of 0 is treated like null, so such a form creates a new role instead of
			// loading row 0.
			if (null == form.getRoleId() || form.getRoleId().longValue() == 0) {
				form.setRoleId(null);
			}
			
			if (null != form && null != form.getRoleId()) {
				entity = get(form.getRoleId());
			} else {
				entity = new AcRole();
			}

			AcRoleConverter.convertToEntity(form, entity);

			super.save(entity);

			// The saved entity's id is copied back, so the caller sees the id of a newly created
			// role.
			form.setRoleId(entity.getRoleId());
		}
	}

	/**
	 * 根据岗位ID获取角色列表
	 * 
	 * @param posId
	 * @return
	 */
	public List<AcRoleForm> getRolesByPosId(Long posId) {
		return getRolesByParty("POSITION", posId);
	}

	/**
	 * 根据org或group或pos的id获取角色列表
	 * 
	 * @param partyType
	 * @param partyId
	 * @return
	 */
	@Transactional(readOnly = true)
	public List<AcRoleForm> getRolesByParty(String partyType, Long partyId) {
		// Runs in a read-only transaction. The party's role ids, turned into an array, select the
		// role entities, which are then converted to forms.
		Long[] roleIds = CollectionUtils.toLongArray(acPartyRoleDao.getRoleIdsByParty(partyType, partyId));

		List<AcRole> list = getRoleEntities(roleIds);

		return AcRoleConverter.convertToFormList(list);
	}

	/**
	 * 获取所有角色列表
	 * 
	 * @return
	 */
	public List<AcRoleForm> getAllRoles() {
		List<AcRole> list = getAll();

		return AcRoleConverter.convertToFormList(list);
	}

	/**
	 * 根据多个角色id获取所有角色实体列表
	 * 
	 * @param roleIds
	 * @return
	 */
	public List<AcRole> getRoleEntities(Long[] roleIds) {
		return partSelectByRoleId(roleIds, null);
	}

	/**
	 * 基础查询方法，根据角色ID集合查询角色
	 * 
	 * @param roleIds
	 *            角色ID集合
	 * @param entityProperty
	 *            需要显示字段名称，默认显示整个实体
	 * @return
	 */
	private List partSelectByRoleId(Long[] roleIds, String entityProperty) {
		// Returns null for a null or empty id array. Otherwise the ids are inlined as an OR
		// condition, so the query has no positional parameters.
		if (null != roleIds && roleIds.length > 0) {
			String hql = "select " + ((null != entityProperty && entityProperty.trim().length() > 0) ? "ps." + entityProperty : "ps") + " from AcRole ps"
					+ " where " + HqlUtils.buildOrCondition("ps", "roleId", roleIds);

			return find(hql);
		}

		return null;
	}

	/**
	 * 根据group主键id取消用户组拥有的所有角色
	 * 
	 * @param groupId
	 */
	public void disassociateRoleByGroupId(Long groupId) {
		if (null != groupId) {
			List<AcRoleForm> list = getRolesByParty("GROUP", groupId);

			if (null != list && list.size() > 0) {
				// Removes the link for each role the group currently holds, with one delete per
				// role.
				for (AcRoleForm form : list) {
					acPartyRoleDao.deletePartyRoleByRoleIdAndGroupId(form.getRoleId(), groupId);
				}
			}
		}
	}

	/**
	 * 根据org主键id取消机构拥有的所有角色
	 * 
	 * @param orgId
	 */
	public void disassociateRoleByOrgId(Long orgId) {
		if (null != orgId) {
			List<AcRoleForm> list = getRolesByParty("ORG", orgId);

			if (null != list && list.size() > 0) {
				for (AcRoleForm form : list) {
					// Same walk as for groups, but it passes "ORG" explicitly, because the org
					// delete method takes the party type as an argument.
					acPartyRoleDao.deletePartyRoleByRoleIdAndOrgId(form.getRoleId(), orgId, "ORG");
				}
			}
		}
	}
}
