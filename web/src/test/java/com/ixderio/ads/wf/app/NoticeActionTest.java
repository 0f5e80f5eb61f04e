/*
 * Runs the testNotice template's notice process from draft to publishing through the notice and
 * work-task actions, and checks what the process's test listeners and handlers set along the way.
 * draftAndCountersign drafts a notice, checks the assignee ranges offered for task2 and task3, and
 * sends it through check and a two-person countersign. The first test then approves, lets a
 * candidate take publishing and complete it, and prints, lists and deletes the notice. The second
 * shows that the publish choice skips approval and that an unknown template code starts nothing.
 * tasks() finds tasks by activity name, and executions() reads process variables.
 */
package com.ixderio.ads.wf.app;

import com.ixderio.ads.wf.sc.execution.service.ITaskExecutionService;

import java.util.List;
import java.util.Map;

import org.jbpm.api.ExecutionService;
import org.jbpm.api.ProcessEngine;
import org.jbpm.pvm.internal.task.TaskImpl;

/** Notices on the process notice (template testNotice) and the listeners and handlers it names. */
public class NoticeActionTest extends OfficeAppTestCase {

    public void testNoticeGoesThroughItsHandlersToPublishing() throws Exception {
        setUpApp("notice", "testNotice");
        String title = "通知 " + System.nanoTime();
        // The 审批 choice routes the countersigned notice to approval; 发布 in the second test routes
        // it straight to publishing.
        String procInstId = draftAndCountersign(title, "审批");

        // CustumTrans sent a notice "to be approved" to task_shenpi, to the user of AssignHandlerTest
        TaskImpl approve = tasks(procInstId, "task_shenpi").get(0);
        assertEquals("user01", approve.getAssignee());
        // No people are given, so assignees come from the process, and with a null Chinese name
        // only the first six parameters are sent.
        send(approve.getDbid(), "check", null);
        // EndListener set the transition the decision (ResultEvaluation) takes: on to publishing
        assertEquals("to zhix", executions().getVariable(procInstId, "Send_transition"));
        TaskImpl publish = tasks(procInstId, "task_pub").get(0);
        // The publishing task has no assignee, so it stays open to candidates until one takes it.
        assertNull(publish.getAssignee());

        // a candidate of CandidateUsersHandlerTest finds it among the tasks to take and takes it; publishing ends the process
        loginAsNewUser("user06", "sys-code");
        assertTrue(call("/work-task!getCandidateTasks.action", "templateCode", "testNotice").contains(title));
        // The task is taken through the service, which sets the candidate as its assignee, as
        // checked next.
        bean(ITaskExecutionService.class).takeTasks(new Long[] {publish.getDbid()}, "user06");
        assertEquals("user06", tasks(procInstId, "task_pub").get(0).getAssignee());
        // The notice's id is read from the MASTER_ENTITY_KEY process variable, which ties the
        // process to its business record.
        String id = String.valueOf(executions().getVariable(procInstId, "MASTER_ENTITY_KEY"));
        call("/notice!input.action", "id", id, "taskInstDbid", String.valueOf(publish.getDbid()));
        // The input action puts the task's activity name and the notice's title on the value
        // stack.
        assertEquals("task_pub", findValueAfterExecute("taskName"));
        assertEquals(title, findValueAfterExecute("title"));
        assertTrue(call("/notice!wfBusSave.action", "id", id, "templateCode", "testNotice", "taskInstDbid",
                String.valueOf(publish.getDbid()), "publisher", "办公室", "publishTime", "2026-12-31").contains("\"success\":true"));
        // Sending to end1 ends the process, so no publishing task stays open.
        send(publish.getDbid(), "end1", null);
        assertTrue(tasks(procInstId, "task_pub").isEmpty());

        // print, list, delete
        call("/notice!printNotice.action", "id", id);
        // The print action leaves its fields in a map under this request attribute rather than in
        // the response.
        Map<?, ?> printed = (Map<?, ?>) request.getAttribute("WF_BUS_CLIENT_PRINT_BUFFER");
        assertEquals(title, printed.get("title"));
        assertEquals("办公室", printed.get("publisher"));
        call("/notice!list.action", "title", title);
        // The OGNL projection gives the titles of the listed notices; exactly one notice with this
        // unique title gives a one-element list.
        assertEquals("[" + title + "]", String.valueOf(findValueAfterExecute("page.result.{title}")));
        call("/notice!delete.action", "id", id);
        call("/notice!list.action", "title", title);
        // After the delete the list finds nothing, and page.result is null.
        assertNull(findValueAfterExecute("page.result"));
    }

    public void testANoticeToPublishSkipsApprovalAndAnUnknownTemplateStartsNothing() throws Exception {
        setUpApp("notice", "testNotice");
        String procInstId = draftAndCountersign("通知 " + System.nanoTime(), "发布");
        assertTrue(tasks(procInstId, "task_shenpi").isEmpty());
        assertEquals(1, tasks(procInstId, "task_pub").size());

        // With an unknown template code no process is started and the save reports failure.
        String saved = call("/notice!wfBusSave.action", "templateCode", "noSuchTemplate", "title", "无模板");
        assertTrue(saved, saved.contains("\"success\":false"));
    }

    /** Drafts a notice and sends it through check (task2) and the countersign of user03 and user04 (task3). */
    private String draftAndCountersign(String title, String isPublish) throws Exception {
        String saved = call("/notice!wfBusSave.action", "templateCode", "testNotice", "title", title,
                "content", "元旦放假一天", "isPublish", isPublish);
        assertTrue(saved, saved.contains("\"success\":true") && saved.contains("\"activityName\":\"task1\""));
        // The process instance id and the draft task's dbid both come from the save's JSON answer.
        String procInstId = find("\"procInstId\":\"([^\"]+)\"", saved);
        Long draft = Long.valueOf(find("\"taskInstDbid\":(\\d+)", saved));

        // the range of task2 comes from AssigneeRangeHandlerTest; TranListener runs on the way
        assertTrue(range(draft, "task2").contains("\"assigneeRange\":\"user01,user02\""));
        // Only user02 of the offered range is chosen, so the check task goes to user02 alone.
        send(draft, "task2", null, "user02");
        // TranListener stores a message on the transition it runs on, under this variable name.
        assertEquals("拟稿送审核", executions().getVariable(procInstId, "--------->transitionMsg"));
        TaskImpl check = tasks(procInstId, "task2").get(0);
        assertEquals("user02", check.getAssignee());

        // the range of task3 comes from BaseAssigneeRangeHandlerTest.assignBMJLSP; each chosen user signs
        assertTrue(range(check.getDbid(), "task3").contains("\"assigneeRange\":\"user03,user04,user05\""));
        // Two of the three offered users are chosen, and each gets a sign task of their own.
        send(check.getDbid(), "task3", null, "user03", "user04");
        List<TaskImpl> signs = tasks(procInstId, "task3");
        assertEquals(2, signs.size());
        for (TaskImpl sign : signs) {
            assertTrue(call("/work-task!showWfSendWin.action", "instance.taskInstDbid", String.valueOf(sign.getDbid()))
                    .contains("正等待其他用户处理"));
        }
        assertTrue(tasks(procInstId, "task3").isEmpty());
        return procInstId;
    }

    /**
     * Asks the send window which users may be chosen for the target activity of the task.
     */
    private String range(Long taskInstDbid, String activityName) throws Exception {
        return call("/work-task!getAssigneeRange.action", "instance.taskInstDbid", String.valueOf(taskInstDbid),
                "instance.destActivityName", activityName);
    }

    private ExecutionService executions() {
        return bean(ProcessEngine.class).getExecutionService();
    }
}
