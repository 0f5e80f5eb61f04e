/*
 * Minimal contract: an assign call that takes no input and returns a string.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.handler;

/**
 * 指定候选人和负责人的 handler 接口
 *
 */
public interface BaseAssigneeRangeHandler {

	abstract public String assign();

}
