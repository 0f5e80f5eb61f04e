/*
 * Stores the links between roles and functions; each row also carries the function's moduleId and
 * appId. Queries select either whole entities or one property (rfId, roleId or funcId), by role or
 * by function. Queries by role combined with one of funcId, moduleId or appId go through two
 * shared helpers that splice the property name into the HQL. addRoleFunc checks for an existing
 * role-function pair before saving, and the delete methods load the matching entities first and
 * delete them as a list.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcRoleConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleFuncForm;
import com.ixderio.ads.org.sc.common.entity.AcRoleFunc;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 角色与资源（功能）之间的关系
 * 
 */
@Repository
public class AcRoleFuncDao extends BaseDao<AcRoleFunc, Long> {

	/**
	 * 保存角色与资源关系
	 * 
	 * @param form
	 */
	public void saveRoleFunc(AcRoleFuncForm form) {
		if (null != form) {
			AcRoleFunc entity = null;
			// An rfId means the stored row is updated; otherwise a new entity is created. The
			// saved id is written back into the form.
			if (null != form && null != form.getRfId()) {
				entity = get(form.getRfId());
			} else {
				entity = new AcRoleFunc();
			}

			AcRoleConverter.convertToEntity(form, entity);

			super.save(entity);

			form.setRfId(entity.getRfId());
		}
	}

	/**
	 * 根据功能ID获取所有关联的角色功能关系ID
	 * 
	 * @param funcId
	 * @return
	 */
	public List<Long> getRoleFuncIdsByFuncId(Long funcId) {
		// Each public lookup returns null for a null id instead of querying.
		if (null != funcId) {
			return partSelectByFuncId(funcId, "rfId");
		}

		return null;
	}

	/**
	 * 根据功能ID获取所有关联的角色功能关系
	 * 
	 * @param funcId
	 * @return
	 */
	public List<AcRoleFunc> getRoleFuncEntitiesByFuncId(Long funcId) {
		if (null != funcId) {
			return partSelectByFuncId(funcId, null);
		}

		return null;
	}

	/**
	 * 根据功能ID获取所有关联角色的ID
	 * 
	 * @param funcId
	 * @return
	 */
	public Long[] getRoleIdsByFuncId(Long funcId) {
		if (null != funcId) {
			List<Long> list = partSelectByFuncId(funcId, "roleId");
			return CollectionUtils.toLongArray(list);
		}

		return null;
	}

	/**
	 * 根据角色ID获取所有关联的功能ID列表
	 * 
	 * @param roleId
	 * @return
	 */
	public List<Long> getFuncIdsByRoleId(Long roleId) {
		if (null != roleId) {
			// Unlike getRoleIdsByFuncId, this returns the list as it is rather than converting it
			// to an array.
			List<Long> list = partSelectByRoleId(roleId, "funcId");
			return list;
		}

		return null;
	}

	/**
	 * 根据角色ID集合获取所有关联的功能ID列表
	 * 
	 * @param roleIds
	 * @return
	 */
	public List<Long> getFuncIdsByRoleIds(Long[] roleIds) {
		if (null != roleIds && roleIds.length > 0) {
			// Role ids are inlined as an OR condition by HqlUtils, so find gets no parameters. A
			// null or empty array returns null.
			String hql = "select ps.funcId from AcRoleFunc ps where "
					+ HqlUtils.buildOrCondition("ps", "roleId", roleIds);

			return find(hql);
		}

		return null;
	}

	/**
	 * 基础方法，根据角色获取角色功能关系
	 * 
	 * @param roleId
	 * @param entityProperty
	 * @return
	 */
	private List partSelectByRoleId(Long roleId, String entityProperty) {
		// entityProperty picks what is selected: null or blank selects whole entities, and
		// otherwise only ps.<property> is selected.
		String hql = "select " + ((null != entityProperty && entityProperty.trim().length() > 0) ? "ps." + entityProperty : "ps") + " from AcRoleFunc ps"
				+ " where ps.roleId = ?";

		return find(hql, roleId);
	}

	/**
	 * 基础方法，根据功能获取角色功能关系
	 * 
	 * @param funcId
	 * @param entityProperty
	 * @return
	 */
	private List partSelectByFuncId(Long funcId, String entityProperty) {
		String hql = "select " + ((null != entityProperty && entityProperty.trim().length() > 0) ? "ps." + entityProperty : "ps") + " from AcRoleFunc ps"
				+ " where ps.funcId = ?";

		return find(hql, funcId);
	}

	/**
	 * 为角色添加功能，已存在时不重复添加
	 * 
	 * @param roleId
	 * @param funcId
	 * @param moduleId
	 * @param appId
	 */
	public void addRoleFunc(Long roleId, Long funcId, Long moduleId, Long appId) {
		// All four ids are required. The duplicate check looks only at roleId and funcId, so an
		// existing pair is left unchanged even when moduleId or appId differ.
		if (null != roleId && null != funcId && null != moduleId && null != appId) {
			List<AcRoleFunc> list = getRoleFuncEntitiesByRoleIdAndFuncId(roleId, funcId);

			if (null == list || list.size() <= 0) {
				AcRoleFuncForm form = new AcRoleFuncForm();

				form.setRoleId(roleId);
				form.setFuncId(funcId);
				form.setModuleId(moduleId);
				form.setAppId(appId);

				saveRoleFunc(form);
			}
		}
	}

