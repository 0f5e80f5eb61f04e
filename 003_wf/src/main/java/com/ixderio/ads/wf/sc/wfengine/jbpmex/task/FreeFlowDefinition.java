/*
 * Holds a task's free-flow settings as a plain bean: an on switch, a scope string, a task-only
 * flag and an activity range, each reachable through its public field or through the accessors.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task;

/**
 * 自由流程配置类
 */
public class FreeFlowDefinition {

	/**
	 * Off by default, like onlyTask; scope and activityRange stay null until set.
	 */
	public boolean enableFreeFlow = false;
	public String scope;
	public boolean onlyTask = false;
	public String[] activityRange;

	public boolean isEnableFreeFlow() {
		return enableFreeFlow;
	}

	public void setEnableFreeFlow(boolean enableFreeFlow) {
		this.enableFreeFlow = enableFreeFlow;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public boolean isOnlyTask() {
		return onlyTask;
	}

	public void setOnlyTask(boolean onlyTask) {
		this.onlyTask = onlyTask;
	}

	public String[] getActivityRange() {
		return activityRange;
	}

	public void setActivityRange(String[] activityRange) {
		this.activityRange = activityRange;
	}
}
