/*
 * Signals that the templateId request parameter could not be read; its only constructor takes no
 * arguments and uses a fixed message.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 非法的“templateId”请求参数
 * <p>
 * 当无法获取到请求参数“templateId”时抛出异常
 * </p>
 * 
 */
public class IllegalWfBusTemplateParameterException extends AdsFwException {

	private static final long serialVersionUID = 2602385031207149360L;

	public IllegalWfBusTemplateParameterException() {
        super("无法获取“templateId”请求参数！");
    }

}
