/*
 * Drives the countersign activity of the eng_review definition through the task instance actions.
 * The test starts an item and sends it to review and then to sign. It then reads the dbid of the
 * sign activity instance, which the actions need to list its tasks and add a work item. Work items
 * are added and deleted, and an item is reassigned with an agent who is then cancelled; task()
 * finds open tasks by assignee.
 */
package com.ixderio.ads.wf;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.util.List;

import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.task.TaskImpl;

/** Task instances (WfTaskInstanceAction) of the countersign activity of eng_review. */
public class WfTaskInstanceActionTest extends WfTestCase {

    public void testWorkItemsAreAddedDeletedAndTasksUpdated() throws Exception {
        loginAsAdmin();
        template("ENG_TI", "eng_review");
        WfContextTaskForm draft = start("ENG_TI", 1L, "user01");
        String id = draft.getProcInstId();
        // The inner send must leave exactly one open task, otherwise it returns null and getDbid
        // fails before sign is reached.
        send(send(draft.getTaskInstDbid(), "review").getDbid(), "sign");
        String actInstDbid = String.valueOf(activityDbid(id, "sign"));

        String tasks = call("/wf-task-instance!getTasksByActivityInstanceDbid.action", "actInstDbid", actInstDbid);
        // Three tasks: the system super task plus one work item per signer, one of them assigned
        // to user02.
        assertTrue(tasks, tasks.contains("\"totalItems\":3") && tasks.contains("[系统任务]") && tasks.contains("\"assignee\":\"user02\""));

        assertEquals("成功增加工作项", call("/wf-task-instance!addSubTask.action", "actInstDbid", actInstDbid, "assignee", "aosadmin"));
        TaskImpl added = task(id, "aosadmin");
        // A work item added this way is typed MULTITASK, which the delete action relies on to
        // allow removal.
        assertEquals("MULTITASK", added.getTaskType());
        assertEquals("成功删除工作项", call("/wf-task-instance!deleteSubTask.action", "taskDbid", added.getId()));
        assertNull(task(id, "aosadmin"));
        // the super task is no work item
        assertEquals("该工作项不能删除", call("/wf-task-instance!deleteSubTask.action", "taskDbid", task(id, "$SYSTASK").getId()));

        // the administrator hands user02's item to aosadmin with an agent, then cancels the agent
        String item = task(id, "user02").getId();
        // The assignee, its display name, due date and agent with its period are all set in one
        // update of the item.
        assertEquals("success", call("/wf-task-instance!updateTask.action", "jbpm4TaskForm.taskInstDbid", item,
                "jbpm4TaskForm.assignee", "aosadmin", "jbpm4TaskForm.assigneeName", "系统管理员", "jbpm4TaskForm.duedate", "2020-01-01",
                "jbpm4TaskForm.agent", "user01", "jbpm4TaskForm.agentStartDate", "2020-01-01", "jbpm4TaskForm.agentEndDate", "2030-01-01"));
        String updated = call("/wf-task-instance!getTaskByDbid.action", "taskDbid", item);
        assertTrue(updated, updated.contains("\"assignee\":\"aosadmin\"") && updated.contains("\"agent\":\"user01\""));
        // The reassignment is also written to the history task with the same dbid.
        assertEquals("aosadmin", bean(com.ixderio.ads.wf.sc.history.service.IHistoryTaskInstanceService.class)
                .getJbpm4HistTask(Long.valueOf(item)).getAssignee());
        assertTrue(call("/wf-task-instance!cancelAgentTask.action", "taskDbid", item).contains("\"success\":true"));
        // Once the agent is cancelled, the task JSON has no agent key at all.
        assertFalse(call("/wf-task-instance!getTaskByDbid.action", "taskDbid", item).contains("\"agent\""));
        // An item dbid that does not exist makes the update answer failure instead of throwing.
        assertEquals("failure", call("/wf-task-instance!updateTask.action", "jbpm4TaskForm.taskInstDbid", "-1"));
    }

    /**
     * A linear search of the instance's open tasks that returns the first one whose assignee
     * matches, or null when none does.
     */
    private TaskImpl task(String processInstanceId, String assignee) {
        List<Task> tasks = openTasks(processInstanceId);
        for (Task task : tasks) {
            if (assignee.equals(task.getAssignee())) {
                return (TaskImpl) task;
            }
        }
        return null;
    }
}
