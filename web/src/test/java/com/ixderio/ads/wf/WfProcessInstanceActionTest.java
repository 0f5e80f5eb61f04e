/*
 * Exercises the process-instance monitor actions on eng_review instances and compares their
 * message text and JSON with the engine and history state. The first instance is suspended and
 * resumed, then given a past due date. It is then ended and looked up among ended instances. Where
 * a repeated call must be refused, the action is called twice. The second instance, sent one step
 * on, shows that a suspend changes the history state of the current task only, and is then
 * deleted; the second test starts instances from the monitor by key and version.
 */
package com.ixderio.ads.wf;

import org.jbpm.api.HistoryService;
import org.jbpm.api.ProcessEngine;
import org.jbpm.pvm.internal.task.TaskImpl;

/** Process instance management (WfProcessInstanceAction) on business instances of eng_review. */
public class WfProcessInstanceActionTest extends WfTestCase {

    public void testInstancesAreListedSuspendedResumedDueDatedEndedAndDeleted() throws Exception {
        loginAsAdmin();
        template("ENG_PI", "eng_review");
        String id = start("ENG_PI", 1L, "user01").getProcInstId();
        // A second instance is kept open for the history and delete checks at the end.
        String other = start("ENG_PI", 1L, "user01").getProcInstId();

        // Filtered by instance id, the list returns JSON rows naming the current activity and its
        // display name.
        String list = call("/wf-process-instance!list.action", "form.id", id);
        assertTrue(list, list.contains("\"activityName\":\"draft\"") && list.contains("\"activityChineseName\":\"拟稿\""));

        assertEquals("成功挂起任务实例", call("/wf-process-instance!suspendProcessInstance.action", "form.id", id));
        // A repeated suspend is refused with its own message, and so is a repeated recovery below.
        assertEquals("该流程实例不能挂起", call("/wf-process-instance!suspendProcessInstance.action", "form.id", id));
        assertTrue(call("/wf-process-instance!list.action", "form.id", id).contains("\"procInstState\":\"suspended\""));
        assertEquals("suspended", ((TaskImpl) openTasks(id).get(0)).getState());
        assertEquals("成功恢复任务实例", call("/wf-process-instance!recoveryProcessInstance.action", "form.id", id));
        assertEquals("该流程实例不能恢复", call("/wf-process-instance!recoveryProcessInstance.action", "form.id", id));

        // a due date in the past makes the instance overdue; none given is refused
        assertTrue(call("/wf-process-instance!saveProcessInstanceDuedate.action", "form.id", id,
                "form.processDuedate", "2020-01-01").contains("\"success\":true"));
        String info = call("/wf-process-instance!getProcessInstanceBasicInfo.action", "form.id", id);
        assertTrue(info, info.contains("\"isOutTime\":\"是\"") && info.contains("\"activityName\":\"draft\""));
        // Without form.processDuedate the save fails.
        String refused = call("/wf-process-instance!saveProcessInstanceDuedate.action", "form.id", id);
        assertTrue(refused, refused.contains("保存流程时限失败"));

        assertEquals("成功结束任务实例", call("/wf-process-instance!endProcessInstance.action", "form.id", id));
        // After end, the instance is listed only when the history state ended is asked for.
        assertEquals("该流程实例不能结束", call("/wf-process-instance!endProcessInstance.action", "form.id", id));
        assertTrue(call("/wf-process-instance!list.action", "form.id", id, "form.historyProcessInstanceState", "ended")
                .contains("\"procInstState\":\"ended\""));

        // only the history rows of the current tasks follow the state; a task sent on before stays completed
        Long draft = ((TaskImpl) openTasks(other).get(0)).getDbid();
        // A null transition still moves draft on to review, so draft's history row is completed
        // before the suspend.
        Long review = send(draft, null).getDbid();
        HistoryService history = bean(ProcessEngine.class).getHistoryService();
        call("/wf-process-instance!suspendProcessInstance.action", "form.id", other);
        // The suspend reaches the history row of review, the current task.
        assertEquals("suspended", history.createHistoryTaskQuery().taskId(String.valueOf(review)).uniqueResult().getState());
        call("/wf-process-instance!recoveryProcessInstance.action", "form.id", other);
        // draft, sent on earlier, keeps state completed through the suspend and the resume.
        assertEquals("completed", history.createHistoryTaskQuery().taskId(String.valueOf(draft)).uniqueResult().getState());

        assertEquals("成功删除任务实例", call("/wf-process-instance!deleteProcessInstance.action", "processInstanceIds", other));
        // After deletion the list finds no row and no task stays open.
        assertTrue(call("/wf-process-instance!list.action", "form.id", other).contains("\"totalItems\":0"));
        assertTrue(openTasks(other).isEmpty());
    }

    public void testStartFromTheMonitorRunsTheDefinitionNamed() throws Exception {
        loginAsAdmin();
        int version = deployTest("eng_review", "eng_review").getVersion();
        // The monitor starts by key and version; the version is read from this deployment.
        assertTrue(call("/wf-process-instance!startProcessInstance.action", "form.processDefinitionKey", "eng_review",
                "form.processDefinitioVersion", String.valueOf(version)).contains("\"success\":true"));
        // An unknown key, eng_none, gets the failure message instead of success.
        assertTrue(call("/wf-process-instance!startProcessInstance.action", "form.processDefinitionKey", "eng_none",
                "form.processDefinitioVersion", "1").contains("启动流程实例失败"));
    }
}
