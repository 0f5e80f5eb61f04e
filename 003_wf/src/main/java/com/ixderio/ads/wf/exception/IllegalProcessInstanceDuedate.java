/*
 * Signals an empty or invalid process due date; the Date is joined into the message via its
 * toString, and null shows as "null".
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

import java.util.Date;

/**
 * 非法的流程时限
 * <p/>
 */
public class IllegalProcessInstanceDuedate extends AdsFwException {

    private static final long serialVersionUID = 1L;

    public IllegalProcessInstanceDuedate(Date processDuedate) {
        super("流程时限值为空，或者非法流程时限值：" + processDuedate);
    }

}
