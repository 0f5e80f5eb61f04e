/*
 * Manages workflow business templates: it looks them up, lists them by type, saves and deletes
 * them, pages through them, and links them to the users allowed to administer them. Lookups load a
 * WfBusTemplate through WfBusTemplateDao and turn it into a form with WfBusTemplateConvertor. List
 * queries instead build each form directly in HQL, joining each template to its type to get the
 * type name. Saving and cascade deletion spread across several injected DAOs and the services
 * reached through AdsWfServiceHolder. Every public method runs in the class-level transaction, and
 * the query methods that declare it override this with read-only transactions.
 */
package com.ixderio.ads.wf.sc.wftpl.service.impl;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaTableService;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.org.sc.om.convert.OmUserConverter;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.wf.exception.CanNotFoundProcessDefinitionException;
import com.ixderio.ads.wf.exception.CanNotFoundWfBusTemplateException;
import com.ixderio.ads.wf.exception.NoMasterEntityException;
import com.ixderio.ads.wf.exception.NoSysMetaDataException;
import com.ixderio.ads.wf.sc.common.dao.WfActElemPrivDefDao;
import com.ixderio.ads.wf.sc.common.dao.WfBusInstanceDao;
import com.ixderio.ads.wf.sc.common.dao.WfBusTemplateDao;
import com.ixderio.ads.wf.sc.common.dao.WfTemplateElementRefDao;
import com.ixderio.ads.wf.sc.common.dao.WfTemplateMgmtPrivDao;
import com.ixderio.ads.wf.sc.common.dao.WfViewConfigDao;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplate;
import com.ixderio.ads.wf.sc.common.entity.WfTemplateMgmtPriv;
import com.ixderio.ads.wf.sc.execution.service.IProcessExecutionService;
import com.ixderio.ads.wf.sc.wftpl.convert.WfBusTemplateConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * <pre>
 * @描述： WfBusTemplate的Service接口实现类
 * </pre>
 */
@Service
@Transactional
public class WfBusTemplateServiceImpl implements IWfBusTemplateService {
    // 在获取WfBusTemplate的时候，需要级联获取WfBusTemplateType对应的名时的HQL
    private static final String TEMPLATE_AND_TEMPLATETYPE_JOIN_SELECT = " from WfBusTemplate template, WfBusTemplateType type where template.templateTypeId=type.id ";

    /**
     * Builds one WfBusTemplateForm per row from the template and its type's name. The where clause
     * is already open, so callers append their filters starting with " and". Because of the inner
     * join, a template whose templateTypeId matches no type never appears in results.
     */
    private static final String GET_WHOLE_TEMPLATE_INFO = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm(template, type.templateTypeName)" + TEMPLATE_AND_TEMPLATETYPE_JOIN_SELECT;

    @Autowired
    private WfBusTemplateDao wfBusTemplateDao;

    @Autowired
    private WfActElemPrivDefDao wfActElemPrivDefDao;

    @Autowired
    private WfBusInstanceDao wfBusInstanceDao;

    @Autowired
    private WfViewConfigDao wfViewConfigDao;

    @Autowired
    private WfTemplateElementRefDao wfTemplateElementRefDao;
    /**
     * Each row of this DAO pairs a template id with an admin login name. For users who are not
     * system admins, these rows limit which templates search and getAllWfBusTemplatesByPage
     * return. Cascade deletion removes them.
     */
    @Autowired
    private WfTemplateMgmtPrivDao wfTemplateMgmtPrivDao;
    @Autowired
    private ISysMetaTableService sysMetaTableService;
    /**
     * In this class it is called only to decide, per user, whether a template can be started, in
     * the user-aware getAllWfBusTemplatesSortByType.
     */
    @Autowired
    private IProcessExecutionService processExecutionService;


    /**
     * A null id returns null without touching the DAO. Otherwise the entity loaded by the DAO's
     * get method is handed to the convertor.
     */
    @Override
    @Transactional(readOnly = true)
    public WfBusTemplateForm getWfBusTemplate(Long wfBusTemplateId) {
        if (wfBusTemplateId != null) {
            WfBusTemplate entity = wfBusTemplateDao.get(wfBusTemplateId);
            return WfBusTemplateConvertor.convertVoToForm(entity);
        }
        return null;
    }

