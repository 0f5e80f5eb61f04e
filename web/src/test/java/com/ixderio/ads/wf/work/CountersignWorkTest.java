/*
 * A notice is sent to a countersign step with one signer, and that signer adds a second. Each then
 * sends their own work item. The first send reports that it is waiting for the others. Only after
 * the second send does the archive step reach the clerks as a candidate task.
 */
package com.ixderio.ads.wf.work;

/** A countersign: each countersigner gets a work item, more may be added, and all must send before it moves on. */
public class CountersignWorkTest extends WorkTestCase {

    public void testACountersignerAddsAnotherAndTheNoticeWaitsForBoth() throws Exception {
        setUpWork("CS");
        toCountersign("CS 通知", sign1);
        login(sign1);
        String task = myTask("CS 通知");
        call("/work-task!signTask.action", "instance.taskInstDbid", task);
        // signTask leaves the execution's id on the value stack, and the calls that follow use it
        // to search for and add countersigners.
        String executionId = (String) findValueAfterExecute("instance.executionId");
        // Possible countersigners are looked up by a user name fragment.
        String candidates = call("/work-task!listSignUsers.action", "instance.executionId", executionId, "userName", "CS 会签");
        assertTrue(candidates, candidates.contains("\"loginName\":\"" + sign2 + "\""));
        assertTrue(call("/work-task!addCounterSign.action", "instance.executionId", executionId, "instance.assignee", sign2,
                "instance.assigneeName", "CS 会签人二").contains("\"success\":true"));

        String sent = sendWorkItem(task);
        // The first signer's send finishes only their own item and reports the wait.
        assertTrue(sent, sent.contains("处理完毕，正等待其他用户处理"));
        login(sign2);
        String second = myTask("CS 通知");
        // The second signer's Db list shows the notice at the countersign step.
        assertTrue(call("/work-task!getDbTasks.action", "templateCode", templateCode).contains("\"会签\""));
        assertTrue(sendWorkItem(second).contains("\"success\":true"));
        login(clerk1);
        // Once both have sent, the archive step is offered to clerk1 as a candidate task.
        assertTrue(call("/work-task!getCandidateTasks.action", "templateCode", templateCode).contains("\"归档\""));
    }
}
