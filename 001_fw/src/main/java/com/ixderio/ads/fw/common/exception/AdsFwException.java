/*
 * Unchecked base exception for the framework. Each of the four constructors passes its message
 * and/or cause straight to RuntimeException, so callers need no throws clause.
 */
package com.ixderio.ads.fw.common.exception;

/**
 * 框架的异常基类
 */
public class AdsFwException extends RuntimeException {

    private static final long serialVersionUID = 8091970133861532982L;

    public AdsFwException() {
        super();
    }

    public AdsFwException(String message) {
        super(message);
    }

    public AdsFwException(Throwable cause) {
        super(cause);
    }

    public AdsFwException(String message, Throwable cause) {
        super(message, cause);
    }
}
