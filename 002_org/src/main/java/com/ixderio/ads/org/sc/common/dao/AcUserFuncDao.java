/*
 * Reads and writes user-to-function permission rows (AcUserFunc), each linking a userId and a
 * funcId with an authType. Lookups by function share partSelectByFuncId, which returns either one
 * property or whole entities. Lookups by user, or by function filtered on authType, share two
 * private helpers, and the public methods pass SwitchStr.ONE or SwitchStr.ZERO to them. Public
 * lookups return null instead of querying when a required id is null.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcFunctionConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcUserFuncForm;
import com.ixderio.ads.org.sc.common.entity.AcUserFunc;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * UserFunc Dao
 * 
 * 
 */
@Repository
public class AcUserFuncDao extends BaseDao<AcUserFunc, Long> {

	/**
	 * 保存用户功能权限
	 * 
	 * @param form
	 */
	public void saveUserFunc(AcUserFuncForm form) {
		if (form != null) {
			AcUserFunc entity = null;
			// A null ufId means a new row. Any non-null id is loaded as an existing row, with no
			// check for zero or negative values.
			if (form != null && form.getUfId() != null) {
				entity = this.get(form.getUfId());
			} else {
				entity = new AcUserFunc();
			}

			AcFunctionConverter.convertToEntity(form, entity);

			super.save(entity);

			form.setUfId(entity.getUfId());
		}
	}

	/**
	 * 通过功能点Id获取所有用户权限Id
	 * 
	 * @param funcId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Long> getUserFuncIdsByFuncId(Long funcId) {
		if (funcId != null) {
			return partSelectByFuncId(funcId, "ufId");
		}
		return null;
	}

	public List<Long> getUserIdsByFuncId(Long funcId) {
		if (funcId != null) {
			return partSelectByFuncId(funcId, "userId");
		}
		return null;
	}

	public List<AcUserFunc> getUserFuncEntitiesByFuncId(Long funcId) {
		if (funcId != null) {
			return partSelectByFuncId(funcId, null);
		}
		return null;
	}

	private List partSelectByFuncId(Long funcId, String entityProperty) {
		// For example, entityProperty "userId" gives "select ps.userId from AcUserFunc ps where
		// ps.funcId = ?". A null or blank property selects the whole entity.
		String hql = "select "
				+ (entityProperty != null && entityProperty.trim().length() > 0 ? "ps." + entityProperty : "ps")
				+ " from AcUserFunc ps where ps.funcId = ?";
		return find(hql, funcId);
	}

	/**
	 * 根据功能点ID删除 用户管理与功能点的信息
	 * 
	 * @param funcId
	 */
	public void deleteUserFuncByFuncId(Long funcId) {
		List<Long> list = getUserFuncIdsByFuncId(funcId);
		// A null funcId yields a null list here, so nothing is deleted; matching rows are removed
		// by their ids.
		if (list != null && list.size() > 0) {
			delete(CollectionUtils.toLongArray(list));
		}
	}

	// ================================按用户查询=======================================
	// ===============================================================================

	/**
	 * 通过用户ID获取其被赋予的功能权限
	 * 
	 * @param userId
	 * @return
	 */
	public Long[] getPermittedFuncIdsByUserId(Long userId) {
		if (userId != null) {
			// The permitted variants pass SwitchStr.ONE as the authType to match, and the
			// forbidden variants pass SwitchStr.ZERO.
			return getSpecialFuncIds(userId, SwitchStr.ONE.getValue());
		}
		return null;
	}

	public Long[] getForbidenFuncIdsByUserId(Long userId) {
		if (userId != null) {
			return getSpecialFuncIds(userId, SwitchStr.ZERO.getValue());
		}
		return null;
	}

	public Long[] getUserIdsByPermittedFuncId(Long funcId) {
		if (funcId != null) {
			return getUserIdOwnSpecialFunc(funcId, SwitchStr.ONE.getValue());
		}
		return null;
	}

	public Long[] getUserIdsByFibidenFuncId(Long funcId) {
		if (funcId != null) {
			return getUserIdOwnSpecialFunc(funcId, SwitchStr.ZERO.getValue());
		}
		return null;
	}

	private Long[] getSpecialFuncIds(Long userId, String authType) {
		// authType is trimmed without a null check, so it must not be null; the public callers
		// always pass a switch value.
		if (userId != null && authType.trim().length() > 0) {
			String hql = "select ps.funcId from AcUserFunc ps where userId=? and authType=?";
			List<Long> funcIdList = find(hql, userId, authType);
			return CollectionUtils.toLongArray(funcIdList);
		}
		return null;
	}

	private Long[] getUserIdOwnSpecialFunc(Long funcId, String authType) {
		if (funcId != null && authType.trim().length() > 0) {
			String hql = " select ps.userId from AcUserFunc ps where funcId = ? and authType= ?";
			List<Long> userList = find(hql, funcId, authType);

			return CollectionUtils.toLongArray(userList);
		}
		return null;
	}

	public AcUserFunc getUserFunc(Long funcId, Long userId) {
		AcUserFunc entity = null;
		if (funcId != null && userId != null) {
			String hql = "from AcUserFunc ps where ps.funcId=? and userId =?";

			List<AcUserFunc> list = find(hql, funcId, userId);

			// When several rows share the pair, only the first is returned; when none match, the
			// result is null.
			if (list != null && list.size() > 0) {
				entity = list.get(0);
			}
		}
		return entity;
	}

	public List<AcUserFunc> getUserFuncList(Long userId, String authType) {
		// Unlike the other lookups, null arguments are passed straight into the query.
		String hql = "from AcUserFunc ps where ps.userId =? and ps.authType=?";
		List<AcUserFunc> list = find(hql, userId, authType);
		return list;
	}

}
