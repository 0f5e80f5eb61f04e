/*
 * Runs an eng_review instance up to its countersign, adds a work item for aosadmin, and reads the
 * instance back through the three history services. Process history gives the active state, and
 * gives the instance when asked by a task id. Activity history gives the transition and task that
 * led into review, and the activities done before sign. Task history lists the tasks by instance
 * and by execution, and gives the countersign's people. The sends and the added sub task fix the
 * counts checked: six task rows and three sub tasks.
 */
package com.ixderio.ads.wf;

import com.ixderio.ads.wf.sc.history.service.IHistoryActivityInstanceService;
import com.ixderio.ads.wf.sc.history.service.IHistoryProcessInstanceService;
import com.ixderio.ads.wf.sc.history.service.IHistoryTaskInstanceService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.util.List;

import org.jbpm.api.history.HistoryTask;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/** The history of an eng_review instance through the history services. */
public class WfHistoryServicesTest extends WfTestCase {

    public void testProcessActivityAndTaskHistoryOfAnInstance() throws Exception {
        loginAsAdmin();
        template("ENG_HI", "eng_review");
        WfContextTaskForm draft = start("ENG_HI", 1L, "user01");
        String id = draft.getProcInstId();
        TaskImpl review = send(draft.getTaskInstDbid(), "review");
        send(review.getDbid(), "sign");
        // aosadmin's work item is made last, so its name closes the assignee list checked below.
        call("/wf-task-instance!addSubTask.action", "actInstDbid", String.valueOf(activityDbid(id, "sign")), "assignee", "aosadmin");

        HistoryProcessInstanceImpl process = bean(IHistoryProcessInstanceService.class).getHisoryProcessInstance(id);
        assertEquals("active", process.getState());
        // Asking by the id of an open task leads back to the same process instance.
        assertEquals(id, bean(IHistoryProcessInstanceService.class).getHistoryProcessInstancesByTaskId(
                openTasks(id).get(0).getId()).getProcessInstanceId());

        IHistoryActivityInstanceService activities = bean(IHistoryActivityInstanceService.class);
        // review was entered by transition "to review", and the history task recorded for that
        // step is the draft task.
        assertEquals("to review", activities.getPrevHistoryActivityInstanceByCurrentActivitName(id, "review").getTransitionName());
        assertEquals(draft.getTaskInstDbid(), activities.getPrevHistoryActivityInstanceByCurrentActivitName(id, "review").getHisTaskDbid());
        // Takes the history process dbid, not the id string, and lists only the activities before
        // sign: draft and review.
        List<String> done = activities.getHistoryActivityInstanceByProceInstanceId(process.getDbid(), "sign");
        assertTrue(done.toString(), done.contains("draft") && done.contains("review") && done.size() == 2);

        // by instance in dbid order; by execution by activity name, then dbid
        IHistoryTaskInstanceService tasks = bean(IHistoryTaskInstanceService.class);
        List<HistoryTask> byInstance = tasks.getHistoryTasksByProcessInstanceId(id);
        assertEquals("draft", byInstance.get(0).getActivityName());
        assertEquals("completed", byInstance.get(0).getState());
        assertEquals("review", byInstance.get(1).getActivityName());
        assertEquals("sign", byInstance.get(2).getActivityName());
        // Six rows in dbid order, the first three being draft, review and sign.
        assertEquals(6, byInstance.size());
        List<HistoryTask> byExecution = tasks.getHistoryTasksByExecutionId(id);
        assertEquals("draft", byExecution.get(0).getActivityName());
        assertEquals("sign", byExecution.get(byExecution.size() - 1).getActivityName());
        // By execution the rows are sorted by activity name, so draft comes first, review second
        // and sign last.
        assertEquals("review", byExecution.get(1).getActivityName());

        // the countersign's people in the order their work items were made, the system task left out
        final String superTask = byInstance.get(2).getId();
        final IHistoryTaskInstanceService service = tasks;
        // Both reads run inside one transaction opened by inTransaction, and the assignee string
        // is handed out as the callback's result.
        String people = inTransaction(new TransactionCallback<String>() {
            public String doInTransaction(TransactionStatus status) {
                return service.getHistoryTaskAssignee(service.getHistoryTaskImpl(superTask));
            }
        });
        // The names are comma-separated in the order the work items were made, so aosadmin, added
        // last, ends the string.
        assertTrue(people, people.endsWith(",aosadmin") && people.contains("user01") && people.contains("user02"));
        assertEquals(3, tasks.getSubTaskDbids(Long.valueOf(superTask)).size());
        // For review the assignee is its own, user01.
        assertEquals("user01", tasks.getHistoryTaskAssignee(tasks.getHistoryTaskImpl(review.getId())));
    }
}
