/*
 * Reports that a page element type string is not a legal page element type, and embeds the
 * rejected value in the message.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

public class IllegalPageElementTypeException extends AdsFwException {

	private static final long serialVersionUID = -9206369432507771128L;

	public IllegalPageElementTypeException(String pageElementType) {
		super(new StringBuilder().append("页面元素类型“").append(pageElementType).append("”属于非法页面元素类型！").toString());
	}
}
