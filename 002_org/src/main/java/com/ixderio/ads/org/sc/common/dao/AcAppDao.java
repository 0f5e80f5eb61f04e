/*
 * Persists application entities and keeps menu URLs in step with application URLs. Saves copy a
 * form onto either a loaded entity or a new one, store it, and write the resulting id back into
 * the form. When an existing application's URL changes, or a server is detached,
 * AcMenuDao.changeAppUrl runs while the entity still holds its old URL, because that method reads
 * the old prefix from the entity. The server lookups share one HQL builder that returns either
 * whole entities or a single property.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcApplicationConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.common.entity.AcApplication;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 *
 * AcApplication 的DAO-Impl
 *
 */
@Repository
public class AcAppDao extends BaseDao<AcApplication, Long> {
    /**
     * Used to rewrite the URLs of an application's menus whenever that application's URL changes.
     */
    @Autowired
    private AcMenuDao		acMenuDao;

    /**
     * A null id returns null without a query. Otherwise the loaded entity goes straight to the
     * converter.
     */
    public AcApplicationForm getApp(Long appId){
        if(appId != null){
            AcApplication entity = this.get(appId);
            // entity -> form
            return AcApplicationConverter.convertToForm(entity);
        }
        return null;
    }

    public void saveApp(AcApplicationForm form){
        if(form != null){
            AcApplication entity = null;

            // The outer check already makes form non-null. The branch therefore depends only on
            // the id: an id means update the loaded entity, no id means insert a new one.
            if(form != null && form.getAppId() != null){
                entity = this.get(form.getAppId());
            }else{
                entity = new AcApplication();
            }
            // form -> entity
            AcApplicationConverter.convertToEntity(form, entity);
            super.save(entity);
            // Copies the id back after the save, so a caller holding the form sees the stored key,
            // including for a new record.
            form.setAppId(entity.getAppId());
        }
    }

    public void saveAppCascade(AcApplicationForm form){
        if(form != null){
            AcApplication entity = null;
            boolean isNewEntity = false;

            if(form != null && form.getAppId() != null){
                entity = this.get(form.getAppId());
            }else{
                entity = new AcApplication();
                isNewEntity = true;
            }

            //更新应用(子系统)链接地址的变动
            if(!isNewEntity){
                // This runs before convertToEntity copies the form onto the entity. At this point
                // the entity still carries the old URL that the menu rewrite needs as its prefix.
                if(OrgUtils.isAppUrlChange(form , entity)){
                    this.acMenuDao.changeAppUrl(entity , form.getAppUrl());
                }
            }

            // form -> entity
            AcApplicationConverter.convertToEntity(form, entity);
            super.save(entity);
            // Reports the saved id back through the form, the same way saveApp does.
            form.setAppId(entity.getAppId());
        }
    }


    /**
     * 获取所有应用(子系统)的ID
     * @return
     */
    public Long[] getAllAppIds(){
        // distinct removes repeated ids before the list is turned into a Long array.
        String hql = "select distinct ps.appId from AcApplication ps" ;
        List<Long> list = this.find(hql) ;
        return CollectionUtils.toLongArray(list) ;
    }

    /**
     * 根据应用服务器id获取所有的应用id
     * @param serverId : 应用服务器id
     * @return
     */
    public Long[] getAppIdsByServerId(Long serverId){
        // Passing "appId" makes the helper select ps.appId, so the list holds ids rather than
        // entities.
        List list = this.partAppByServerId(serverId , "appId") ;
        return CollectionUtils.toLongArray(list) ;
    }

    /**
     * 根据应用服务器id获取所有的应用实体
     * @param serverId : 应用服务器id
     * @return
     */
    public List<AcApplication> getAppEntityByServerId(Long serverId){
        // A null property makes the helper select ps, so whole entities come back.
        return this.partAppByServerId(serverId , null) ;
    }

    /**
     * 根据应用服务器id获取所有的应用实体 or 应用id
     * @param serverId : 应用服务器id
     * @param entityProperty : 若值为null，则表示获取应用对象实体，若值有效，表示获取对应的实体字段
     * @return
     */
    private List partAppByServerId(Long serverId, String entityProperty){
        // Example: "appId" gives "ps.appId". Null, "" or a blank string gives "ps".
        String temp = (entityProperty != null && entityProperty.trim().length() > 0) ? "ps." + entityProperty : "ps" ;
        String hql = "select " + temp + " from AcApplication ps where ps.servId = ?" ;
        // serverId is bound to the single positional parameter in the where clause.
        return this.find(hql, serverId) ;
    }

    /**
     * 根据应用服务器id，删除所有应用与之的关联(将应用的服务器id清空)
     * @param serverId : 应用服务器id
     */
    public void disassociateServerByServerId(Long serverId){
        List<AcApplication> list = this.getAppEntityByServerId(serverId);
        if(list != null && list.size() > 0){
            for(AcApplication entity : list){
                // Example: an application with code "crm" ends up with URL "/crm".
                String newAppUrl = "/" + entity.getAppCode() ;

                //1.在更改应用链接之前，先更改此应用下所有菜单项的链接
                this.acMenuDao.changeAppUrl(entity, newAppUrl) ;

                //2.删除应用与之的服务器关联，并将应用链接更改为：/应用编码
                entity.setServId(null);
                entity.setAppUrl(newAppUrl);

                // Each entity is saved inside the loop, one save per application tied to the
                // server.
                this.save(entity) ;
            }
        }
    }

}
