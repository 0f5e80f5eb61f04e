/*
 * Holds a task's return-back settings: an on switch, a scope string and an activity range,
 * reachable through public fields or through the accessors.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task;

/**
 * 流程回退的配置类
 * 
 */
public class ReturnbackDefinition {

	/**
	 * A boxed Boolean with no default, so isEnableReturnback returns null until it is set, and
	 * unboxing it before then throws.
	 */
	public Boolean enableReturnback;
	public String scope;
	public String[] activityRange;

	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public String[] getActivityRange() {
		return activityRange;
	}
	public void setActivityRange(String[] activityRange) {
		this.activityRange = activityRange;
	}
	public Boolean isEnableReturnback() {
		return enableReturnback;
	}
	public void setEnableReturnback(Boolean enableReturnback) {
		this.enableReturnback = enableReturnback;
	}


}
