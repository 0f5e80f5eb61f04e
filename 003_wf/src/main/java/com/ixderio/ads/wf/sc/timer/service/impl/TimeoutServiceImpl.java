/*
 * Builds timeout reminders for workflow tasks that are past their deadline, and records for each
 * task which media delivered one. execute loads overdue tasks from the task service as Message
 * objects, sets remind type TIME_OUT, subject and content, and passes the list to sendMessage.
 * setMessageBaseCommons registers this object as a listener on each media. Each of the three
 * handlers skips messages of any other remind type; otherwise it sets a timeout flag in the task's
 * jms JSON and saves the task. Unlike the early-warning service, this service takes no threshold.
 */
package com.ixderio.ads.wf.sc.timer.service.impl;

import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.wf.sc.common.form.WfSendMessageForm;
import com.ixderio.ads.wf.sc.timer.common.entity.Message;
import com.ixderio.ads.wf.sc.timer.common.enums.RemindType;
import com.ixderio.ads.wf.sc.timer.common.event.IEmailSentHandler;
import com.ixderio.ads.wf.sc.timer.common.event.IPhoneMessageSentHandler;
import com.ixderio.ads.wf.sc.timer.common.event.IRemindComplateHandler;
import com.ixderio.ads.wf.sc.timer.common.messagesendmedia.IMessageBaseMedia;
import com.ixderio.ads.wf.sc.timer.service.ITimeoutService;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;

import java.util.List;

/**
 * 超时服务接口实现类，继承于MessageBaseServiceImpl，实现ITimeoutService接口，IRemindComplateHandler接口，IEmailSentHandler接口，IPhoneMessageSentHandler接口。
 * 范例配置文件如下：<br/>
 * <p>
 * <pre>
 * &lt;bean id=&quot;timeoutService&quot; class=&quot;com.ixderio.ads.wf.sc.timer.service.impl.TimeoutServiceImpl&quot;&gt;
 * &lt;property name=&quot;messageBaseCommons&quot;&gt;
 * &lt;list&gt;
 * &lt;ref bean=&quot;emailService&quot; /&gt;
 * &lt;ref bean=&quot;messageCenterService&quot; /&gt;
 * &lt;/list&gt;
 * &lt;/property&gt;
 * &lt;/bean&gt;
 * </pre>
 *
 */
public class TimeoutServiceImpl extends MessageBaseServiceImpl implements
        ITimeoutService, IRemindComplateHandler, IEmailSentHandler,
        IPhoneMessageSentHandler {
    /**
     * 执行超时提醒。
     */
    @Override
    public void execute() {
        //发送超时提醒
        List<Message> timeOutMessages = AdsWfServiceHolder.getTaskService()
                .loadTimeOutTaskForMessage();
        // A null or empty result sends no message.
        if (timeOutMessages != null && timeOutMessages.size() > 0) {
            for (Message message : timeOutMessages) {
                // The handlers below act only on TIME_OUT messages, which keeps them apart from
                // early-warning messages that may pass through the same media.
                message.setRemindType(RemindType.TIME_OUT);
                message.setSubject("流程超时处理警告！");
                // Each message must carry a WfBusInstance. A null busMemo1 shows as null in the
                // text.
                message.setContent("流程任务" + "\""
                        + message.getWfBusInstance().getBusMemo1() + "\""
                        + "已超时，请尽快处理！");
            }
            sendMessage(timeOutMessages);
        }
    }

    /**
     * 电子邮件发送处理。
     *
     * @param message 消息对象。
     */
    @Override
    public void emailSentHandler(Message message) {
        // The remind type must be non-null for this check.
        if (!message.getRemindType().equals(RemindType.TIME_OUT)) {
            return;
        }
        // When fromJson yields null for the task's jms, a new empty form is used so the flag can
        // still be set.
        WfSendMessageForm sendMessageForm = WfSendMessageForm
                .fromJson(message.getJbpm4Task().getJms());
        if (sendMessageForm == null) {
            sendMessageForm = new WfSendMessageForm();
        }
        // Only the mail timeout flag changes before the form is serialized back into jms and
        // saved.
        sendMessageForm.setMailRemindTimeout("1");
        message.getJbpm4Task().setJms(JsonUtils.toJson(sendMessageForm));
        //保存Jms字段，标记已发送电子邮件
        updateMessageState(message.getJbpm4Task());
        System.out.println("===========超时电子邮件已发送！===========");
    }

    /**
     * 手机短信提醒发送处理。
     *
     * @param message 消息对象。
     */
    @Override
    public void remindSentHandler(Message message) {
        if (!message.getRemindType().equals(RemindType.TIME_OUT)) {
            return;
        }
        WfSendMessageForm sendMessageForm = WfSendMessageForm
                .fromJson(message.getJbpm4Task().getJms());
        if (sendMessageForm == null) {
            sendMessageForm = new WfSendMessageForm();
        }
        // Sets the SMS-remind timeout flag.
        sendMessageForm.setSmsRemindTimout("1");
        message.getJbpm4Task().setJms(JsonUtils.toJson(sendMessageForm));
        //保存Jms字段，标记已发送消息中心
        updateMessageState(message.getJbpm4Task());
        System.out.println("===========超时消息中心已发送！===========");
    }

    /**
     * 手机短信发送处理。
     *
     * @param message 消息对象。
     */
    @Override
    public void messageSentHandler(Message message) {
        if (!message.getRemindType().equals(RemindType.TIME_OUT)) {
            return;
        }
        WfSendMessageForm sendMessageForm = WfSendMessageForm
                .fromJson(message.getJbpm4Task().getJms());
        if (sendMessageForm == null) {
            sendMessageForm = new WfSendMessageForm();
        }
        // Sets the phone-remind timeout flag; the same serialize and save steps follow.
        sendMessageForm.setPhoneRemindTimeout("1");
        message.getJbpm4Task().setJms(JsonUtils.toJson(sendMessageForm));
        //保存Jms字段，标记已发送手机短信
        updateMessageState(message.getJbpm4Task());
        System.out.println("===========超时手机短信已发送！===========");
    }

    /**
     * 设置消息基础公共列表。
     *
     * @param messageBaseCommons 消息基础公共列表。
     */
    @Override
    public void setMessageBaseCommons(List<IMessageBaseMedia> messageBaseCommons) {
        // The list must be non-null, or the loop throws NullPointerException. Each media gets this
        // object as a listener, which connects that media to the handlers above.
        this.messageBaseCommons = messageBaseCommons;
        for (IMessageBaseMedia messageBaseCommon : messageBaseCommons) {
            System.out.println("------------注册监听器------------");
            messageBaseCommon.addEventListener(this);
        }
    }
}
