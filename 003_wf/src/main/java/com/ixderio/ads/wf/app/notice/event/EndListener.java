/*
 * On each notify, sets the process variable Send_transition to "to zhix", which is the value
 * ResultEvaluation later reads back and returns as its transition.
 */
package com.ixderio.ads.wf.app.notice.event;

import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;

/**
 * 自定义终止列表器
 * 
 *
 */
public class EndListener implements EventListener {

	private static final long serialVersionUID = 1L;
	String msg;
	@Override
	public void notify(EventListenerExecution execution) {
		boolean iscompitent=false;

		execution.setVariable("Send_transition", "to zhix");
		
		
		
	}

}
