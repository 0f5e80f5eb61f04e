/*
 * Loads, searches, pages, saves, deletes and re-parents menu records as a Spring service that is
 * also published as a web service. Read methods build HQL strings starting from the AcMenu entity,
 * add optional active, privilege, level, depth, parent or form-driven conditions, then run them
 * through AcMenuDao. Results pass through AcMenuConverter, either as entities or as AcMenuForm
 * objects, and flat or tree-shaped depending on the model name and tree flag. The public overloads
 * mostly fill in defaults and funnel into two workers, one selecting by menu level and one by
 * parent id and depth. Writes delegate straight to the DAO, and re-parenting walks a menu's
 * children recursively so each node's tree data is updated.
 */
package com.ixderio.ads.org.sc.ac.service.impl;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.ac.convert.AcMenuConverter;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcMenuService;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.at.homepage.web.form.AtHomepageConfigForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.sc.common.dao.AcFuncDao;
import com.ixderio.ads.org.sc.common.dao.AcMenuDao;
import com.ixderio.ads.org.sc.common.entity.AcFunction;
import com.ixderio.ads.org.sc.common.entity.AcMenu;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * The class-level transaction covers every public method; the read methods narrow it to read-only,
 * while saves, deletes, moves and updateDirId run in a writable transaction.
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.org.sc.ac.service.IAcMenuService")
public class AcMenuServiceImpl implements IAcMenuService {
    /**
     * Runs every HQL query and write on menu records.
     */
    @Autowired
    private AcMenuDao acMenuDao;
    /**
     * Read by id to fetch a menu's function name, and used to fill function names on paged forms.
     */
    @Autowired
    private AcFuncDao acFuncDao;

    /**
     * 【Service1】
     * 作用：加载菜单，菜单内容分三级（顶部菜单，侧边栏一级菜单，侧边栏子菜单）
     * 备注：
     *
     * @param loginUser
     * @param form      需要字段：1，loadMenuLevel,需加载几级子菜单，从0开始；
     *                          2，loadByTree，加载结果是否以树展现
     *                          3，modelName,菜单的包装类，空返回AcMenu（实体类），否则返回AcMenuDto（数据传输类）；
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List getMenusByMenuLevel(LoginUserForm loginUser, AtHomepageConfigForm form) {
        // The three inputs are read from the homepage config form, and the call below always
        // filters to active menus and applies the logged-in user's privilege clause.
        int loadMenuLevel = form.getLoadMenuLevel();
        String loadByTree = form.getLoadByTree();
        String modelName = form.getModelName();
        return getMenusByMenuLevel(loginUser, loadMenuLevel, loadByTree, modelName, true);
    }

    /**
     * 【Service2】
     * 作用：获取某一级的菜单
     * 备注：
     *
     * @param loadMenuLevel 需加载几级子菜单，从0开始
     * @param loadByTree    加载结果是否以树展现
     * @param modlName      菜单的包装类，空返回AcMenu（实体类），否则返回AcMenuDto（数据传输类）；
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List getMenusByMenuLevel(int loadMenuLevel, String loadByTree, String modlName) {
        // With no user and onlyActiveMenu false, inactive menus are included and the privilege
        // clause receives a null form.
        return this.getMenusByMenuLevel(null, loadMenuLevel, loadByTree, modlName, false);
    }

    /**
     * 【Service】
     * 作用：获取某一级的菜单，返回结果为AcMenuDto;
     * 备注：
     *
     * @param form       登录用户
     * @param menuLevel  平台菜单等级
     * @param treeFormat 根据树来格式化 1是 其他否
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<AcMenuForm> getMenusByMenuLevel(LoginUserForm form, int menuLevel, String treeFormat) {
        // Passing the simple class name of AcMenuForm selects form output, and active-only
        // filtering is forced on.
        return this.getMenusByMenuLevel(form, menuLevel, treeFormat, AcMenuForm.class.getSimpleName(), true);
    }

    @Override
    @Transactional(readOnly = true)
    public List getMenusByMenuLevel(LoginUserForm form, int menuLevel, String treeFormat, String modelName, boolean onlyActiveMenu) {
        //初始化结果集
        List<AcMenu> list = getMenuByMenuLevel(form, menuLevel, onlyActiveMenu);
        // Tree output is chosen only when treeFormat equals SwitchStr.ONE's value; null or any
        // other string gives a flat list. The list may be null when menuLevel is zero or negative,
        // and it goes to the converter as is.
        List result = AcMenuConverter.convertByNodeType(modelName, list, treeFormat != null && treeFormat.equals(SwitchStr.ONE.getValue()));
        return result;
    }

    //===============================================================================================================
    /**
     * 【辅助方法】
     * 作用：获取某一级的菜单
     * 备注：
     *
     * @param menuLevel 需要获取的平台菜单等级
     * @return 返回需要的菜单实体类集合。 成功返回list集合，失败（menuLevel参数为0或负数，或在该平台需要的菜单等级中找不到对应数据）返回null
     */
    @Transactional(readOnly = true)
    private List<AcMenu> getMenuByMenuLevel(LoginUserForm form, int menuLevel, boolean onlyActiveMenu) {
        //初始化结果集
        List<AcMenu> result = null;

        //判断参数是否合法
        if (menuLevel > 0) {
            // The fixed 1=1 predicate lets each optional clause be appended the same way, starting
            // with its own connector, whether or not an earlier clause was added.
            StringBuilder hql = new StringBuilder("from AcMenu ps where 1=1");
            // Inactive menus are excluded only when onlyActiveMenu is true.
            hql.append(onlyActiveMenu ? " and ps.isActive='" + SwitchStr.ONE.getValue() + "'" : "");
            //加入权限过滤条件contidion。【注意】ps表示AcMenu的表别名。
            String privilegeContidion = OrgUtils.getPrivilegeWhereClause("ps", form);
            // The alias passed to OrgUtils must match the alias declared in the from clause,
            // because the returned clause is pasted into this query as text.
            hql.append(privilegeContidion);
            //加入菜单等级过滤条件contidion。【注意】ps表示AcMenu的表别名。
            String contidion = OrgUtils.getMenuLevelWhereClause("ps", menuLevel);
            hql.append(contidion);

            //结果排序
            hql.append(" order by ps.menuLevel asc, ps.sortNo asc");
            //执行查询
            result = this.acMenuDao.find(hql.toString(), new Object[0]);
        }
        // Stays null when menuLevel is zero or negative, since no query is run then.
        return result;
    }


