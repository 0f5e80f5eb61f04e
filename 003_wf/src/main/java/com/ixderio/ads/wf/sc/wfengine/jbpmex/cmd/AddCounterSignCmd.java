/*
 * Adds one counter-sign sub-task for an extra assignee under a given parent task at the
 * execution's current activity, and records it in history. execute builds the task from the
 * current activity's task definition and marks it as a non-main, non-signalling "MULTITASK" child
 * of the parent. It fills agent data from the agency service and message settings from a process
 * variable. It then saves the task and attaches a history copy to the parent's history task.
 * Services are looked up from the current environment through getBean. The command returns null.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.wf.sc.common.form.WfSendMessageForm;
import com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyService;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;

import org.jbpm.api.ExecutionService;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.session.RepositorySession;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

public class AddCounterSignCmd extends AbstractCommand<String> {
    private static final long serialVersionUID = 1L;

    private String executionId;
    private String signLoginName;
    private String signUserName;
    /**
     * The parent task supplied by the caller. It becomes the new sub-task's super task, and its
     * dbid is used to find the parent history task.
     */
    private TaskImpl suppertask;

    public AddCounterSignCmd(String executionId, String signLoginName, String signUserName, TaskImpl task) {
        this.executionId = executionId;
        this.signLoginName = signLoginName;
        this.signUserName = signUserName;
        this.suppertask = task;
    }

    public <T> T getBean(Class<T> clazz) {
        return EnvironmentImpl.getFromCurrent(clazz);
    }

    /**
     * Despite its name, this returns the task definition, not the activity, stored under
     * activityName in the execution's process definition.
     */
    public TaskDefinitionImpl getActivityByName(RepositorySession repositorySession, ExecutionImpl execution, String activityName) {
        ProcessDefinitionImpl processDefinition = repositorySession.findProcessDefinitionById(execution
                .getProcessDefinitionId());
        return processDefinition.getTaskDefinition(activityName);
    }

    @Override
    public String execute(Environment environment) throws Exception {
        ExecutionService executionService = EnvironmentImpl.getFromCurrent(ExecutionService.class);
        ExecutionImpl execution = (ExecutionImpl) executionService.findExecutionById(executionId);
        RepositorySession repositorySession = environment.get(RepositorySession.class);
        TaskDefinitionImpl taskDefinition = getActivityByName(repositorySession, execution, execution
                .getActivityName());
        DbSession dbSession = getBean(DbSession.class);

        /**
         * 创建新的子任务
         */
        TaskImpl subTask = dbSession.createTask();
        subTask.setTaskDefinition(taskDefinition);
        subTask.setSuperTask(suppertask);
        // The name joins the activity name and the login with an underscore; for example, activity
        // "review" and login "user1" give "review_user1".
        subTask.setName(execution.getActivityName() + "_" + signLoginName);
        subTask.setAssignee(signLoginName);
        // Because the task is non-signalling, completing it does not by itself make the execution
        // leave the activity.
        subTask.setSignalling(false);
        subTask.setExecution(execution);
        subTask.setProcessInstance(execution.getProcessInstance());
        // Flags the task as a sub-task rather than the main task, using the ZERO switch value.
        subTask.setIsMainTask(SwitchStr.ZERO.getValue());
        subTask.setTaskType("MULTITASK");
        subTask.setAssigneeName(signUserName);

        subTask.setActivityChineseName(execution.getActivity().getChineseName());

        // Agent and message data are set before save so that they are stored together with the
        // task.
        this.setAgentInfo(subTask);
        /**
         * 设置环节短信息
         */
        this.setJms(subTask, executionService);
        dbSession.save(subTask);
        /**
         * 历史添加子任务
         */
        this.addHistorySubTask(subTask);
        return null;
    }

    public void addHistorySubTask(TaskImpl subTask) {
        // Nothing is recorded when the task or its super task is missing. Nothing is recorded
        // either when no history task exists under the super task's dbid, because runtime and
        // history tasks share the same dbid.
        if (subTask != null && subTask.getSuperTask() != null) {
            DbSession dbSession = getBean(DbSession.class);
            HistoryTaskImpl superHistoryTask = dbSession.get(HistoryTaskImpl.class, subTask.getSuperTask().getDbid());
            if (superHistoryTask != null) {
                HistoryTaskImpl historySubTask = new HistoryTaskImpl(subTask);
                historySubTask.setExecutionId(subTask.getExecution().getId());
                superHistoryTask.addSubTask(historySubTask);
            }
        }
    }

    /**
     * 动态保存代理信息
     *
     * @param task
     */
    public void setAgentInfo(TaskImpl task) {
        IWfAgencyService wfAgencyService = this.getBean(IWfAgencyService.class);
        // When the agency service returns null, the task keeps no agent, name or date fields.
        WfAgencyForm wfAgencyForm = wfAgencyService.getAgentByTask(task);
        if (wfAgencyForm != null) {
            task.setAgent(wfAgencyForm.getAgent());
            task.setAgentName(wfAgencyForm.getAgentName());
            task.setAgentStartDate(wfAgencyForm.getStartDate());
            task.setAgentEndDate(wfAgencyForm.getEndDate());
        }
    }

    /**
     * 设置环节短信信息
     *
     * @param task
     * @param executionSvc
     */
    public void setJms(TaskImpl task, ExecutionService executionSvc) {
        // The key combines the execution id and the activity name; for example, execution "p.1" at
        // activity "review" reads "$SYSVAR_JMS_p.1_review". A form found under that key is stored
        // on the task as JSON.
        String key = "$SYSVAR_JMS_" + executionId + "_" + task.getActivityName();
        WfSendMessageForm form = (WfSendMessageForm) executionSvc.getVariable(executionId, key);
        if (form != null) {
            task.setJms(JsonUtils.toJson(form));
        }
    }

}
