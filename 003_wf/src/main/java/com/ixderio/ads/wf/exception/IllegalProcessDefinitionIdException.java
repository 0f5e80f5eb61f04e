/*
 * Signals a bad process definition key or version; both values are joined into one message, so a
 * null key prints as "null".
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 非法的、无效的流程定义ID值
 */
public class IllegalProcessDefinitionIdException extends AdsFwException {

    private static final long serialVersionUID = 1L;

    public IllegalProcessDefinitionIdException(String processDefKey, Integer version) {
        super("非法的流程定义KEY值“" + processDefKey + "”，或者非法的流程定义版本值“" + version + "”");
    }

}
