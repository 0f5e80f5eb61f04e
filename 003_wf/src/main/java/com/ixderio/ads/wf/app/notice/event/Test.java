/*
 * Starts a workflow business instance for the template code "shouwen" and master entity key 703,
 * passing null as the third argument. It gets IProcessExecutionService from the Spring context
 * held by SpringContextHolder.
 */
package com.ixderio.ads.wf.app.notice.event;

import com.ixderio.ads.wf.sc.execution.service.IProcessExecutionService;

import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 启动业务流程实例的测试
 * 
 *
 */
public class Test  {

	
	public void testJava(){
		String wfBustemplateCode="shouwen" ;
		Long masterEntityKey=703l;
		IProcessExecutionService processExecutionService = SpringContextHolder.getBean(IProcessExecutionService.class);
	    processExecutionService.startWfBusInstance(wfBustemplateCode, masterEntityKey, null);
 
	}

	
	
}
