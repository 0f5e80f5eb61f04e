/*
 * Reports a missing process definition at three levels of detail: a null definition object, no
 * definition at all for a key, or none for a given key and version.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 找不到流程定义对象异常类
 */
public class CanNotFoundProcessDefinitionException extends AdsFwException {

	private static final long serialVersionUID = -7448666577747159966L;

	public CanNotFoundProcessDefinitionException() {
		super("流程定义对象为空！");
	}

	/**
	 * Means no version at all exists for the key, unlike the key-and-version form.
	 */
	public CanNotFoundProcessDefinitionException(String processDefinitionKey) {
		super(new StringBuilder().append("无法获取流程KEY为“").append(processDefinitionKey).append("”的任何流程定义对象！").toString());
	}

	public CanNotFoundProcessDefinitionException(String processDefinitionKey,Integer processDefinitionVersion) {
		super(new StringBuilder().append("无法获取流程KEY为“").append(processDefinitionKey).append("”，版本号为“").append(processDefinitionVersion).append("”的流程定义对象！").toString());
	}
}
