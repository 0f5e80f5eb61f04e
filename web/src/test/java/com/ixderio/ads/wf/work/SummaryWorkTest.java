/*
 * Covers the task summaries across templates. The first test checks that each summary view and
 * widget action forwards to the summary JSP of the matching name. The second follows a review
 * task: it shows in rev1's to-do and to-do-plus-in-progress summaries and is filtered out when
 * another template name is asked. It is counted once when grouped by template or by type, and
 * moves to the in-progress summary after signing. The drafter finds it among done tasks but not
 * finished ones. The third gives the notice that waits for the clerks a due date and reads it back
 * in the candidate summary.
 */
package com.ixderio.ads.wf.work;

import com.ixderio.ads.wf.sc.monitor.service.impl.ProcessInstanceManagementService;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The summaries of a user's tasks over all templates: their views, the lists, and the counts grouped as asked. */
public class SummaryWorkTest extends WorkTestCase {

    public void testTheSummaryViewsAndWidgetsArePages() throws Exception {
        setUpWork("SV");
        login(drafter);
        // Each pair is an action method and the JSP base name it must forward to under the summary
        // folder.
        String[][] views = {{"loadDbSummaryView", "db-summary"}, {"loadZbSummaryView", "zb-summary"},
                {"loadDZbSummaryView", "dzb-summary"}, {"loadYbSummaryView", "yb-summary"}, {"loadBjSummaryView", "bj-summary"},
                {"loadCanSummaryView", "can-summary"}, {"loadDbSummaryWidget", "db-summary-widget"},
                {"loadZbSummaryWidget", "zb-summary-widget"}, {"loadDZbSummaryWidget", "dzb-summary-widget"},
                {"loadSummaryCountWidget", "summary-count-widget"}};
        for (String[] view : views) {
            call("/wf-task-summary!" + view[0] + ".action");
            assertEquals("/adswf/engine/client/summary/" + view[1] + ".jsp", response.getForwardedUrl());
        }
    }

    public void testAReviewersTasksAreSummedUpAsTheyMove() throws Exception {
        setUpWork("SU");
        String task = toReview("SU 通知", rev1);
        String todo = call("/wf-task-summary!getDbSummary.action", "sort", "create", "dir", "DESC");
        assertTrue(todo, todo.contains("\"taskInstDbid\":" + task + ",\"activityName\":\"review\",\"activityChineseName\":\"审核\"")
                && todo.contains("\"templateName\":\"SU 通知\",\"templateTypeName\":\"SU 通知类\""));
        // Without sort and dir, the list still returns the task, so both parameters are optional.
        assertTrue("no sort asked for", call("/wf-task-summary!getDbSummary.action").contains("\"taskInstDbid\":" + task));
        assertFalse(call("/wf-task-summary!getZbSummary.action", "sort", "create", "dir", "DESC").contains("SU 通知"));
        assertTrue(call("/wf-task-summary!getDZbSummary.action", "sort", "create", "dir", "DESC").contains("SU 通知"));
        // only the template asked for
        assertFalse(call("/wf-task-summary!getDbSummary.action", "sort", "create", "dir", "DESC", "templateName", "SV 通知")
                .contains("SU 通知"));
        String counts = call("/wf-task-summary!getSummaryCount.action", "groupByProperty", "templateName");
        // The count text for a group is HTML: the template name, then the count in red bold, here
        // 1 for the single review task.
        assertTrue(counts, counts.contains("\"text\":\"SU 通知&nbsp;&nbsp;（<font color='red'><B>1</B></font>&nbsp;项）\""));
        counts = call("/wf-task-summary!getSummaryCount.action", "groupByProperty", "templateTypeName", "templateTypeName", "SU 通知类");
        assertTrue(counts, counts.contains("\"templateTypeName\":\"SU 通知类\"") && counts.contains("<B>1</B>"));

        // signTasks takes its ids as taskInstDbids, here just the one task.
        call("/work-task!signTasks.action", "taskInstDbids", task);
        assertFalse(call("/wf-task-summary!getDbSummary.action", "sort", "create", "dir", "DESC").contains("SU 通知"));
        assertTrue(call("/wf-task-summary!getZbSummary.action", "sort", "create", "dir", "DESC").contains("SU 通知"));
        login(drafter);
        String done = call("/wf-task-summary!getYbSummary.action", "sort", "procStartdate", "dir", "DESC");
        assertTrue(done, done.contains("\"activityChineseName\":\"拟稿\"") && done.contains("\"templateName\":\"SU 通知\""));
        // The notice is still running, so it is among the drafter's done tasks but not the
        // finished ones.
        assertFalse(call("/wf-task-summary!getBjSummary.action", "sort", "procStartdate", "dir", "DESC").contains("SU 通知"));
    }

    public void testTheClerksSeeTheNoticeTheyMayTakeWithItsDueDate() throws Exception {
        setUpWork("SC");
        // toFile takes the notice through review and sign1's countersign, so it waits for the
        // clerks to take it; clerk2 finds it among candidate tasks.
        toFile("SC 通知");
        login(clerk2);
        String procInstId = find("\"SC 通知\",\\d+,\"[^\"]+\",\"([^\"]+)\"",
                call("/work-task!getCandidateTasks.action", "templateCode", templateCode));
        Date due = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-01-31 17:00:00");
        // The due date is set through the monitor service and must come back in the candidate
        // summary in the same yyyy-MM-dd HH:mm:ss form.
        bean(ProcessInstanceManagementService.class).changeProcessDuedate(procInstId, due);
        String can = call("/wf-task-summary!getCanSummary.action", "sort", "create", "dir", "DESC");
        assertTrue(can, can.contains("\"activityChineseName\":\"归档\"") && can.contains("\"templateName\":\"SC 通知\"")
                && can.contains("\"procDuedate\":\"2030-01-31 17:00:00\""));
    }
}
