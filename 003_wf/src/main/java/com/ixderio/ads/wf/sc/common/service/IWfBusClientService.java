package com.ixderio.ads.wf.sc.common.service;

import com.ixderio.ads.wf.sc.common.form.IdEntity;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

/**
 * Client-side contract for saving a business form and moving its workflow on. The type parameter T
 * must be an IdEntity so that its id can become the master entity key.
 */
public interface IWfBusClientService<T extends IdEntity> {

    /**
     * 持久化响应界面原始form
     *
     * @param form 流程表单对象 （与流程无关业务数据持久化操作）
     */
    public void save(T form);

    /**
     * 实现与工作流相关的业务数
     *
     * @param form               http请求表单
     * @param isNewForm          是否是新建的form(true = 新建，false=编辑已有的form---重新填写退回申请)
     * @param wfBusTemplateCode  流程类型的代码
     * @param taskInstDbid       运行时流程实例的任务DbId（流程启动为空）
     * @param startWfUserKey 启动流程时用户的Key
     * @return WfContextTaskForm 最新的任务实例对象信息
     */
    public WfContextTaskForm wfBusSave(T form,
                                       boolean isNewForm,
                                       String wfBusTemplateCode,
                                       Long taskInstDbid,
                                       String startWfUserKey);

    /**
     * 根据taskDbId获取jbpm4_task表中的activityName字段信息
     *
     * @param taskInstDbid
     */
    public String getTaskNamebytaskinstId(Long taskInstDbid);
}
