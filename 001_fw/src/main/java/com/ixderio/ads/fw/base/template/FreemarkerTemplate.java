/*
 * Renders a FreeMarker template into a string with the given variables, using a Configuration that
 * must be injected before any rendering.
 */
package com.ixderio.ads.fw.base.template;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.Map;

import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;

/**
 * Freemarker模板生成器
 */
public class FreemarkerTemplate {

	private freemarker.template.Configuration freemarkerConfiguration;

	/**
	 * 设置Freemarker配置
	 *
	 * @param freemarkerConfiguration freemarkerConfiguration
	 */
	public void setFreemarkerConfiguration(Configuration freemarkerConfiguration) {
		// generateContent dereferences this field, so calling it before the setter throws
		// NullPointerException.
		this.freemarkerConfiguration = freemarkerConfiguration;
	}

	/**
	 * 生成内容
	 *
	 * @param templateFilePath 文件路径
	 * @param vars             变量
	 * @return 内容
	 * @throws IOException       IO异常
	 * @throws TemplateException 模板异常
	 */
	public String generateContent(String templateFilePath, Map<String, String> vars) throws IOException, TemplateException {
		// The path is resolved by the Configuration's template loader, and the file is read as
		// UTF-8 whatever the Configuration's default encoding.
		Template template = freemarkerConfiguration.getTemplate(templateFilePath, "utf-8");
		return FreeMarkerTemplateUtils.processTemplateIntoString(template, vars);
	}

}
