/*
 * Unchecked framework exception raised when the web context cannot be obtained. It always carries
 * a fixed message asking that the code run inside the Struts2 container, together with the wrapped
 * cause.
 */
package com.ixderio.ads.fw.common.exception;

/**
 * 没有ServletActionContext
 */
public class NoServletActionContextException extends AdsFwException {
    private static final long serialVersionUID = 4557632650598841586L;

    public NoServletActionContextException(Throwable cause) {
        super("无法获取Web上下文环境，请确保在Struts2容器环境中执行代码逻辑！", cause);
    }
}
