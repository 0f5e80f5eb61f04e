/*
 * Signals an invalid handling opinion, reporting the task instance key and the opinion text;
 * either may be null and prints as "null".
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 非法的、不合法的办理意见信息异常
 */
public class IllegalTaskOpinionException extends AdsFwException {

    private static final long serialVersionUID = 1L;

    public IllegalTaskOpinionException(Long taskInstDbid, String taskOpinion) {
        super("提交的办理意见信息异常。错误原因：任务实例主键为“" + taskInstDbid + "”，意见内容为“" + taskOpinion + "”");
    }

}
