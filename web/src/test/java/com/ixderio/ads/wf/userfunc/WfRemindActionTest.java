/*
 * Runs the wf-remind actions for one open task. ufclerk starts an item of template UFRM and sends
 * the draft, which leaves a single approve task held by ufboss. The test switches users with
 * login, so each call runs as the user logged in last. It saves a reminder as ufclerk, then lists,
 * edits and deletes it as ufboss. At the end it shows that a saved reminder leaves the list once
 * its task is sent on.
 */
package com.ixderio.ads.wf.userfunc;

import com.ixderio.ads.wf.WfItemTestCase;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import org.jbpm.api.ProcessEngine;
import org.jbpm.api.task.Task;

/** Reminders (wf-remind): the applicant ufclerk urges ufboss, who has the item's open task. */
public class WfRemindActionTest extends WfItemTestCase {

    public void testReminderOfAnOpenTask() throws Exception {
        template("UFRM");
        user("ufclerk", "申请人");
        WfContextTaskForm draft = start("UFRM", 2L, "ufclerk");
        send(draft.getTaskInstDbid(), null);
        String procInstId = draft.getProcInstId();
        // uniqueResult depends on exactly one open task in the instance after the draft is sent.
        Task approve = bean(ProcessEngine.class).getTaskService().createTaskQuery().processInstanceId(procInstId)
                .uniqueResult();

        login("ufclerk");
        // getReminder answers with the current user's code and name joined by #.
        assertEquals("ufclerk#申请人", call("/wf-remind!getReminder.action"));
        String assignees = call("/wf-remind!getAssignees.action", "procInstId", procInstId);
        assertTrue(assignees, assignees.contains("\"assignee\":\"ufboss\""));
        assertTrue(assignees, assignees.contains("\"taskInstDbid\":" + approve.getId()));
        // The same parameters are saved again at the end of the test, so the second reminder
        // matches the first.
        String[] reminder = {"procInstId", procInstId, "taskInstDbid", approve.getId(), "activityName", "approve",
                "activityChineseName", "审批", "assignee", "ufboss", "assigneeName", "审批人", "reminder", "ufclerk",
                "reminderName", "申请人", "remindDate", "2026-01-02T03:04:05", "content", "请尽快审批"};
        assertEquals("{\"success\":true}", call("/wf-remind!save.action", reminder));

        login("ufboss");
        String list = call("/wf-remind!list.action");
        assertTrue(list, list.contains("\"totalItems\":1"));
        // The ISO remindDate sent with T comes back as yyyy-MM-dd HH:mm:ss, and the check relies
        // on the fields appearing in this order.
        assertTrue(list, list.contains("\"reminderName\":\"申请人\",\"remindDate\":\"2026-01-02 03:04:05\",\"content\":\"请尽快审批\""));
        // The id is taken from the first row of result, which is the only row here.
        String id = find("\"result\":\\[\\{\"id\":(\\d+)", list);
        String stored = call("/wf-remind!input.action", "id", id);
        assertTrue(stored, stored.contains("\"content\":\"请尽快审批\""));
        // Saving with an id changes the stored reminder; only content is sent, and the list then
        // shows the new text.
        assertEquals("{\"success\":true}", call("/wf-remind!save.action", "id", id, "content", "今天请审批"));
        assertTrue(call("/wf-remind!list.action").contains("\"content\":\"今天请审批\""));
        call("/wf-remind!getRemindWidget.action");
        assertEquals("/adswf/engine/client/remind/remind-widget.jsp", response.getForwardedUrl());

        // only the reminded user deletes it
        login("ufclerk");
        // ufclerk is refused with success false, and the count checked as ufboss right after shows
        // the reminder was kept.
        assertEquals("{\"success\":false}", call("/wf-remind!delete.action", "checkedIds", id));
        login("ufboss");
        assertTrue(call("/wf-remind!list.action").contains("\"totalItems\":1"));
        call("/wf-remind!delete.action", "checkedIds", id);
        assertTrue(call("/wf-remind!list.action").contains("\"totalItems\":0"));

        // a reminder is listed only while its task is open
        assertEquals("{\"success\":true}", call("/wf-remind!save.action", reminder));
        assertTrue(call("/wf-remind!list.action").contains("\"totalItems\":1"));
        // Sending the approve task closes it, so the same reminder no longer counts in the list.
        send(Long.valueOf(approve.getId()), null);
        assertTrue(call("/wf-remind!list.action").contains("\"totalItems\":0"));
    }
}
