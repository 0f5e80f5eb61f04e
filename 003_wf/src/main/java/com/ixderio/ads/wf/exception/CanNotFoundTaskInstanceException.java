/*
 * Reports a missing task: a null task history object, a task looked up by numeric database id or
 * by string id, or a user's task in a process instance.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 找不到任务实例对象异常类
 */
public class CanNotFoundTaskInstanceException extends AdsFwException {

	private static final long serialVersionUID = -6422072923513952166L;

	public CanNotFoundTaskInstanceException() {
		super("传入的任务历史对象为空！");
	}

	public CanNotFoundTaskInstanceException(Long taskInstDbid) {
		super(new StringBuilder().append("无法获取主键为“").append(taskInstDbid).append("”的任务对象！").toString());
	}

	/**
	 * A bare null argument does not compile here, because both the Long and String overloads match
	 * it.
	 */
	public CanNotFoundTaskInstanceException(String taskId) {
		super(new StringBuilder().append("无法获取主键为“").append(taskId).append("”的任务对象！").toString());
	}

	public CanNotFoundTaskInstanceException(String processInstanceId,String userKey) {
		super(new StringBuilder().append("无法获取登录名为“").append(userKey).append("”的用户启动的流程实例主键为“").append(processInstanceId).append("”的流程实例的任务对象！").toString());
	}
}
