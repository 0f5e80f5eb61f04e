/*
 * Builds and sends a UTF-8 multipart HTML email whose body is rendered from a FreeMarker template
 * with the given variables, with optional file attachments. The mail sender and template renderer
 * are injected through setters and must be set before sendMail is called. generateContent wraps
 * template failures as MessagingException, so sendMail's first handler logs them as construction
 * errors. No exception leaves sendMail.
 */
package com.ixderio.ads.fw.base.email;

import com.ixderio.ads.fw.base.template.FreemarkerTemplate;

import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

public class FreemarkerMimeMailSender {
	private static Logger logger = LoggerFactory.getLogger(FreemarkerMimeMailSender.class);

	private JavaMailSender mailSender;
	private FreemarkerTemplate freemarkerTemplate;
	
	public void sendMail(String mailTo, String mailFrom, String subject, String templateFilePath, Map<String, String> vars, File... attachments){
		try {
			MimeMessage msg = mailSender.createMimeMessage();
			// The true flag makes the message multipart, which addAttachment needs. UTF-8 keeps
			// non-ASCII subject and body text intact.
			MimeMessageHelper helper = new MimeMessageHelper(msg, true, "utf-8");
			helper.setTo(mailTo);
			helper.setFrom(mailFrom);
			helper.setSubject(subject);
			String content = generateContent(templateFilePath, vars);
			helper.setText(content, true);
			if(attachments!=null){
				//附件
				for(File attachment : attachments){
					// Each attachment is named after the file's own name, so two files with the
					// same name in different folders appear under the same name.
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
	
	/**
	 * Turns a missing template (IOException) or a rendering error (TemplateException) into
	 * MessagingException and keeps the cause, so the caller handles a single exception type.
	 */
	private String generateContent(String templateFilePath,Map<String, String> vars) throws MessagingException {
		String content;
		try {
			content = freemarkerTemplate.generateContent(templateFilePath, vars);
		} catch (IOException e) {
			logger.error("MIME邮件服务-错误：生成邮件内容失败, FreeMarker模板不存在",e);
			throw new MessagingException("FreeMarker模板不存在", e);
		} catch (TemplateException e) {
			logger.error("MIME邮件服务-错误：生成邮件内容失败, FreeMarker处理失败",e);
			throw new MessagingException("FreeMarker处理失败", e);
		}
		return content;
	}

	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	public void setFreemarkerTemplate(FreemarkerTemplate freemarkerTemplate) {
		this.freemarkerTemplate = freemarkerTemplate;
	}
}
