/*
 * Manages user-to-role links (AcUserRole rows holding a userId and a roleId), from saving and
 * looking up a single record to bulk removal by role or by a set of users. Creating and deleting
 * the link for one pair both go through getUserRoleIds, which finds the link ids for that pair.
 * Most lookups return null rather than query when a required id is null. A shared helper selects
 * either whole links or just the roleIds for a user.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcRoleConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcUserRoleForm;
import com.ixderio.ads.org.sc.common.entity.AcUserRole;
import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.org.sc.om.convert.OmUserConverter;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * UserRole Dao
 * 
 * 
 */
@Repository
public class AcUserRoleDao extends BaseDao<AcUserRole, Long> {

	public void saveUserRole(AcUserRoleForm form) {
		if (form != null) {
			AcUserRole entity = null;
			// A null urId creates a new link. Otherwise the stored row is loaded and overwritten
			// from the form, and the resulting id is copied back.
			if (form != null && form.getUrId() != null) {
				entity = this.get(form.getUrId());
			} else {
				entity = new AcUserRole();
			}

			AcRoleConverter.convertToEntity(form, entity);

			super.save(entity);

			form.setUrId(entity.getUrId());
		}
	}

	/**
	 * 通过RoleID删除用户与角色的关系
	 * 
	 * @param roleId
	 */
	public void deleteUserRolesByRoleId(Long roleId) {
		if (roleId == null) {
			return;
		}
		List<AcUserRole> entities = findBy(
				"roleId", roleId);
		if (entities != null && entities.size() > 0) {
			this.delete(entities);
		}
	}

	/**
	 * 根据UserId和RoleId获取其对应的用户角色关系
	 * 
	 * @param userId
	 * @param roleId
	 * @return
	 */
	public List<AcUserRole> getUserRoleEntities(Long userId, Long roleId) {
		if (userId != null && roleId != null) {
			String hql = "from AcUserRole ps where ps.userId = ? and ps.roleId = ?";
			return find(hql, userId, roleId);
		}
		return null;
	}

	/**
	 * 根据UserId和RoleId获取其对应的用户角色关系ID
	 * 
	 * @param userId
	 * @param roleId
	 * @return
	 */
	public Long[] getUserRoleIds(Long userId, Long roleId) {
		if (userId != null && roleId != null) {
			String hql = "select ps.urId from AcUserRole ps where ps.userId = ? and ps.roleId = ?";
			List<Long> list = find(hql, userId, roleId);
			return CollectionUtils.toLongArray(list);
		}
		return null;
	}

	/**
	 * 将角色关联到用户
	 * 
	 * @param roleId
	 * @param userId
	 */
	public void associateRoleToUser(Long roleId, Long userId) {
		if (roleId != null && userId != null) {
			// This method takes roleId first, while getUserRoleIds takes userId first. A new link
			// is saved only when the lookup returns null.
			Long[] ids = getUserRoleIds(userId, roleId);
			if (ids == null) {
				AcUserRole entity = new AcUserRole();
				entity.setRoleId(roleId);
				entity.setUserId(userId);
				this.save(entity);
			}
		}
	}

	/**
	 * 根据角色ID和用户ID删除其对应的用户角色关系
	 * 
	 * @param userId
	 * @param roleId
	 */
	public void deleteUserRole(Long roleId, Long userId) {
		if (roleId != null && userId != null) {
			Long[] urIds = getUserRoleIds(userId, roleId);
			if (urIds != null && urIds.length > 0) {
				this.delete(urIds);
			}
		}
	}

	/**
	 * 通过指定角色ID和一系列用户ID删除其对应的用户角色关系
	 * 
	 * @param roleId
	 * @param userIds
	 */
	public void deleteUserRoles(Long roleId, Long[] userIds) {
		if (roleId != null && userIds != null && userIds.length > 0) {
			// The user ids are joined into an OR condition appended to the query text. Only roleId
			// is bound as a parameter, so userIds must be non-empty, as checked above.
			String hql = "from AcUserRole ps where ps.roleId = ? and ";
			String condition = HqlUtils.buildOrCondition("ps", "userId",
					userIds);
			hql+=condition;
			List<AcUserRole> entities = find(hql,
					roleId);
			if (entities != null && entities.size() > 0) {
				this.delete(entities);
			}
		}
	}

	/**
	 * 通过UserId获取其用户角色关系
	 * 
	 * @param userId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<AcUserRole> getUserRoleEntitiesByUserId(Long userId) {
		// There is no null check on userId here; the id is passed straight to the query.
		return partSelectAcRolesByOmUserId(userId, null);
	}

	@SuppressWarnings("unchecked")
	public List<Long> getUserRoleIdsByUserId(Long userId) {
		return partSelectAcRolesByOmUserId(userId, "roleId");
	}

	@SuppressWarnings("unchecked")
	private List partSelectAcRolesByOmUserId(Long omUserId, String entityProperty) {
		// With "roleId" this builds "select ps.roleId from AcUserRole ps where ps.userId = ?". A
		// null or blank property selects whole AcUserRole entities.
		String hql = "select "
				+ (entityProperty != null && entityProperty.trim().length() > 0 ? "ps." + entityProperty : "ps")
				+ " from AcUserRole ps where ps.userId = ?";
		return find(hql, omUserId);
	}

	@SuppressWarnings("unchecked")
	public List<OmUserForm> getUsersNotAssociateRole(Long roleId) {
		if (roleId != null) {
			// Selects users whose id appears in no link for this role, then converts them to
			// forms.
			String hql = "select os from OmUser os where "
					+ "os.userId not in ( select ps.userId from AcUserRole ps where ps.roleId = ? )";
			List<OmUser> list = find(hql, roleId);
			return OmUserConverter.convertToFormList(list);
		}
		return null;
	}

	/**
	 * 通过角色ID获取关联的用户ID
	 * 
	 * @param roleId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Long> getUserIdsByRoleId(Long roleId) {
		if (roleId != null) {
			String hql = "select ps.userId from AcUserRole ps where ps.roleId = ?";
			return find(hql, roleId);
		}
		return null;
	}
}