    //===============================================================================================================
    /**
     * 作用：根据菜单id获取功能id
     * 备注：
     *
     * @param menuId
     * @return
     */
    @Override
    public Long getFuncIdByMenuId(Long menuId) {
        // Pure delegation; the lookup is done entirely in the DAO.
        return acMenuDao.getFuncIdByMenuId(menuId);
    }

    /**
     * 作用：根据功能id集合获取所有的菜单id，去掉重复的菜单id
     * 备注：
     *
     * @param funcIds
     * @return
     */
    @Override
    public Long[] getAllMenuIdsByFuncIds(Long[] funcIds) {
        // Delegates to the DAO with the caller's array as is.
        return acMenuDao.getAllMenuIdsByFuncIds(funcIds);
    }

    //===============================================================================================================

    /** 1，【Service】作用：获取某一个菜单的子菜单，depth固定为1*/
    @Override
    @Transactional(readOnly = true)
    public List treegetChildMenu(Long parentMenuId, String modlName) {
        // Loads one level of children with no user, so no privilege form is supplied and inactive
        // menus are included.
        return this.treegetChildMenu(null, parentMenuId, 1, modlName, false);
    }

    //2，【Service】作用：根据根据父菜单id对下属子级菜单进行遍历查询，返回结果为AcMenuDto;
    @Override
    @Transactional(readOnly = true)
    public List<AcMenuForm> treegetChildMenu(LoginUserForm form, Long parentMenuId, int depth) {
        // Form output and active-only filtering are fixed for this overload.
        return this.treegetChildMenu(form, parentMenuId, depth, AcMenuForm.class.getSimpleName(), true);
    }

    @Override
    @Transactional(readOnly = true)
    public List treegetChildMenu(LoginUserForm form, Long parentMenuId, int depth, String modelName, boolean onlyActiveMenu) {
        //初始化结果集
        List result = null;
        //参数合法性校验
        if (parentMenuId != null) {
            List<AcMenu> list = null;
            // A negative parent id means start from the top: the parent is passed as null and
            // depth is forced to 1, so only top-level menus are loaded. The converter below still
            // receives the caller's original depth.
            if (parentMenuId.intValue() < 0) {
                list = getChildMenuByDepth(form, null, 1, onlyActiveMenu);
            } else {
                list = getChildMenuByDepth(form, parentMenuId, depth, onlyActiveMenu);
            }
            // When parentMenuId is null no query runs and null is returned.
            result = AcMenuConverter.convertByNodeType(modelName, list, depth);
        }
        return result;
    }

