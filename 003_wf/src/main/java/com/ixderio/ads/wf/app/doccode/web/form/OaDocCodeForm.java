/*
 * Mirrors the OaDocCode entity's properties with the same names and types, so values can be copied
 * across property by property. It holds data only; no conversion or validation happens here.
 */
package com.ixderio.ads.wf.app.doccode.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 文件编号表单
 */
public class OaDocCodeForm extends BaseForm {

	private Long id;
	private String template;// 编号模板
	private String word;// 字号
	private String year;// 年份，如“〔2024〕”
	/**
	 * Boxed Long, so it can be null when no value is supplied.
	 */
	private Long seq;// 流水号
	private String unit;// 单位
	private String leakNo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public Long getSeq() {
		return seq;
	}

	public void setSeq(Long seq) {
		this.seq = seq;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getLeakNo() {
		return leakNo;
	}

	public void setLeakNo(String leakNo) {
		this.leakNo = leakNo;
	}
}
