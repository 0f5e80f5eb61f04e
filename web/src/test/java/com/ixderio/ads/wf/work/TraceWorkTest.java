/*
 * Builds a four-step history for a notice. It is drafted and sent to rev1, who saves an opinion
 * and returns it, and the drafter then sends it to rev2. The trace by process instance must list
 * the steps in that order with person, opinion and state. The trace by the returned task must
 * equal it, and a call with neither id lists no activity.
 */
package com.ixderio.ads.wf.work;

/** The trace of a notice: every step with its person, opinion and state, by process instance or by task. */
public class TraceWorkTest extends WorkTestCase {

    public void testTheTraceShowsEachStepOfTheNotice() throws Exception {
        setUpWork("TR");
        String task = toReview("TR 通知", rev1);
        call("/work-task!saveTaskOpinion.action", "instance.taskInstDbid", task, "instance.handleComments", "请补充正文");
        call("/work-task!returnPrevTask.action", "instance.taskInstDbid", task);
        login(drafter);
        send(myTask("TR 通知"), "review", "审核", rev2);
        // The process instance id is the last quoted column of the notice's row in the drafter's
        // done list.
        String procInstId = find("\"TR 通知\",\\d+,\"[^\"]+\",\"([^\"]+)\"", call("/work-task!getYbTasks.action", "templateCode", templateCode));

        String trace = call("/trace-record!getTraceInfo.action", "instance.procInstId", procInstId);
        assertTrue(trace, trace.contains("\"success\":true") && trace.contains("\"totalItems\":4"));
        // Splitting on the },{ between objects gives one piece per step in order; the first piece
        // also carries the start of the answer.
        String[] steps = trace.split("\\},\\{");
        assertTrue(steps[0], steps[0].contains("\"activityChineseName\":\"拟稿\",\"assignee\":\"TR 拟稿人\"") && steps[0].contains("\"status\":\"已完成\""));
        assertTrue(steps[1], steps[1].contains("\"activityChineseName\":\"审核\",\"assignee\":\"TR 审核人一\"")
                && steps[1].contains("\"handleComments\":\"请补充正文\"") && steps[1].contains("\"status\":\"终止\""));
        assertTrue(steps[2], steps[2].contains("\"activityChineseName\":\"拟稿\"") && steps[2].contains("\"status\":\"已完成\""));
        assertTrue(steps[3], steps[3].contains("\"activityChineseName\":\"审核\",\"assignee\":\"TR 审核人二\"") && steps[3].contains("处理中"));
        // by a task of the notice: the same steps
        assertEquals(trace, call("/trace-record!getTraceInfo.action", "instance.taskInstDbid", task));
        // neither: no steps
        assertFalse(call("/trace-record!getTraceInfo.action").contains("activityName"));
    }
}
