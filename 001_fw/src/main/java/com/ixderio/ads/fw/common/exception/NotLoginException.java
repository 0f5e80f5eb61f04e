/*
 * Unchecked framework exception with a fixed message saying the logged-in user's session
 * information cannot be found.
 */
package com.ixderio.ads.fw.common.exception;

/**
 * 未登录异常
 */
public class NotLoginException extends AdsFwException {
    private static final long serialVersionUID = 4557632650598841586L;

    public NotLoginException() {
        super("无法获取登录用户的SESSION信息！");
    }
}
