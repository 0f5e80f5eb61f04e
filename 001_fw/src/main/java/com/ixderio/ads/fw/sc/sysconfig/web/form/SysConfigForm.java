/*
 * Carries one system setting as a form, with its key, its value, a memo and the record id.
 */
package com.ixderio.ads.fw.sc.sysconfig.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.io.Serializable;

/**
 * 系统配置表单
 */
public class SysConfigForm extends BaseForm implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The id is a Long wrapper, so it can be null.
	 */
	private Long id;
	private String key;// 配置键
	private String value;// 配置值
	private String memo;

	/**
	 * The no-argument constructor allows reflective creation followed by setter calls.
	 */
	public SysConfigForm() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
