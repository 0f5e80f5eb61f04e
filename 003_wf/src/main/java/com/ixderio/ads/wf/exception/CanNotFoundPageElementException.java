/*
 * Reports that a page element cannot be found, either because its code was empty or for a specific
 * code echoed in the message.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

public class CanNotFoundPageElementException extends AdsFwException {

	private static final long serialVersionUID = 5130150183438639004L;

	public CanNotFoundPageElementException() {
		super("无法获取编号为空的页面元素！");
	}

	public CanNotFoundPageElementException(String pageElementCode) {
		super(new StringBuilder().append("无法获取编号为“").append(pageElementCode).append("”的页面元素！").toString());
	}
}