    /**
     * Same shape as getWfBusTemplate, except the entity is loaded through the DAO's find method
     * instead of get.
     */
    @Override
    @Transactional(readOnly = true)
    public WfBusTemplateForm findWfBusTemplate(Long wfBusTemplateId) {
        if (wfBusTemplateId != null) {
            WfBusTemplate entity = wfBusTemplateDao.find(wfBusTemplateId);
            return WfBusTemplateConvertor.convertVoToForm(entity);
        }
        return null;
    }


    /**
     * 根据模板编码查询流程模板
     * @param wfBusTemplateCode
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public WfBusTemplateForm getWfBusTemplateByWfBusTemplateCode(String wfBusTemplateCode) {
        Date date = new Date();
        // A null, empty or whitespace-only code returns null without a query. A non-blank code is
        // matched exactly against the templateCode property through findUniqueBy.
        if (wfBusTemplateCode != null && wfBusTemplateCode.trim().length() > 0) {
            WfBusTemplate entity = wfBusTemplateDao.findUniqueBy("templateCode", wfBusTemplateCode);
            WfBusTemplateForm ret = WfBusTemplateConvertor.convertVoToForm(entity);
            System.out.println("$$$$$$$$$$$$$$$$$$$$$$$ : " + (new Date().getTime() - date.getTime()));
            return ret;
        }
        return null;
    }

    /**
     * 根据模版名称查询流程模板
     * @param wfBusTemplateName
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public WfBusTemplateForm getWfBusTemplateByWfBusTemplateName(String wfBusTemplateName) {
        // Uses the same blank-input rule as the code lookup, but matches the templateName property
        // exactly.
        if (wfBusTemplateName != null && wfBusTemplateName.trim().length() > 0) {
            WfBusTemplate entity = wfBusTemplateDao.findUniqueBy("templateName", wfBusTemplateName);
            return WfBusTemplateConvertor.convertVoToForm(entity);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public WfBusTemplateForm getWfBusTemplateByProcessDefinitionKey(String processDefinitionKey) {
        // The process definition key is matched against the template's wfDefKey. This maps a
        // deployed process key back to the template that owns it.
        if (processDefinitionKey != null && processDefinitionKey.trim().length() > 0) {
            WfBusTemplate entity = wfBusTemplateDao.findUniqueBy("wfDefKey", processDefinitionKey);
            return WfBusTemplateConvertor.convertVoToForm(entity);

        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<WfBusTemplateForm> getAllWfBusTemplatesCascade() {
        // Returns every template that has a matching type, active or not, in ascending sortNo
        // order.
        String hql = GET_WHOLE_TEMPLATE_INFO + " order by template.sortNo asc";
        return wfBusTemplateDao.find(hql);
    }

    /**
     * 根据流程模板类型Id获取流程模板
     *
     * @param wfBusTemplateTypeId
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<WfBusTemplateForm> getWfBusTemplatesCascadeByWfBusTemplateTypeId(Long wfBusTemplateTypeId) {
        if (wfBusTemplateTypeId != null) {
            // The type id binds to the single positional parameter. No order clause is added here,
            // unlike the active-only variant below.
            String hql = GET_WHOLE_TEMPLATE_INFO + " and type.id=?";
            return wfBusTemplateDao.find(hql, wfBusTemplateTypeId);
        }
        return null;
    }

    /**
     * 根据流程模板类型获取所有激活的流程模板
     *
     * @param wfBusTemplateTypeId
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<WfBusTemplateForm> getActiveWfBusTemplatesCascadeByWfBusTemplateTypeId(Long wfBusTemplateTypeId) {
        if (wfBusTemplateTypeId != null) {
            // Positional parameters bind in order: first the value of SwitchStr.ONE against
            // isActive, then the type id. A template counts as active only when its isActive
            // equals that value.
            String hql = GET_WHOLE_TEMPLATE_INFO + " and template.isActive=? and type.id=? order by template.sortNo asc";
            return wfBusTemplateDao.find(hql, SwitchStr.ONE.getValue(), wfBusTemplateTypeId);
        }
        return null;
    }

    /**
     * 将所有的激活的流程模板按照类型进行分类
     *
     * @return
     */
    @Override
    public List<WfBusTemplateTypeForm> getAllWfBusTemplatesSortByType() {
        // 将所有的流程模版类型查询出来
        List<WfBusTemplateTypeForm> result = AdsWfServiceHolder.getWfBusTemplateTypeService()
                .getAllWfBusTemplateTypes();

        // The type forms from the type service are changed in place and returned. A type with no
        // active templates keeps whatever templateList it already had, because the setter runs
        // only for a non-empty list. A null or empty type list is returned unchanged.
        if (result != null && result.size() > 0) {
            for (WfBusTemplateTypeForm type : result) {
                // 查询该类型下所有激活的流程模板
                List<WfBusTemplateForm> templateList = getActiveWfBusTemplatesCascadeByWfBusTemplateTypeId(type
                        .getId());
                if (templateList != null && templateList.size() > 0) {
                    type.setTemplateList(templateList);
                }

            }
            return result;
        }
        return result;
    }

