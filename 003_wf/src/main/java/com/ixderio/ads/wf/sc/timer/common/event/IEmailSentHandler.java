/*
 * Listener that the email media calls after each email it passes to the sender.
 */
package com.ixderio.ads.wf.sc.timer.common.event;

import com.ixderio.ads.wf.sc.timer.common.entity.Message;

public interface IEmailSentHandler extends IBaseHandler {
    void emailSentHandler(Message message);
}
