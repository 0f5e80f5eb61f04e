/*
 * Signals an invalid task state, carrying the rejected state string inside the message handed to
 * the parent exception.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

public class IllegalTaskStateException extends AdsFwException {

    private static final long serialVersionUID = 1L;

    public IllegalTaskStateException(String state) {
        super("非常的任务状态值:" + state);
    }

}
