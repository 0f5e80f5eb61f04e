/*
 * Copies the variable dep into $SUB_PROCESS_DRAFT so that the subprocess can read the assignee
 * under that name.
 */
package com.ixderio.ads.wf.app.notice.event;

import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;

/**
 * 自定义监听器
 * 
 *
 */
public class SubProcessListener implements EventListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void notify(EventListenerExecution execution) {
		    // The cast needs dep to be a String or null.
		    String assignee=(String)execution.getVariable("dep");
			// pass the assignee to the subprocess
			execution.setVariable("$SUB_PROCESS_DRAFT", assignee);

	}

}
