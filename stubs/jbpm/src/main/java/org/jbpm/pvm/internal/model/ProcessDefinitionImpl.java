// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.model.ProcessDefinitionImpl.
package org.jbpm.pvm.internal.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.ProcessDefinition;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;

/**
 * A parsed, deployed process definition (held in the repository cache): activities by name,
 * the initial activity, task definitions by activity name and process-level listeners.
 */
public class ProcessDefinitionImpl extends ObservableElement implements ProcessDefinition {

    private static final long serialVersionUID = 1L;

    private String id;
    private String key;
    private String name;
    private int version;
    private String deploymentId;
    private String startPriv;
    private ActivityImpl initial;
    private final Map<String, ActivityImpl> activities = new LinkedHashMap<String, ActivityImpl>();
    private final Map<String, TaskDefinitionImpl> taskDefinitions = new LinkedHashMap<String, TaskDefinitionImpl>();

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    /** Sets the version and with it the id key-version. */
    public void setVersion(int version) {
        this.version = version;
        // Set the key first: the id is built here (key "order", version 3 gives "order-3"; a null
        // key gives "null-3"), while jBPM 4's deployer sets the id itself.
        this.id = key + "-" + version;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public void setDeploymentId(String deploymentId) {
        this.deploymentId = deploymentId;
    }

    /** Who may start the process (assignee expression), or null for everybody. */
    public String getStartPriv() {
        return startPriv;
    }

    public void setStartPriv(String startPriv) {
        this.startPriv = startPriv;
    }

    public ActivityImpl getInitial() {
        return initial;
    }

    public void setInitial(ActivityImpl initial) {
        this.initial = initial;
    }

    public void addActivity(ActivityImpl activity) {
        activity.setProcessDefinition(this);
        activities.put(activity.getName(), activity);
    }

    public ActivityImpl findActivity(String activityName) {
        return activityName != null ? activities.get(activityName) : null;
    }

    public ActivityImpl getActivity(String activityName) {
        return findActivity(activityName);
    }

    /** A modifiable copy of the activities in definition order. */
    public List<ActivityImpl> getActivities() {
        return new ArrayList<ActivityImpl>(activities.values());
    }

    /** A copy of the activities by name. */
    public Map<String, ActivityImpl> getActivitiesMap() {
        return new LinkedHashMap<String, ActivityImpl>(activities);
    }

    public void addTaskDefinition(TaskDefinitionImpl taskDefinition) {
        taskDefinition.setProcessDefinition(this);
        taskDefinitions.put(taskDefinition.getName(), taskDefinition);
    }

    /** The task definition of the task activity with that name, or null. */
    public TaskDefinitionImpl getTaskDefinition(String activityName) {
        return activityName != null ? taskDefinitions.get(activityName) : null;
    }

    public String toString() {
        return "processDefinition[" + id + "]";
    }
}
