/*
 * Signals a missing or invalid viewName request parameter: the no-argument constructor reports it
 * absent, while the String constructor reports the given value as invalid.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 非法的viewName请求参数
 * <p>
 * 当请求参数viewName为空值或不合法时抛出异常
 * </p>
 */
public class IllegalViewNameParameterException extends AdsFwException {

    private static final long serialVersionUID = -2435167921618655128L;

    public IllegalViewNameParameterException() {
        super("无法获取viewName请求参数！");
    }

    public IllegalViewNameParameterException(String viewName) {
        super(viewName + "参数无效，非法的viewName请求参数！");
    }
}