	/**
	 * 从所有角色中删除某功能
	 * 
	 * @param funcId
	 *            功能ID
	 */
	public void deleteRoleFuncsByFuncId(Long funcId) {
		// A null funcId makes the lookup return null, so nothing is deleted.
		List<AcRoleFunc> list = getRoleFuncEntitiesByFuncId(funcId);
		if (null != list && list.size() > 0) {
			delete(list);
		}
	}
	
	/**
	 * 删除某角色的所有功能
	 * 
	 * @param roleId
	 */
	public void deleteRoleFuncsByRoleId(Long roleId){
		if(roleId == null){
			return;
		}
		// Matching rows are fetched with the inherited findBy on the roleId property and deleted
		// together.
		List<AcRoleFunc> entities = this.findBy("roleId", roleId);
		if(entities != null && entities.size() > 0){
			delete(entities);
		}
	}

	/**
	 * 基础方法，根据角色ID、功能ID获取角色功能关系
	 * 
	 * @param roleId
	 *            角色ID
	 * @param contrastId
	 *            对比ID，可为功能ID、子系统ID、模块ID
	 * @param entityProperty
	 *            需要对比的属性：可为功能ID、子系统ID、模块ID
	 * @return
	 */
	private List<AcRoleFunc> getRoleFuncsByRoleIdAndOneProperty(Long roleId, Long contrastId, String entityProperty) {
		if (null != roleId && null != contrastId && null != entityProperty && entityProperty.trim().length() > 0) {
			// The property name is concatenated into the HQL as a column, while roleId and
			// contrastId bind to the two placeholders. Callers pass "funcId", "moduleId" or
			// "appId". Missing ids or a blank property return null.
			String hql = "select ps from AcRoleFunc ps where ps.roleId=? and ps." + entityProperty + "=?";

			return find(hql, roleId, contrastId);
		}

		return null;
	}

	/**
	 * 基础方法，根据角色ID、功能ID获取角色功能关系ID集合
	 * 
	 * @param roleId
	 *            角色ID
	 * @param contrastId
	 *            对比ID，可为功能ID、子系统ID、模块ID
	 * @param entityProperty
	 *            需要对比的属性：可为功能ID、子系统ID、模块ID
	 * @return
	 */
	private List<Long> getRoleFuncIdsByRoleIdAndOneProperty(Long roleId, Long contrastId, String entityProperty) {
		if (null != roleId && null != contrastId && null != entityProperty && entityProperty.trim().length() > 0) {
			// Uses the same filter as the entity variant but selects only rfId, giving a list of
			// relation ids.
			String hql = "select ps.rfId from AcRoleFunc ps where ps.roleId=? and ps." + entityProperty + "=?";

			return find(hql, roleId, contrastId);
		}

		return null;
	}

	/**
	 * 根据角色ID、功能ID获取角色功能关系集合
	 * 
	 * @param roleId
	 *            角色ID
	 * @param funcId
	 *            功能ID
	 * @return
	 */
	public List<AcRoleFunc> getRoleFuncEntitiesByRoleIdAndFuncId(Long roleId, Long funcId) {
		if (null != roleId && null != funcId) {
			return getRoleFuncsByRoleIdAndOneProperty(roleId, funcId, "funcId");
		}

		return null;
	}

	/**
	 * 根据角色ID、功能ID获取角色功能关系ID集合
	 * 
	 * @param roleId
	 *            角色ID
	 * @param funcId
	 *            功能ID
	 * @return
	 */
	public List<Long> getRoleFuncIdsByRoleIdAndFuncId(Long roleId, Long funcId) {
		if (null != roleId && null != funcId) {
			return getRoleFuncIdsByRoleIdAndOneProperty(roleId, funcId, "funcId");
		}

		return null;
	}

	/**
	 * 根据角色ID、模块ID获取角色功能列表
	 * 
	 * @param roleId
	 *            角色ID
	 * @param modlId
	 *            模块ID
	 * @return
	 */
	public List<AcRoleFunc> getRoleFuncByRoleIdAndModlId(Long roleId, Long modlId) {
		if (null != roleId && null != modlId) {
			// Filters on the moduleId column, so this returns the role's function links within
			// that module.
			return getRoleFuncsByRoleIdAndOneProperty(roleId, modlId, "moduleId");
		}

		return null;
	}

	/**
	 * 根据角色ID、模块ID获取角色功能id列表
	 * 
	 * @param roleId
	 *            角色ID
	 * @param modlId
	 *            模块ID
	 * @return
	 */
	public List<Long> getRoleFuncIdsByRoleIdAndModlId(Long roleId, Long modlId) {
		if (null != roleId && null != modlId) {
			return getRoleFuncIdsByRoleIdAndOneProperty(roleId, modlId, "moduleId");
		}

		return null;
	}

	/**
	 * 根据角色ID、子系统ID获取角色功能列表
	 * 
	 * @param roleId
	 *            角色ID
	 * @param appId
	 *            子系统ID
	 * @return
	 */
	public List<AcRoleFunc> getRoleFuncEntitiesByRoleIdAndAppId(Long roleId, Long appId) {
		if (null != roleId && null != appId) {
			// Filters on the appId column, giving the role's function links within that appId.
			return getRoleFuncsByRoleIdAndOneProperty(roleId, appId, "appId");
		}

		return null;
	}

	/**
	 * 根据角色ID、子系统ID获取角色功能id列表
	 * 
	 * @param roleId
	 *            角色ID
	 * @param appId
	 *            子系统ID
	 * @return
	 */
	public List<Long> getRoleFuncIdsByRoleIdAndAppId(Long roleId, Long appId) {
		if (null != roleId && null != appId) {
			return getRoleFuncIdsByRoleIdAndOneProperty(roleId, appId, "appId");
		}

		return null;
	}
}
