/*
 * Reports that the WfBusInstance record linking a process instance to a business record cannot be
 * found for the given primary key.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 无法获取流程实例与业务记录的关联信息异常类
 */
public class CanNotFoundWfBusInstanceException extends AdsFwException {

	private static final long serialVersionUID = -6177963413357827794L;

	public CanNotFoundWfBusInstanceException(Long wfBusInstanceId) {
		super(new StringBuilder().append("无法获取流程实例与业务记录的关联信息，即无法主键为“").append(wfBusInstanceId).append("”的WfBusInstance对象！").toString());
	}
	
}
