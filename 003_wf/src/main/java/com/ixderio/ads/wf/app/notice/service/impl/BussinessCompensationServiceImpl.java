/*
 * Applies a business-side correction when a workflow task is rolled back. It resolves the template
 * and business instance from the execution. If the rollback goes from task3 back to task2 in the
 * testNotice template, it rewrites the linked notice's content and saves it. Other templates or
 * task pairs leave data untouched.
 */
package com.ixderio.ads.wf.app.notice.service.impl;

import com.ixderio.ads.wf.app.notice.service.INoticeService;
import com.ixderio.ads.wf.app.notice.web.form.NoticeForm;
import com.ixderio.ads.wf.sc.execution.service.IBussinessCompensationService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusInstanceService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusInstanceForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;

import org.jbpm.api.Execution;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.task.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 完全由业务服务实现补偿接口
 **/

@Service
public class BussinessCompensationServiceImpl implements IBussinessCompensationService {


    @Autowired
    private IWfBusTemplateService wfBusTemplateService;
    @Autowired
    private IWfBusInstanceService wfBusInstanceService;
    @Autowired
    private INoticeService noticeService;


    /**
     * 实现回退补偿操作
     *
     * @param currentTaskDbid 当前任务
     * @param hisTaskDbid     回退任务
     * @param execution       当前流程实例执行对象
     */
    @Override
    public void compensate(Task currentTaskDbid, HistoryTask hisTaskDbid, Execution execution) {
        String pdfId = execution.getProcessDefinitionId();
        // The definition key is the text before the first hyphen, so "testNotice-2" gives
        // "testNotice".
        String processDefinitionKey = pdfId.split("-")[0];
        String processInstanceId = execution.getProcessInstance().getId();
        WfBusTemplateForm wfBusTemplateForm = wfBusTemplateService.getWfBusTemplateByProcessDefinitionKey(processDefinitionKey);
        WfBusInstanceForm wfBusInstanceForm = wfBusInstanceService.getWfBusInstanceCascadeByProcessInstanceId(processInstanceId);
        // This key serves below as the id of the notice to reload.
        Long masterEntityKey = wfBusInstanceForm.getMasterEntityKey();

        //根据流程定义key和节点名称做业务回退补偿操作
        if (null != wfBusTemplateForm && "testNotice".equals(wfBusTemplateForm.getTemplateCode())) {
            if (currentTaskDbid.getActivityName().equals("task3") && hisTaskDbid.getActivityName().equals("task2")) {
                //添加补偿操作：修改表单内容数据
                NoticeForm notice = noticeService.getNotice(masterEntityKey);
                notice.setContent("测试回退业务补偿！");
                // Writing back through the notice service persists the changed content.
                noticeService.save(notice);
            }
        }
    }
}
