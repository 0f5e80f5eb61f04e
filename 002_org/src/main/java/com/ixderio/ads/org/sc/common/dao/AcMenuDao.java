/*
 * Persists menu entities and maintains their tree data. That data is the level, a path string
 * menuSeq made of dot-wrapped ids from the root, and the parent's leaf flag and child count. Menu
 * URLs are rewritten when an application's or a function's URL changes, and menus are unlinked
 * from a function. Subtree and ancestor lookups both work on menuSeq: descendants are found by
 * LIKE on an id segment, and ancestors come from splitting a path. saveMenuCascade saves the
 * entity before updateMenuTreeStrucInfo builds the path, because the path contains the menu's own
 * id.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcMenuConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.common.entity.AcApplication;
import com.ixderio.ads.org.sc.common.entity.AcFunction;
import com.ixderio.ads.org.sc.common.entity.AcMenu;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 *
 * AcMenu 的DAO-Impl
 *
 */
@Repository
public class AcMenuDao extends BaseDao<AcMenu, Long> {


    /**
     * Unlike saveMenuCascade, this leaves level, path and the parent's counters untouched.
     */
    public void saveMenu(AcMenuForm form){
        if(form != null){
            AcMenu entity = null;

            if(form != null && form.getMenuId() != null){
                entity = this.get(form.getMenuId());
            }else{
                entity = new AcMenu();
            }
            // form -> entity
            AcMenuConverter.convertToEntity(form, entity);

            // Runs after the form copy, so whatever it sets on the entity from funcNo is not
            // overwritten by the converter.
            OrgUtils.calcAppIdAndFuncId(form.getFuncNo(), entity);
            super.save(entity);
            form.setMenuId(entity.getMenuId());
        }
    }

    public void saveMenuCascade(AcMenuForm form){
        if(form != null){
            AcMenu entity = null;
            boolean isNewEntity = false;

            if(form != null && form.getMenuId() != null){
                entity = this.get(form.getMenuId());
            }else{
                entity = new AcMenu();
                isNewEntity = true;
            }
            // form -> entity
            AcMenuConverter.convertToEntity(form, entity);
            OrgUtils.calcAppIdAndFuncId(form.getFuncNo(), entity);

            super.save(entity);
            // The path embeds menuId, so the entity is saved first. For a new menu, the id comes
            // from that save.
            this.updateMenuTreeStrucInfo(entity, isNewEntity);
            form.setMenuId(entity.getMenuId());
        }
    }



    /**
     * 保存/更新 菜单实体之后,需要对菜单的树结构信息进行更新
     * <br>更新内容包括：
     * <br>（1）若是新建叶子菜单，则需要对当前实体的等级（MENU_LEVEL）、菜单路径（MENU_SEQ，即MENU_PATH）的更新，包括相应的父菜单的是否叶子菜单、子菜单个数字段的更新
     * <br>（2）若不是新建叶子菜单，则仅对当前操作的菜单节点信息自身进行更新即可
     * @param menu ： 当前保存的菜单信息
     * @param isNewEntity : 是否是新建菜单
     */
    public void updateMenuTreeStrucInfo(AcMenu menu, boolean isNewEntity) {
        if (menu != null) {
            if(menu.getParentMenuId() != null){
                AcMenu parentEntity = this.get(menu.getParentMenuId()) ;

                //设置当前菜单的等级、节点路径
                menu.setMenuLevel((parentEntity.getMenuLevel() == null) ? 1 : (parentEntity.getMenuLevel() + 1));
                // Example: a parent path of ".5." and id 9 give ".5.9.". Each path therefore lists
                // every ancestor id in order.
                menu.setMenuSeq((parentEntity.getMenuSeq() + "" + menu.getMenuId() + "."));

                if(isNewEntity){
                    //更新父菜单的是否叶子菜单、子菜单个数字段的更新
                    parentEntity.setIsLeaf(SwitchStr.ZERO.getValue());
                    // Only a newly created child changes isLeaf and subCount. Updating an existing
                    // menu leaves the parent's counters as they were.
                    parentEntity.setSubCount(((parentEntity.getSubCount() == null) ? 0 : parentEntity.getSubCount()) + 1);
                }
                // The parent is saved on every call that has a parent, even when nothing on it
                // changed.
                super.save(parentEntity);
            }else{
                //若操作的是根菜单，则设置为第一等级根菜单，节点路径是：.菜单id.
                menu.setMenuLevel(1) ;
                // Example: root menu 5 gets the path ".5.", so children of 5 start their paths
                // with ".5.".
                menu.setMenuSeq("." + menu.getMenuId() + ".");
                if(isNewEntity){
                    // Only a new root has its subCount reset to 0. New child menus are given no
                    // subCount here.
                    menu.setSubCount(0) ;
                }
            }

            // A second save stores the level and path set above.
            super.save(menu);
        }
    }

