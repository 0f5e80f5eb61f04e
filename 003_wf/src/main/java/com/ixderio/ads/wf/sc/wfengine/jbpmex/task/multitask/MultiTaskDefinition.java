/*
 * Configuration for a multi-user task node: whether it is enabled, its mode, whether sub tasks get
 * priorities, and the pluggable transition rule and completion rule. The proxies call init and
 * then isEnd on getCompleteRule without a null check, so a completion rule must be set before they
 * decide whether the node has ended.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base.ICompleteRule;

public class MultiTaskDefinition {

	private boolean enableMultiTask = false;// 是否启用多人任务
	/**
	 * Defaults to "equal", the mode with no user-owned main task.
	 */
	private String mode = "equal";// 多人任务的节点工作类型，默认为平行类型
	private boolean usePriority = false;// 是否为各任务设置优先级


	//多人节点取流向自定义规则接口
	private ITakeTransitionRule takeTransitionRule;

	//完成条件接口
	private ICompleteRule completeRule;

	public boolean isEnableMultiTask() {
		return enableMultiTask;
	}

	public void setEnableMultiTask(boolean enableMultiTask) {
		this.enableMultiTask = enableMultiTask;
	}

	/**
	 * @return the 多人工作类型
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * @param mode
	 *            the 多人工作类型 to set
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * @return the 是否为各任务设置优先级
	 */
	public boolean isUsePriority() {
		return usePriority;
	}

	/**
	 * @param usePriority
	 *            the 是否为各任务设置优先级 to set
	 */
	public void setUsePriority(boolean usePriority) {
		this.usePriority = usePriority;
	}

	public ITakeTransitionRule getTakeTransitionRule() {
		return takeTransitionRule;
	}

	public void setTakeTransitionRule(ITakeTransitionRule takeTransitionRule) {
		this.takeTransitionRule = takeTransitionRule;
	}

	public ICompleteRule getCompleteRule() {
		return completeRule;
	}

	public void setCompleteRule(ICompleteRule completeRule) {
		this.completeRule = completeRule;
	}
}