    //===============================================================================================================
    /**
     * 【方法】
     * 作用：分层获取菜单
     * 备注：选定一个菜单id，然后加载从该节点开始，向其下属节点进行分层加载，加载到指定层数后终止
     *
     * @param parentMenuId 用于查询子级菜单所使用的父级菜单id
     * @return
     */
    @Transactional(readOnly = true)
    private List<AcMenu> getChildMenuByDepth(LoginUserForm form, Long parentMenuId, int depth, boolean onlyActiveMenu) {
        //过滤的depth应为正值
        List<AcMenu> result = null;
        // A depth of zero or less skips the query and returns null.
        if (depth > 0) {
            //父菜单等级，parentMenuId为空时为-1
            int parentMenuLevel = getMenuLevel(parentMenuId);
            // parentMenuLevel is -1 when the parent id is null or has no stored level, because
            // that is getMenuLevel's fallback.
            StringBuilder hql = new StringBuilder("from AcMenu ps where 1=1");
            hql.append(onlyActiveMenu ? " and ps.isActive='" + SwitchStr.ONE.getValue() + "'" : "");
            //加入权限过滤条件contidion。【注意】ps表示AcMenu的表别名
            String privilegeContidion = OrgUtils.getPrivilegeWhereClause("ps", form);
            hql.append(privilegeContidion);
            //设定最大限制菜单等级。根据父节点的菜单等级加上depth来设定。【注意】ps表示AcMenu的表别名
            String contidion = OrgUtils.getMenuDepthWhereClause("ps", parentMenuLevel, depth);
            // The allowed level range comes from the parent's level plus depth. For example, a
            // parent at level 2 with depth 1 passes 2 and 1 to OrgUtils.
            hql.append(contidion);

            //限定json数据填充的菜单节点到该父节点下。特殊注意：当传入的parentId为null时,根据树的格式，将不设定根节点，直接允许填充所有顶级节点。
            String parentAndChildrenContidion = OrgUtils.getParentMenuAndChildrenWhereClause("ps", parentMenuId, false);
            // The false flag is passed through unchanged to OrgUtils.
            hql.append(parentAndChildrenContidion);

            //结果排序
            hql.append(" order by ps.menuLevel asc, ps.sortNo asc");
            //执行查询
            result = this.acMenuDao.find(hql.toString(), new Object[0]);
        }
        return result;
    }
    //===============================================================================================================

    /** 3，【Service】作用：通过菜单ID获取该菜单等级.*/
    @Override
    @Transactional(readOnly = true)
    public int getMenuLevel(Long menuId) {
        // Looks the menu up by its menuId property rather than by primary key.
        if (menuId != null) {
            AcMenu acMenu = (AcMenu) this.acMenuDao.findUniqueBy("menuId", menuId);
            // Returns the stored level only when both the row and its level exist.
            if (acMenu != null && acMenu.getMenuLevel() != null) {
                return acMenu.getMenuLevel();
            }
        }
        // -1 covers a null id, a missing row and a null level alike.
        return -1;
    }

    //4，【Service】通过菜单ID查找该菜单所有数据
    @Override
    @Transactional(readOnly = true)
    public AcMenuForm getMenuById(Long menuId) {
        // Null is returned for a null id.
        AcMenuForm acMenuForm = null;
        if (menuId != null) {
            AcMenu acMenu = (AcMenu) this.acMenuDao.get(menuId);
            // The entity is converted to a form first; the names added below are filled in on that
            // form.
            acMenuForm = AcMenuConverter.convertToForm(acMenu, false);
            if (acMenu.getParentMenuId() != null) {
                // Recursion: loading the parent also loads the parent's own parent and function
                // name, so the number of queries grows with how deep the menu sits.
                acMenuForm.setParentMenuName(this.getMenuById(acMenu.getParentMenuId()).getMenuName());
            }
            //加入功能名称
            if (acMenu.getFuncId() != null) {
                // The function row is fetched by the menu's funcId only to copy its name onto the
                // form.
                AcFunction function = (AcFunction) acFuncDao.get(acMenu.getFuncId());
                acMenuForm.setFuncName(function.getFuncName());
            }
        }
        return acMenuForm;
    }

