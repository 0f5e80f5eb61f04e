/*
 * Signals that a workflow business template names no main business table; two overloads identify
 * the template either by its code string or by its Long key.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 无主实体异常
 * <p/>
 */
public class NoMasterEntityException extends AdsFwException {

    private static final long serialVersionUID = -713944680875688643L;

    public NoMasterEntityException(String wfBusTemplateCode) {
        super("模板编号为“" + wfBusTemplateCode + "”的流程业务模板没有指定主业务表名称！");
    }

    public NoMasterEntityException(Long wfBusTemplateId) {
        super("模板主键为“" + wfBusTemplateId + "”的流程业务模板没有指定主业务表名称！");
    }

}
