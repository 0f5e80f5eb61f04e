/*
 * Serves modules (create, read, delete) and is exposed both as a Spring service and as a web
 * service. Reads go through AcModlDao, and the resulting AcModule entities are turned into
 * AcModuleForm objects by AcModuleConverter. Each paged read runs an HQL query through findPage
 * and passes the result, converted to forms, back through the caller's own Page object. Some reads
 * also tag module types using the "AOS_MODULE_TYPE" system-code items. Cascade delete works in a
 * fixed order: first the descendant modules and their functions, then the module's own functions,
 * then an update of the parent, and last the module row itself.
 */
package com.ixderio.ads.org.sc.ac.service.impl;

import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcModuleConverter;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.common.dao.AcFuncDao;
import com.ixderio.ads.org.sc.common.dao.AcModlDao;
import com.ixderio.ads.org.sc.common.entity.AcFunction;
import com.ixderio.ads.org.sc.common.entity.AcModule;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;

import java.util.List;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
@WebService(endpointInterface="com.ixderio.ads.org.sc.ac.service.IAcModlService")
public class AcModlServiceImpl implements IAcModlService {
    @Autowired
    private AcModlDao acModlDao;
    @Autowired
    private AcFuncDao acFuncDao;

    @Transactional(readOnly=true)
    public AcModuleForm getModl(Long modlId) {
        return acModlDao.getModl(modlId);
    }

    /**
     * Each form is saved separately within the one transaction. A null array is ignored, and an
     * empty array does nothing.
     */
    public void saveModls(AcModuleForm... modls) {
        if (modls != null) {
            for (AcModuleForm form : modls) {
                acModlDao.saveModl(form);
            }
        }
    }

    /**
     * Only the module rows are removed here. Their functions, and the parent update, belong to
     * deleteModlsCascade.
     */
    public void deleteModls(Long... modlIds) {
        if (modlIds != null) {
            acModlDao.delete(modlIds);
        }
    }

    /**
     * Calls the same DAO query as getModlIdsByAppId, but with the flag false instead of true.
     */
    @Transactional(readOnly=true)
    public Long[] getModlWithChildModlIdsByAppId(Long appId) {
        return acModlDao.getModlWithChildModlIdsByAppId(appId,false);
    }

    @Transactional(readOnly=true)
    public List<AcModuleForm> getModlWithChildModlsByAppId(Long appId) {
        List<AcModule> list = acModlDao.getModlWithChildModlEntitiesByAppId(appId,false);
        return AcModuleConverter.convertToFormList(list);
    }

    @Transactional(readOnly=true)
    public Long[] getModlIdsByAppId(Long appId) {
        return acModlDao.getModlWithChildModlIdsByAppId(appId,true);
    }

    @Transactional(readOnly=true)
    public Page<AcModuleForm> getModlWithChildModlsByAppId(Long appId,Page<AcModuleForm> page) {

        // Filters by appId alone, with no moduleLevel condition, unlike getModlsByAppId(Long,
        // Page).
        String hql = "from AcModule ps where ps.appId = ?";
        Page<AcModule> pg = acModlDao.findPage(page, hql, appId);
        List<AcModuleForm> list = AcModuleConverter.convertToFormList(pg.getResult());
        // PageUtils.copy receives the query page, the converted forms and the caller's page. The
        // caller's page is what gets returned, so the result reaches the caller through that
        // object.
        PageUtils.copy(pg, list, page);
        return page;
    }

    @Transactional(readOnly=true)
    public List<AcModuleForm> getModlsByAppId(Long appId) {
        List<AcModule> list = acModlDao.getModlWithChildModlEntitiesByAppId(appId, true);
        return AcModuleConverter.convertToFormList(list);
    }

    @Transactional(readOnly=true)
    public Page<AcModuleForm> getModlsByAppId(Long appId,Page<AcModuleForm> page) {
        // With a null appId no query runs, and the caller's page comes back unchanged.
        if (appId != null) {
            String hql = "from AcModule ps where ps.moduleLevel=1 and ps.appId=?";
            Page<AcModule> pg = acModlDao.findPage(page, hql, appId);
            ISysCodeService syscodeService = AdsOrgServiceHolder.getSysCodeService();
            // The converter also gets the AOS_MODULE_TYPE items here, which the unpaged app list
            // does not get.
            List<AcModuleForm> list = AcModuleConverter.convertToFormList(pg.getResult(), syscodeService.getItems("AOS_MODULE_TYPE"));

            PageUtils.copy(pg, list, page);
        }
        return page;
    }

    @Transactional(readOnly=true)
    public Long[] getAllChildModlIdsByModlId(Long modlId) {
        return acModlDao.getAllChildModlIds(modlId);
    }

    @Transactional(readOnly=true)
    public List<AcModuleForm> getAllChildModlsByModlId(Long modlId) {
        List<AcModule> list = acModlDao.getAllChildModlEntities(modlId);
        return  AcModuleConverter.convertToFormList(list);
    }

    @Transactional(readOnly=true)
    public Page<AcModuleForm> getAllChildModlsByModlId(Long modlId,Page<AcModuleForm> page) {

        String hql = "from AcModule ps where ps.moduleSeq like ? and ps.moduleId != ?";
        // A LIKE pattern wraps the id in dots. For modlId 7 the pattern is "%.7.%", which matches
        // a moduleSeq such as ".1.7.12.". The second parameter drops module 7 itself, so only
        // modules whose sequence contains it are paged.
        Page<AcModule> pg = acModlDao.findPage(page, hql, "%."+modlId+".%",modlId);
        List<AcModuleForm> list = AcModuleConverter.convertToFormList(pg.getResult());
        PageUtils.copy(pg, list, page);
        return page;
    }

