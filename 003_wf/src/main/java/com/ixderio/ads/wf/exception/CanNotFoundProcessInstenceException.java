/*
 * Reports that a process instance cannot be obtained: a blank id, an id, an id with an expected
 * state, or the instance linked to a jBPM task.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 找不到流程实例对象异常类
 */
public class CanNotFoundProcessInstenceException extends AdsFwException {

	private static final long serialVersionUID = 1L;

	public CanNotFoundProcessInstenceException() {
		super("无法获取流程实例对象！原因：processInstanceId=null或者processInstanceId=\"\"");
	}

	public CanNotFoundProcessInstenceException(String processInstanceId) {
		super(new StringBuilder().append("无法获取主键为“").append(processInstanceId).append("”的流程实例对象！").toString());
	}

	public CanNotFoundProcessInstenceException(String processInstanceId,String state) {
		super(new StringBuilder().append("无法获取主键为“").append(processInstanceId).append("”的，状态为“").append(state).append("”流程实例对象！").toString());
	}

	/**
	 * The constructor calls task.getId() while building the message, so a null task throws a
	 * NullPointerException before the exception is created.
	 */
	public CanNotFoundProcessInstenceException(TaskImpl task) {
		super(new StringBuilder().append("无法获取主键为“").append(task.getId()).append("”的任务实例对象(TaskImpl)关联的流程实例对象！").toString());
	}
}
