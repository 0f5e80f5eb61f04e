/*
 * Keeps each user's ordered list of shortcut menus, one AcUserShortcut row per user and menu, with
 * a sortNo giving its place. Inserting at the front, at the end or at a given position first
 * shifts the sortNo of later rows with retreatUserShortcutPos. It then saves the new rows with
 * consecutive numbers through addUserShortcutToUser. forwardUserShortcutPos shifts rows the other
 * way to close a gap. The numbering stays consistent when a user's sort numbers run from 1 without
 * gaps.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcMenuConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcUserShortcutForm;
import com.ixderio.ads.org.sc.common.entity.AcUserShortcut;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * UserShortcut Dao
 * 
 * 
 */
@Repository
public class AcUserShortcutDao extends BaseDao<AcUserShortcut, Long> {

	public AcUserShortcutForm getUserShortcut(Long userShortcutId) {
		AcUserShortcutForm form = null;
		if (userShortcutId != null) {
			AcUserShortcut entity = this.get(userShortcutId);
			if (entity != null) {
				form = AcMenuConverter.convertToForm(entity);
			}
		}
		return form;
	}

	/**
	 * 保存用户快捷菜单
	 * 
	 * @param form
	 */
	public void saveUserShortcut(AcUserShortcutForm form) {
		if (form != null) {
			AcUserShortcut entity = null;
			// A null usId creates a new row. Otherwise the stored row is loaded and overwritten
			// from the form.
			if (form != null && form.getUsId() != null) {
				entity = this.get(form.getUsId());
			} else {
				entity = new AcUserShortcut();
			}

			AcMenuConverter.convertToEntity(form, entity);

			super.save(entity);
			form.setUsId(entity.getUsId());
		}
	}

	/**
	 * 通过快捷菜单ID查找具有该快捷菜单的所有 用户ID
	 * 
	 * @param menuId
	 * @return
	 */
	public Long[] getUserIdsOwnShortcut(Long menuId) {
		if (menuId != null) {
			String hql = "select ps.userId from AcUserShortcut ps where ps.menuId = ?";
			List<Long> list = find(hql, menuId);
			return CollectionUtils.toLongArray(list);
		}
		return null;
	}

	/**
	 * 获取指定菜单ID的用户快捷菜单记录Entity集合
	 * 
	 * @param userId
	 * @param menuIds
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<AcUserShortcut> getUserShortcutEntitiesByUserIdAndMenuIds(Long userId, Long... menuIds) {
		if (userId != null && menuIds != null && menuIds.length > 0) {
			String hql = "from AcUserShortcut ps where ps.userId = ? and ";
			// The menu ids become an OR condition in the query text; only userId is bound as a
			// parameter.
			hql += HqlUtils.buildOrCondition("ps", "menuId", menuIds);
			return find(hql, userId);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public List<AcUserShortcut> getUserShortcutEntitiesByMenuIdAndUserIds(Long menuId, Long... userIds) {
		if (menuId != null && userIds != null && userIds.length > 0) {
			String hql = "from AcUserShortcut ps where ps.menuId = ? and ";
			hql += HqlUtils.buildOrCondition("ps", "userId", userIds);
			return find(hql, menuId);
		}
		return null;
	}

	/**
	 * 通过用户ID获取其快捷菜单的Id
	 * 
	 * @param userId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Long[] getUserShortcutIdsByUserId(Long userId) {
		if (userId != null) {
			String hql = "select ps.menuId from AcUserShortcut ps where userId = ? order by ps.sortNo";
			List<Long> menuIdList = find(hql, userId);

			if (menuIdList != null && menuIdList.size() > 0) {

				return CollectionUtils.toLongArray(menuIdList);
			}
		}
		return null;
	}

	/**
	 * 将一系列菜单添加到用户的快捷菜单列表中
	 * 
	 * @param userId
	 * @param startNo
	 * @param menuIds
	 */
	private void addUserShortcutToUser(Long userId, int startNo, Long... menuIds) {
		if (userId != null && menuIds != null && menuIds.length > 0) {
			for (Long menuId : menuIds) {
				AcUserShortcutForm form = new AcUserShortcutForm();
				form.setUserId(userId);
				form.setMenuId(menuId);
				// Each menu takes the next number, so startNo 4 with three menus gives 4, 5 and 6.
				form.setSortNo(startNo++);
				this.saveUserShortcut(form);
			}
		}
	}

