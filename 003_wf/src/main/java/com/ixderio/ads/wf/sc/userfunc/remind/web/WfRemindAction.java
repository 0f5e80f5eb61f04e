/*
 * Serves workflow reminders to an Ext-based client, mostly as JSON or plain text written straight
 * to the response. Before each action method, prepareModel loads the form for the request id, or
 * creates an empty one, and the methods read it through getModel. list pages the current user's
 * reminders. save stores the form, and delete and deleteMore remove the checked ids only after
 * belongsToAnotherUser passes. getReminder and getAssignees answer lookups for the reminder
 * widget.
 */
package com.ixderio.ads.wf.sc.userfunc.remind.web;

import com.ixderio.ads.fw.common.extmodel.ExtResult;
import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.fw.common.struts2.BaseAction;
import com.ixderio.ads.fw.common.struts2.CrudActionSupport;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.execution.service.ITaskExecutionService;
import com.ixderio.ads.wf.sc.userfunc.remind.service.IWfRemindService;
import com.ixderio.ads.wf.sc.userfunc.remind.web.form.WfRemindForm;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 提醒表维护Action
 */
@Results({@Result(name = "reload", location = "wf-remind.action", type = "redirect"),
        @Result(name = "success", location = "/remind/WfRemind/WfRemind.jsp"),
        @Result(name = "input", location = "/remind/WfRemind/WfRemind-input.jsp"),
        @Result(name = WfRemindAction.REMIND_WIDGET, location = "/adswf/engine/client/remind/remind-widget.jsp")})
public class WfRemindAction extends CrudActionSupport<WfRemindForm> {
    // This constant is both the result name mapped in the Results annotation and the value
    // getRemindWidget returns, so the two must stay equal for the widget JSP to be found.
    public static final String REMIND_WIDGET = "remind-widget";
    @Autowired
    private IWfRemindService wfRemindService;

    @Autowired
    private ITaskExecutionService workTaskService;

    private WfRemindForm form;
    private Long id;
    private Long[] checkedIds;
    // The page starts non-null so ExtUtils can fill in the grid's paging parameters before the
    // search.
    private Page<WfRemindForm> page = new Page<WfRemindForm>();

    public String list() throws Exception {
        try {
            ExtUtils.initPageFromExtGridParam(BaseAction.getRequest(), page);
            // The assignee is overwritten with the login name, so the grid only ever lists
            // reminders aimed at the current user, whatever the client sends; belongsToAnotherUser
            // relies on the same rule.
            form.setAssignee(getLoginUserLoginName());
            wfRemindService.search(page, form);
            Ext3BaseAction.extRenderGridJson(page);

        } catch (Exception e) {
            Ext3BaseAction.extRenderFailture();
        }

        // Returning null tells Struts that the response is already written and no result page
        // should render.
        return null;
    }

    /**
     * 获取催办widget
     */
    public String getRemindWidget() throws Exception {
        return REMIND_WIDGET;
    }

    /**
     * 输出催办人信息，格式为：loginName#userName
     */
    public String getReminder() throws Exception {
        LoginUserBaseForm loginUser = getLoginUser();
        // Joins the two names with a hash, for example login u01 and name User One give u01#User
        // One.
        String text = new StringBuilder().append(loginUser.getLoginName()).append("#")
                .append(loginUser.getUserName()).toString();
        renderText(text);
        return null;
    }

    public String input() throws Exception {
        // Wraps the single loaded or new form in a one-item list with total 1, so the client can
        // read it like a grid response.
        List list = new ArrayList();
        list.add(form);
        ExtResult result = new ExtResult();
        result.setResult(list);
        result.setTotalItems(1);
        result.setSuccess(true);
        renderJson(toJson(result));

        return null;
    }

    public String save() throws Exception {
        try {
            wfRemindService.saveWfReminds(form);
            Ext3BaseAction.extRenderSuccess();
        } catch (Exception e) {
            Ext3BaseAction.extRenderFailture();
        }

        return null;
    }

    public String delete() throws Exception {
        try {
            // The whole batch is refused before anything is deleted if any selected reminder
            // belongs to someone else.
            if (belongsToAnotherUser(checkedIds)) {
                Ext3BaseAction.extRenderFailture();
                return null;
            }
            wfRemindService.deleteWfReminds(checkedIds);
            Ext3BaseAction.extRenderSuccess();
        } catch (Exception e) {
            Ext3BaseAction.extRenderFailture();
        }
        return null;
    }

    public String deleteMore() throws Exception {
        try {
            if (belongsToAnotherUser(checkedIds)) {
                Ext3BaseAction.extRenderFailture();
                return null;
            }
            wfRemindService.deleteWfReminds(checkedIds);
        } catch (Exception e) {
            Ext3BaseAction.extRenderFailture();
        }
        return "reload";
    }

    /** 所选催办中有不是催办当前用户的（列表只列出催办当前用户的） */
    private boolean belongsToAnotherUser(Long[] remindIds) {
        if (remindIds != null) {
            for (Long remindId : remindIds) {
                WfRemindForm existing = wfRemindService.getWfRemind(remindId);
                // An id with no stored reminder is skipped and passes the check. A stored reminder
                // with a null assignee counts as another user's, because equals returns false.
                if (existing != null && !getLoginUserLoginName().equals(existing.getAssignee())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void prepareModel() throws Exception {
        // A missing id means a new reminder, so an empty form is bound instead of a lookup.
        if (id != null) {
            form = wfRemindService.getWfRemind(id);
        } else {
            form = new WfRemindForm();
        }
    }

    @Override
    public WfRemindForm getModel() {
        return form;
    }


    public String getAssignees() throws Exception {
        // Uses the process instance id of the form that prepareModel loaded, and renders every
        // task of that instance as list JSON.
        List<Jbpm4Task> taskList = workTaskService.getJbpm4TasksByProcessInstanceId(form.getProcInstId());


        Ext3BaseAction.extRenderListJson(taskList, true);
        return null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long[] getCheckedIds() {
        return checkedIds;
    }

    // Filled from the request parameters; delete and deleteMore read these ids.
    public void setCheckedIds(Long[] checkedIds) {
        this.checkedIds = checkedIds;
    }

    public Page<WfRemindForm> getPage() {
        return page;
    }

    public void setPage(Page<WfRemindForm> page) {
        this.page = page;
    }


}
