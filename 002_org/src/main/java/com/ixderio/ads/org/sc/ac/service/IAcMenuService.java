package com.ixderio.ads.org.sc.ac.service;

import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.at.homepage.web.form.AtHomepageConfigForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * Exposed as a JAX-WS service; the raw List overloads give callers no element type, so they must
 * cast results themselves.
 */
@WebService
public interface IAcMenuService {

	/**
	 * 法一：将所有未超过4级的目录、功能列表全部查询出来，并且写出数；
	 * 然后排序且分页
	 *
	 * @param loginUser
	 * @param homepageConfig
	 */
	public List getMenusByMenuLevel(LoginUserForm loginUser,
                                    AtHomepageConfigForm homepageConfig);


	/**
	 *
	 * @param levelInTree
	 * @param dirCode
	 * @param func_url
	 */
	public List getMenusByMenuLevel(int levelInTree, String dirCode, String func_url);

	/**
	 * 法一：将所有未超过4级的目录、功能列表全部查询出来，并且写出数；
	 * 然后排序且分页
	 *
	 * @param loginUser
	 * @param levelInTree 要获取的节点树的第几层
	 * @param dirCode 查询的起点
	 */
	public List<AcMenuForm> getMenusByMenuLevel(LoginUserForm loginUser,
			int levelInTree, String dirCode);

	/**
	 * 法一：将所有未超过4级的目录、功能列表全部查询出来，并且写出数；
	 * 然后排序且分页
	 *
	 * @param loginUser
	 * @param levelInTree
	 * @param dirCode
	 * @param func_url
	 * @param senior
	 */
	public List getMenusByMenuLevel(LoginUserForm loginUser,
			int levelInTree, String dirCode, String func_url, boolean senior);

	/**
	 * 根据菜单获取其关联的功能ID，若找不到则返回null
	 * @param menuId
	 */
	public Long getFuncIdByMenuId( Long menuId );

	/**
	 * 根据功能ID，获取菜单ID
	 * @param funcIds
	 */
	public Long[] getAllMenuIdsByFuncIds( Long[] funcIds );

	/**
	 * 获取直接子列表(目录与子放在一起显示)
	 *
	 * @param parentId
	 * @param dirCode
	 */
	public List treegetChildMenu(Long parentId, String dirCode);

	/**
	 * 根据用户获取其菜单集合
	 *
	 * @param loginUser
	 * @param parentId
	 * @param levelInTree
	 */
	public List<AcMenuForm> treegetChildMenu(LoginUserForm loginUser,
			Long parentId, int levelInTree);

	/**
	 * 获取树形列表
	 *
	 * @param loginUser
	 * @param parentId
	 * @param levelInTree
	 * @param dirCode
	 * @param followFunc
	 */
	public List treegetChildMenu(LoginUserForm loginUser,Long parentId,
			int levelInTree, String dirCode, boolean followFunc);

	/**
	 * 查询菜单在整个菜单树中层级
	 * @param menuId
	 */
	public int getMenuLevel( Long menuId );

	/**
	 * 根据菜单ID获取菜单
	 * @param menuId
	 */
	public AcMenuForm getMenuById(Long menuId);

	/**
	 * 保存一个menu
	 * @param menu
	 */
	public void saveMenu(AcMenuForm menu);

	/**
	 * 保存多个menu
	 * @param menus
	 */
	public void saveMenu(AcMenuForm... menus);

	/**
	 * 保存多个包含子的menu
	 * @param menuIds
	 */
	public void saveMenuCascade(AcMenuForm... menuIds);

	/**
	 * 删除多个
	 * @param menuId
	 */
	public void deleteMenu( Long... menuId);

	/**
	 * Both the single-id and the varargs form exist; a call with one Long resolves to the
	 * single-id overload.
	 */
	void deleteMenuCasCade(Long menuId);

	void deleteMenuCasCade(Long... menuId);
	/**
	 * 将sourceId的菜单、功能移到targetId所属的目录下
	 * @param sourceId
	 * @param targetId 下一个节点，即sourceId菜单、功能会移到原targetId的前面
	 * @param moveType 移动类型，有“功能”、“目录”、“before”、“after”、“inner”,其中前三是从源的枚举值，
	 * 后三个是目标的枚举值
	 */
	void move(Long sourceId, Long targetId, String moveType);

	/**
	 * The id-range queries below return all menus when menuIds is null or empty, so an empty
	 * filter never yields an empty page.
	 */
	Page<AcMenuForm> getAllMenus(Page<AcMenuForm> page);

	Page<AcMenuForm> getAllMenus(Page<AcMenuForm> page,
			AcMenuForm menuFormSearchForm);

	/**
	 * 1、查找所有的目录和所有关联了功能的菜单
	 * 2、排除属于目录的且没有子目录及功能的某根属于非目录的菜单
	 * @param page
	 * @param menuTreeSearchForm
	 */
	Page<AcMenuForm> getAllAcMenusAssociateFunc(Page<AcMenuForm> page,
			AcMenuForm menuTreeSearchForm);

	/**
	 * Results depend on the given user, so the same search form can return different menus for
	 * different users.
	 */
	List<AcMenuForm> searchMenu(LoginUserForm user,
			AcMenuForm searchForm);

	/**
	 * The non-paged form carries no documented rule for a null or empty id array, unlike the paged
	 * forms.
	 */
	List<AcMenuForm> getMenusInMenuIds(Long[] menuIds);

	/**
	 * 查找所有ID在给定的menuIds范围内的菜单。
	 * 若menuIds为null或长度为0,将返回所有菜单
	 * @param page
	 * @param menuIds
	 */
	Page<AcMenuForm> getMenusInMenuIds(Page<AcMenuForm> page, Long[] menuIds);

	/**
	 * 查找所有ID不在给定的menuIds范围内的菜单
	 * 若menuIds为null或长度为0,将返回所有菜单
	 * @param page
	 * @param menuIds
	 */
	public Page<AcMenuForm> getMenusNotInMenuIds(Page<AcMenuForm> page,
			Long[] menuIds);

	/**
	 * 根据用户ID获取其权限范围内的菜单ID
	 * @param userId
	 */
	public Long[] getMenuIdsOwnByUser(Long userId);

	/**
	 * 修改目录ID
	 * @param menuId 要修改哪个菜单的目录ID
	 * @param dirId 要修改的目录ID
	 */
	void updateDirId(Long menuId, Long dirId);
}
