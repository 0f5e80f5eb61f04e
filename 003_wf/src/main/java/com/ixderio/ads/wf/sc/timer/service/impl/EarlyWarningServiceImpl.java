/*
 * Builds early-warning reminders for workflow tasks that are close to their deadline, and records
 * for each task which media have delivered one. execute picks one threshold from the configured
 * fields and asks the task service for matching tasks as Message objects. It then fills in each
 * message's remind type, subject and content, and passes the list to sendMessage, which hands it
 * to every configured media. setMessageBaseCommons registers this object as a listener on each
 * media. Each of the three handlers ignores a message whose remind type is not EARLY_WARNING;
 * otherwise it sets a flag in the task's jms JSON and saves the task.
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
import com.ixderio.ads.wf.sc.timer.service.IEarlyWarningService;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;

import java.util.List;

/**
 * 自动预警服务接口实现类，继承于MessageBaseServiceImpl，实现IEarlyWarningService接口，IRemindComplateHandler接口，IEmailSentHandler接口，IPhoneMessageSentHandler接口。<br/>
 * 范例配置文件如下：<br/>
 * <p>
 * <pre>
 *
 * &lt;bean id=&quot;earlyWarningService&quot; class=&quot;com.ixderio.ads.wf.sc.timer.service.impl.EarlyWarningServiceImpl&quot;&gt;
 * &lt;property name=&quot;messageBaseCommons&quot;&gt;
 * &lt;list&gt;
 * &lt;ref bean=&quot;emailService&quot; /&gt;
 * &lt;!--&lt;ref bean=&quot;smsRemindService&quot; /&gt;--&gt;
 * &lt;ref bean=&quot;messageCenterService&quot; /&gt;
 * &lt;/list&gt;
 * &lt;/property&gt;
 *
 * &lt;!--&lt;property name=&quot;remainingHours&quot; value=&quot;8&quot;&gt;&lt;/property&gt;
 * &lt;property name=&quot;remainingDays&quot; value=&quot;10&quot;&gt;&lt;/property&gt;--&gt;
 * &lt;/bean&gt;
 * </pre>
 *
 */
