/*
 * Reports that a task node definition cannot be obtained, either with a generic message or by
 * naming the task activity that was sought.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 找不到任务定义对象异常类
 */
public class CanNotFoundTaskDefinitionException extends AdsFwException {

	private static final long serialVersionUID = -6422072923513952166L;

	public CanNotFoundTaskDefinitionException() {
		super("无法获取任务节点定义！");
	}

	public CanNotFoundTaskDefinitionException(String taskActivityName) {
		super(new StringBuilder().append("无法获取名称为“").append(taskActivityName).append("”的任务节点定义！").toString());
	}
}
