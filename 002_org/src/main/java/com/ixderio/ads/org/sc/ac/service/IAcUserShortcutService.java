package com.ixderio.ads.org.sc.ac.service;

import com.ixderio.ads.org.sc.ac.web.form.AcUserShortcutForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * Shortcut order matters: the add methods insert at the front, at the end or at a given position.
 */
@WebService
public interface IAcUserShortcutService {

	AcUserShortcutForm getUserShortcut(Long shortcutId);

	void saveUserShortcuts(AcUserShortcutForm... userShortcuts);

	void deleteUserShortcuts(Long... userShortcutIds);

	/**
	 * 首部添加快捷方式
	 *
	 * @param userId
	 * @param menuIds
	 */
	void firstAddUserShortcut(Long userId, Long... menuIds);

	/**
	 * 向尾部添加快捷方式
	 *
	 * @param userId
	 * @param menuIds
	 */
	void lastAddUserShortcut(Long userId, Long... menuIds);

	/**
	 *
	 * @param userId
	 * @param addLoc
	 *            由0开始，到userShortcut.size()+1
	 * @param menuIds
	 */
	void middleAddUserShortcut(Long userId, int addLoc, Long... menuIds);

	/**
	 * 清除用户所有快捷方式
	 * @param userId
	 */
	void clearUserShortcutByUserId(Long userId);

	/**
	 * 根据用户id和菜单id，删除用户关联快捷菜单
	 * @param userId  需要删除的用户对象，给做传递参数
	 * @param menuIds 需要删除的快捷菜单id对象
	 */
	void deleteUserShortcutsByUserId(Long userId, Long... menuIds);

	/**
	 * 根据菜单id，删除所有用户对应的对此菜单的快捷方式
	 * @param menuId 需要删除的快捷菜单id
	 * @param userIds 用户，如果为null或者0表示所有用户
	 */
	void deleteUserShortcutsByMenuId(Long menuId, Long... userIds);

	/**
	 * 根据用户获取唯一的快捷菜单id集合
	 * @param userId
	 */
	Long[] getUserShortcutIdsByUserId(Long userId);

	/**
	 * Returns shortcuts of all users, not just one user.
	 */
	List<AcUserShortcutForm> getAllUserShortcuts();

	List<AcUserShortcutForm> getUserShortcutsByUserId(Long userId);

	/**
	 * 获取拥有对应menuId的用户
	 * @param menuId 要搜索的menuId
	 */
	Long[] getUserIdsOwnUserShortcuts(Long menuId);

	/**
	 * Pages across all users, while the userId overload filters by user and the search form.
	 */
	Page<AcUserShortcutForm> getUserShortcuts(Page<AcUserShortcutForm> page);

	Page<AcUserShortcutForm> getUserShortcutsByUserId(Page<AcUserShortcutForm> page,
			AcUserShortcutForm sSht, Long userId);
}
