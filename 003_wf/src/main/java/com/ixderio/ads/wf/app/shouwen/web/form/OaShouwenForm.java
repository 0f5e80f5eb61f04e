/*
 * Carries an incoming-document record for the workflow form. Each field except currUserName has
 * the same name and type as an OaShouwen property, so values copy across one by one, and the id
 * comes from the parent class.
 */
package com.ixderio.ads.wf.app.shouwen.web.form;

import com.ixderio.ads.wf.sc.common.form.IdEntity;

import java.util.Date;

/**
 * 收文表单（流程业务表单，id 在 IdEntity 中）
 */
public class OaShouwenForm extends IdEntity {

	private String code;// 收文编号
	private String title;// 文件标题
	/**
	 * Text like the entity's seq, so "10" sorts before "9" wherever it is ordered as a string.
	 */
	private String seq;// 收文顺序号
	private String docType;// 文种
	private String keyWord;// 主题词
	/**
	 * secret, urgency and secrecyLimit are free text here; no fixed levels are checked.
	 */
	private String secret;// 密级
	private String urgency;// 紧急程度
	private String mainSend;// 主送
	private String apposeSend;// 抄送
	private String secrecyLimit;// 保密期限
	/**
	 * Boxed Long, so an unfilled count stays null rather than becoming 0.
	 */
	private Long copies;// 份数
	private String issuer;// 签发人
	/**
	 * Both dates are java.util.Date, matching the entity, so this class does no text parsing.
	 */
	private Date issueDate;// 成文日期
	private Date receivedDate;// 收文日期
	/**
	 * Text, not a date, matching the entity's executeLimit.
	 */
	private String executeLimit;// 办理时限
	private String docSummary;// 内容摘要
	/**
	 * Free text naming the sender; nothing here links it to an OaSendOrg row.
	 */
	private String fromUnit;// 来文单位
	private String contactAddress;// 联系地址
	/**
	 * Text, so leading zeros and separators are kept as entered.
	 */
	private String contactPhone;// 联系电话
	/**
	 * The only field with no counterpart in OaShouwen.
	 */
	private String currUserName;// 当前用户姓名，不入库

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getUrgency() {
		return urgency;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	public String getMainSend() {
		return mainSend;
	}

	public void setMainSend(String mainSend) {
		this.mainSend = mainSend;
	}

	public String getApposeSend() {
		return apposeSend;
	}

	public void setApposeSend(String apposeSend) {
		this.apposeSend = apposeSend;
	}

	public String getSecrecyLimit() {
		return secrecyLimit;
	}

	public void setSecrecyLimit(String secrecyLimit) {
		this.secrecyLimit = secrecyLimit;
	}

	public Long getCopies() {
		return copies;
	}

	public void setCopies(Long copies) {
		this.copies = copies;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public String getExecuteLimit() {
		return executeLimit;
	}

	public void setExecuteLimit(String executeLimit) {
		this.executeLimit = executeLimit;
	}

	public String getDocSummary() {
		return docSummary;
	}

	public void setDocSummary(String docSummary) {
		this.docSummary = docSummary;
	}

	public String getFromUnit() {
		return fromUnit;
	}

	public void setFromUnit(String fromUnit) {
		this.fromUnit = fromUnit;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getCurrUserName() {
		return currUserName;
	}

	public void setCurrUserName(String currUserName) {
		this.currUserName = currUserName;
	}
}
