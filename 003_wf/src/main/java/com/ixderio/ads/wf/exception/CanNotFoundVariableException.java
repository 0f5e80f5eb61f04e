/*
 * Reports a missing process variable, either because the variable object was null or because no
 * variable exists for the given database id.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 找不到流程变量对象异常类
 */
public class CanNotFoundVariableException extends AdsFwException {

    private static final long serialVersionUID = 1L;

    public CanNotFoundVariableException() {
        super("流程变量对象为空！");
    }

    public CanNotFoundVariableException(Long jbpm4VariableDbid) {
        super(new StringBuilder().append("查找不到DBID为“").append(jbpm4VariableDbid).append("”的流程变量！").toString());
    }
}