    //5，【Service】作用：保存菜单
    @Override
    public void saveMenu(AcMenuForm acMenuForm) {
        // Saving is done entirely by the DAO.
        acMenuDao.saveMenu(acMenuForm);
    }

    //6 【Service】作用：批量保存菜单
    @Override
    public void saveMenu(AcMenuForm... forms) {
        // A null array is ignored, and each form is saved separately in array order.
        if (forms != null) {
            for (AcMenuForm acMenuForm : forms) {
                acMenuDao.saveMenu(acMenuForm);
            }
        }
    }

    //7 【Service】作用：【级联】批量保存菜单
    @Override
    public void saveMenuCascade(AcMenuForm... forms) {
        // Same loop as the batch save, but each form goes through the DAO's cascading save.
        if (forms != null) {
            for (AcMenuForm acMenuForm : forms) {
                this.acMenuDao.saveMenuCascade(acMenuForm);
            }
        }
    }

    @Override
    public void deleteMenu(Long... menuidIds) {
        if (menuidIds != null) {
            // The whole id array is handed to the DAO in a single call, and a null array is
            // ignored.
            acMenuDao.delete(menuidIds);
        }
    }

    @Override
    public void deleteMenuCasCade(Long menuId) {
        // Cascading delete of one menu is left to the DAO.
        acMenuDao.deleteMenuCasCade(menuId);
    }

    @Override
    public void deleteMenuCasCade(Long... menuIds) {
        // Each id gets its own cascading delete, in array order.
        if (menuIds != null) {
            for (Long menuId : menuIds) {
                this.acMenuDao.deleteMenuCasCade(menuId);
            }
        }
    }

    @Override
    public void move(Long curMenuId, Long tarMenuId, String point) {
        // point must not be null because equals is called on it. "append" makes the current menu a
        // child of the target; any other value makes it a sibling of the target.
        if (point.equals("append")) {
            AcMenuForm menu = this.getMenuById(curMenuId);
            menu.setParentMenuId(tarMenuId);
            this.saveMenuCascade(menu);
        } else {
            //移到目标菜单的同级
            AcMenuForm menu = this.getMenuById(curMenuId);
            AcMenuForm parMenu = this.getMenuById(tarMenuId);
            // Taking the target's parent id means that a top-level target, whose parent id is
            // null, makes the moved menu top-level too.
            menu.setParentMenuId(parMenu.getParentMenuId());
            this.saveMenuCascade(menu);
        }
    }

