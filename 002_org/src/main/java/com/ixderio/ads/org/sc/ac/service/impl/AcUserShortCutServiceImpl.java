/*
 * Manages per-user shortcut entries that link a user to a menu, ordered by sortNo. Saves, deletes
 * and positioned inserts go to AcUserShortcutDao. Every listing joins AcUserShortcut with AcMenu
 * on menuId and gets back Object[] rows of {shortcut, menu}, which
 * AcUserShortcutConverter.getShortcutFormList turns into forms. Deleting by user shifts the
 * positions of later shortcuts. Clearing a user's shortcuts, or deleting by menu, does not shift
 * anything.
 */
package com.ixderio.ads.org.sc.ac.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.ac.convert.AcUserShortcutConverter;
import com.ixderio.ads.org.sc.ac.service.IAcUserShortcutService;
import com.ixderio.ads.org.sc.ac.web.form.AcUserShortcutForm;
import com.ixderio.ads.org.sc.common.dao.AcUserShortcutDao;
import com.ixderio.ads.org.sc.common.entity.AcUserShortcut;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
@WebService(endpointInterface="com.ixderio.ads.org.sc.ac.service.IAcUserShortcutService")
public class AcUserShortCutServiceImpl implements IAcUserShortcutService {
    @Autowired
    private AcUserShortcutDao acUserShortcutDao;

    @Transactional(readOnly=true)
    public AcUserShortcutForm getUserShortcut(Long userShortcutId) {
        return acUserShortcutDao.getUserShortcut(userShortcutId);
    }

    public void saveUserShortcuts(AcUserShortcutForm... userShortcuts) {
        if (userShortcuts != null) {
            for (AcUserShortcutForm form : userShortcuts) {
                acUserShortcutDao.saveUserShortcut(form);
            }
        }
    }

    public void deleteUserShortcuts(Long... userShortcutIds) {
        if (userShortcutIds != null) {
            acUserShortcutDao.delete(userShortcutIds);
        }
    }

    /**
     * Inserting at the front is handled entirely by the DAO, including any renumbering of existing
     * shortcuts.
     */
    public void firstAddUserShortcut(Long userId,Long... menuIds) {

        acUserShortcutDao.firstAddUserShortcut(userId,menuIds);
    }

    public void lastAddUserShortcut(Long userId,Long... menuIds) {
        acUserShortcutDao.lastAddUserShortcut(userId,menuIds);

    }

    /**
     * How posi maps to a sortNo is decided by middleAddUserShortcut in the DAO.
     */
    public void middleAddUserShortcut(Long userId,int posi,Long... menuIds) {
        acUserShortcutDao.middleAddUserShortcut(userId, posi, menuIds);
    }

    /**
     * Removes every shortcut of the user in one delete, so there is nothing left to renumber. A
     * null userId does nothing.
     */
    public void clearUserShortcutByUserId(Long userId) {
        if (userId != null) {
            List<AcUserShortcut> entities = acUserShortcutDao.findBy("userId", userId);
            if (entities != null && entities.size() > 0) {
                acUserShortcutDao.delete(entities);
            }
        }
    }

    public void deleteUserShortcutsByUserId(Long userId,Long... menuIds) {
        // step 1: 获取该用户下与menuIds匹配的快捷菜单实体列表
        List<AcUserShortcut> entities = acUserShortcutDao.getUserShortcutEntitiesByUserIdAndMenuIds(userId, menuIds);
        // step 2: 逐个删除快捷菜单实体
        if (entities != null && entities.size() > 0) {
            for (AcUserShortcut entity : entities) {
                // step 3: 将此实体后面的快捷菜单索引号前移一位
                acUserShortcutDao.forwardUserShortcutPos(userId, entity.getSortNo().intValue() - 1, 1);
                acUserShortcutDao.delete(entity);
            }
        }
    }

    /**
     * Unlike deleteUserShortcutsByUserId, the remaining shortcuts keep their sortNo values.
     */
    public void deleteUserShortcutsByMenuId(Long menuId,Long... uerIds) {
        // step 1: 获取该菜单下与uerIds匹配的快捷菜单实体列表
        List<AcUserShortcut> entities = acUserShortcutDao.getUserShortcutEntitiesByMenuIdAndUserIds(menuId, uerIds);
        // step 2: 逐个删除快捷菜单实体
        if (entities != null && entities.size() > 0) {
            for (AcUserShortcut entity : entities) {
                acUserShortcutDao.delete(entity);
            }
        }
    }

