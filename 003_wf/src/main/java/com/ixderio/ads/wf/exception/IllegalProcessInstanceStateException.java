/*
 * Signals an invalid process instance state, putting the rejected state string into the message
 * passed to the parent exception.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 非法的流程状态异常
 */
public class IllegalProcessInstanceStateException extends AdsFwException {

    private static final long serialVersionUID = 1L;

    public IllegalProcessInstanceStateException(String state) {
        super("非法的流程状态参数：" + state);
    }

}
