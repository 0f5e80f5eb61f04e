/*
 * Transition data on top of ObservableElementForm: the source is kept only as a String, while the
 * destination is a full ActivityForm whose details travel with the transition.
 */
package com.ixderio.ads.wf.sc.common.form.jbpm;

public class TransitionForm extends ObservableElementForm {

	private String source;
	private ActivityForm destination;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public ActivityForm getDestination() {
		return destination;
	}

	public void setDestination(ActivityForm destination) {
		this.destination = destination;
	}

}
