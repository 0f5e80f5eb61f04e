// Stand-in for the jBPM 4 engine type org.jbpm.jpdl.internal.activity.TaskActivity.
package org.jbpm.jpdl.internal.activity;

import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.wf.sc.common.form.WfSendMessageForm;
import com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyService;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.IAssigneeFilter;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.IAssigneeParser;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.MultiTaskDefinition;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.MultiTaskProxyFactory;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.base.IModeProxy;

import java.util.ArrayList;
import java.util.List;

import org.jbpm.api.JbpmException;
import org.jbpm.api.task.AssignmentHandler;
import org.jbpm.pvm.internal.cal.Duration;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.events.TaskActivityStart;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.ParticipationImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * A task activity: the execution waits while its task(s) are open. A multi-task node (enabled
 * multi-task definition) is created by the project's mode proxy (super task, then sub tasks).
 * Otherwise one task is made; its people come, in this order, from the send config of the
 * current environment (the user's choice), the assignee expression, the assignment handler, the
 * candidate-users expression, the assignee-range handler or the assignee range. The result is
 * parsed into user keys by the project's IAssigneeParser and filtered by its IAssigneeFilter:
 * one user becomes the assignee, several become candidates (JBPM4_PARTICIPATION), and so does
 * every user of a candidate-users expression. With none of these sources the task is
 * unassigned.
 */
public class TaskActivity extends ActivityBehaviour {

    private static final long serialVersionUID = 1L;

    private TaskDefinitionImpl taskDefinition;

    public TaskDefinitionImpl getTaskDefinition() {
        return taskDefinition;
    }

    public void setTaskDefinition(TaskDefinitionImpl taskDefinition) {
        this.taskDefinition = taskDefinition;
    }

    public void execute(ExecutionImpl execution) {
        MultiTaskDefinition multiTaskDefinition = taskDefinition.getMultiTaskDefinition();
        if (multiTaskDefinition != null && multiTaskDefinition.isEnableMultiTask()) {
            IModeProxy proxy = MultiTaskProxyFactory.getProxy(taskDefinition, execution);
            if (proxy == null) {
                throw new JbpmException("task " + taskDefinition.getName() + " has an unknown multi-task mode: "
                        + multiTaskDefinition.getMode());
            }
            proxy.createSuperTask();
            proxy.createSubTasks();
            return;
        }

        EnvironmentImpl environment = EnvironmentImpl.getCurrentRequired();
        DbSession dbSession = environment.getDbSession();
        ActivityImpl activity = execution.getActivity();

        TaskImpl task = dbSession.createTask();
        task.setTaskDefinition(taskDefinition);
        task.setName(taskDefinition.getName());
        task.setExecution(execution);
        task.setProcessInstance(execution.getProcessInstance());
        task.setSignalling(true);
        task.setPriority(taskDefinition.getPriority());
        task.setIsMainTask("0");
        task.setActivityChineseName(activity.getChineseName());
        if (taskDefinition.getDueDateDescription() != null) {
            task.setDuedate(Duration.calculateDueDate(taskDefinition.getDueDateDescription()));
        }

        // Only the first source found is used here, and a handler's assignee is read back and
        // cleared; jBPM 4 instead applies the assignee expression, the candidate users and groups
        // and an assignment handler together.
        String[] candidates = assign(task, execution, environment);
        if (task.getAssignee() != null) {
            IAssigneeParser assigneeParser = environment.get(IAssigneeParser.class);
            if (assigneeParser != null) {
                task.setAssigneeName(assigneeParser.getUserNameByUserKey(task.getAssignee()));
            }
            setAgentInfo(task, environment);
        }
        setJms(task, execution);
        dbSession.save(task);

        if (candidates != null) {
            for (String candidate : candidates) {
                long dbid = environment.getProcessEngine().getDbidGenerator().getNextId();
                dbSession.save(new ParticipationImpl(dbid, Long.valueOf(task.getDbid()), candidate, ParticipationImpl.CANDIDATE));
            }
        }

        HistoryEvent.fire(new TaskActivityStart(task), execution);
    }

    /** Sets the assignee, or returns the candidate user keys (see the class comment). */
    private String[] assign(TaskImpl task, ExecutionImpl execution, EnvironmentImpl environment) {
        String people = null;
        boolean candidatesOnly = false;
        SendTaskConfig config = environment.getSendTaskConfig();
        if (config != null && config.getSelectAssignee() != null && config.getSelectAssignee().trim().length() > 0) {
            people = config.getSelectAssignee();
        } else if (taskDefinition.getAssigneeExpression() != null) {
            people = asString(taskDefinition.getAssigneeExpression().evaluate(execution));
        } else if (taskDefinition.getAssignmentHandlerReference() != null) {
            AssignmentHandler handler = (AssignmentHandler) taskDefinition.getAssignmentHandlerReference()
                    .getObject(execution.getProcessDefinition());
            try {
                handler.assign(task, execution);
            } catch (Exception e) {
                throw new JbpmException("assignment handler threw exception: " + e, e);
            }
            people = task.getAssignee();
            task.setAssignee(null);
        } else if (taskDefinition.getCandidateUsersExpression() != null) {
            people = asString(taskDefinition.getCandidateUsersExpression().evaluate(execution));
            candidatesOnly = true;
        } else if (taskDefinition.getAssigneeRangeHandlerReference() != null || taskDefinition.getAssigneeRange() != null) {
            String range = taskDefinition.getAssigneeRange();
            if (taskDefinition.getAssigneeRangeHandlerReference() != null) {
                range = environment.getProcessEngine().getExecutionService().calcAssigneeRange(
                        execution.getProcessDefinitionId(), execution.getId(), taskDefinition.getName());
            }
            if (range != null && range.trim().length() > 0) {
                people = asString(Expression.create(range).evaluate(execution));
            }
        } else {
            return null;
        }

        String[] userKeys = parseUserKeys(people, environment);
        if (userKeys == null || userKeys.length == 0) {
            // jBPM 4 leaves the task unassigned when an assignee expression yields null; this stub
            // throws when a configured source gives no user keys, and again when the filter
            // removes them all.
            throw new JbpmException("错误：没有指定环节办理人员或者人员范围！");
        }
        IAssigneeFilter assigneeFilter = environment.get(IAssigneeFilter.class);
        if (assigneeFilter != null) {
            userKeys = assigneeFilter.filterUsers(userKeys, taskDefinition);
        }
        if (userKeys == null || userKeys.length == 0) {
            throw new JbpmException("节点名为" + execution.getActivityName() + "的任务节点没有指定任务参与者！");
        }
        // jBPM 4 takes an assignee expression's result as a single user id; here it is split into
        // keys, so "a,b" makes the two candidates a and b and no assignee.
        if (userKeys.length == 1 && !candidatesOnly) {
            task.setAssignee(userKeys[0]);
            return null;
        }
        return userKeys;
    }

    private static String[] parseUserKeys(String people, EnvironmentImpl environment) {
        if (people == null || people.trim().length() == 0) {
            return null;
        }
        IAssigneeParser assigneeParser = environment.get(IAssigneeParser.class);
        if (assigneeParser != null) {
            return assigneeParser.parseToUserKeys(people);
        }
        List<String> keys = new ArrayList<String>();
        for (String key : people.split(",")) {
            if (key.trim().length() > 0 && !keys.contains(key.trim())) {
                keys.add(key.trim());
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    private static String asString(Object value) {
        return value != null ? value.toString() : null;
    }

    /** The assignee's agent (delegate) for this process and activity, by the project's agency service. */
    private static void setAgentInfo(TaskImpl task, EnvironmentImpl environment) {
        IWfAgencyService agencyService = environment.get(IWfAgencyService.class);
        if (agencyService != null) {
            WfAgencyForm agency = agencyService.getAgentByTask(task);
            if (agency != null) {
                task.setAgent(agency.getAgent());
                task.setAgentName(agency.getAgentName());
                task.setAgentStartDate(agency.getStartDate());
                task.setAgentEndDate(agency.getEndDate());
            }
        }
    }

    /** The notice settings the sender stored for this activity go onto the task as JSON; the variable is removed. */
    private static void setJms(TaskImpl task, ExecutionImpl execution) {
        String key = "$SYSVAR_JMS_" + execution.getId() + "_" + task.getActivityName();
        Object form = execution.getVariable(key);
        if (form instanceof WfSendMessageForm) {
            task.setJms(JsonUtils.toJson(form));
            execution.removeVariable(key);
        }
    }
}