    /**
     * 将用户有启动权限的所有激活的流程模板按照类型进行分类
     *
     * @param userCode 用户编码
     * @return *
     */
    @Override
    public List<WfBusTemplateTypeForm> getAllWfBusTemplatesSortByType(String userCode) {
        // 将所有的流程模板类型查询出来
        List<WfBusTemplateTypeForm> result = AdsWfServiceHolder.getWfBusTemplateTypeService()
                .getAllWfBusTemplateTypes();
        // Unlike the no-argument overload, this fills a new list with only the types that have at
        // least one template the user may start. Types with none are dropped, and a null or empty
        // type list gives an empty list rather than null.
        List<WfBusTemplateTypeForm> newResult = new ArrayList<WfBusTemplateTypeForm>();
        if (result != null && result.size() > 0) {
            for (WfBusTemplateTypeForm type : result) {
                // 查询该类型下所有激活的流程模板
                List<WfBusTemplateForm> templateList = getActiveWfBusTemplatesCascadeByWfBusTemplateTypeId(type
                        .getId());
                List<WfBusTemplateForm> hasPrivList = new ArrayList<WfBusTemplateForm>();
                for (WfBusTemplateForm wfBusTemplateForm : templateList) {
                    // Each active template is checked with its own definition key and version, so
                    // permission follows the version recorded on the template. Example: if a type
                    // has three active templates and the user may start one, the type is returned
                    // holding a one-element list.
                    boolean hasPriv = processExecutionService.canStartProcessInstance(userCode, wfBusTemplateForm.getWfDefKey(), wfBusTemplateForm.getWfDefVersion());
                    if (hasPriv) {
                        hasPrivList.add(wfBusTemplateForm);
                    }
                }
                if (hasPrivList != null && hasPrivList.size() > 0) {
                    type.setTemplateList(hasPrivList);
                    newResult.add(type);
                }
            }
            return newResult;
        }

        return newResult;
    }

    /**
     * 批量删除流程模板，不进行非空校验
     *
     * @param wfBusTemplateIds
     */
    @Override
    public void deleteWfBusTemplates(Long... wfBusTemplateIds) {
        // The ids go straight to the DAO, with no null or empty check. None of the removal of
        // related records that deleteWfBusTemplatesCascade performs happens here.
        wfBusTemplateDao.delete(wfBusTemplateIds);
    }

    /**
     * 批量保存流程模板
     *
     * @param forms
     */
    @Override
    public void saveWfBusTemplates(WfBusTemplateForm... forms) {
        // A null array is ignored. Forms are saved one by one in array order, and null elements
        // are skipped inside saveWfBusTemplate.
        if (forms != null) {
            for (WfBusTemplateForm form : forms) {
                saveWfBusTemplate(form);
            }
        }
    }

    /**
     * A form with an id loads the stored entity and overwrites it from the form. A form without
     * one gets a new entity. The id is written back to the form after the save, so callers that
     * pass the same form object, such as updateWfBusTemplateCascadeWhenDeployNewProcessDefinition,
     * see the generated id.
     */
    public void saveWfBusTemplate(WfBusTemplateForm form) {
        if (form != null) {
            WfBusTemplate entity = null;
            if (form != null && form.getId() != null) {
                entity = wfBusTemplateDao.get(form.getId());
            } else {
                entity = new WfBusTemplate();
            }
            WfBusTemplateConvertor.convertFormToVo(form, entity);
            WfUtils.setCreateOrUpdateInfo(form);
            wfBusTemplateDao.save(entity);
            form.setId(entity.getId());
        }

    }

