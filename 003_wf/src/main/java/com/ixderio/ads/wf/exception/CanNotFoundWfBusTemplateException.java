/*
 * Reports that a workflow business template cannot be found, for an empty code, a given template
 * code, or a given primary key.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 无法获取流程业务模板异常类
 */
public class CanNotFoundWfBusTemplateException extends AdsFwException {

	private static final long serialVersionUID = -6177963413357827794L;

	public CanNotFoundWfBusTemplateException() {
		super("无法获取模板编号为空的流程业务模板！");
	}

	public CanNotFoundWfBusTemplateException(String wfBusTemplateCode) {
		super(new StringBuilder().append("无法获取模板编号为“").append(wfBusTemplateCode).append("”的流程业务模板！").toString());
	}

	/**
	 * A bare null argument matches both this and the String constructor, so it does not compile.
	 */
	public CanNotFoundWfBusTemplateException(Long wfBusTemplateId) {
		super(new StringBuilder().append("无法获取模板主键为“").append(wfBusTemplateId).append("”的流程业务模板！").toString());
	}
}
