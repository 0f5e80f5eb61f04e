// Stand-in for the jBPM 4 engine type org.jbpm.api.TaskService.
package org.jbpm.api;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;

import java.util.List;
import java.util.Map;

import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.task.TaskImpl;

/** Tasks: lookup, queries, completion and the project's multi-task and retrieve extensions. */
public interface TaskService {

    Task getTask(String taskId);

    TaskQuery createTaskQuery();

    /** Saves a changed task (or a new one) and returns its id. */
    String saveTask(Task task);

    /** Sets variables on the task's execution. */
    void setVariables(String taskId, Map<String, ?> variables);

    void completeTask(String taskId);

    void completeTask(String taskId, String outcome);

    /** Completes along outcome; the config chooses the assignees of the next tasks. */
    void completeTask(String taskId, String outcome, SendTaskConfig config);

    /** Completes one work item of a multi-task (CompleteTaskOfMultiTasksCmd). */
    void completeTaskOfMultiTasks(String taskId);

    /** Ends a multi-task node by force (CompleteMultTaskByAdminCmd). */
    void completeMultTaskByAdmin(String executionId);

    /** Adds work items to a running multi-task (CreateSubMultiTasksInRumtimeCmd). */
    void createSubMultiTasksInRumtime(String assignee, TaskImpl superTask);

    /** Deletes a multi-task work item and its history (DelSubTaskCmd). */
    void delSubTask(String taskId);

    /** Copies the task's opinion onto its history task (SyncOpinionToHisTaskCmd). */
    void syncOpinionToHistoryTask(String taskId);

    /** Withdraw ("0") or return back ("1") one task (RetrieveTaskCmd). */
    void retrieveTask(String taskId, String hisTaskId, String type, SendTaskConfig config);

    /** Withdraw the tasks of a multi-task node (RetrieveMultiTasksCmd). */
    void retrieveTask(List<Task> curTasks, String hisTaskId, SendTaskConfig config);

    /** Next id of the engine's dbid generator (GenerateDbidCmd). */
    Long getNextDbid();
}
