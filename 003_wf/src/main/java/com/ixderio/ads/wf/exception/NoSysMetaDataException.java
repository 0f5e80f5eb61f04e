/*
 * Signals that no metadata could be found for the given name, which is embedded in the exception
 * message.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 无元数据异常
 * <p/>
 */
public class NoSysMetaDataException extends AdsFwException {

    private static final long serialVersionUID = 1279453917366052762L;

    public NoSysMetaDataException(String name) {
        super("无法获取与“" + name + "”相关的元数据信息！");
    }

}
