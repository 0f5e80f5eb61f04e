/*
 * Generic result holder that pairs a success flag with either a saved form and its workflow task
 * or a message. T is bounded by IdEntity, so the carried form always has an id accessor.
 */
package com.ixderio.ads.wf.sc.common.form;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

public class WfBusSaveResult<T extends IdEntity> {
	private boolean success;
	private String message;
	private T form;
	private WfContextTaskForm task;

	/**
	 * Form-and-task path: message is left null.
	 */
	public WfBusSaveResult(boolean success, T form, WfContextTaskForm task) {
		this.success = success;
		this.form = form;
		this.task = task;
	}

	/**
	 * Message path: form and task stay null, so getForm and getTask return null for results built
	 * here.
	 */
	public WfBusSaveResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public WfContextTaskForm getTask() {
		return task;
	}

	public void setTask(WfContextTaskForm task) {
		this.task = task;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getForm() {
		return form;
	}

	public void setForm(T form) {
		this.form = form;
	}

}
