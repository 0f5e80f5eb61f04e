/*
 * The notice is sent by setUpWork and toFile to a step offered to two clerks. The test checks who
 * sees it in each task list as it is taken, given back, taken again and sent to the end. It then
 * checks the finished lists of the earlier participants, and last opens the finished notice as a
 * history view. Each check runs as whichever user was logged in just before, so the order of the
 * login calls carries the test.
 */
package com.ixderio.ads.wf.work;

/** A task offered to candidates: one takes it and sends it to the end, and the notice is finished for all. */
public class CandidateWorkTest extends WorkTestCase {

    public void testAClerkTakesTheNoticeAndFilesIt() throws Exception {
        setUpWork("CA");
        toFile("CA 通知");
        login(clerk2);
        // The task helper picks the id of the task with the given title from the candidate list
        // JSON.
        String task = task(call("/work-task!getCandidateTasks.action", "templateCode", templateCode), "CA 通知");
        // While only offered, the notice is not in the clerk's DZb list.
        assertFalse(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("CA 通知"));
        login(clerk1);
        // Both clerks are offered the same task id.
        assertEquals(task, task(call("/work-task!getCandidateTasks.action", "templateCode", templateCode), "CA 通知"));
        assertTrue(call("/work-task!takeTasks.action", "taskInstDbids", task).contains("\"success\":true"));
        // Once taken, the notice is in clerk1's Db list.
        assertEquals(task, task(call("/work-task!getDbTasks.action", "templateCode", templateCode), "CA 通知"));
        // given back to the candidates, and taken again
        assertTrue(call("/work-task!revertTasks.action", "taskInstDbids", task).contains("\"success\":true"));
        assertFalse(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("CA 通知"));
        login(clerk2);
        assertEquals(task, task(call("/work-task!getCandidateTasks.action", "templateCode", templateCode), "CA 通知"));
        login(clerk1);
        call("/work-task!takeTasks.action", "taskInstDbids", task);
        assertEquals(task, task(call("/work-task!getDbTasks.action", "templateCode", templateCode), "CA 通知"));
        // After the second take it is no longer a candidate task for the clerk who took it.
        assertFalse(call("/work-task!getCandidateTasks.action", "templateCode", templateCode).contains("CA 通知"));
        // taken: the other clerk no longer has it, and cannot take it
        login(clerk2);
        assertFalse(call("/work-task!getCandidateTasks.action", "templateCode", templateCode).contains("CA 通知"));
        // The other clerk's attempt to take it is sent, but its answer isn't checked; the list
        // check below is the test.
        call("/work-task!takeTasks.action", "taskInstDbids", task);
        assertFalse(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("CA 通知"));

        login(clerk1);
        String window = call("/work-task!showWfSendWin.action", "instance.taskInstDbid", task);
        // From this step the send window offers only the end transition, with no assignee to
        // choose.
        assertTrue(window, window.contains("\"name\":\"end1\"") && window.contains("\"needSelectAssignee\":false"));
        assertTrue(send(task, "end1", "结束").contains("\"success\":true"));
        String finished = call("/work-task!getBjTasks.action", "templateCode", templateCode);
        assertTrue(finished, finished.contains("\"CA 通知\""));
        assertFalse(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("CA 通知"));
        // Each earlier participant sees the notice among finished items and not in the Yb list.
        for (String who : new String[] {drafter, rev1, sign1}) {
            login(who);
            assertTrue(who, call("/work-task!getBjTasks.action", "templateCode", templateCode).contains("\"CA 通知\""));
            assertFalse(who, call("/work-task!getYbTasks.action", "templateCode", templateCode).contains("CA 通知"));
        }
        login(clerk2);
        // The clerk who never handled it does not see it as finished.
        assertFalse(call("/work-task!getBjTasks.action", "templateCode", templateCode).contains("CA 通知"));

        // the finished notice, viewed from the finished list
        login(drafter);
        // The instance id is the number that follows the title and one more quoted field in the
        // finished list.
        String instance = find("\"CA 通知\",\"[^\"]+\",(\\d+)", call("/work-task!getBjTasks.action", "templateCode", templateCode));
        call("/work-task!viewHistoryTask.action", "instance.wfBusInstanceId", instance);
        assertEquals("/adswf/engine/client/common/wf-view-task.jsp", response.getForwardedUrl());
        assertEquals("bj", findValueAfterExecute("instance.viewName"));
        assertEquals("ended", findValueAfterExecute("instance.procInstState"));
    }
}
