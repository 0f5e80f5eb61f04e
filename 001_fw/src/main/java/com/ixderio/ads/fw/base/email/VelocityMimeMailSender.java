/*
 * Builds a UTF-8 multipart HTML email whose body is rendered from a Velocity template with the
 * given variables, adds optional attachments and sends it. Failures are logged rather than thrown.
 * mailSender and velocityTemplate must be injected first.
 */
package com.ixderio.ads.fw.base.email;

import com.ixderio.ads.fw.base.template.VelocityTemplate;

import java.io.File;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

public class VelocityMimeMailSender {
	private static Logger logger = LoggerFactory.getLogger(VelocityMimeMailSender.class);

	private JavaMailSender mailSender;
	private VelocityTemplate velocityTemplate;
	
	public void sendMail(String mailTo, String mailFrom, String subject, String templateFilePath, Map<String, String> vars, File... attachments){
		try {
			MimeMessage msg = mailSender.createMimeMessage();
			MimeMessageHelper helper = new MimeMessageHelper(msg, true, "utf-8");
			helper.setTo(mailTo);
			helper.setFrom(mailFrom);
			helper.setSubject(subject);
			// Rendering is called directly. Anything it throws other than MessagingException falls
			// to the general handler and is logged as a send failure rather than a construction
			// failure.
			String content = velocityTemplate.generateContent(templateFilePath, vars);
			helper.setText(content, true);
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

	public void setVelocityTemplate(VelocityTemplate velocityTemplate) {
		this.velocityTemplate = velocityTemplate;
	}
}
