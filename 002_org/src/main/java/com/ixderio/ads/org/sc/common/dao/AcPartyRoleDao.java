/*
 * Manages rows that link a role to a party, where partyType is one of the strings "ORG", "GROUP"
 * or "POSITION" and partyId is the party's id. Lookups go in both directions: party ids for a role
 * and type, or role ids for one or several parties. Each associate method first calls
 * getPartyRoleIds for an existing row with the same type, party and role, and inserts only when
 * that lookup returns null. The delete methods use the same lookup to find the relation ids to
 * remove.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcRoleConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcPartyRoleForm;
import com.ixderio.ads.org.sc.common.entity.AcPartyRole;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 角色与当事人（组织机构、用户组、岗位）之间的关系
 * 
 */
@Repository
public class AcPartyRoleDao extends BaseDao<AcPartyRole, Long> {
	/**
	 * 保存角色与当事人（机构、组、岗位）关系
	 * 
	 * @param form
	 */
	public void savePartyRole(AcPartyRoleForm form) {
		if (null != form) {
			AcPartyRole entity = null;
			// Loads the existing relation when the form has a prId, and otherwise starts a new
			// one. The saved entity's id is written back to the form, so a later save updates the
			// same row.
			if (null != form && null != form.getPrId()) {
				entity = get(form.getPrId());
			} else {
				entity = new AcPartyRole();
			}

			AcRoleConverter.convertToEntity(form, entity);

			super.save(entity);

			form.setPrId(entity.getPrId());
		}
	}

	/**
	 * 根据角色ID获取所有关联的组织机构id列表
	 * 
	 * @param roleId
	 * @return
	 */
	public Long[] getOrgIdsByRoleId(Long roleId) {
		if (null != roleId) {
			// Each of the three public party lookups fixes its type string and returns null for a
			// null role id.
			return getPartyIdsByRoleId(roleId, "ORG");
		}

		return null;
	}

	/**
	 * 根据角色ID获取所有关联的用户组id列表
	 * 
	 * @param roleId
	 * @return
	 */
	public Long[] getGroupIdsByRoleId(Long roleId) {
		if (null != roleId) {
			return getPartyIdsByRoleId(roleId, "GROUP");
		}

		return null;
	}

	/**
	 * 根据角色ID获取所有关联的岗位id列表
	 * 
	 * @param roleId
	 * @return
	 */
	public Long[] getPosIdsByRoleId(Long roleId) {
		if (null != roleId) {
			return getPartyIdsByRoleId(roleId, "POSITION");
		}

		return null;
	}

	/**
	 * 根据角色ID和partyType获取所有关联的partyId列表
	 * 
	 * @param roleId
	 * @param partyType
	 * @return
	 */
	private Long[] getPartyIdsByRoleId(Long roleId, String partyType) {
		// A null role id, or a null or blank type, returns null before any query runs.
		if (null != roleId && null != partyType && partyType.trim().length() > 0) {
			String hql = "select ps.partyId from AcPartyRole ps where roleId = ? and partyType = ?";

			List<Long> list = find(hql, roleId, partyType);
			return CollectionUtils.toLongArray(list);
		}

		return null;
	}

	/**
	 * 根据当事人（组织机构、用户组、岗位）限定ID获取角色id列表
	 * 
	 * @param partyType
	 * @param partyId
	 * @return
	 */
	public List<Long> getRoleIdsByParty(String partyType, Long partyId) {
		// Returns the raw query list, or null when the type is blank or partyId is null.
		return partSelectAcPartyRole(partyType, partyId, "roleId");
	}

	/**
	 * 根据当事人（组织机构、用户组、岗位）ID集合获取角色id集合
	 * 
	 * @param partyType
	 * @param partyIds
	 * @return
	 */
	public Long[] getRoleIdsByParties(String partyType, Long[] partyIds) {
		List<Long> list = partSelectAcPartyRole(partyType, partyIds, "roleId");
		return CollectionUtils.toLongArray(list);
	}

	/**
	 * 基础方法，根据当事人（组织机构、用户组、岗位）获取当事人角色关系
	 * 
	 * @param partyType
	 * @param partyId
	 * @param entityProperty
	 * @return
	 */
	private List partSelectAcPartyRole(String partyType, Long partyId, String entityProperty) {
		if (null != partyType && partyType.trim().length() > 0 && null != partyId) {
			String hql = "select " + ((null != entityProperty && entityProperty.trim().length() > 0) ? "ps." + entityProperty : "ps")
					+ " from AcPartyRole ps where ps.partyType = ? and ps.partyId = ?";

			return find(hql, partyType, partyId);
		}

		return null;
	}

