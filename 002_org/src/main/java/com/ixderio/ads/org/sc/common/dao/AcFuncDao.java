/*
 * Persists function entities, answers lookups by module, and keeps linked menus in step when a
 * function's URL changes. saveFunc checks the URL format through OrgUtils. For an existing
 * function whose URL differs, it rewrites the linked menu URLs. It then copies the form onto the
 * entity, saves it and returns the id through the form. The lookups return null, not an empty list
 * or string, when given a null or empty key.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.org.sc.ac.convert.AcFunctionConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.common.entity.AcFunction;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 *
 * AcFunction 的DAO-Impl
 *
 */
@Repository
public class AcFuncDao extends BaseDao<AcFunction, Long> {
    /**
     * Used to rewrite the URLs of menus linked to a function after that function's URL changes.
     */
    @Autowired
    private AcMenuDao acMenuDao;

    /**
     * Gives null both for a null id and for an id whose lookup returns no entity.
     */
    public String getFuncName(Long funcId){
        if(funcId != null){
            AcFunction entity = this.get(funcId) ;

            if(entity != null)
                return entity.getFuncName();
        }

        return null;
    }

    public void saveFunc(AcFunctionForm form){
        if(form != null){
            AcFunction entity = null;
            boolean isNewEntity = false;

            if(form != null && form.getFuncId() != null){
                entity = this.get(form.getFuncId());
            }else{
                entity = new AcFunction();
                isNewEntity = true;
            }

            // Runs on every save, new or existing, before the entity is touched.
            OrgUtils.checkFuncUrlFormat(form);

            //功能链接有变动时，同步更新关联菜单的链接
            if(!isNewEntity){
                // Compared while the entity still holds its stored values, before convertToEntity
                // copies the form onto it. New functions skip this step because no menu can
                // reference them yet.
                if(OrgUtils.isFuncUrlDifference(form, entity)){
                    this.acMenuDao.changeMenuUrlByFunc(entity, form.getFuncUrl());
                }
            }

            AcFunctionConverter.convertToEntity(form, entity);
            super.save(entity);
            // Writes the id back so callers creating a function learn its key.
            form.setFuncId(entity.getFuncId());
        }
    }

    /**
     * 根据模块id，查找相应的所有功能实体
     * @param modlId : 模块Id
     * @return
     */
    public List<AcFunction> getFuncEntitiesByModlId(Long modlId){
        if(modlId != null){
            // Matches on the moduleId property. A null id returns null without a query.
            return this.findBy("moduleId", modlId) ;
        }
        return null ;
    }

    public List<AcFunction> getFuncEntitiesByModlIds(Long[] modlIds){
        if(modlIds != null && modlIds.length > 0){
            // HqlUtils turns the id array into an OR condition on ps.moduleId. The generated
            // condition grows with the array length.
            String hql = "from AcFunction ps where " + HqlUtils.buildOrCondition("ps", "moduleId", modlIds) ;
            return this.find(hql) ;
        }
        return null ;
    }


    /**
     * 根据模块Id，查找相应的所有功能函数Id
     * @param modlId : 模块Id
     * @return
     */
    public List<Long> getFuncIdsByModlId(Long modlId){
        if(modlId != null){
            String hql = "select ps.funcId from AcFunction ps where ps.moduleId=?" ;
            // Selects only ids, so no function entities are loaded.
            return this.find(hql, modlId) ;
        }
        return null ;
    }

    /**
     * 加载菜单森林的所有树节点的功能函数名称
     * @param forests
     */
    public void loadFuncName(List<AcMenuForm> forests){
        // Only the forms in the given list are visited. Forms without a function id keep whatever
        // funcName they already had.
        if(forests != null && forests.size() > 0){
            for(AcMenuForm form : forests){
                if(form != null && form.getFuncId() != null){
                    // Each form costs one getFuncName lookup, so a list of n linked menus triggers
                    // n loads.
                    form.setFuncName(this.getFuncName(form.getFuncId()));
                }
            }
        }
    }
}
