/*
 * Moves an execution from its current activity to a named activity. It adds a temporary outgoing
 * transition, completes the current task along it, and then takes the transition away again.
 * execute calls creatTransition first, which stores the source activity and the new transition in
 * instance fields. compleNodeTask then completes the task whose outcome is "to " plus the
 * destination name. removeNodeTransition reads the stored fields inside a finally block, so the
 * transition is removed whether or not completion succeeds. A non-null SendTaskConfig is put into
 * the environment before completion.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;

import org.jbpm.api.ProcessInstance;
import org.jbpm.api.TaskService;
import org.jbpm.api.cmd.Environment;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.model.TransitionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.session.RepositorySession;

public class ActivityJumpCmd extends AbstractCommand<Void> {
    private static final long serialVersionUID = -5996415196851997153L;

    protected String destinationActivityName;

    protected String executionId;

    protected SendTaskConfig config;

    //-- 临时数据
    private ActivityImpl source;
    /**
     * Set by creatTransition and read by removeNodeTransition within one execute run, so two
     * concurrent runs on the same instance would overwrite each other's values.
     */
    private TransitionImpl tempTransition;

    public ActivityJumpCmd(String executionId, String destActivityName, SendTaskConfig config) {
        this.executionId = executionId;
        this.destinationActivityName = destActivityName;
        this.config = config;
    }

    @Override
    public Void execute(Environment environment) throws Exception {
        //变迁
        creatTransition(environment);

        // The transition must exist before completeTask runs, because the outcome passed there is
        // matched against transition names.
        try {
            //完成节点任务
            compleNodeTask(environment);
        } finally {
            //移除变迁
            removeNodeTransition();
        }

        return null;
    }

    /**
     * 根据ActivityName获取ActivityImpl
     *
     * @param repositorySession
     * @param execution
     * @param activityName
     * @return
     */
    public ActivityImpl getActivityByName(RepositorySession repositorySession, ExecutionImpl execution, String activityName) {
        // The activity is taken from the process definition that the repository session loads by
        // the execution's process definition id.
        ProcessDefinitionImpl processDefinition = repositorySession.findProcessDefinitionById(execution
                .getProcessDefinitionId());
        ActivityImpl destination = processDefinition.getActivity(activityName);
        return destination;
    }

    /**
     * 创建从当前节点到目标节点的临时变迁
     *
     * @param environment
     */
    public void creatTransition(Environment environment) {
        RepositorySession repositorySession = environment.get(RepositorySession.class);
        DbSession dbSession = environment.get(DbSession.class);
        ExecutionImpl execution = (ExecutionImpl) dbSession.findExecutionById(executionId);
        ActivityImpl source = execution.getActivity();

        //创建新变迁
        TransitionImpl transition = source.createOutgoingTransition();
        transition.setSource(source);
        // This name must equal the outcome used in compleNodeTask; for example, destination
        // "approve" gives "to approve" in both places.
        transition.setName("to " + destinationActivityName);
        ActivityImpl destination = getActivityByName(repositorySession, execution, destinationActivityName);
        transition.setDestination(destination);
        // A null config leaves the environment unchanged. The cast assumes the environment passed
        // in is an EnvironmentImpl.
        if (config != null) {
            EnvironmentImpl current = (EnvironmentImpl) environment;
            current.setSendTaskConfig(config);
        }

        // Kept so that removeNodeTransition can undo exactly this transition after completion.
        this.tempTransition = transition;
        this.source = source;
    }

    /**
     * 根据executionId查找对应的task实例，完成task
     *
     * @param environment
     */
    public void compleNodeTask(Environment environment) {
        TaskService taskService = environment.get(TaskService.class);
        DbSession dbSession = environment.get(DbSession.class);
        // The execution is looked up again by id. It still sits at the source activity because its
        // task has not been completed yet.
        ExecutionImpl execution = (ExecutionImpl) dbSession.findExecutionById(executionId);
        ProcessInstance processInstance = execution.getProcessInstance();
        ActivityImpl activity = execution.getActivity();
        String processInstanceId = processInstance.getId();
        // The task is matched by process instance and activity name rather than by execution id.
        // uniqueResult allows at most one match, and if there is none, task.getId() below throws
        // NullPointerException.
        Task task = dbSession.createTaskQuery().processInstanceId(processInstanceId).activityName(activity.getName())
                .uniqueResult();
        taskService.completeTask(task.getId(), "to " + destinationActivityName);
    }

    /**
     * 删除新创建的变迁
     */
    public void removeNodeTransition() {
        // If creatTransition throws, execute never reaches this call, because creatTransition runs
        // outside the try block.
        source.removeOutgoingTransition(tempTransition);
    }

}
