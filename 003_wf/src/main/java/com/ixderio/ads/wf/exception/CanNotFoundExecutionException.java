/*
 * Reports that an execution instance cannot be obtained because its key was empty; the message is
 * fixed.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 找不到执行实例对象异常类
 */
public class CanNotFoundExecutionException extends AdsFwException {

    private static final long serialVersionUID = 1L;

    public CanNotFoundExecutionException() {
        super("无法获取执行实例对象！因为执行实例主键为空！");
    }
}
