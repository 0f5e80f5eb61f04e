/*
 * Extends the jBPM task data with what a send step needs. It holds the chosen destination activity
 * by name and display name, the outgoing transitions and free activities to choose from, and the
 * direct-send and assignee-selection flags. It also carries the default assignees, a message, and
 * SMS and mail reminder values. Every member is plain state with accessors; nothing here computes
 * them.
 */
package com.ixderio.ads.wf.sc.common.form;

import com.ixderio.ads.wf.sc.common.form.jbpm.ActivityForm;
import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;
import com.ixderio.ads.wf.sc.common.form.jbpm.TransitionForm;

import java.util.List;

public class WfSendTaskForm extends Jbpm4TaskForm {
	private String destActivityName;
	private String destActivityChineseName;
	/**
	 * Each TransitionForm pairs a source name with a destination ActivityForm, so the candidate
	 * next steps can be read from this list.
	 */
	private List<TransitionForm> nextTransitions;
	/**
	 * Null until set; no empty list is created here.
	 */
	private List<ActivityForm> freeActivities;
	/*
	 * 直接发送:即不需要选择的，就是指下一节点只是环节
	 * 不需直接发送：指下一节点是出口，或者有多个环节待选
	 */
	private boolean isDirectSend = false;
	/**
	 * Starts false like the direct-send flag, so a caller must set it explicitly to require
	 * assignee selection.
	 */
	private boolean needSelectAssignee = false;
	/**
	 * Held as a single String rather than a list; how several assignees are joined is left to
	 * whoever fills it.
	 */
	private String defaultSendAssignees;
	private String message;
	/*
	 * 短信提醒
	 */
	private String smsRemind;
	/*
	 * 邮件提醒
	 */
	private String mailRemind;

	public boolean isNeedSelectAssignee() {
		return needSelectAssignee;
	}

	public void setNeedSelectAssignee(boolean needSelectAssignee) {
		this.needSelectAssignee = needSelectAssignee;
	}

	public String getDefaultSendAssignees() {
		return defaultSendAssignees;
	}

	public void setDefaultSendAssignees(String defaultSendAssignees) {
		this.defaultSendAssignees = defaultSendAssignees;
	}

	public List<ActivityForm> getFreeActivities() {
		return freeActivities;
	}

	public void setFreeActivities(List<ActivityForm> freeActivities) {
		this.freeActivities = freeActivities;
	}

	public List<TransitionForm> getNextTransitions() {
		return nextTransitions;
	}

	public void setNextTransitions(List<TransitionForm> nextTransitions) {
		this.nextTransitions = nextTransitions;
	}

	public String getDestActivityName() {
		return destActivityName;
	}

	public void setDestActivityName(String destActivityName) {
		this.destActivityName = destActivityName;
	}

	/**
	 * Follows the JavaBean boolean pattern, isDirectSend()/setDirectSend, so the property is
	 * exposed as "directSend" even though the field is named isDirectSend.
	 */
	public boolean isDirectSend() {
		return isDirectSend;
	}

	public void setDirectSend(boolean isDirectSend) {
		this.isDirectSend = isDirectSend;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDestActivityChineseName() {
		return destActivityChineseName;
	}

	public void setDestActivityChineseName(String destActivityChineseName) {
		this.destActivityChineseName = destActivityChineseName;
	}

	public String getSmsRemind() {
		return smsRemind;
	}

	public void setSmsRemind(String smsRemind) {
		this.smsRemind = smsRemind;
	}

	public String getMailRemind() {
		return mailRemind;
	}

	public void setMailRemind(String mailRemind) {
		this.mailRemind = mailRemind;
	}

}
