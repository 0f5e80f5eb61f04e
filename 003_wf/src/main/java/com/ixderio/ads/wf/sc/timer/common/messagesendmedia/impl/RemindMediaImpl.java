/*
 * Turns reminder messages into WfRemind records saved through WfRemindDao, so no recipient contact
 * detail is needed. After setMessages and listener registration, send skips messages whose task
 * already records this reminder. For the rest it copies task, instance and content fields into a
 * new record stamped with the current time and a system reminder, saves it, and notifies each
 * listener.
 */
package com.ixderio.ads.wf.sc.timer.common.messagesendmedia.impl;

import com.ixderio.ads.wf.sc.common.dao.WfRemindDao;
import com.ixderio.ads.wf.sc.common.entity.WfRemind;
import com.ixderio.ads.wf.sc.common.form.WfSendMessageForm;
import com.ixderio.ads.wf.sc.timer.common.entity.Message;
import com.ixderio.ads.wf.sc.timer.common.enums.RemindType;
import com.ixderio.ads.wf.sc.timer.common.event.IBaseHandler;
import com.ixderio.ads.wf.sc.timer.common.event.IRemindComplateHandler;
import com.ixderio.ads.wf.sc.timer.common.messagesendmedia.IRemindMedia;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class RemindMediaImpl implements IRemindMedia {
    private List<Message> messages;

    /**
     * 提醒提示信息入库
     */
    @Override
    @Transactional
    public void send() {
        for (Message message : messages) {
            boolean isSent = checkIsSent(message);
            if (isSent) {
                continue;
            }
            // The record takes the activity, assignee and task id from the task and the process
            // instance id from the business instance. Both must be set on every message, or a
            // NullPointerException stops the loop.
            WfRemind wfRemind = new WfRemind();
            wfRemind.setActivityChineseName(message.getJbpm4Task().getActivityChineseName());
            wfRemind.setActivityName(message.getJbpm4Task().getActivityName());
            wfRemind.setAssignee(message.getJbpm4Task().getAssignee());
            wfRemind.setAssigneeName(message.getJbpm4Task().getAssigneeName());
            wfRemind.setContent(message.getContent());
            wfRemind.setProcInstId(message.getWfBusInstance().getProcInstId());
            // Fixed reminder identity marking the record as raised by the system rather than by a
            // user.
            wfRemind.setReminder("system");
            wfRemind.setReminderName("系统");
            wfRemind.setRemindDate(new Date());
            wfRemind.setTaskInstDbid(message.getJbpm4Task().getTaskInstDbid());
            wfRemindDao.save(wfRemind);
            this.dispatchEvent(message);
        }
    }

    /**
     * Each listener in this set must implement IRemindComplateHandler to pass the cast in
     * dispatchEvent.
     */
    private Set<IBaseHandler> remindComplateHandlers = new HashSet(3);

    @Autowired
    private WfRemindDao wfRemindDao;

    @Override
    public void addEventListener(IBaseHandler remindComplateHandler) {
        remindComplateHandlers.add(remindComplateHandler);
    }

    private void dispatchEvent(Message message) {
        for (IBaseHandler handler : remindComplateHandlers) {
            ((IRemindComplateHandler) handler).remindSentHandler(message);
        }
    }

    /**
     * Reads the form's sms flags, not its phone flags. It returns true, meaning skip, when the
     * flag for this remind type is neither null nor "0". A null form gives false, and a null
     * remind type gives true.
     */
    private boolean checkIsSent(Message message) {
        WfSendMessageForm form = WfSendMessageForm.fromJson(message.getJbpm4Task().getJms());
        if (form == null) {
            return false;
        }
        if (RemindType.TIME_OUT.equals(message.getRemindType())) {
            if (form.getSmsRemindTimout() == null || "0".equals(form.getSmsRemindTimout())) {
                return false;
            }
        }
        if (RemindType.EARLY_WARNING.equals(message.getRemindType())) {
            if (form.getSmsRemindEarlyWarning() == null || "0".equals(form.getSmsRemindEarlyWarning())) {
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
