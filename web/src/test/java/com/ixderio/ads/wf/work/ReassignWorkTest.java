/*
 * Moves a review task from rev1 to rev2. The test reads the reassign window and the org-type
 * reassign range, then opens that org in the assignee-range tree to find rev2 among its people,
 * and posts the reassignment. The task keeps its id, now with rev2 as assignee, rev1 recorded as
 * the reassigner and the comment stored. It leaves rev1's list and shows in rev2's.
 */
package com.ixderio.ads.wf.work;

import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;
import com.ixderio.ads.wf.sc.execution.service.ITaskExecutionService;

/** Reassigning a task to another person of the org. */
public class ReassignWorkTest extends WorkTestCase {

    public void testTheReviewerHandsTheTaskToTheOtherReviewer() throws Exception {
        setUpWork("RA");
        String task = toReview("RA 通知", rev1);
        String window = call("/work-task!showWfReassignWin.action", "instance.taskInstDbid", task);
        assertTrue(window, window.contains("\"activityName\":\"review\"") && window.contains("任务改派目标参与者只能选择一个用户"));
        String range = call("/work-task!getReassignRange.action", "instance.taskInstDbid", task, "instance.reassignRangeType", "org");
        // the reviewer's org, and its people as the range tree offers them
        String orgRange = find("\"assigneeRange\":\"([^\"]+)\"", range).replace("\\\\", "\\");
        // Once doubled backslashes are collapsed, the range reads $ORG\.RA_ORG, with the dot
        // escaped; the tree calls take it in that form.
        assertEquals("$ORG\\.RA_ORG", orgRange);
        String orgs = call("/assignee-range-tree!loadData.action", "type", "ROOT", "assigneeRange", orgRange);
        // The org id comes from the root answer, from the node whose orgCode is RA_ORG.
        String people = call("/assignee-range-tree!loadData.action", "type", "ORG", "orgId", find("\"orgId\":(\\d+),\"orgCode\":\"RA_ORG\"", orgs),
                "assigneeRange", orgRange);
        assertTrue(people, people.contains("RA 审核人二"));

        String answer = call("/work-task!wfReassign.action", "instance.taskInstDbid", task, "instance.assignee", users(rev2),
                "instance.reassignComments", "出差，请代为审核");
        assertTrue(answer, answer.contains("\"success\":true"));
        assertFalse(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("RA 通知"));
        Jbpm4TaskForm reassigned = bean(ITaskExecutionService.class).getJbpm4Task(Long.valueOf(task));
        assertEquals(rev2, reassigned.getAssignee());
        assertEquals(rev1, reassigned.getReassign());
        assertEquals("出差，请代为审核", reassigned.getReassignComments());
        login(rev2);
        // rev2's list gives the same task id, so the reassignment changed the task's assignee and
        // created no new task.
        assertEquals(task, myTask("RA 通知"));
    }
}