    public Long[] getUserShortcutIdsByUserId(Long userId) {
        return acUserShortcutDao.getUserShortcutIdsByUserId(userId);
    }

    public List<AcUserShortcutForm> getAllUserShortcuts() {
        // The join sits in the where clause, so a shortcut whose menuId has no matching AcMenu is
        // left out of the result.
        String hql = "select shortcut, menu from AcUserShortcut shortcut, AcMenu menu "
                + "where shortcut.menuId = menu.menuId order by shortcut.sortNo asc";
        List<Object[]> tempList = acUserShortcutDao.find(hql);
        return AcUserShortcutConverter.getShortcutFormList(tempList);
    }

    public List<AcUserShortcutForm> getUserShortcutsByUserId(Long userId) {
        if (userId != null) {
            String hql = "select shortcut, menu from AcUserShortcut shortcut, AcMenu menu "
                    + "where shortcut.menuId = menu.menuId and shortcut.userId = ? order by shortcut.sortNo asc";

            List<Object[]> tempList = acUserShortcutDao.find(hql, userId);
            return AcUserShortcutConverter.getShortcutFormList(tempList);
        }
        // A null userId returns null, not an empty list.
        return null;
    }

    public Long[] getUserIdsOwnUserShortcuts(Long menuId) {
        return acUserShortcutDao.getUserIdsOwnShortcut(menuId);
    }

    public Page<AcUserShortcutForm> getUserShortcuts(Page<AcUserShortcutForm> page) {

        List<AcUserShortcutForm> result = null;
        String hql = "select shortcut, menu from AcUserShortcut shortcut, AcMenu menu "
                + "where shortcut.menuId = menu.menuId order by shortcut.sortNo asc";

        // A raw Page is used because the rows are Object[] pairs rather than entities. The empty
        // array means the query has no parameters.
        Page pg = acUserShortcutDao.findPage(page, hql, new Object[0]);
        List<Object[]> tempList = pg.getResult();
        result = AcUserShortcutConverter.getShortcutFormList(tempList);

        PageUtils.copy(pg,result,page);
        return page;
    }

    public Page<AcUserShortcutForm> getUserShortcutsByUserId(Page<AcUserShortcutForm> page,
                                                             AcUserShortcutForm form,
                                                             Long userId) {
        // A null userId returns null instead of the caller's page.
        if (userId != null) {
            List<AcUserShortcutForm> result = null;
            StringBuffer hql = new StringBuffer("select shortcut, menu from AcUserShortcut shortcut, AcMenu menu "
                    + "where shortcut.menuId = menu.menuId and shortcut.userId=:userId");

            // Uses named parameters, so every :name added to the query needs a matching key in
            // values.
            Map<String,Object> values = new HashMap<String,Object>();
            values.put("userId",userId);


            if (form != null) {
                if (StringUtils.isNotBlank(form.getMenuCode())) {
                    hql.append( " and menu.menuCode like:menuCode");
                    // Matches as a substring. For example, menuCode "sys" is bound as "%sys%", so
                    // any code containing "sys" matches.
                    values.put("menuCode","%" + form.getMenuCode() +"%");
                }
                if (StringUtils.isNotBlank(form.getMenuName())) {
                    hql.append(" and menu.menuName like:menuName");
                    values.put("menuName","%" + form.getMenuName() + "%");
                }
            }

            // With no orderBy set, or with "sortNo", it sorts by the
            // shortcut's own column; any other value is turned into an order clause on the menu
            // alias.
            if (page.getOrderBy() == null || page.getOrderBy().equals("sortNo")) {
                hql.append(" order by shortcut.sortNo asc");
            }
            else {
                String orderBy = HqlUtils.buildOrderBy(page, "menu");
                hql.append(orderBy);
            }



            // This findPage overload takes the map of named values instead of positional
            // arguments.
            Page pg = acUserShortcutDao.findPage(page, hql.toString(), values);


            List<Object[]> tempList = pg.getResult();
            result = AcUserShortcutConverter.getShortcutFormList(tempList);

            PageUtils.copy(pg, result, page);
            return page;
        }
        return null;
    }
}
