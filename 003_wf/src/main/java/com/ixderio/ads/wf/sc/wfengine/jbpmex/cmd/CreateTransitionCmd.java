/*
 * Adds an outgoing transition named "to " plus a destination name, running from an execution's
 * current activity to that activity in the same process definition. It neither moves the execution
 * nor removes the transition afterwards. A later completion or signal can therefore use that name
 * as its outcome.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import org.jbpm.api.JbpmException;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.model.TransitionImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.session.RepositorySession;

public class CreateTransitionCmd extends AbstractCommand<Void> {

    private static final long serialVersionUID = -5996415196851997153L;

    protected String destinationActivityName;

    protected String executionId;

    public CreateTransitionCmd(String executionId, String destActivityName) {
        this.executionId = executionId;
        this.destinationActivityName = destActivityName;
    }

    @Override
    public Void execute(Environment environment) throws Exception {
        DbSession dbSession = environment.get(DbSession.class);

        // The lookup runs before the checks below. A null executionId, a null destination name and
        // an unknown execution all end in the same "does not exist" exception.
        ExecutionImpl execution = (ExecutionImpl) dbSession.findExecutionById(executionId);
        if ((executionId == null) || (destinationActivityName == null) || (execution == null)) {
            throw new JbpmException("executionId with " + executionId + " does not exist");
        }


        ActivityImpl activity = execution.getActivity();


        TransitionImpl transition = activity.createOutgoingTransition();
        transition.setSource(activity);
        // For example, destination "approve" gives the transition name "to approve".
        transition.setName("to " + destinationActivityName);

        // Find the desired target activity
        ProcessDefinitionImpl processDefinition = null;
        RepositorySession repositorySession = environment.get(RepositorySession.class);
        processDefinition = repositorySession.findProcessDefinitionById(execution
                .getProcessDefinitionId());
        ActivityImpl destination = processDefinition.getActivity(destinationActivityName);
        transition.setDestination(destination);

        return null;
    }

}
