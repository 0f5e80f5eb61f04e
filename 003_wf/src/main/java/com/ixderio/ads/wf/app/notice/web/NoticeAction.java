/*
 * Struts action for notices that works through the workflow client base class. It prepares a form
 * model from an optional id, lists and deletes notices, shows the input page with the task name
 * and saves the form as a workflow step. That save answers with JSON written straight to the
 * response.
 */
package com.ixderio.ads.wf.app.notice.web;

import com.ixderio.ads.wf.app.common.entity.Notice;
import com.ixderio.ads.wf.app.notice.service.INoticeService;
import com.ixderio.ads.wf.app.notice.web.form.NoticeForm;
import com.ixderio.ads.wf.sc.common.service.IWfBusClientService;
import com.ixderio.ads.wf.sc.common.web.WfBusClientExt3Action;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.utils.WfUtils;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.jbpm.api.ProcessEngine;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * The "reload" result redirects back to the list action after a delete.
 */
@Results({
        @Result(name = "reload", location = "notice.action", type = "redirect"),
        @Result(name = "input", location = "/adswf/engine/app/notice/notice-input.jsp"),
        @Result(name = "PRINT", location = "/wf/client/common/wf-print.jsp")
})
public class NoticeAction extends WfBusClientExt3Action<NoticeForm> {

    @Autowired
    private INoticeService noticeService;
    private NoticeForm form;

    private Long id;

    // Starting with an empty page lets list run when no paging parameters are sent.
    private Page<NoticeForm> page = new Page<>();

    @Autowired
    private ProcessEngine processEngine;

    public String wfBusSave() throws Exception {
        try {
            if (this.getTaskInstDbid() != null) {
                // The task dbid is looked up as a string id through the jBPM task service, then
                // cast to TaskImpl to reach its execution id.
                TaskImpl taskimpl = (TaskImpl) processEngine.getTaskService().getTask(this.getTaskInstDbid().toString());

                    /********测试可在HANDLER中获取环境变量OpenExecution *********/
                processEngine.getExecutionService().setVariable(taskimpl.getExecutionId(), "var_1688", "var_value_1688");
                System.out.println(processEngine.getExecutionService().getVariable(taskimpl.getExecutionId(), "var_1688"));
            }
            // The cast relies on the injected notice service also implementing
            // IWfBusClientService.
            WfContextTaskForm task = wfBusSave((IWfBusClientService) noticeService, form);
            //*****注意必须调用以下方法返回结果JSON*****
            WfUtils.renderWfBusSaveResult(task, form);
        } catch (Exception e) {
            e.printStackTrace();
            //*****必须调用以下方法返回结果JSON*****
            WfUtils.renderWfBusSaveResult(null, null);
        }
        // Returning null tells Struts to render no result, leaving the JSON already written as the
        // response.
        return null;
    }



    public String printNotice() throws Exception {
        return WfUtils.wfBusPrint(form);
    }


    public String input() throws Exception {
        //*****注意必须调用以下方法返回taskName*****
        setTaskName(((IWfBusClientService) noticeService).getTaskNamebytaskinstId(getTaskInstDbid()));
        //*****注意必须调用以上方法返回taskName*****
        return INPUT;
    }

    public String delete() throws Exception {
        // The base class delete receives the entity name "Notice" before the notice row itself is
        // removed; a missing id fails here.
        delete(Notice.class.getSimpleName(), id.toString());
        noticeService.deleteNotices(id);
        return "reload";
    }

    public String list() throws Exception {
        // search fills the page field in place, so the view reads results from it.
        noticeService.search(page, form);
        return "success";
    }

    protected void prepareModel() throws Exception {
        // With an id the existing notice is loaded; without one an empty form becomes the model
        // for new input.
        if (id != null) {
            form = noticeService.getNotice(id);
        } else {
            form = new NoticeForm();
        }
    }

    public NoticeForm getModel() {
        return form;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Page<NoticeForm> getPage() {
        return page;
    }

    public void setPage(Page<NoticeForm> page) {
        this.page = page;
    }

    public String save() throws Exception {
        return null;
    }

    public String getAssigeers() {
        String assigeers = "user05";
        return assigeers;
    }
}
