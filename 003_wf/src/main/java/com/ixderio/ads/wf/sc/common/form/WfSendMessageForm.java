/*
 * Reminder settings for a workflow send, kept as one String per channel (SMS, mail, phone) and
 * trigger (timeout, early warning, plain). toJsonString and fromJson turn the whole set into one
 * JSON string and back through JsonUtils, so it can travel as a single value. The getters and
 * setters only store and return the fields.
 */
package com.ixderio.ads.wf.sc.common.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.fw.utils.JsonUtils;

import java.io.Serializable;

public class WfSendMessageForm extends BaseForm implements Serializable {

	/**
	 * Fixed serial id for the Serializable contract; changing it makes instances serialized under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 7841634330168539935L;
	
	/*
	 * 超时短信提醒
	 */
	private String smsRemindTimout;
	/*
	 * 提前预警短信提醒
	 */
	private String smsRemindEarlyWarning;
	/*
	 * 超时邮件提醒
	 */
	private String mailRemindTimeout;
	/*
	 * 提前预警邮件提醒
	 */
	private String mailRemindEarlyWarning;
	/*
	 * 逾期未办理提醒
	 */
	private String phoneRemindTimeout;
	/*
	 * 提前预警电话提醒
	 */
	private String phoneRemindEarlyWarning;
	/*
	 * 短信提醒
	 */
	private String smsRemind;
	/*
	 * 邮件提醒
	 */
	private String mailRemind;
	
	/**
	 * Serializes this object through JsonUtils; which properties appear in the output is decided
	 * by JsonUtils and the accessors below.
	 */
	public String toJsonString() {
		return JsonUtils.toJson(this);
	}

	/**
	 * Inverse of toJsonString for this class: the JSON is parsed against WfSendMessageForm.class,
	 * and the cast narrows whatever JsonUtils.fromJson returns to this type.
	 */
	public static WfSendMessageForm fromJson(String wfSendMessageFormJson) {
		return (WfSendMessageForm)JsonUtils.fromJson(wfSendMessageFormJson, WfSendMessageForm.class);
	}
	
	public String getSmsRemindTimout() {
		return smsRemindTimout;
	}
	public void setSmsRemindTimout(String smsRemindTimout) {
		this.smsRemindTimout = smsRemindTimout;
	}
	public String getMailRemindTimeout() {
		return mailRemindTimeout;
	}
	public void setMailRemindTimeout(String mailRemindTimeout) {
		this.mailRemindTimeout = mailRemindTimeout;
	}
	public String getSmsRemindEarlyWarning() {
		return smsRemindEarlyWarning;
	}
	public void setSmsRemindEarlyWarning(String smsRemindEarlyWarning) {
		this.smsRemindEarlyWarning = smsRemindEarlyWarning;
	}
	public String getMailRemindEarlyWarning() {
		return mailRemindEarlyWarning;
	}
	public void setMailRemindEarlyWarning(String mailRemindEarlyWarning) {
		this.mailRemindEarlyWarning = mailRemindEarlyWarning;
	}
	public String getPhoneRemindTimeout() {
		return phoneRemindTimeout;
	}
	public void setPhoneRemindTimeout(String phoneRemindTimeout) {
		this.phoneRemindTimeout = phoneRemindTimeout;
	}
	public String getPhoneRemindEarlyWarning() {
		return phoneRemindEarlyWarning;
	}
	public void setPhoneRemindEarlyWarning(String phoneRemindEarlyWarning) {
		this.phoneRemindEarlyWarning = phoneRemindEarlyWarning;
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
