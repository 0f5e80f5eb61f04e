/*
 * Signing a review task moves it from rev1's to-do list to the in-progress list. It also forwards
 * to the sign-task page with the review activity, the dzb view and the template code. An opinion
 * saved with spaces around it is read back trimmed. A save with no text, and a read for a task
 * that does not exist, both fail and leave the stored opinion as it was. Another reviewer who
 * signs the same task gets no instance.
 */
package com.ixderio.ads.wf.work;

/** Signing a task (it moves from the to-do to the in-progress list) and its opinion. */
public class SignWorkTest extends WorkTestCase {

    public void testTheReviewerSignsTheTaskAndSavesAnOpinion() throws Exception {
        setUpWork("SI");
        String task = toReview("SI 通知", rev1);
        assertEquals(task, task(call("/work-task!getDbTasks.action", "templateCode", templateCode), "SI 通知"));
        assertFalse(call("/work-task!getZbTasks.action", "templateCode", templateCode).contains("SI 通知"));

        call("/work-task!signTask.action", "instance.taskInstDbid", task);
        assertEquals("/adswf/engine/client/common/wf-sign-task.jsp", response.getForwardedUrl());
        assertEquals("审核", findValueAfterExecute("instance.activityChineseName"));
        assertEquals("dzb", findValueAfterExecute("instance.viewName"));
        assertEquals(templateCode, findValueAfterExecute("instance.templateCode"));
        assertFalse(call("/work-task!getDbTasks.action", "templateCode", templateCode).contains("SI 通知"));
        assertEquals(task, task(call("/work-task!getZbTasks.action", "templateCode", templateCode), "SI 通知"));

        assertTrue(call("/work-task!saveTaskOpinion.action", "instance.taskInstDbid", task, "instance.handleComments", "  同意发布  ")
                .contains("\"success\":true"));
        // The spaces around the saved text are gone from the stored opinion.
        assertEquals("同意发布", call("/work-task!getTaskOpinion.action", "instance.taskInstDbid", task));
        // an opinion needs a text, and a task that exists
        assertTrue(call("/work-task!saveTaskOpinion.action", "instance.taskInstDbid", task).contains("\"success\":false"));
        assertTrue(call("/work-task!getTaskOpinion.action", "instance.taskInstDbid", "999999").contains("\"success\":false"));
        // Neither failed call above changed the stored opinion.
        assertEquals("同意发布", call("/work-task!getTaskOpinion.action", "instance.taskInstDbid", task));

        // another reviewer cannot open the task
        login(rev2);
        call("/work-task!signTask.action", "instance.taskInstDbid", task);
        // rev2 is not the task's assignee, so the action sets no instance on the value stack.
        assertNull(findValueAfterExecute("instance"));
    }
}