	/**
	 * 基础方法，根据当事人（组织机构、用户组、岗位）获取当事人角色关系
	 * 
	 * @param partyType
	 * @param partyIds
	 * @param entityProperty
	 * @return
	 */
	private List partSelectAcPartyRole(String partyType, Long[] partyIds, String entityProperty) {
		if (null != partyType && partyType.trim().length() > 0 && null != partyIds && partyIds.length > 0) {
			// The party ids are inlined into the HQL as an OR condition built by HqlUtils, so only
			// partyType is bound as a positional parameter. A null or empty id array returns null.
			String hql = "select " + ((null != entityProperty && entityProperty.trim().length() > 0) ? "ps." + entityProperty : "ps")
					+ " from AcPartyRole ps where ps.partyType = ? and " + HqlUtils.buildOrCondition("ps", "partyId", partyIds);

			return find(hql, partyType);
		}

		return null;
	}

	/**
	 * 删除某个角色的所有当事人关联
	 * 
	 * @param roleId
	 */
	public void deletePartyRoleByRoleId(Long roleId) {
		if (null != roleId) {
			String hql = "from AcPartyRole ps where ps.roleId = ?";

			// Loads all relation entities of the role and deletes them as one list, skipping the
			// call when none are found.
			List<AcPartyRole> list = find(hql, roleId);

			if (null != list && list.size() > 0) {
				delete(list);
			}
		}
	}

	/**
	 * 关联角色到组织
	 * 
	 * @param roleId
	 *            角色id
	 * @param orgId
	 *            组织id
	 */
	public void associateRoleToOrg(Long roleId, Long orgId, String partType) {
		if (null != roleId && null != orgId) {
			// Unlike the group and position variants, the party type comes from the caller, so
			// this method can link a role to any type.
			Long[] ids = getPartyRoleIds(partType, orgId, roleId);

			if (null == ids) {
				AcPartyRole entity = new AcPartyRole();

				entity.setRoleId(roleId);
				entity.setPartyType(partType);
				entity.setPartyId(orgId);

				save(entity);
			}
		}
	}
	
	/**
	 * 关联角色到组
	 * 
	 * @param roleId
	 * @param groupId
	 */
	public void associateRoleToGroup(Long roleId, Long groupId) {
		if (null != roleId && null != groupId) {
			Long[] ids = getPartyRoleIds("GROUP", groupId, roleId);

			if (null == ids) {
				AcPartyRole entity = new AcPartyRole();

				entity.setRoleId(roleId);
				entity.setPartyType("GROUP");
				entity.setPartyId(groupId);

				save(entity);
			}
		}
	}

	/**
	 * 关联角色到岗位
	 * 
	 * @param roleId
	 * @param posId
	 */
	public void associateRoleToPos(Long roleId, Long posId) {
		if (null != roleId && null != posId) {
			Long[] ids = getPartyRoleIds("POSITION", posId, roleId);

			if (null == ids) {
				AcPartyRole entity = new AcPartyRole();

				entity.setRoleId(roleId);
				entity.setPartyType("POSITION");
				entity.setPartyId(posId);

				save(entity);
			}
		}
	}

	/**
	 * 获取当事人角色id集合
	 * 
	 * @return
	 */
	private Long[] getPartyRoleIds(String partyType, Long partyId, Long roleId) {
		if (null != partyType && null != partyType && null != roleId) {
			// Returns the ids of relation rows that match type, party and role together; the three
			// values bind to the placeholders in that order.
			String hql = "select ps.prId from AcPartyRole ps where partyType = ? and partyId = ? and roleId = ? ";
			List<Long> list = find(hql, partyType, partyId, roleId);

			return CollectionUtils.toLongArray(list);
		}

		return null;
	}

	/**
	 * 删除某个组织下的某个角色
	 * 
	 * @param roleId
	 * @param orgId
	 */
	public void deletePartyRoleByRoleIdAndOrgId(Long roleId, Long orgId, String partType) {
		if (null != roleId && null != orgId) {
			// Deletes by the relation ids found for this type, party and role. Nothing is deleted
			// when the lookup gives null or an empty array.
			Long[] prIds = getPartyRoleIds(partType, orgId, roleId);

			if (null != prIds && prIds.length > 0) {
				delete(prIds);
			}
		}

	}

	/**
	 * 删除某个岗位下的某个角色
	 * 
	 * @param roleId
	 * @param posId
	 */
	public void deletePartyRoleByRoleIdAndPosId(Long roleId, Long posId) {
		if (null != roleId && null != posId) {
			Long[] prIds = getPartyRoleIds("POSITION", posId, roleId);

			if (null != prIds && prIds.length > 0) {
				delete(prIds);
			}
		}
	}

	/**
	 * 删除某个组下的某个角色
	 * 
	 * @param roleId
	 * @param groupId
	 */
	public void deletePartyRoleByRoleIdAndGroupId(Long roleId, Long groupId) {
		if (null != roleId && null != groupId) {
			Long[] prIds = getPartyRoleIds("GROUP", groupId, roleId);

			if (null != prIds && prIds.length > 0) {
				delete(prIds);
			}
		}
	}
}
