/*
 * Prints a marker line on each notify. It prints the process instance id a second time only when
 * the variable $SYS_PROCINST_ID holds that same id.
 */
package com.ixderio.ads.wf.app.notice.event;

import org.jbpm.api.ExecutionService;
import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;
import org.jbpm.pvm.internal.env.EnvironmentImpl;

/**
 * 自定义监听器
 * 
 *
 */
public class StateListener implements EventListener {

	private static final long serialVersionUID = 1L;


	@Override
	public void notify(EventListenerExecution execution) {
		ExecutionService executionService = EnvironmentImpl.getCurrent().get(
				ExecutionService.class);
		
		System.out.println( "--------------->timer测试 " );
		String processInstanceId = execution.getProcessInstance().getId();
		// 获取流程变量$SYS_PROCINST_ID
		String oldProcInstId = (String) execution.getVariable("$SYS_PROCINST_ID");
		// 判断当前实例是否与$SYS_PROCINST_ID中保存的一致，一致则输出
		if (oldProcInstId != null && oldProcInstId.equals(processInstanceId)) {
			System.out.println( "------------->"+oldProcInstId);
		}
		
	}

}
