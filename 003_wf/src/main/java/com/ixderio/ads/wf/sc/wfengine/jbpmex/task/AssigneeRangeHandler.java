/*
 * Contract for picking a task's assignee from its assignable definition and the running execution,
 * returned as a string.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task;

import java.io.Serializable;

import org.jbpm.api.model.OpenExecution;
import org.jbpm.pvm.internal.task.AssignableDefinitionImpl;

/**
 * 可用于自定义指定负责人接口
 * 
 * @see :com.ixderio.ads.wf.sc.wfengine.jbpmex.task.CandidateUsersHandler
 * 
 */
public interface AssigneeRangeHandler extends Serializable {
	/**
	 * Declared to throw any checked exception.
	 */
	public String assign(AssignableDefinitionImpl  assignableDefinition, OpenExecution execution) throws Exception;
}
