/*
 * Evaluates an assignee expression against one task looked up by its dbid and returns the text it
 * yields; null comes back when the expression or the dbid is null.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import com.ixderio.ads.wf.exception.CanNotFoundTaskInstanceException;

import org.jbpm.api.TaskService;
import org.jbpm.api.cmd.Environment;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.el.Expression;

/**
 * 
 * 解析人员
 *
 */
public class ParseExpressionCmd extends AbstractCommand<String> {
	
	private String assigneeRange;
	
	private Long taskInstDbid;

	private static final long serialVersionUID = 1L;

	public ParseExpressionCmd(String assigneeRange, Long taskInstDbid) {
		this.assigneeRange = assigneeRange;
		this.taskInstDbid = taskInstDbid;
	}

	public String execute(Environment environment) throws Exception {
		
		Expression assigneeRangeExpression = Expression.create(assigneeRange);
		
		TaskService taskService = environment.get(TaskService.class);
		if(assigneeRangeExpression != null && taskInstDbid != null) {
			
			Task task = taskService.createTaskQuery().dbid(taskInstDbid).uniqueResult();
			// A dbid that matches no task is an error, not a null result.
			if(task == null)
				throw new CanNotFoundTaskInstanceException(taskInstDbid);
			// The evaluation result must be a String; any other type fails the cast.
			String assignees = (String)assigneeRangeExpression.evaluate(task);
			return assignees;
		}
		return null;
	}
}
