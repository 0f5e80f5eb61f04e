/*
 * Two tests of taking work back. In the first, rev1's return range holds only the draft activity,
 * and returning to the previous task hands the notice to the drafter, who sends it again. Next, a
 * return to countersign, where the notice has never been, is refused and leaves the task in place,
 * while a return to draft succeeds. In the second, the drafter retrieves the notice by its process
 * instance id while rev1 has not signed it. The same retrieval is refused after rev1 signs the
 * resent task.
 */
package com.ixderio.ads.wf.work;

/** Returning a task to the previous or a chosen activity, and the sender retrieving a task not yet signed. */
public class ReturnRetrieveWorkTest extends WorkTestCase {

    public void testTheReviewerReturnsTheNoticeToTheDrafter() throws Exception {
        setUpWork("RB");
        String task = toReview("RB 通知", rev1);
        String range = call("/work-task!getReturnRange.action", "instance.taskInstDbid", task);
        assertTrue(range, range.contains("\"totalItems\":1") && range.contains("{\"name\":\"draft\",\"chineseName\":\"拟稿\"}"));
        String returned = call("/work-task!returnPrevTask.action", "instance.taskInstDbid", task);
        // The answer names the activity the notice went back to and the drafter's display name
        // from setUpWork.
        assertTrue(returned, returned.contains("\"success\":true") && returned.contains("已成功回退至拟稿环节的办理人RB 拟稿人"));
        assertFalse(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("RB 通知"));
        login(drafter);
        String again = myTask("RB 通知");
        assertTrue(send(again, "review", "审核", rev1).contains("\"success\":true"));

        // to a chosen activity: only one the notice has been at
        login(rev1);
        // The resend gave rev1 a new task, so its id is looked up again before the next return.
        task = myTask("RB 通知");
        String refused = call("/work-task!returnbackToDestActivity.action", "instance.taskInstDbid", task,
                "instance.destActivityName", "countersign");
        assertTrue(refused, refused.contains("\"success\":false") && refused.contains("该任务不能回退"));
        // The refused return leaves the task where it was, under the same id.
        assertEquals(task, myTask("RB 通知"));
        returned = call("/work-task!returnbackToDestActivity.action", "instance.taskInstDbid", task, "instance.destActivityName", "draft");
        assertTrue(returned, returned.contains("\"success\":true"));
        login(drafter);
        assertTrue(call("/work-task!getDbTasks.action", "templateCode", templateCode).contains("\"拟稿\""));
    }

    public void testTheDrafterRetrievesTheNoticeUntilTheReviewerSignsIt() throws Exception {
        setUpWork("RT");
        toReview("RT 通知", rev1);
        login(drafter);
        // A done-list row holds the title, a number, a string and then the process instance id,
        // which the regex group captures.
        String procInstId = find("\"RT 通知\",\\d+,\"[^\"]+\",\"([^\"]+)\"", call("/work-task!getYbTasks.action", "templateCode", templateCode));
        assertEquals("成功取回任务", call("/work-task!retrieveTask.action", "instance.procInstId", procInstId));
        String task = myTask("RT 通知");
        // After retrieval, the notice is back with the drafter at the draft activity, and rev1 no
        // longer has it.
        assertTrue(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("\"拟稿\""));
        login(rev1);
        assertFalse(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("RT 通知"));

        login(drafter);
        assertTrue(send(task, "review", "审核", rev1).contains("\"success\":true"));
        login(rev1);
        // Signing moves rev1's task into the in-progress list, and that state makes the later
        // retrieval fail.
        call("/work-task!signTasks.action", "taskInstDbids", myTask("RT 通知"));
        login(drafter);
        assertEquals("该任务不能取回", call("/work-task!retrieveTask.action", "instance.procInstId", procInstId));
        login(rev1);
        assertTrue(call("/work-task!getZbTasks.action", "templateCode", templateCode).contains("RT 通知"));
    }
}