public class EarlyWarningServiceImpl extends MessageBaseServiceImpl implements
        IEarlyWarningService, IRemindComplateHandler, IEmailSentHandler,
        IPhoneMessageSentHandler {

    /**
     * 剩余时间百分比，当当前剩余时间小于此进度时显示预警。
     */
    private Integer remainingTimePercent;

    /**
     * 剩余天数，当当前剩余天数小于此进度时显示预警。
     */
    private Integer remainingDays;

    /**
     * 剩余小时，当当前剩余小时小于此进度时显示预警。
     */
    private Integer remainingHours;

    /**
     * 剩余分钟，当当前剩余分钟小于此进度时显示预警。
     */
    private Integer remainingMinutes;

    /**
     * 剩余秒数，当当前剩余秒数小于此进度时显示预警。
     */
    private Integer remainingSeconds;

    /**
     * 执行预警，发送接近处理时限的任务提醒。
     */
    @Override
    public void execute() {
        // -1 means no threshold is configured. Because the check below compares against it, a
        // threshold set explicitly to -1 also turns the warning off.
        Integer thresholdValue = -1;
        String thresholdValueType = "";
        // Only the first non-null field wins, in this order: percent, days, hours, minutes,
        // seconds. For example, with remainingDays=10 and remainingHours=8 both set, the query
        // uses 10 with type remainingDays, and the hours value is ignored.
        if (remainingTimePercent != null) {
            thresholdValue = remainingTimePercent;
            // The type string tells loadEarlyWarningTaskForMessage how to read the number, so each
            // branch sets the value and the type together.
            thresholdValueType = IEarlyWarningService.REMAINING_TIME_PERCENT;
        } else if (remainingDays != null) {
            thresholdValue = remainingDays;
            thresholdValueType = IEarlyWarningService.REMAINING_DAYS;
        } else if (remainingHours != null) {
            thresholdValue = remainingHours;
            thresholdValueType = IEarlyWarningService.REMAINING_HOURS;
        } else if (remainingMinutes != null) {
            thresholdValue = remainingMinutes;
            thresholdValueType = IEarlyWarningService.REMAINING_MINUTES;
        } else if (remainingSeconds != null) {
            thresholdValue = remainingSeconds;
            thresholdValueType = IEarlyWarningService.REMAINING_SECONDS;
        }

        // 如果参数都没有设置，则不进行接近时间废止提醒
        if (thresholdValue == -1)
            return;

        // 发送接近废止时间提醒
        List<Message> earlyWarningMessages = AdsWfServiceHolder.getTaskService()
                .loadEarlyWarningTaskForMessage(thresholdValue,
                        thresholdValueType);
        // A null or empty result sends nothing, and the media list is never used.
        if (earlyWarningMessages != null && earlyWarningMessages.size() > 0) {
            for (Message message : earlyWarningMessages) {
                // The handlers below act only on messages whose remind type is EARLY_WARNING. If
                // the same media beans are also registered with the timeout service, this type
                // keeps that service's handlers from marking these tasks.
                message.setRemindType(RemindType.EARLY_WARNING);
                message.setSubject("流程任务预警！");
                // Each message must carry a WfBusInstance, since its busMemo1 is read here. A null
                // busMemo1 appears as the text null inside the quotes.
                message.setContent("流程任务" + "\"" + message.getWfBusInstance().getBusMemo1()
                        + "\"" + "已接近处理时限，请尽快处理！");
            }

            // This is called once with the whole list, after every message has been filled in, so
            // each media sends the finished subject and content.
            sendMessage(earlyWarningMessages);
        }
    }

    /**
     * 电子邮件发送处理。
     *
     * @param message 消息对象。
     */
    @Override
    public void emailSentHandler(Message message) {
        // The remind type must be non-null here. Returning early lets one listener sit on a media
        // that also sends other kinds of reminder.
        if (!message.getRemindType().equals(RemindType.EARLY_WARNING)) {
            return;
        }
        // The task's jms field holds the reminder flags as JSON. When fromJson yields null, a new
        // empty form is used so the flag can still be recorded.
        WfSendMessageForm sendMessageForm = WfSendMessageForm
                .fromJson(message.getJbpm4Task().getJms());
        if (sendMessageForm == null) {
            sendMessageForm = new WfSendMessageForm();
        }
        // Only the mail early-warning flag is changed on this form before it is serialized back.
        sendMessageForm.setMailRemindEarlyWarning("1");
        // jms must be updated on the task before updateMessageState, because that call saves the
        // task object as it stands.
        message.getJbpm4Task().setJms(JsonUtils.toJson(sendMessageForm));
        updateMessageState(message.getJbpm4Task());
        System.out.println("===========预警电子邮件已发送！===========");
    }

    /**
     * 手机短信提醒发送处理。
     *
     * @param message 消息对象。
     */
    @Override
    public void remindSentHandler(Message message) {
        if (!message.getRemindType().equals(RemindType.EARLY_WARNING)) {
            return;
        }
        WfSendMessageForm sendMessageForm = WfSendMessageForm
                .fromJson(message.getJbpm4Task().getJms());
        if (sendMessageForm == null)
            sendMessageForm = new WfSendMessageForm();
        // This marks the SMS-remind early-warning flag, not the mail or phone one.
        sendMessageForm.setSmsRemindEarlyWarning("1");
        message.getJbpm4Task().setJms(JsonUtils.toJson(sendMessageForm));
        updateMessageState(message.getJbpm4Task());
        System.out.println("===========预警消息中心已发送！===========");
    }

    /**
     * 手机短信发送处理。
     *
     * @param message 消息对象。
     */
    @Override
    public void messageSentHandler(Message message) {
        if (!message.getRemindType().equals(RemindType.EARLY_WARNING)) {
            return;
        }
        WfSendMessageForm sendMessageForm = WfSendMessageForm
                .fromJson(message.getJbpm4Task().getJms());
        if (sendMessageForm == null)
            sendMessageForm = new WfSendMessageForm();
        // This marks the phone-remind early-warning flag; the set, serialize and save steps follow
        // the same order as in the other two handlers.
        sendMessageForm.setPhoneRemindEarlyWarning("1");
        message.getJbpm4Task().setJms(JsonUtils.toJson(sendMessageForm));
        updateMessageState(message.getJbpm4Task());
        System.out.println("===========预警手机已发送！===========");
    }

    /**
     * 获取剩余时间百分比，当当前剩余时间小于此进度时显示预警。
     *
     * @return 返回剩余时间百分比。
     */
    public Integer getRemainingTimePercent() {
        return remainingTimePercent;
    }

    /**
     * 设置剩余时间百分比，当当前剩余时间小于此进度时显示预警。
     *
     * @param remainingTimePercent 剩余时间百分比。
     */
    public void setRemainingTimePercent(Integer remainingTimePercent) {
        this.remainingTimePercent = remainingTimePercent;
    }

    /**
     * 获取剩余天数。
     *
     * @return 返回剩余天数。
     */
    public Integer getRemainingDays() {
        return remainingDays;
    }

    /**
     * 设置剩余天数。
     *
     * @param remainingDays 剩余天数。
     */
    public void setRemainingDays(Integer remainingDays) {
        this.remainingDays = remainingDays;
    }

    /**
     * 获取剩余小时，当当前剩余小时小于此进度时显示预警。
     *
     * @return 获取剩余小时。
     */
    public Integer getRemainingHours() {
        return remainingHours;
    }

    /**
     * 设置剩余小时，当当前剩余小时小于此进度时显示预警。
     *
     * @param remainingHours 剩余小时。
     */
    public void setRemainingHours(Integer remainingHours) {
        this.remainingHours = remainingHours;
    }

    /**
     * 获取剩余分钟，当当前剩余分钟小于此进度时显示预警。
     *
     * @return 返回剩余分钟。
     */
    public Integer getRemainingMinutes() {
        return remainingMinutes;
    }

    /**
     * 设置剩余分钟，当当前剩余分钟小于此进度时显示预警。
     *
     * @param remainingMinutes 剩余分钟。
     */
    public void setRemainingMinutes(Integer remainingMinutes) {
        this.remainingMinutes = remainingMinutes;
    }

    /**
     * 获取剩余秒数，当当前剩余秒数小于此进度时显示预警。
     *
     * @return 获取剩余秒数。
     */
    public Integer getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * 设置剩余秒数，当当前剩余秒数小于此进度时显示预警。
     *
     * @param remainingSeconds 剩余秒数。
     */
    public void setRemainingSeconds(Integer remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    /**
     * 设置消息基础公共。
     *
     * @param messageBaseCommons 消息基础公共。
     */
    @Override
    public void setMessageBaseCommons(List<IMessageBaseMedia> messageBaseCommons) {
        // The list is stored first so that sendMessage uses it. A null list throws
        // NullPointerException in the loop, so the list must be non-null.
        this.messageBaseCommons = messageBaseCommons;
        for (IMessageBaseMedia messageBaseCommon : messageBaseCommons) {
            System.out.println("------------注册监听器------------");
            // Registering this object on each media is what connects that media to the three
            // handlers above.
            messageBaseCommon.addEventListener(this);
        }
    }
}
