/*
 * On notify, sets two process variables in one call: amount to the Integer 32 and product to
 * "shoe", replacing any earlier values under those names.
 */
package com.ixderio.ads.wf.app.notice.event;

import java.util.HashMap;
import java.util.Map;

import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;

/**
 * 自定义监听器
 * 
 *
 */
public class RuleDecisionListener implements EventListener {

	private static final long serialVersionUID = 1L;
	String msg;
	@Override
	public void notify(EventListenerExecution execution) {
	   Map<String,Object> variables = new HashMap<String,Object>();
		 // The literal 32 is autoboxed, so the variable holds an Integer.
		 variables.put("amount",32);
		 variables.put("product","shoe");
		 execution.setVariables(variables);
		 
	}

}
