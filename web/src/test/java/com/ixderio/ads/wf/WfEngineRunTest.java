/*
 * Runs the eng_leave definition through the program's process and task execution services instead
 * of the web actions. Both tests start with the variable Send_transition set to "to zhix", so the
 * check decision leads from apply straight to zhix. The first test has user02 take and send zhix,
 * then checks the ended history, the two completed tasks and the path apply, check, zhix. The
 * second test checks three things, each against the history state left on the abandoned zhix task:
 * a return to apply, a retrieve by the applicant before signing, and a refused retrieve after
 * signing. The two helpers send apply and require exactly one open task.
 */
package com.ixderio.ads.wf;

import com.ixderio.ads.wf.sc.common.form.jbpm.ActivityForm;
import com.ixderio.ads.wf.sc.execution.service.impl.ProcessExecutionServiceImpl;
import com.ixderio.ads.wf.sc.execution.service.impl.TaskExecutionServiceImpl;
import com.ixderio.ads.wf.sc.history.service.IHistoryTaskInstanceService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.ProcessEngine;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.history.HistoryActivityInstance;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.task.TaskImpl;

/** The leave process (wf/eng_leave.jpdl.xml) run through the program's execution services. */
public class WfEngineRunTest extends WfTestCase {

    public void testProcessRunsFromStartToEnd() throws Exception {
        loginAsAdmin();
        // Every run deploys the definition again, and the start below uses this deployment's
        // version, not an earlier one.
        int version = deployTest("eng_leave", "eng_leave").getVersion();
        ProcessExecutionServiceImpl execution = bean(ProcessExecutionServiceImpl.class);
        TaskExecutionServiceImpl tasks = bean(TaskExecutionServiceImpl.class);

        Map<String, Object> variables = new HashMap<String, Object>();
        // Send_transition names the transition the check decision takes; the history path asserted
        // at the end shows check going "to zhix".
        variables.put("Send_transition", "to zhix");
        ProcessInstance instance = execution.startProcessInstance("eng_leave", version, variables);
        String id = instance.getId();

        // the applicant comes from AssignHandlerTest
        TaskImpl apply = (TaskImpl) tasks.getUniquePersonalTaskAfterStartProcess(id, "user01");
        assertEquals("apply", apply.getActivityName());
        WfContextTaskForm form = new WfContextTaskForm();
        form.setTaskInstDbid(apply.getDbid());
        // Only the task dbid is set on the form, so no transition is named for the send.
        tasks.send(form);

        // the decision took "to zhix"; its candidates are the range of AssigneeRangeHandlerTest
        List<Task> open = openTasks(id);
        assertEquals(1, open.size());
        TaskImpl zhix = (TaskImpl) open.get(0);
        assertEquals("zhix", zhix.getActivityName());
        // zhix has candidates but no assignee until takeTasks claims it for user02.
        assertNull(zhix.getAssignee());
        tasks.takeTasks(new Long[] {zhix.getDbid()}, "user02");
        assertEquals("user02", tasks.getJbpm4Task(zhix.getDbid()).getAssignee());
        form = new WfContextTaskForm();
        form.setTaskInstDbid(zhix.getDbid());
        tasks.send(form);

        // Sending zhix reaches end1, so no task stays open and the history instance is ended.
        assertTrue(openTasks(id).isEmpty());
        assertEquals("ended", historyState(id));
        List<HistoryTask> history = bean(IHistoryTaskInstanceService.class).getHistoryTasksByProcessInstanceId(id);
        // Two history tasks: check is a decision with no task, so only apply and zhix are
        // recorded, in that order.
        assertEquals(2, history.size());
        assertEquals("user01", history.get(0).getAssignee());
        assertEquals("completed", history.get(0).getState());
        assertEquals("user02", history.get(1).getAssignee());
        assertEquals("completed", history.get(1).getState());
        StringBuilder passed = new StringBuilder();
        // Ordered by start time, each activity appends its name and taken transitions, for example
        // "apply [to check];".
        for (HistoryActivityInstance activity : bean(ProcessEngine.class).getHistoryService()
                .createHistoryActivityInstanceQuery().processInstanceId(id).orderAsc("startTime").list()) {
            passed.append(activity.getActivityName()).append(' ').append(activity.getTransitionNames()).append(';');
        }
        assertEquals("apply [to check];check [to zhix];zhix [to end1];", passed.toString());
    }

    public void testReturnBackAndRetrieve() throws Exception {
        loginAsAdmin();
        int version = deployTest("eng_leave", "eng_leave").getVersion();
        TaskExecutionServiceImpl tasks = bean(TaskExecutionServiceImpl.class);
        Map<String, Object> variables = new HashMap<String, Object>();
        variables.put("Send_transition", "to zhix");
        String id = bean(ProcessExecutionServiceImpl.class).startProcessInstance("eng_leave", version, variables).getId();

        // sendApply leaves zhix open without an assignee; user02 takes it so that it is user02 who
        // returns it.
        TaskImpl zhix = sendApply(tasks, id);
        tasks.takeTasks(new Long[] {zhix.getDbid()}, "user02");
        // user02 returns the task to the applicant: the return-back range (scope history) offers apply
        List<ActivityForm> range = tasks.getReturnRange(zhix.getDbid());
        assertEquals(1, range.size());
        assertEquals("apply", range.get(0).getName());
        assertTrue(tasks.returnBack(zhix.getDbid(), "apply").isSuccess());
        TaskImpl apply = onlyTask(id);
        assertEquals("apply", apply.getActivityName());
        assertEquals("user01", apply.getAssignee());
        // The abandoned zhix task stays in history with state r_obsolete after a return; a
        // retrieve below leaves tb_obsolete instead.
        assertEquals("r_obsolete", bean(IHistoryTaskInstanceService.class).getJbpm4HistTask(zhix.getDbid()).getState());

        // the applicant sends again and takes it back before anyone signed it
        zhix = sendApply(tasks, id);
        // The retrieve succeeds because zhix is still unsigned, and apply goes back to user01.
        assertTrue(tasks.retrieveTask(id, "user01"));
        apply = onlyTask(id);
        assertEquals("apply", apply.getActivityName());
        assertEquals("user01", apply.getAssignee());
        assertEquals("tb_obsolete", bean(IHistoryTaskInstanceService.class).getJbpm4HistTask(zhix.getDbid()).getState());

        // a signed task can no longer be retrieved
        zhix = sendApply(tasks, id);
        // Once zhix is signed, retrieve returns false and zhix stays the only open task.
        tasks.signTasks(zhix.getDbid());
        assertFalse(tasks.retrieveTask(id, "user01"));
        assertEquals("zhix", onlyTask(id).getActivityName());
    }

    /** Sends the open apply task of user01; returns the zhix task it leads to. */
    private TaskImpl sendApply(TaskExecutionServiceImpl tasks, String id) {
        TaskImpl apply = (TaskImpl) tasks.getUniquePersonalTaskAfterStartProcess(id, "user01");
        WfContextTaskForm form = new WfContextTaskForm();
        form.setTaskInstDbid(apply.getDbid());
        tasks.send(form);
        // onlyTask fails the test if the send left any number of open tasks other than one.
        TaskImpl zhix = onlyTask(id);
        assertEquals("zhix", zhix.getActivityName());
        return zhix;
    }

    /**
     * Fails unless the instance has exactly one open task, and returns it as a TaskImpl for its
     * dbid and assignee.
     */
    private TaskImpl onlyTask(String id) {
        List<Task> open = openTasks(id);
        assertEquals(1, open.size());
        return (TaskImpl) open.get(0);
    }
}