	/**
	 * 获取用户快捷菜单的数量
	 * 
	 * @param userId
	 * @return
	 */
	public Long getUserShortcutNum(Long userId) {
		if (userId != null) {
			String hql = "select count(ps.menuId) from AcUserShortcut ps where ps.userId = ?";
			List list = find(hql, userId);
			// A count query yields one row, so its first element is the total. A null userId gives
			// -1.
			return (Long) list.get(0);
		}
		return -1L;
	}

	/**
	 * 调整菜单的顺序，使其前移 num 位 调整的次序从 startPos开始
	 * 
	 * @param userId
	 * @param startPos
	 * @param num
	 */
	public void forwardUserShortcutPos(Long userId, int startPos, int num) {
		if (userId != null && num > 0) {
			List<AcUserShortcut> entities = this.find(
					"from AcUserShortcut ps where ps.userId = ? order by ps.sortNo", userId);
			// startPos is a 0-based index into the list ordered by sortNo. For example, after the
			// second of sort numbers 1, 2, 3, 4 is deleted, startPos 1 and num 1 turn 3, 4 into 2,
			// 3.
			if (entities != null && entities.size() > startPos) {
				for (int i = startPos; i < entities.size(); i++) {
					AcUserShortcut entity = entities.get(i);
					Integer sortNo = entity.getSortNo() - num;
					entity.setSortNo(sortNo);
					this.save(entity);
				}
			}
		}
	}

	/**
	 * 调整菜单的顺序，使其后移 num 位 调整的次序从 startPos开始
	 * 
	 * @param omUserId
	 * @param startPos
	 * @param num
	 */
	public void retreatUserShortcutPos(Long omUserId, int startPos, int num) {
		if (omUserId != null && num > 0) {
			List<AcUserShortcut> entities = this.find(
					"from AcUserShortcut ps where ps.userId = ? order by ps.sortNo", omUserId);
			if (entities != null && entities.size() > startPos) {
				// Rows before startPos keep their numbers. Each later row moves back by num and is
				// saved one at a time.
				for (int i = startPos; i < entities.size(); i++) {
					AcUserShortcut entity = entities.get(i);
					Integer sortNo = entity.getSortNo() + num;
					entity.setSortNo(sortNo);
					this.save(entity);
				}
			}
		}
	}

	public void firstAddUserShortcut(Long userId, Long... menuIds) {
		if (userId != null && menuIds != null && menuIds.length > 0) {
			// Every existing row moves back by the number of new menus, which frees sort numbers 1
			// to n. For example, 1, 2, 3 plus two new menus become 3, 4, 5, and the new menus get
			// 1 and 2.
			this.retreatUserShortcutPos(userId, 0, menuIds.length);
			this.addUserShortcutToUser(userId, 1, menuIds);
		}
	}

	public void lastAddUserShortcut(Long userId, Long... menuIds) {
		if (userId != null && menuIds != null && menuIds.length > 0) {
			// With three existing shortcuts, the new menus start at sortNo 4.
			int numOfMenu = getUserShortcutNum(userId).intValue();
			this.addUserShortcutToUser(userId, numOfMenu + 1, menuIds);
		}
	}

	public void middleAddUserShortcut(Long userId, int pos, Long... menuIds) {
		if (userId != null && pos > 0 && menuIds != null && menuIds.length > 0) {
			// pos is a 1-based sort position, while retreat takes a 0-based index, hence pos - 1.
			// For sort numbers 1 to 4, pos 3 with one menu moves 3, 4 to 4, 5 and inserts the new
			// menu at 3.
			this.retreatUserShortcutPos(userId, pos - 1, menuIds.length);
			this.addUserShortcutToUser(userId, pos, menuIds);
		}
	}
}
