/*
 * Channel type for stored reminder records, adding no methods to the base contract.
 */
package com.ixderio.ads.wf.sc.timer.common.messagesendmedia;

public interface IRemindMedia extends IMessageBaseMedia {
}