    /**
     * 根据一个菜单id，找到以此菜单为根菜单的所有子菜单实体
     * @param menuId : 要删除的父菜单id
     * @return
     */
    public List<AcMenu> getMenuWithAllChildMenuEntities(Long menuId){
        if(menuId != null){
            String hql = "from AcMenu ps where ps.menuSeq like ?" ;
            // Matches the menu itself and every descendant, since each path contains the id as a
            // dot-wrapped segment. Example: id 5 matches ".5." and ".5.9." but not ".15.".
            return this.find(hql, "%." + menuId + ".%") ;
        }
        return null ;
    }

    /**
     * 删除一个子节点的同时，级联删除此节点下的所有子节点
     * @param menuId
     */
    public void deleteMenuCasCade(Long menuId){
        List<AcMenu> entities = this.getMenuWithAllChildMenuEntities(menuId);
        if(entities != null && entities.size() > 0){
            // Deletes the root menu and all its descendants in one call. The parent's subCount and
            // isLeaf are not adjusted.
            this.delete(entities);
        }
    }

    /**
     * 更改此应用下的所有菜单项的链接
     * @param app : 应用
     * @param newAppUrl : 此应用要更改后的链接
     */
    public void changeAppUrl(AcApplication app, String newAppUrl){
        if(app != null){
            // Passes the entity's current URL as the old prefix. Callers must therefore call this
            // before changing the application's URL.
            this.changeAppUrl(app.getAppId(), app.getAppUrl(), newAppUrl);
        }
    }

    /**
     * 更改此子系统下的所有菜单项的链接， 只需要更改’旧子系统/‘ 为 ’新子系统/‘即可
     * @param appId : 应用(子系统)id
     * @param oldAppUrl : 此应用之前的链接
     * @param newAppUrl : 此应用要更改的新链接
     */
    public void changeAppUrl(Long appId, String oldAppUrl, String newAppUrl){
        //保证链接有效性，可直接切换
        String tempOldAppUrl = (oldAppUrl != null && oldAppUrl.trim().length() > 0) ?
                (oldAppUrl + "/") : "" ;
        // A non-blank URL gets a trailing slash, so "/a" cannot match the start of "/ab/x.do". A
        // null or blank URL becomes "".
        String tempNewAppUrl = (newAppUrl != null && newAppUrl.trim().length() > 0) ?
                (newAppUrl + "/") : "" ;

        String hql = "from AcMenu ps where ps.menuUrl like ? and ps.appId = ?" ;
        // Only menus of this application whose URL starts with the old prefix are loaded.
        List<AcMenu> list = this.find(hql, tempOldAppUrl + "%", appId) ;
        if(list != null && list.size() > 0){
            for(AcMenu menu : list){
                String newMenuUrl = "" ;
                // With no old URL the pattern is "%", matching every menu of the app, and each
                // menu URL gets the new prefix placed in front of it.
                if(tempOldAppUrl.equals("")){
                    // If the new URL is blank as well, each menu URL stays unchanged.
                    newMenuUrl = (tempNewAppUrl.equals("") ? "" : newAppUrl) + menu.getMenuUrl() ;
                }else{
                    // String.replace swaps every occurrence, not only the leading one. Example:
                    // old "/crm" and new "/sales" turn "/crm/x.do" into "/sales/x.do". A blank new
                    // URL turns it into "x.do".
                    newMenuUrl = menu.getMenuUrl().replace(tempOldAppUrl, tempNewAppUrl) ;
                }
                menu.setMenuUrl(newMenuUrl);
                this.save(menu);
            }
        }
    }


    /**
     * 功能链接有变动时，更改与此功能关联的所有菜单的链接
     * @param acFunc
     * @param newFuncUrl
     */
    public void changeMenuUrlByFunc(AcFunction acFunc , String newFuncUrl){

        String hql = "from AcMenu ps where ps.funcId=?" ;
        // acFunc and newFuncUrl are used without null checks, so both must be non-null.
        List<AcMenu> list = this.find(hql , acFunc.getFuncId()) ;
        if(list != null && list.size() > 0) {
            for (AcMenu menu : list) {
                //1.若功能的链接是以'http://'、'https://'或'javascript:'开头的，则不需要做转化处理
                if(newFuncUrl.startsWith("javascript:")||newFuncUrl.startsWith("http://")||newFuncUrl.startsWith("https://")){
                    // Absolute http or https URLs and javascript: URLs are used exactly as given.
                    menu.setMenuUrl(newFuncUrl) ;
                }else{
                    //2.若功能的链接不是以'http://'或'javascript:'开头，则必须拼装相应的子系统链接
                    String appUrl = this.getAppUrlByModlId(acFunc.getModuleId()) ;
                    // The application URL is fetched again for each menu. Example: "/crm" and
                    // "/x.do" give "/crm/x.do". Without a single matching application URL the
                    // result is "/x.do", and no slash is inserted between the two parts.
                    menu.setMenuUrl(((appUrl == null) ? "" : appUrl) + newFuncUrl );
                }
                this.save(menu) ;
            }
        }
    }

