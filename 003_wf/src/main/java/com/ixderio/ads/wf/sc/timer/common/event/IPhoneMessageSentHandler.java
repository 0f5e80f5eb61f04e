/*
 * Listener that the phone media calls after each SMS row it saves.
 */
package com.ixderio.ads.wf.sc.timer.common.event;

import com.ixderio.ads.wf.sc.timer.common.entity.Message;

/**
 * 短信事件
 */
public interface IPhoneMessageSentHandler extends IBaseHandler {
    void messageSentHandler(Message message);
}
