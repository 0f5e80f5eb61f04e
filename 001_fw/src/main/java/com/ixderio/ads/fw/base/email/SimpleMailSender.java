/*
 * Sends email through an injected JavaMailSender, either as a plain-text message or as a UTF-8
 * multipart MIME message with an HTML or text body and optional attachments. Both methods log
 * failures and return normally, so callers get no signal that sending failed.
 */
package com.ixderio.ads.fw.base.email;

import java.io.File;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

public class SimpleMailSender {
	private static Logger logger = LoggerFactory.getLogger(SimpleMailSender.class);
	
	private JavaMailSender mailSender;
	
	/**
	 * SimpleMailMessage carries only a text body, so this path has no HTML or attachments. The
	 * recipient address appears in the success log.
	 */
	public void sendMail(String mailTo, String mailFrom, String subject, String content){
		SimpleMailMessage msg = new SimpleMailMessage();
		msg.setFrom(mailFrom);
		msg.setTo(mailTo);
		msg.setSubject(subject);
		msg.setText(content);
		
		try{
			mailSender.send(msg);
			logger.info("文本邮件服务-提示：纯文本邮件已发送至{}", mailTo);
		}catch(Exception e){
			logger.error("文本邮件服务-错误：发送邮件失败",e);
		}
	}
	
	public void sendMail(String mailTo, String mailFrom, String subject, String content, boolean html, File... attachments){
		try {
			MimeMessage msg = mailSender.createMimeMessage();
			MimeMessageHelper helper = new MimeMessageHelper(msg, true, "utf-8");
			helper.setTo(mailTo);
			helper.setFrom(mailFrom);
			helper.setSubject(subject);
			// The html flag chooses whether the body is sent as text/html or text/plain.
			helper.setText(content, html);
			if(attachments!=null){
				//附件
				for(File attachment : attachments){
					helper.addAttachment(attachment.getName(), attachment);	
				}
			}
			mailSender.send(msg);
			logger.info("MIME邮件服务-提示：MIME邮件已发送");
		} catch (MessagingException e) {
			logger.error("MIME邮件服务-错误：构造邮件失败",e);
		} catch(Exception e){
			logger.error("MIME邮件服务-错误：发送邮件失败",e);
		}
	}
	
	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}
}
