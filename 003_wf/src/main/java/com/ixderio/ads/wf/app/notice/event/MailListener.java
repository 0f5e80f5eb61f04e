/*
 * On each notify, stores one fixed address under the process variable v_email, replacing any
 * earlier value.
 */
package com.ixderio.ads.wf.app.notice.event;

import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;

public class MailListener implements EventListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void notify(EventListenerExecution execution) {
		//把流程定义中包含${要在监听器中把这些变量定义好
		execution.setVariable("v_email","user_c@mail.example");
		
	}

}
