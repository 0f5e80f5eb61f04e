/*
 * Sends reminder emails for a batch of messages, using mail sender beans fetched from the Spring
 * context. Callers set the list and register listeners, then call send. It skips messages already
 * marked as mailed on their task, mails the rest that have an address, and notifies the listeners
 * after each email.
 */
package com.ixderio.ads.wf.sc.timer.common.messagesendmedia.impl;

import com.ixderio.ads.fw.base.email.SimpleMailSender;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.common.form.WfSendMessageForm;
import com.ixderio.ads.wf.sc.timer.common.entity.Message;
import com.ixderio.ads.wf.sc.timer.common.enums.RemindType;
import com.ixderio.ads.wf.sc.timer.common.event.IBaseHandler;
import com.ixderio.ads.wf.sc.timer.common.event.IEmailSentHandler;
import com.ixderio.ads.wf.sc.timer.common.messagesendmedia.IEmailMedia;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 邮件
 *
 */
@Transactional
public class EmailMediaImpl implements IEmailMedia {
    private List<Message> messages;

    @Override
    public void send() {
        // The JavaMailSender bean must be a JavaMailSenderImpl, or this cast fails before any
        // message is handled.
        JavaMailSenderImpl mailSenderImpl = (JavaMailSenderImpl) SpringContextHolder.getBean(JavaMailSender.class);
        String host = mailSenderImpl.getHost();
        String mailFrom = mailSenderImpl.getUsername() + "@" + host.substring(host.indexOf(".") + 1);
        for (Message message : messages) {
            boolean isSent = checkIsSent(message);
            if (isSent) {
                continue;
            }
            // Users without an email address are skipped silently, and no event is raised for
            // them.
            if (StringUtils.isNotBlank(message.getUser().getEmail())) {
                SimpleMailSender mailSender = SpringContextHolder.getBean(SimpleMailSender.class);
                mailSender.sendMail(message.getUser().getEmail(), mailFrom, message.getSubject(), message.getContent());
                this.dispatchEvent(message);
            }
        }
    }

    private Set<IBaseHandler> emailSentHandlers = new HashSet(3);

    @Override
    public void addEventListener(IBaseHandler baseHandler) {
        emailSentHandlers.add(baseHandler);
    }

    private void dispatchEvent(Message message) {
        // Every listener must be an IEmailSentHandler, or the cast throws ClassCastException after
        // the mail has already gone out.
        for (IBaseHandler handler : emailSentHandlers) {
            ((IEmailSentHandler) handler).emailSentHandler(message);
        }
    }

    /**
     * Returns true, meaning skip, when the task's JSON settings hold a mail flag for this remind
     * type that is neither null nor "0". A missing form gives false. A null remind type gives
     * true.
     */
    private boolean checkIsSent(Message message) {
        WfSendMessageForm form = WfSendMessageForm.fromJson(message.getJbpm4Task().getJms());
        if (form == null) {
            return false;
        }
        if (RemindType.TIME_OUT.equals(message.getRemindType())) {
            if (form.getMailRemindTimeout() == null || "0".equals(form.getMailRemindTimeout())) {
                return false;
            }
        }
        if (RemindType.EARLY_WARNING.equals(message.getRemindType())) {
            if (form.getMailRemindEarlyWarning() == null || "0".equals(form.getMailRemindEarlyWarning())) {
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
