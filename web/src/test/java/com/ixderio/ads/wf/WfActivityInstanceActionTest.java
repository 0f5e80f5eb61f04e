/*
 * Drives the activity-instance actions over one eng_review instance and checks both the text they
 * return and the engine state they leave. The instance is started by user01 and sent to review.
 * Its review activity is then suspended, refused a second suspend and a rollback, resumed, and
 * rolled back to draft. The new draft task is sent through review to the countersign, whose
 * activity is ended and then completed, which ends the process, and a further complete is refused.
 * Each step relies on the state the step before it left, so the calls must keep this order.
 */
package com.ixderio.ads.wf;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import org.jbpm.pvm.internal.task.TaskImpl;

/** Activity instances (WfActivityInstanceAction) of a business instance of eng_review. */
public class WfActivityInstanceActionTest extends WfTestCase {

    public void testActivitiesAreListedSuspendedResumedRolledBackCompletedAndEnded() throws Exception {
        loginAsAdmin();
        template("ENG_AI", "eng_review");
        WfContextTaskForm draft = start("ENG_AI", 1L, "user01");
        String id = draft.getProcInstId();
        TaskImpl review = send(draft.getTaskInstDbid(), "review");

        // The activity list comes back as XML with rows for draft and review, and the root
        // execution in state active-root.
        String xml = call("/wf-activity-instance!getActivityInstances.action", "processInstanceForm.id", id);
        assertTrue(xml, xml.startsWith("<results>") && xml.contains("<activityName>draft</activityName>")
                && xml.contains("<activityName>review</activityName>") && xml.contains("<state>active-root</state>"));
        // activityDbid looks the activity up by name, so it can be read only once review exists.
        long reviewDbid = activityDbid(id, "review");

        assertEquals("成功挂起活动实例", call("/wf-activity-instance!suppendActivityInstance.action", "actInstDbid", String.valueOf(reviewDbid)));
        assertEquals("suspended", ((TaskImpl) openTasks(id).get(0)).getState());
        // A second suspend on an activity that is already suspended gets the refusal text instead
        // of the success text.
        assertEquals("该活动实例不能挂起", call("/wf-activity-instance!suppendActivityInstance.action", "actInstDbid", String.valueOf(reviewDbid)));
        // Rollback is refused while review is suspended; the same call succeeds below only after
        // the resume.
        assertEquals("不能回退!", call("/wf-activity-instance!rollbackActivityInstance.action", "activityInstanceForm.executionId", id));
        assertEquals("成功恢复活动实例", call("/wf-activity-instance!recoveryActivityInstance.action", "actInstDbid", String.valueOf(reviewDbid)));
        assertEquals("open", ((TaskImpl) openTasks(id).get(0)).getState());

        // roll back to the draft, its drafter gets it again
        assertEquals("回退成功!", call("/wf-activity-instance!rollbackActivityInstance.action", "activityInstanceForm.executionId", id));
        TaskImpl again = (TaskImpl) openTasks(id).get(0);
        assertEquals("draft", again.getActivityName());
        assertEquals("user01", again.getAssignee());
        // The rollback opens a new task for draft rather than handing back the review task.
        assertFalse(review.getId().equals(again.getId()));

        // a plain task is completed through the send window; the countersign by the administrator
        String window = call("/wf-activity-instance!completeActivityInstance.action", "activityInstanceForm.executionId", id,
                "activityInstanceForm.dbid", String.valueOf(activityDbid(id, "draft")));
        // On a plain task, complete does not finish anything; it returns the send window's JSON
        // listing the outgoing transition "to review".
        assertTrue(window, window.contains("\"name\":\"to review\""));
        send(send(again.getDbid(), "review").getDbid(), "sign");
        // Reaching the countersign leaves three open tasks on the instance.
        assertEquals(3, openTasks(id).size());
        String signDbid = String.valueOf(activityDbid(id, "sign"));
        // Ending the sign activity only marks its status, which is read back below; the process
        // ends with the complete that follows.
        call("/wf-activity-instance!endActivityInstance.action", "actInstDbid", signDbid);
        assertTrue(call("/wf-activity-instance!getActivityInstance.action", "processInstanceForm.id", id,
                "processInstanceForm.activityName", "sign").contains("<status>终止</status>"));
        assertTrue(call("/wf-activity-instance!completeActivityInstance.action", "activityInstanceForm.executionId", id,
                "activityInstanceForm.dbid", signDbid).contains("\"success\":true"));
        assertEquals("ended", historyState(id));
        // After the process has ended, the same complete call is refused because the activity is
        // no longer active.
        assertTrue(call("/wf-activity-instance!completeActivityInstance.action", "activityInstanceForm.executionId", id,
                "activityInstanceForm.dbid", signDbid).contains("不是处于活动状态"));
    }
}
