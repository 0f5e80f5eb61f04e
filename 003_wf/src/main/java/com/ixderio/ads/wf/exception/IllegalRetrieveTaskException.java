/*
 * Signals a failed task retrieval, naming the process instance ID and the logged-in user in a
 * single message string.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 非法的取回任务异常
 * <p/>
 */
public class IllegalRetrieveTaskException extends AdsFwException {

    private static final long serialVersionUID = 1L;

    public IllegalRetrieveTaskException(String procInstId, String loginUserName) {
        super("取回任务信息异常。错误原因：流程实例ID为“" + procInstId
                + "”，当前登录用户为“" + loginUserName + "”");
    }

}
