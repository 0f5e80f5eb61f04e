/*
 * Signals a failed task return-back, building its message from the task instance key and the name
 * of the target node.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 非法的任务回退异常
 * <p/>
 */
public class IllegalReturnBackTaskException extends AdsFwException {

    private static final long serialVersionUID = 1L;

    public IllegalReturnBackTaskException(Long tasInstDbid, String destActivityName) {
        super("任务回退异常。错误原因：任务实例主键为“" + tasInstDbid
                + "”，要回退的节点名称为“" + destActivityName + "”");
    }

}
