package com.ixderio.ads.wf.sc.timer.common.messagesendmedia;

/**
 * 邮件
 */
public interface IEmailMedia extends IMessageBaseMedia {
}
