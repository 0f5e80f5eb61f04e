/*
 * Delivery channel contract: set the messages and listeners first, then call send to deliver each
 * message and notify the listeners.
 */
package com.ixderio.ads.wf.sc.timer.common.messagesendmedia;

import com.ixderio.ads.wf.sc.timer.common.entity.Message;
import com.ixderio.ads.wf.sc.timer.common.event.IBaseHandler;

import java.util.List;

public interface IMessageBaseMedia {
    void setMessages(List<Message> messages);

    void addEventListener(IBaseHandler baseHandler);

    void send();
}
