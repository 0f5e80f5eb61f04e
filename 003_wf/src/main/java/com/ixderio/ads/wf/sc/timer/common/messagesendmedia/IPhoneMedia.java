/*
 * Channel type for SMS delivery, extending the base media contract with no new methods.
 */
package com.ixderio.ads.wf.sc.timer.common.messagesendmedia;

public interface IPhoneMedia extends IMessageBaseMedia {
}