    @Override
    public boolean saveWfBusTemplateWithMasterAndSlaveEntitiesCheck(WfBusTemplateForm form) {
        // A null form raises CanNotFoundWfBusTemplateException here, while saveWfBusTemplate
        // silently ignores null.
        if (form == null) {
            throw new CanNotFoundWfBusTemplateException();
        }
        // 把原来的流程信息处理完毕后，再重新保存一个流程模板，不过提醒用户，此时关联的流程元素可能会发生变化，需要重新配置流程定义相关的配置
        boolean changed = deleteViewConfigIfMasterAndSlaveEntitiesChange(form);
        // The entity comparison above must run before the save: it reads the stored master and
        // slave values, which the save would overwrite with the form's. The returned flag tells
        // the caller whether the view configs were deleted.
        WfUtils.setCreateOrUpdateInfo(form);
        saveWfBusTemplates(form);
        return changed;
    }

    /**
     * 当表单绑定任何父实体或者子实体发生了变化，则删除对应的视图配置
     *
     * @param newWfBusTemplateForm
     * @return
     */
    private boolean deleteViewConfigIfMasterAndSlaveEntitiesChange(WfBusTemplateForm newWfBusTemplateForm) {
        // Only an existing template (id set) can report a change. Its stored master and slave
        // fields must also both be non-null. A new form, a missing entity, or a stored template
        // missing either field returns false and keeps its view configs.
        boolean changed = false;
        if (newWfBusTemplateForm.getId() != null) {
            WfBusTemplate entity = wfBusTemplateDao.get(newWfBusTemplateForm.getId());
            if (entity != null && entity.getMasterEntity() != null && entity.getSlaveEntities() != null) {
                if ((StringUtils.isNotBlank(newWfBusTemplateForm.getMasterEntity())
                        && !newWfBusTemplateForm.getMasterEntity().equals(entity.getMasterEntity()))
                        || (StringUtils.isNotBlank(newWfBusTemplateForm.getSlaveEntities())
                        && !newWfBusTemplateForm.getSlaveEntities().equals(entity.getSlaveEntities()))) {
                    // View configs are bound to the old entity tables, so they are dropped when
                    // either the master entity or the slave entity list differs in any way,
                    // including order. A blank field keeps the stored value, so it is no change.
                    wfViewConfigDao.deleteByTemplateId(newWfBusTemplateForm.getId());
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * 级联删除流程模板及其关联的实体
     *
     * @param wfBusTemplateIds
     */
    @Override
    public void deleteWfBusTemplatesCascade(Long... wfBusTemplateIds) {
        // A null or empty array does nothing, and ids with no stored entity are skipped. For each
        // template found, dependent records are removed first: privilege definitions, instances,
        // view configs, attachment references, non-public page elements, the process definition
        // and management privileges. The template row is deleted last.
        if (wfBusTemplateIds != null && wfBusTemplateIds.length > 0) {
            for (Long wfBusTemplateId : wfBusTemplateIds) {
                WfBusTemplate entity = wfBusTemplateDao.get(wfBusTemplateId);
                if (entity != null) {
                    // 删除WfActElemPrivDef
                    wfActElemPrivDefDao.deleteByWfBusTemplateId(wfBusTemplateId);
                    // 删除WfBusInstance
                    wfBusInstanceDao.deleteByTemplateId(wfBusTemplateId);
                    // 删除WfViewConfig
                    wfViewConfigDao.deleteByTemplateId(wfBusTemplateId);
                    //删除WfTemplateAttachmentRef
                    AdsWfServiceHolder
                            .getWfTemplateAttachmentRefService()
                            .deleteWfTemplateAttachmentRefByWfBusTemplateId(wfBusTemplateId);
                    //删除WfPageElement
                    AdsWfServiceHolder.getWfPageElementService()
                            .deleteUnPublicPageElementsByWfBusTemplateId(wfBusTemplateId);

                    // 删除ProcessDefinition
                    if (entity.getWfDefKey() != null && entity.getWfDefKey().trim().length() > 0) {
                        // Runs only when the template has a non-blank wfDefKey. Deletion goes by
                        // key alone; the stored wfDefVersion is not passed to the repository
                        // service.
                        AdsWfServiceHolder.getRepositoryService()
                                .deleteProcessDefinitionByProcessDefinitionKey(entity.getWfDefKey());
                    }
                    //删除关联的模板管理权限
                    wfTemplateMgmtPrivDao.deleteWfTemplateMgmtPrivByTemplateId(entity.getId());
                    // Deleted after its management privilege rows, so no privilege row refers to
                    // it while the delete runs.
                    wfBusTemplateDao.delete(entity);
                }
            }
        }
    }

    /**
     * 分页查询流程模板
     *
     * @param page
     * @param form
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public Page<WfBusTemplateForm> search(Page<WfBusTemplateForm> page, WfBusTemplateForm form) {
        // Needs a login user from Struts2Utils. Its id decides system-admin status, and its login
        // name becomes the privilege filter for everyone else.
        Long loginUserId = Struts2Utils.getLoginUser().getUserId();
        String loginName = Struts2Utils.getLoginUser().getLoginName();
        /*超级管理员拥有所有权限*/
        boolean isSystemAdmin = AdsOrgServiceHolder.getOmUserService().isSystemAdmin(loginUserId);
        StringBuilder hql = null;
        Map<String, Object> map = new HashMap<String, Object>();
        // System admins query the plain template-type join. Other users get an extra join to
        // WfTemplateMgmtPriv bound to their login name, so only templates they administer appear.
        if (isSystemAdmin) {
            hql = new StringBuilder(GET_WHOLE_TEMPLATE_INFO);
        } else {
            String baseHql = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm(template, type.templateTypeName) " +
                    " from WfBusTemplate template, WfBusTemplateType type,WfTemplateMgmtPriv priv where template.templateTypeId=type.id "
                    + " and priv.templateId = template.id and priv.adminUserKey=:loginName";
            hql = new StringBuilder(baseHql);
            map.put("loginName", loginName);
        }

        // Text filters are wrapped in % for substring matching: a templateCode of "HR" becomes
        // "%HR%" and matches "OA_HR_01". The type id and isActive filters use exact equality. All
        // named parameters share the map that may already hold loginName.
        if (form != null) {
            if (StringUtils.isNotBlank(form.getTemplateCode())) {
                hql.append(" and template.templateCode like:templateCode");
                map.put("templateCode", "%" + form.getTemplateCode() + "%");
            }
            if (StringUtils.isNotBlank(form.getTemplateName())) {
                hql.append(" and template.templateName like:templateName");
                map.put("templateName", "%" + form.getTemplateName() + "%");
            }
            if(StringUtils.isNotBlank(form.getWfDefKey())){
                hql.append(" and template.wfDefKey like :wfDefKey");
                map.put("wfDefKey", "%" + form.getWfDefKey() + "%");
            }
            if (form.getTemplateTypeId() != null) {
                hql.append(" and template.templateTypeId =:templateTypeId");
                map.put("templateTypeId", form.getTemplateTypeId());
            }
            if (StringUtils.isNotBlank(form.getIsActive())) {
                hql.append(" and template.isActive =:isActive");
                map.put("isActive", form.getIsActive());
            }
            if (StringUtils.isNotBlank(form.getTemplateTypeName())) {
                hql.append(" and type.templateTypeName like:templateTypeName");
                map.put("templateTypeName", "%" + form.getTemplateTypeName() + "%");
            }
        }
        // The order clause comes from the page through HqlUtils, using the alias "template".
        // PageUtils.copy moves the DAO page's results and paging data into the caller's page,
        // which is what gets returned.
        hql.append(HqlUtils.buildOrderBy(page, "template"));
        Page pg = wfBusTemplateDao.findPage(page, hql.toString(), map);
        PageUtils.copy(pg, page);

        return page;
    }

    /**
     * 根据流程模板Id的获取对应的业务表信息，其中包括父实体和子实体的数据库表
     *
     * @param wfBusTemplateId
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<SysMetaTableForm> getSysMetaTablesViaMasterEntityAndSlaveEntities(Long wfBusTemplateId) {
        // The id goes to the DAO without a null check. If no template is found,
        // CanNotFoundWfBusTemplateException is thrown with that id.
        WfBusTemplate entity = wfBusTemplateDao.get(wfBusTemplateId);
        if (entity == null) {
            throw new CanNotFoundWfBusTemplateException(wfBusTemplateId);
        }
        // The master and slave names are joined into one comma string and then split again. For
        // example, master "T_MAIN" with slaves "T_A,T_B" is looked up as ["T_MAIN","T_A","T_B"].
        // Blank slaves leave only the master. An empty metadata result raises
        // NoSysMetaDataException naming the joined string. A null master raises
        // NoMasterEntityException even when slaves exist.
        String busEntityNames = "";
        if (entity.getMasterEntity() != null) {
            busEntityNames = entity.getMasterEntity();
            if (entity.getSlaveEntities() != null && entity.getSlaveEntities().trim().length() > 0) {
                busEntityNames += "," + entity.getSlaveEntities();
            }
            List<SysMetaTableForm> tables = sysMetaTableService.getSysMetaTablesByTableNames(busEntityNames.split(","));
            if (tables != null && tables.size() > 0) {
                return tables;
            } else {
                throw new NoSysMetaDataException(busEntityNames);
            }
        } else {
            throw new NoMasterEntityException(wfBusTemplateId);
        }
    }

    /**
     * 根据流程模板Id获取对应的子实体对应的业务表信息
     *
     * @param wfBusTemplateId
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<SysMetaTableForm> getSysMetaTablesViaSlaveEntities(Long wfBusTemplateId) {
        // A null id, or a blank slave list, returns null rather than an empty list. A missing
        // template still throws. The metadata service's result is returned as it is.
        if (wfBusTemplateId != null) {
            WfBusTemplate entity = wfBusTemplateDao.get(wfBusTemplateId);
            if (entity == null) {
                throw new CanNotFoundWfBusTemplateException(wfBusTemplateId);
            }
            if (entity.getSlaveEntities() != null && entity.getSlaveEntities().trim().length() > 0) {
                String[] slaveEntityNames = entity.getSlaveEntities().split(",");
                return sysMetaTableService.getSysMetaTablesByTableNames(slaveEntityNames);
            }
        }
        return null;
    }

    /**
     * 根据新的流程定义对象更新流程模板配置并导入老版本对流程元素的权限配置。
     *
     * @param wfBusTemplateId
     * @param newProcessDefinition
     */
    @Override
    public void updateWfBusTemplateCascadeWhenDeployNewProcessDefinition(Long wfBusTemplateId,
                                                                         ProcessDefinitionImpl newProcessDefinition) {
        // Both arguments are checked before the template is loaded through getWfBusTemplate, and a
        // missing template throws with its id.
        if (wfBusTemplateId == null) {
            throw new CanNotFoundWfBusTemplateException();
        }
        if (newProcessDefinition == null) {
            throw new CanNotFoundProcessDefinitionException();
        }

        WfBusTemplateForm template = getWfBusTemplate(wfBusTemplateId);
        if (template == null) {
            throw new CanNotFoundWfBusTemplateException(wfBusTemplateId);
        }

        // Privileges are imported only when the template already records a key and version. A
        // template that has never been deployed just takes the new key and version. If the
        // recorded old definition is no longer in the repository, the exception stops the method
        // before any import or template update.
        if (template.getWfDefKey() != null && template.getWfDefVersion() != null) {

            // 检查是否能找到老版本的流程定义对象
            ProcessDefinitionImpl oldProcessDefinition = (ProcessDefinitionImpl) AdsWfServiceHolder
                    .getRepositoryService().getProcessDefinitionByProcessDefinitionKeyAndVersion(
                            template.getWfDefKey(), template.getWfDefVersion());

            // 老版本流程定义不存在时抛出异常
            if (oldProcessDefinition == null) {
                throw new CanNotFoundProcessDefinitionException(template.getWfDefKey(), template.getWfDefVersion());
            }

            // 将老版本流程的视图权限导入到新的流程中来
            AdsWfServiceHolder.getWfActElemPrivDefService()
                    .importDZbViewPrivilegeFromPreVersion(wfBusTemplateId, newProcessDefinition, oldProcessDefinition);

            // 按版本号将老版本流程的视图权限导入到新的流程中来
            AdsWfServiceHolder.getWfActElemPrivDefService()
                    .importYbAndBjViewPrivilegeFromPreVersion(wfBusTemplateId, newProcessDefinition.getVersion(),
                            oldProcessDefinition.getVersion());
        }

        // The key and version are overwritten only after both imports, so the imports run against
        // the version still stored. Example: a template at key "leave" version 3 receiving version
        // 4 imports version 3's privileges into 4, then records 4. The save goes through
        // saveWfBusTemplate, which reloads the entity by the form's id.
        template.setWfDefKey(newProcessDefinition.getKey());
        template.setWfDefVersion(newProcessDefinition.getVersion());
        saveWfBusTemplates(template);
    }

    /**
     * Runs the same query as getActiveWfBusTemplatesCascadeByWfBusTemplateTypeId: the type's
     * active templates ordered by sortNo. A null type id returns null.
     */
    @Transactional(readOnly = true)
    public List<WfBusTemplateForm> getAdminTemplatesCascadeByWfBusTemplateTypeId(Long wfBusTemplateTypeId, String userKey) {
        if (wfBusTemplateTypeId != null) {
            String hql = GET_WHOLE_TEMPLATE_INFO + " and template.isActive=? and type.id=? order by template.sortNo asc";
            return wfBusTemplateDao.find(hql, SwitchStr.ONE.getValue(), wfBusTemplateTypeId);
        }
        return null;
    }

    @Override
    public List<WfBusTemplateForm> getAdminTemplates(String loginName) {
        List<WfBusTemplateForm> result = null;
        if (loginName != null && loginName.trim().length() > 0) {
            // The join goes through the privilege rows, so a template appears only if it has a
            // WfTemplateMgmtPriv row for this login name. Active state and type are not filtered.
            // A blank login name returns null, not an empty list.
            String hql = "select  temp from WfBusTemplate temp,WfTemplateMgmtPriv priv where priv.adminUserKey=? and priv.templateId=temp.id";
            List<WfBusTemplate> list = wfBusTemplateDao.find(hql, loginName);
            result = WfBusTemplateConvertor.convertVoListToFormList(list);
        }
        return result;
    }

    @Override
    public void associateTemplateToUser(List<String> userLoginNames, Long templateId) {
        if (userLoginNames != null && userLoginNames.size() > 0 &&
                templateId != null) {
            // One privilege row is built per login name, and all of them are saved in a single DAO
            // call. Existing rows for the same name and template are not consulted first.
            List<WfTemplateMgmtPriv> wfTemplateMgmtPrivs = new ArrayList<>();
            for (String userLoginName : userLoginNames) {
                WfTemplateMgmtPriv wfTemplateMgmtPriv = new WfTemplateMgmtPriv();
                wfTemplateMgmtPriv.setAdminUserKey(userLoginName);
                wfTemplateMgmtPriv.setTemplateId(templateId);
                wfTemplateMgmtPrivs.add(wfTemplateMgmtPriv);
            }
            wfTemplateMgmtPrivDao.save(wfTemplateMgmtPrivs);
        }
    }

    @Override
    public void disAssociateTemplateToUser(List<String> userLoginNames, Long templateId) {
        if (userLoginNames != null && userLoginNames.size() > 0 &&
                templateId != null) {
            // Rows are removed one login name at a time through the DAO, matched by name and
            // template id. A null or empty list, or a null template id, does nothing.
            for (String userLoginName : userLoginNames) {
                WfTemplateMgmtPriv wfTemplateMgmtPriv = new WfTemplateMgmtPriv();
                wfTemplateMgmtPriv.setAdminUserKey(userLoginName);
                wfTemplateMgmtPriv.setTemplateId(templateId);
                wfTemplateMgmtPrivDao.deleteWfTemplateMgmtPrivByTemplateIdAndAdminUserKeys(userLoginName, templateId);
            }
        }
    }

    @Override
    public Page<OmUserForm> getUsersByTemplateId(Page<OmUserForm> page, Long templateId) {
        // The DAO returns a page of user entities. They are converted to forms, and PageUtils.copy
        // puts that list, together with the DAO page's paging data, into the caller's page. A null
        // template id returns null.
        if (templateId != null) {
            Page pg = wfBusTemplateDao.getUsersByTemplateId(page, templateId);
            List<OmUserForm> list = OmUserConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);
            return page;
        }
        return null;
    }

    @Override
    public Page<OmUserForm> getUsersNotAssociateTemplate(Page<OmUserForm> page, OmUserForm omUserForm,
                                                         Long templateId) {
        if (page != null && templateId != null) {
            // Collects the ids of every user already linked to the template and asks the user
            // service for users outside that set, filtered by omUserForm. With no linked users, a
            // plain searchUsers is used instead. The returned page is whatever the user service
            // produces. A null page or template id returns null.
            List<OmUser> users = wfBusTemplateDao.getAllUsersByTemplateId(templateId);
            if (users != null && users.size() > 0) {
                Long[] userIds = new Long[users.size()];
                for (int i = 0; i < users.size(); i++) {
                    userIds[i] = users.get(i).getUserId();
                }
                Page<OmUserForm> pg = AdsOrgServiceHolder.getOmUserService().getUsersNotInUserIds(page, omUserForm, userIds);
                return pg;
            } else {
                Page<OmUserForm> pg = AdsOrgServiceHolder.getOmUserService().searchUsers(page, omUserForm);
                return pg;
            }
        }
        return null;
    }


    /**
     * 分页获取所有流程模板
     *
     * @param page
     * @param form
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public Page<WfBusTemplateForm> getAllWfBusTemplatesByPage(Page<WfBusTemplateForm> page, WfBusTemplateForm form) {
        // Unlike search, the filters here use exact equality with positional parameters, and the
        // admin restriction uses an IN subquery instead of a join. The form is read without a null
        // check, so a non-null page requires a non-null form.
        Long loginUserId = Struts2Utils.getLoginUser().getUserId();
        String loginName = Struts2Utils.getLoginUser().getLoginName();
        /*超级管理员拥有所有权限*/
        boolean isSystemAdmin = AdsOrgServiceHolder.getOmUserService().isSystemAdmin(loginUserId);
        if (page != null) {
            // The order of params must match the order of the ? markers. The login name is added
            // last because its clause is appended last. Example: a non-admin filtering by code
            // "C1" and isActive "1" binds ["C1","1",loginName].
            List params = new ArrayList();
            String hql = GET_WHOLE_TEMPLATE_INFO;
            if (form.getTemplateCode() != null && !"".equals(form.getTemplateCode())) {
                hql += " and template.templateCode = ? ";
                params.add(form.getTemplateCode());
            }
            if (form.getTemplateName() != null && !"".equals(form.getTemplateName())) {
                hql += " and template.templateName = ? ";
                params.add(form.getTemplateName());
            }
            if (form.getWfDefKey() != null && !"".equals(form.getWfDefKey())) {
                hql += " and template.wfDefKey = ? ";
                params.add(form.getWfDefKey());
            }
            if (form.getTemplateTypeName() != null && !"".equals(form.getTemplateTypeName())) {
                hql += " and type.templateTypeName = ? ";
                params.add(form.getTemplateTypeName());
            }
            if (form.getIsActive() != null && !"".equals(form.getIsActive())) {
                hql += " and template.isActive = ? ";
                params.add(form.getIsActive());
            }
            if (!isSystemAdmin) {
                hql += " and template.id in ( select mgmtpriv.templateId  from WfTemplateMgmtPriv mgmtpriv where mgmtpriv.adminUserKey = ?) ";
                params.add(loginName);
            }

            // 排序字段只接受属性名，排序方向只接受asc/desc，防止HQL注入
            if (!StringUtils.isEmpty(page.getOrderBy()) && page.getOrderBy().matches("\\w+(\\.\\w+)*")) {
                // Any direction other than a case-insensitive "desc" becomes asc, so "DESC" gives
                // desc and "up" gives asc. A property such as "sortNo" or "a.b" gets the prefix
                // "template.". A blank orderBy adds no order clause.
                String orderDir = "desc".equalsIgnoreCase(page.getOrderDir()) ? "desc" : "asc";
                hql += " order by template." + page.getOrderBy() + " " + orderDir;
            }
            Page pg = wfBusTemplateDao.findPage(page, hql, params);
            PageUtils.copy(pg, page);
            return page;

        }
        return null;
    }

    /**
     * 获取所有激活的流程模板
     *
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<WfBusTemplateForm> getAllActiveWfBusTemplatesCascade() {
        // Returns active templates of every type in ascending sortNo order. Unlike
        // getAllWfBusTemplatesCascade, it binds the value of SwitchStr.ONE to isActive.
        String hql = GET_WHOLE_TEMPLATE_INFO + " and template.isActive=? order by template.sortNo asc";
        return wfBusTemplateDao.find(hql, SwitchStr.ONE.getValue());
    }
}
