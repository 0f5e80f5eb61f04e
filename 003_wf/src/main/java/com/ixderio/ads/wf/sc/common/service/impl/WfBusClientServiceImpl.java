/*
 * Base service that saves a business form and then ties it to the jBPM workflow. wfBusSave
 * persists the form through the subclass's save and builds process variables from the saved id. It
 * then either starts a new workflow instance or writes the variables onto an existing task and
 * returns the current task info. Sub-process forms are saved as new records and relinked to the
 * running instance first.
 */
package com.ixderio.ads.wf.sc.common.service.impl;

import com.ixderio.ads.fw.common.exception.AdsFwException;
import com.ixderio.ads.wf.exception.CanNotFoundWfBusTemplateException;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4TaskDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.form.IdEntity;
import com.ixderio.ads.wf.sc.common.service.IWfBusClientService;
import com.ixderio.ads.wf.sc.execution.service.IProcessExecutionService;
import com.ixderio.ads.wf.sc.wfengine.WfContextHelper;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusInstanceService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusInstanceForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.HashMap;
import java.util.Map;

import org.jbpm.api.ProcessEngine;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class-level transactions cover wfBusSave, so an unchecked exception thrown after save, from
 * getVariable or getTaskForm, rolls the save back with it.
 */
@Transactional
public abstract class WfBusClientServiceImpl<T extends IdEntity> implements
        IWfBusClientService<T> {

    @Autowired
    private IWfBusInstanceService wfBusInstanceService;
    @Autowired
    private IProcessExecutionService processExecutionService;
    @Autowired
    private IWfBusTemplateService wfBusTemplateService;
    @Autowired
    private ProcessEngine processEngine;
    @Autowired
    private Jbpm4TaskDao jbpm4TaskDao;

    @Override
    public WfContextTaskForm wfBusSave(T form, boolean isNewForm, String wfBusTemplateCode,
                                       Long taskInstDbid, String startWfUserKey) {

        // A null form or a null or whitespace-only template code or user key returns null before
        // anything is saved, instead of throwing.
        if (form == null || wfBusTemplateCode == null
                || wfBusTemplateCode.trim().length() <= 0 || form == null
                || startWfUserKey == null || startWfUserKey.trim().length() <= 0) {
            return null;
        }
        // 假如是子流程业务
        if (form.getSubProcessflag() != null && form.getSubProcessflag().equals("1")) {
            // 将主键置空，保存为新的业务记录
            form.setId(null);
            this.save(form);
            this.updateWfBusInstance(form, taskInstDbid);
            // 获取变量 MASTER_ENTITY_KEY= id值
            Map<String, Object> params = this.getVariable(form);
            return this.getTaskForm(form, wfBusTemplateCode, taskInstDbid, params);
        }
        // save must leave an id on the form; otherwise getVariable throws.
        this.save(form);
        // 获取变量 MASTER_ENTITY_KEY= id值
        Map<String, Object> params = this.getVariable(form);
        // New forms start an instance from the template code, form, variables and starting user;
        // edits reuse the existing task, so taskInstDbid matters only on the else path.
        if (isNewForm) {
            return this.processExecutionService.startWfBusInstance(wfBusTemplateCode, form, params, startWfUserKey);
        } else {
            return this.getTaskForm(form, wfBusTemplateCode, taskInstDbid, params);
        }
    }

    /**
     * Example: a form saved with id 42 yields {form=<the form>, MASTER_ENTITY_KEY=42}; the id
     * check makes a missing key fail here rather than inside the engine.
     */
    private Map<String, Object> getVariable(T form) {
        if (form.getId() == null) {
            throw new AdsFwException("主业务Form对象主键（ID属性）为空！");
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("form", form);
        params.put("MASTER_ENTITY_KEY", form.getId());
        return params;
    }

    /**
     * Finds the task by its db id through the jBPM TaskService and moves up to its process
     * instance. It loads the business instance for that process, points its master entity key at
     * the form's new id and saves it. The cast to TaskImpl is needed to reach getProcessInstance.
     */
    private void updateWfBusInstance(T form, Long taskInstDbid) {
        TaskImpl task = (TaskImpl) this.processEngine.getTaskService().getTask(
                taskInstDbid.toString());
        WfBusInstanceForm busInstanceForm = this.wfBusInstanceService
                .getWfBusInstanceCascadeByProcessInstanceId(task.getProcessInstance().getId());
        busInstanceForm.setMasterEntityKey(form.getId());
        this.wfBusInstanceService.saveWfBusInstances(busInstanceForm);
    }

    private WfContextTaskForm getTaskForm(T form, String wfBusTemplateCode, Long taskInstDbid,
                                          Map<String, Object> params) {
        // Template lookup comes first, so an unknown code throws before any instance mapping or
        // variable writes happen.
        WfBusTemplateForm template = this.wfBusTemplateService
                .getWfBusTemplateByWfBusTemplateCode(wfBusTemplateCode);
        if (template == null) {
            throw new CanNotFoundWfBusTemplateException(wfBusTemplateCode);
        }
        this.wfBusInstanceService.mapFromBusFormToWfBusInstance(
                template.getMasterEntity(), form.getId(), form);
        // Variables go through WfContextHelper's engine rather than the injected processEngine;
        // both address the task by the db id's string form.
        WfContextHelper
                .getWfEngine()
                .getTaskService()
                .setVariables(taskInstDbid.toString(),
                        params);
        // Built from the form id and task id after the writes above.
        return WfUtils.getCurTaskInfo(form.getId(), taskInstDbid);
    }


    @Override
    public String getTaskNamebytaskinstId(Long taskInstDbid) {
        // A null id and an id with no matching row both give the empty string, so callers cannot
        // tell the two apart.
        if (taskInstDbid != null) {
            Jbpm4Task task = (Jbpm4Task) this.jbpm4TaskDao.get(taskInstDbid);
            if (task != null) {
                return task.getActivityName();
            }
        }
        return "";
    }
}