    @Override
    @Transactional(readOnly = true)
    public Page<AcMenuForm> getAllMenus(Page<AcMenuForm> page) {
        // A null form adds no filter conditions.
        return this.getAllMenus(page, null);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<AcMenuForm> getAllMenus(Page<AcMenuForm> page, AcMenuForm form) {
        StringBuffer hql = new StringBuffer("from AcMenu menu where 1=1");
        Map<String, Object> values = new HashMap<String, Object>();

        //条件查询
        this.buildQueryCondition(hql, values, form, "menu");

        // The caller's page supplies the sort property and direction.
        String orderBy = page.getOrderBy();
        String orderDir = page.getOrderDir();
        //排序参数只接受属性名和asc/desc，其他情况使用默认排序
        if (orderBy == null || "".equals(orderBy)
                || !orderBy.matches("[\\w.]+(\\s*,\\s*[\\w.]+)*")
                || (orderDir != null && !orderDir.matches("(?i)((asc|desc)(\\s*,\\s*(asc|desc))*)?"))) {
            // orderBy must be one or more comma-separated names made of word characters and dots,
            // and orderDir, if given, must be asc or desc in any case, comma-separated. For
            // example, "menu.sortNo, menu.menuLevel" with "desc" is appended as written, while a
            // value holding a semicolon or a space falls back to this default order.
            hql.append(" order by menu.menuLevel asc, menu.sortNo asc");
        } else {
            //排序
            hql.append(" order by ").append(orderBy).append(" ").append(orderDir == null ? "" : orderDir);
        }
        // Named parameters collected by buildQueryCondition are bound from the values map.
        Page<AcMenu> pg = this.acMenuDao.findPage(page, hql.toString(), values);
        List<AcMenuForm> list = AcMenuConverter.convertToForm(pg.getResult());
        //填充功能名称
        this.acFuncDao.loadFuncName(list);
        // The results are copied into the caller's page object, which is the one returned, not the
        // entity page pg.
        PageUtils.copy(pg, list, page);
        return page;
    }

    //根据条件查询关联功能的菜单
    @Override
    @Transactional(readOnly = true)
    public Page<AcMenuForm> getAllAcMenusAssociateFunc(Page<AcMenuForm> page, AcMenuForm form) {
        // Only menus linked to a function are listed.
        StringBuffer hql = new StringBuffer("from AcMenu ps where ps.funcId is not null");
        Map<String, Object> values = new HashMap<String, Object>();

        //条件查询
        this.buildQueryCondition(hql, values, form, "ps");

        String orderBy = null;
        // A non-blank sort field is turned into an order-by clause by HqlUtils using the ps alias;
        // a blank one uses the default level-then-sortNo order.
        if (StringUtils.isNotBlank(page.getOrderBy())) {
            orderBy = HqlUtils.buildOrderBy(page, "ps");
            hql.append(orderBy);
        } else {
            hql.append(" order by ps.menuLevel asc, ps.sortNo asc");
        }
        // Unlike getAllMenus, function names are not filled in here.
        Page<AcMenu> pg = this.acMenuDao.findPage(page, hql.toString(), values);
        List<AcMenuForm> list = AcMenuConverter.convertToForm(pg.getResult());
        PageUtils.copy(pg, list, page);
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public List<AcMenuForm> searchMenu(LoginUserForm loginUser, AcMenuForm form) {
        // The privilege clause is applied before the form conditions, and the results are not
        // paged.
        StringBuffer hql = new StringBuffer("from AcMenu ps where 1=1 ");
        //加入权限过滤条件contidion。[ps 表示 AcMenu的表别名]
        String privilegeContidion = OrgUtils.getPrivilegeWhereClause("ps", loginUser);
        hql.append(privilegeContidion);
        Map<String, Object> values = new HashMap<String, Object>();
        //条件查询
        this.buildQueryCondition(hql, values, form, "ps");
        //结果排序
        hql.append(" order by ps.menuLevel asc, ps.sortNo asc");
        // Runs with the named values built by buildQueryCondition.
        List<AcMenu> list = this.acMenuDao.find(hql.toString(), values);
        return AcMenuConverter.convertToForm(list);
    }

    /**
     * 【方法】
     * 作用：菜单查询条件设置
     * 备注：
     *
     * @param hql    原始hql字符串
     * @param values 存放条件值的Map集合
     * @param form   菜单form表单
     * @param alias  hql中AcMenu的别名
     */
    private void buildQueryCondition(StringBuffer hql, Map<String, Object> values, AcMenuForm form, String alias) {
        // A null form leaves both the query and the map untouched. Each filled field adds one
        // clause and one named parameter, so the clause text and the map keys must stay in step.
        if (form != null) {
            // Blank or whitespace-only values are skipped, but non-blank values are used
            // untrimmed, so " Role" becomes "% Role%" and matches anywhere in the code.
            if (form.getMenuCode() != null && form.getMenuCode().trim().length() > 0) {
                hql.append(" and " + alias + ".menuCode like:menuCode");
                values.put("menuCode", new StringBuilder("%").append(form.getMenuCode()).append("%").toString());
            }
            if (form.getMenuName() != null && form.getMenuName().trim().length() > 0) {
                hql.append(" and " + alias + ".menuName like:menuName");
                // Same substring match as for menuCode.
                values.put("menuName", new StringBuilder("%").append(form.getMenuName()).append("%").toString());
            }
            // Level is matched exactly and is only skipped when null.
            if (form.getMenuLevel() != null) {
                hql.append(" and " + alias + ".menuLevel=:menuLevel");
                values.put("menuLevel", form.getMenuLevel());
            }
            // Leaf and active flags are exact string matches.
            if (form.getIsLeaf() != null && form.getIsLeaf().trim().length() > 0) {
                hql.append(" and " + alias + ".isLeaf=:isLeaf");
                values.put("isLeaf", form.getIsLeaf());
            }
            if (form.getIsActive() != null && form.getIsActive().trim().length() > 0) {
                hql.append(" and " + alias + ".isActive=:isActive");
                values.put("isActive", form.getIsActive());
            }
        }
    }

    //获取已有的菜单
    @Override
    public List<AcMenuForm> getMenusInMenuIds(Long[] menuIds) {
        // Only leaf menus whose id is in the array are returned. A null or empty array returns
        // null, not an empty list.
        if (menuIds != null && menuIds.length > 0) {
            String hql = "from AcMenu ps where ps.isLeaf=1 ";
            String condition = HqlUtils.buildOrCondition("ps", "menuId", menuIds);
            hql += "and ";
            hql += condition;
            //执行查询
            List<AcMenu> enities = this.acMenuDao.find(hql, new Object[0]);
            List<AcMenuForm> list = AcMenuConverter.convertToForm(enities);
            return list;
        }
        return null;
    }

    //获取已有的菜单,分页
    @Override
    public Page<AcMenuForm> getMenusInMenuIds(Page<AcMenuForm> page, Long[] menuIds) {
        // Paged form of the lookup above, with the same null return for a null or empty array.
        if (menuIds != null && menuIds.length > 0) {
            String hql = "from AcMenu ps where ps.isLeaf=1 ";
            String condition = HqlUtils.buildOrCondition("ps", "menuId", menuIds);
            hql += "and ";
            hql += condition;
            //执行查询
            Page<AcMenu> pg = this.acMenuDao.findPage(page, hql, new Object[0]);
            List<AcMenuForm> list = AcMenuConverter.convertToForm(pg.getResult());
            PageUtils.copy(pg, list, page);
            return page;
        }
        return null;
    }

    //获取与已有集合无关的菜单
    @Override
    public Page<AcMenuForm> getMenusNotInMenuIds(Page<AcMenuForm> page, Long[] menuIds) {
        // Same as the paged lookup above, but the id condition comes from
        // HqlUtils.buildAndCondition instead of buildOrCondition. A null or empty array returns
        // null.
        if (menuIds != null && menuIds.length > 0) {
            String hql = "from AcMenu ps where ps.isLeaf=1 ";
            String condition = HqlUtils.buildAndCondition("ps", "menuId", menuIds);
            hql += "and ";
            hql += condition;
            //执行查询
            Page<AcMenu> pg = this.acMenuDao.findPage(page, hql, new Object[0]);
            List<AcMenuForm> list = AcMenuConverter.convertToForm(pg.getResult());
            PageUtils.copy(pg, list, page);
            return page;
        }
        return null;
    }

    @Override
    public Long[] getMenuIdsOwnByUser(Long userId) {
        // The function service is taken from AdsOrgServiceHolder rather than injected. The user's
        // function ids are then mapped to menu ids by the DAO.
        IAcFuncService acFuncService = AdsOrgServiceHolder.getAcFuncService();
        Long[] funcIds = acFuncService.getAllFuncIdsByUserId(userId);
        Long[] menuIds = getAllMenuIdsByFuncIds(funcIds);
        return menuIds;
    }

    /*跟换目录结构*/
    @Override
    public void updateDirId(Long id, Long parDirId) {
        // Loads the entity to be moved. A parDirId of -1 makes it top-level; any other value is
        // looked up as the new parent.
        AcMenu curMenuEn = (AcMenu) this.acMenuDao.get(id);
        if (parDirId.intValue() == -1) {
            curMenuEn.setParentMenuId(null);
        } else {
            AcMenuForm parMenu = this.getMenuById(parDirId);
            // A target whose isLeaf is "1" cannot take children: a message is printed and the
            // method returns before anything is saved.
            if ("1".equals(parMenu.getIsLeaf())) {
                System.out.println("操作有误,目标位置父结点不能为叶子结点!");
                return;
            } else {
                curMenuEn.setParentMenuId(parDirId);
            }
        }
        // Saving runs recursively so the moved menu and all its descendants get updated tree data.
        this.saveMenuAndChildCasc(curMenuEn);
    }

    /**
     * Depth-first walk. It loads the node's direct children (depth 1, no privilege form, inactive
     * ones included), updates this node's tree data, then repeats for each child.
     */
    private void saveMenuAndChildCasc(AcMenu entity) {
        List<AcMenu> list;
        // The child query runs before updateMenuTreeStrucInfo, so children are found under the
        // node's stored level as it stands before this node's update.
        list = this.getChildMenuByDepth(null, entity.getMenuId(), 1, false);
        this.acMenuDao.updateMenuTreeStrucInfo(entity, false);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            AcMenu childMenu = (AcMenu) iterator.next();
            // A returned row carrying the node's own id is not revisited, so the recursion does
            // not loop on the same node.
            if (childMenu.getMenuId() != entity.getMenuId()) {
                this.saveMenuAndChildCasc(childMenu);
            }
        }
    }

}
