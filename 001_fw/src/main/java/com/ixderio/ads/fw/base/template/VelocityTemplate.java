/*
 * Merges a Velocity template with the caller's string variables into a string, using a
 * VelocityEngine injected through the setter.
 */
package com.ixderio.ads.fw.base.template;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.velocity.app.VelocityEngine;
import org.springframework.ui.velocity.VelocityEngineUtils;

/**
 * Velocity模板生成器
 */
public class VelocityTemplate {

	private VelocityEngine velocityEngine;

	/**
	 * 设置Velocity配置
	 *
	 * @param velocityEngine velocityEngine
	 */
	public void setVelocityEngine(VelocityEngine velocityEngine) {
		// generateContent passes this engine to the merge utility, so the setter must be called
		// before any rendering.
		this.velocityEngine = velocityEngine;
	}

	/**
	 * 生成内容
	 *
	 * @param templateFilePath 文件路径
	 * @param vars             变量
	 * @return 内容
	 */
	public String generateContent(String templateFilePath, Map<String, String> vars) {
		// Copies the String-valued map into a Map of Objects for the merge utility; null vars give
		// an empty model instead of an error.
		Map<String, Object> _vars = new HashMap<String, Object>();
		if (vars != null) {
			Set<String> keys = vars.keySet();
			for (String key : keys) {
				_vars.put(key, vars.get(key));
			}
		}
		// The template file is read as UTF-8.
		return VelocityEngineUtils.mergeTemplateIntoString(velocityEngine, templateFilePath, "utf-8", _vars);
	}

}