    /**
     * 根据模块id，获取模块所在的应用的链接
     * @param modlId
     * @return
     */
    private String getAppUrlByModlId(Long modlId){
        // Joins through the module to reach its application's URL.
        String hql = "select distinct app.appUrl from AcApplication app, AcModule mod " +
                "where app.appId=mod.appId and mod.moduleId=?" ;
        List<String> list = this.find(hql, modlId) ;
        // Returns a value only when exactly one distinct URL comes back. Zero or several results
        // both give null.
        if(list != null && list.size() == 1){
            return list.get(0) ;
        }
        return null ;
    }

    /**
     * 将功能和所有相关的菜单取消关联
     * @param funcId : 功能id
     */
    public void disassociateMenuByFuncId(Long funcId){
        // A null id does nothing.
        if(funcId != null){
            String hql = "from AcMenu ps where ps.funcId = ?" ;
            List<AcMenu> list = this.find(hql, funcId) ;
            if(list != null && list.size() > 0){
                for(AcMenu entity : list){
                    entity.setAppId(null);
                    entity.setFuncId(null);
                    // The URL is cleared together with the app and function links, while the menu
                    // row itself is kept.
                    entity.setMenuUrl(null);

                    this.save(entity) ;
                }
            }
        }
    }

    /**
     * 根据一个菜单ID，获取菜单对应的功能ID
     * @param menuId
     * @return
     */
    public Long getFuncIdByMenuId(Long menuId){
        if(menuId != null){
            String hql = "select ps.funcId from AcMenu ps where ps.menuId=?" ;
            // A null id returns null without querying.
            return this.findUnique(hql, menuId) ;
        }
        return null ;
    }

    /**
     * 根据funcId获取所有maping的菜单名称，多个用顿号隔开
     * @param funcId : 功能Id
     * @return : 菜单名称
     */
    public String getMenuNamesByFuncId(Long funcId){
        // Starting from "" means a null id or no linked menus gives an empty string, not null.
        String menuNames = "" ;
        if(funcId != null){
            String hql = "from AcMenu ps where ps.funcId=?" ;
            List<AcMenu> list = this.find(hql, funcId) ;
            if(list != null && list.size() > 0){
                for(int i=0 ; i<list.size() ; i++){
                    String name = OrgUtils.getMenuNameWithActiveFlag(list.get(i)) ;
                    // The separator goes before every name except the first. Example: three names
                    // A, B and C, as formatted by OrgUtils, give "A、B、C".
                    menuNames += (i == 0) ? name : "、" + name ;
                }
                return menuNames ;
            }
        }
        return menuNames ;
    }


    public List<AcMenuForm> getMenusByFuncIds(Long[] funcIds){
        if(funcIds != null && funcIds.length > 0){
            // Expands the function ids to the linked menus plus every id on their paths, then
            // loads those menus as forms.
            Long[] menuIds = this.getAllMenuIdsByFuncIds(funcIds) ;
            return this.getMenusByIds(menuIds) ;
        }
        return null ;
    }

    public List<AcMenuForm> getMenusByIds(Long[] menuIds){
        if(menuIds != null && menuIds.length > 0){
            // HqlUtils builds an OR over ps.menuId, one term per id in the array.
            String hql = "from AcMenu ps where " + HqlUtils.buildOrCondition("ps", "menuId", menuIds) ;
            List<AcMenu> list = this.find(hql) ;
            return AcMenuConverter.convertToForm(list);
        }
        return null ;
    }

    /**
     * 根据多个funcId，获取所有maping的菜单及其各级上级菜单的ID
     * @param funcIds : 功能Ids
     * @return : 去重的菜单id集合
     */
    public Long[] getAllMenuIdsByFuncIds(Long[] funcIds){
        if(funcIds != null && funcIds.length > 0){
            Set<Long> menuIdsSet = new HashSet<Long>();
            // This OR condition over func.funcId is appended to the join condition with "and".
            String temp = HqlUtils.buildOrCondition("func", "funcId", funcIds) ;
            String hql = "select menu.menuSeq from AcMenu menu, AcFunction func " +
                    "where menu.funcId = func.funcId and " + temp  ;
            List<String> list = this.find(hql) ;
            if(list != null && list.size() > 0){
                for(String menuSeq : list){
                    // Each path, such as ".5.9.", is split by splitSeqToArray and converted to
                    // Longs. The HashSet drops repeats, so an id shared by several paths appears
                    // once.
                    String[] menuIds = OrgUtils.splitSeqToArray(menuSeq) ;
                    menuIdsSet.addAll(ArrayUtils.toLongList(menuIds)) ;
                }
            }
            // The array follows the HashSet's iteration order, not tree or path order.
            return CollectionUtils.toLongArray(menuIdsSet) ;
        }
        return null ;
    }
}
