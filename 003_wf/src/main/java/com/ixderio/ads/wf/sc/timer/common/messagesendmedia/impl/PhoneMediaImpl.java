/*
 * Queues reminder SMS messages by saving one SmsBoxsending row for each recipient mobile number;
 * it does not send anything itself. setMessages and addEventListener must be called first. send
 * then skips users without a mobile and messages whose task already records a phone reminder,
 * saves the rest, and notifies the listeners after each save.
 */
package com.ixderio.ads.wf.sc.timer.common.messagesendmedia.impl;

import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.common.form.WfSendMessageForm;
import com.ixderio.ads.wf.sc.timer.common.dao.SmsBoxsendingDao;
import com.ixderio.ads.wf.sc.timer.common.entity.Message;
import com.ixderio.ads.wf.sc.timer.common.entity.SmsBoxsending;
import com.ixderio.ads.wf.sc.timer.common.enums.RemindType;
import com.ixderio.ads.wf.sc.timer.common.event.IBaseHandler;
import com.ixderio.ads.wf.sc.timer.common.event.IPhoneMessageSentHandler;
import com.ixderio.ads.wf.sc.timer.common.messagesendmedia.IPhoneMedia;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class PhoneMediaImpl implements IPhoneMedia {
    private List<Message> messages;

    /**
     * Because the listeners are kept in a set, registering the same listener twice still fires it
     * only once per message.
     */
    private Set<IBaseHandler> phoneHandlers = new HashSet(3);

    @Autowired
    private SmsBoxsendingDao smsBoxsendingDao;

    @Override
    public void addEventListener(IBaseHandler baseHandler) {
        phoneHandlers.add(baseHandler);
    }

    private void dispatchEvent(Message message) {
        // A listener that is not an IPhoneMessageSentHandler throws ClassCastException here, after
        // its row has already been passed to the DAO.
        for (IBaseHandler handler : phoneHandlers) {
            ((IPhoneMessageSentHandler) handler).messageSentHandler(message);
        }
    }

    /**
     * 发短信
     */
    @Override
    @Transactional
    public void send() {
        for (Message message : messages) {
            // The blank-mobile check runs before the task JSON is parsed, so users without a
            // number never reach checkIsSent.
            if (StringUtils.isNotBlank(message.getUser().getMobile())) {
                boolean isSent = checkIsSent(message);
                if (isSent) {
                    continue;
                }
                SmsBoxsending smsBoxsending = new SmsBoxsending();
                smsBoxsending.setReceiver(message.getUser().getMobile());
                smsBoxsending.setContent(message.getContent());
                smsBoxsendingDao.save(smsBoxsending);
                this.dispatchEvent(message);
            }
        }
    }

    /**
     * Returns true, meaning skip, when the task's JSON settings hold a phone flag for this remind
     * type that is neither null nor "0". Absent settings mean the message is not yet sent. A null
     * remind type also returns true.
     */
    private boolean checkIsSent(Message message) {
        WfSendMessageForm form = WfSendMessageForm.fromJson(message.getJbpm4Task().getJms());
        if (form == null) {
            return false;
        }
        if (RemindType.TIME_OUT.equals(message.getRemindType())) {
            if (form.getPhoneRemindTimeout() == null || "0".equals(form.getPhoneRemindTimeout())) {
                return false;
            }
        }
        if (RemindType.EARLY_WARNING.equals(message.getRemindType())) {
            if (form.getPhoneRemindEarlyWarning() == null || "0".equals(form.getPhoneRemindEarlyWarning())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
