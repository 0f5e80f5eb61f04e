/*
 * Spring service that reads, saves, deletes and pages business-instance records, each linking a
 * workflow process instance to a master business entity and key, through WfBusInstanceDao and
 * WfBusInstanceConvertor. Reads run in read-only transactions and return forms converted from
 * entities, while writes use the class-level transaction. mapFromBusFormToWfBusInstance chains
 * these pieces: it finds the instance by master entity and key, lays a business form's matching
 * properties over it with Dozer, and persists the result through saveWfBusInstances.
 */
package com.ixderio.ads.wf.sc.wftpl.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.sc.common.dao.WfBusInstanceDao;
import com.ixderio.ads.wf.sc.common.entity.WfBusInstance;
import com.ixderio.ads.wf.sc.common.form.IdEntity;
import com.ixderio.ads.wf.sc.wftpl.convert.WfBusInstanceConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusInstanceService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusInstanceForm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 *  业务实例管理
 */
@Service
@Transactional
public class WfBusInstanceServiceImpl implements IWfBusInstanceService {

    @Autowired
    private WfBusInstanceDao wfBusInstanceDao;

    @Override
    @Transactional(readOnly = true)
    public WfBusInstanceForm getWfBusInstance(Long id) {
        WfBusInstance entity = wfBusInstanceDao.get(id);
        return WfBusInstanceConvertor.convertVoToForm(entity);
    }

    @Override
    @Transactional(readOnly = true)
    public WfBusInstanceForm getWfBusInstanceByMasterEntityAndMasterEntityKey(String masterEntity, Long masterEntityKey) {
        WfBusInstance entity = wfBusInstanceDao.getByMasterEntityAndMasterEntityKey(masterEntity, masterEntityKey);
        return WfBusInstanceConvertor.convertVoToForm(entity);
    }

    @Override
    @Transactional(readOnly = true)
    public WfBusInstanceForm getWfBusInstanceCascadeByProcessInstanceId(String processInstanceId) {
        // A null or blank process instance id skips the query, and the method returns null.
        if (processInstanceId != null && processInstanceId.trim().length() > 0) {

            // The constructor expression builds one form from the instance joined to its template
            // and that template's type, matched on procInstId; findUnique expects at most one such
            // instance.
            String hql = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfBusInstanceForm(inst, template, type) " +
                    "from WfBusInstance inst, WfBusTemplate template, WfBusTemplateType type " +
                    "where inst.templateId=template.id and template.templateTypeId=type.id and inst.procInstId=?";

            return wfBusInstanceDao.findUnique(hql, processInstanceId);
        }

        return null;
    }

    @Override
    public void deleteWfBusInstances(Long... ids) {
        wfBusInstanceDao.delete(ids);
    }

    @Override
    public void deleteWfBusInstanceByProcessInstanceId(String processInstanceId) {
        wfBusInstanceDao.deleteByProcessInstanceId(processInstanceId);
    }

    @Override
    public void saveWfBusInstances(WfBusInstanceForm... forms) {
        if (forms != null) {
            for (WfBusInstanceForm form : forms) {

                WfBusInstance entity = null;
                // A form that carries an id updates the stored entity; a form without one creates
                // a new entity.
                if (form != null && form.getWfBusInstanceId() != null) {
                    entity = wfBusInstanceDao.get(form.getWfBusInstanceId());
                } else {
                    entity = new WfBusInstance();
                }

                WfBusInstanceConvertor.convertFormToVo(form, entity);

                wfBusInstanceDao.save(entity);

                // The id assigned on save is written back into the caller's form, so a new key can
                // be read after the call.
                form.setWfBusInstanceId(entity.getWfBusInstanceId());
            }
        }
    }

    @Override
    @Transactional(readOnly = true)
    public Page<WfBusInstanceForm> search(Page<WfBusInstanceForm> page, WfBusInstanceForm form) {

        // Only the page's sort settings are appended to this base query; the form argument adds no
        // conditions, so all instances are paged.
        StringBuffer hql = new StringBuffer("from WfBusInstance ps where 1=1");
        Map<String, Object> values = new HashMap<String, Object>();

        hql.append(HqlUtils.buildOrderBy(page, "ps"));
        Page<WfBusInstance> pg = wfBusInstanceDao.findPage(page, hql.toString(), values);
        List<WfBusInstanceForm> list = WfBusInstanceConvertor.convertVoListToFormList(pg.getResult());
        PageUtils.copy(pg, list, page);

        return page;
    }

    @Autowired
    private DozerBeanMapper dozer;

    /**
     * 将业务表单的数据, 同步到流程实例变记录中。
     *
     * @param form          业务表单
     * @param masterEntity  业务对象主实体名称
     * @param masterEntityKey 业务对象主实体主键
     * @param <T>
     */
    @Override
    public <T extends IdEntity> void mapFromBusFormToWfBusInstance(String masterEntity, Long masterEntityKey, T form) {

        WfBusInstance entity = wfBusInstanceDao.getByMasterEntityAndMasterEntityKey(masterEntity, masterEntityKey);
        // When no instance exists for the master entity and key, nothing is copied or saved.
        if (entity != null) {
            WfBusInstanceForm wfBusInstanceForm = WfBusInstanceConvertor.convertVoToForm(entity);
            // Dozer copies the business form's properties onto same-named properties of the
            // instance form. saveWfBusInstances then reloads the entity by its id and writes the
            // merged values.
            dozer.map(form, wfBusInstanceForm);

            saveWfBusInstances(wfBusInstanceForm);
        }
    }
}
