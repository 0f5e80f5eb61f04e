/*
 * Listener that the remind media calls after each reminder record it saves.
 */
package com.ixderio.ads.wf.sc.timer.common.event;

import com.ixderio.ads.wf.sc.timer.common.entity.Message;

/**
 * 短信提醒完成事件
 */
public interface IRemindComplateHandler extends IBaseHandler {
    void remindSentHandler(Message message);
}
