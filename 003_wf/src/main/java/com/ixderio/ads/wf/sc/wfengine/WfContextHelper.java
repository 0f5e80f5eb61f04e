/*
 * Extends the Spring context holder to own the jBPM process engine's lifecycle.
 * createProcessEngine builds the engine from the Spring application context and the configured
 * resource. destroy closes the engine after the holder's own cleanup.
 */
package com.ixderio.ads.wf.sc.wfengine;

import org.jbpm.api.ProcessEngine;
import org.jbpm.pvm.internal.cfg.ConfigurationImpl;
import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 流程引擎管理类
 */
public class WfContextHelper extends SpringContextHolder {

	protected String jbpmCfg = "adswf.cfg.xml";
	
	protected ProcessEngine processEngine;
	
	public void setJbpmCfg(String jbpmCfg) {
		this.jbpmCfg = jbpmCfg;
	}

	/**
	 * 创建流程引擎配置，并返回流程引擎
	 */
	public ProcessEngine createProcessEngine() {
		// jbpmCfg must be set before this call. The engine is kept in the field so destroy can
		// close it.
		processEngine = new ConfigurationImpl().springInitiated(getApplicationContext()).setResource(jbpmCfg).buildProcessEngine();
		return processEngine;
	}

	/**
	 * Spring容器Bean销毁时的回调方法
	 */
	@Override
	public void destroy() throws Exception {
		super.destroy();
		if(processEngine != null) {
			processEngine.close();
			processEngine = null;
		}
	}
	
	/**
	 * 获取流程引擎实例
	 */
	public static ProcessEngine getWfEngine() {
		// Looks the engine up as a Spring bean rather than reading the instance field.
		return SpringContextHolder.getBean(ProcessEngine.class);
	}
	
}
