/*
 * Picks a branch by returning the Send_transition variable unchanged, the value EndListener sets.
 */
package com.ixderio.ads.wf.app.notice.event;

import org.jbpm.api.jpdl.DecisionHandler;
import org.jbpm.api.model.OpenExecution;

public class ResultEvaluation implements DecisionHandler  {

	private static final long serialVersionUID = 1L;

	@Override
	public String decide(OpenExecution execution) {
		String Send_transition=(String)execution.getVariable("Send_transition");
		// This check runs only when assertions are enabled; otherwise any value, null included, is
		// returned.
		assert "to zhix".equals(Send_transition);
		return Send_transition;

	}

	

}
