/*
 * Prints the msg field and stores it as a process variable whose name is literally
 * "--------->transitionMsg", with the dashes.
 */
package com.ixderio.ads.wf.app.notice.event;

import java.util.HashMap;
import java.util.Map;

import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;

public class TranListener implements EventListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Has no initializer here, so it stays null unless it is set from outside, and the print below
	 * then shows "null".
	 */
	String msg;
	@Override
	public void notify(EventListenerExecution execution) {
		// 添加监听，在路径上执行
		System.out.print(msg);
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("--------->transitionMsg", msg);
		execution.setVariables(variables);
		
	}

}
