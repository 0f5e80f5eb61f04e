/*
 * One compensation hook receiving the returned task, its destination history task and execution.
 */
package com.ixderio.ads.wf.sc.execution.service;

import org.jbpm.api.Execution;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.task.Task;

public interface IBussinessCompensationService {

	void compensate(Task returnTask, HistoryTask destTask, Execution destExecution);
}
