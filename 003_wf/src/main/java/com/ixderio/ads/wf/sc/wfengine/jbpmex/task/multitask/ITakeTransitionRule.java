/*
 * Contract for choosing an outgoing transition name from an execution; a multi-user node holds one
 * as its custom rule.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask;

import org.jbpm.pvm.internal.model.ExecutionImpl;

/**
 * 取流向的规则接口 
 * 
 */
public interface ITakeTransitionRule {

	public abstract String getTransition(ExecutionImpl execution);

}
