/*
 * Mirrors OaFawenRegister's properties with the same names and types, so a registration can be
 * moved between screen and entity property by property. It holds no logic.
 */
package com.ixderio.ads.wf.app.fawen.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.util.Date;

/**
 * 发文登记表单
 */
public class OaFawenRegisterForm extends BaseForm {

	private Long id;
	/**
	 * A Date, so this class does no text parsing before the entity's register date is set from it.
	 */
	private Date registerDate;// 登记日期
	private String docCode;// 文号
	private String docTitle;// 标题
	private String sendTo;// 发往
	private String memo;// 备注
	/**
	 * The same free-text category as the entity's type.
	 */
	private String type;// 登记类别

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
	}

	public String getDocCode() {
		return docCode;
	}

	public void setDocCode(String docCode) {
		this.docCode = docCode;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getSendTo() {
		return sendTo;
	}

	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