    /**
     * Has no readOnly annotation, so it runs in the class-level read-write transaction.
     */
    public Long[] getChildModlIdsByModlId(Long modlId) {
        return acModlDao.getChildModlIds(modlId);
    }

    @Transactional(readOnly=true)
    public List<AcModuleForm> getChildModlsByModlId(Long modlId) {
        List<AcModule> list = acModlDao.getChildModlEntities(modlId);

        ISysCodeService syscodeService = AdsOrgServiceHolder.getSysCodeService();
        return AcModuleConverter.convertToFormList(list,syscodeService.getItems("AOS_MODULE_TYPE"));
    }

    @Transactional(readOnly=true)
    public Page<AcModuleForm> getChildModlsByModlId(Long modlId,Page<AcModuleForm> page) {
        // Only direct children match, meaning modules whose parentModuleId equals modlId.
        String hql = "from AcModule ps where ps.parentModuleId=?";
        Page<AcModule> pg = acModlDao.findPage(page, hql, modlId);

        ISysCodeService sysCodeService = AdsOrgServiceHolder.getSysCodeService();
        List<AcModuleForm> list = AcModuleConverter.convertToFormList(pg.getResult(), sysCodeService.getItems("AOS_MODULE_TYPE"));
        PageUtils.copy(pg, list, page);
        return page;
    }

    /**
     * Builds a new, empty form and fills only its children and its functions. The fields of module
     * modlId itself are not loaded.
     */
    public AcModuleForm getChildModl(Long modlId) {
        AcModuleForm form = new AcModuleForm();
        form.setChildren(getChildModlsByModlId(modlId));
        IAcFuncService acFuncService = AdsOrgServiceHolder.getAcFuncService();
        form.setFunctions(acFuncService.getFuncsByModlId(modlId));
        return form;
    }

    public Long getDirectParentModlId(Long modlId) {
        return acModlDao.getDirectParentModlId(modlId);
    }

    public AcModuleForm getDirectParentModl(Long modlId) {
        return acModlDao.getDirectParentModl(modlId);
    }

    public void addModlCascade(AcModuleForm form) {
        acModlDao.addModlCascade(form);
    }

    /**
     * 删除指定模块underModlId下的所有功能
     * @param underModlId
     */
    private void deleteFuncsByModlId(Long underModlId) {
        // Function ids are fetched first and then deleted in one cascade call through the function
        // service.
        IAcFuncService acFuncService = AdsOrgServiceHolder.getAcFuncService();
        List<Long> funcIds = acFuncService.getFuncIdsByModlId(underModlId);
        acFuncService.deleteFuncsCascade(CollectionUtils.toLongArray(funcIds));
    }

    /**
     * 级联删除指定模块：
     * <br>1). 删除其所有子模块及子模块上的功能；
     * <br>2). 删除其上的功能；
     * <br>3). 更新其父模块；
     * <br>4). 删除该模块。
     */
    public void deleteModlsCascade(Long... modlIds) {
        // The module must exist, because its entity is read to find the parent. Each id is
        // processed completely before the next one starts.
        if (modlIds != null) {
            for (Long underModlId : modlIds) {
                // step 1: 级联删除底层递归得到的所有子模块
                deleteAllChildModls(underModlId);
                // step 2: 级联删除加载指定模块underModlId上的功能
                deleteFuncsByModlId(underModlId);
                // step 3: 处理删除指定模块后，parentModuleId指向的模块
                Long parentModuleId = acModlDao.get(underModlId).getParentModuleId();
                // The parent id is read before step 4 removes the module row, and the parent is
                // updated only after the module's descendants and functions are gone.
                acModlDao.updateModlAfterRemoveChildModl(parentModuleId);
                // step 4: 删除指定模块
                deleteModls(underModlId);
            }
        }
    }

    /**
     * 级联删除指定模块underModlId下的所有子模块
     * 步骤1. 获取指定模块underModlId下的所有子模块.
     * 步骤2. 循环遍历取出目标子模块，然后级联删除子模块上的功能
     * 步骤3. 级联删除完功能后，删除子模块
     */
    private void deleteAllChildModls(Long underModlId) {
        // 步骤1 获取指定模块underModlId下的所有子模块
        List<AcModule> children = acModlDao.getAllChildModlEntities(underModlId);
        // A null list means there are no descendants, so nothing is deleted.
        if (children == null) {
            return;
        }
        // 步骤2. 循环遍历取出目标子模块，然后级联删除子模块上的功能
        for (AcModule child : children) {
            // Each descendant's functions are deleted before that descendant's row.
            deleteFuncsByModlId(child.getModuleId());
            // 步骤3. 级联删除完功能后，删除子模块
            deleteModls(child.getModuleId());
        }
    }

    /**
     * Returns null when funcId is null or when no function has that id. Otherwise it returns the
     * function's moduleId.
     */
    public Long getModlIdByFuncId(Long funcId) {
        if (funcId != null) {
            AcFunction entity = acFuncDao.get(funcId);
            if (entity != null) {
                return entity.getModuleId();
            }
        }
        return null;
    }
}
