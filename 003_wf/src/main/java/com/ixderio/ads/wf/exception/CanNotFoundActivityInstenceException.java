/*
 * Reports that an activity instance cannot be obtained, with the message chosen by constructor: an
 * empty key, a primary key, or a process instance ID plus activity name.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 无法找到指定活动实例对象异常类
 */
public class CanNotFoundActivityInstenceException extends AdsFwException {

	private static final long serialVersionUID = 1L;

	/**
	 * Used when no key was supplied, so the message names no id.
	 */
	public CanNotFoundActivityInstenceException() {
		super("无法获取活动实例对象！因为活动实例主键为空！");
	}

	public CanNotFoundActivityInstenceException(Long activityInstenceId) {
		super(new StringBuilder().append("无法获取主键为“").append(activityInstenceId).append("”的活动实例对象！").toString());
	}

	public CanNotFoundActivityInstenceException(String processInstanceId,String activityName) {
		super(new StringBuilder().append("无法获取与流程实例ID“").append(processInstanceId).append("”关联的名为").append(activityName).append("的活动实例对象！").toString());
	}
}
