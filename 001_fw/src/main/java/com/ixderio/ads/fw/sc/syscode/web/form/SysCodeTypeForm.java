/*
 * Carries a code type's code, name, grade and memo as a form object. It holds no behaviour beyond
 * getters and setters.
 */
package com.ixderio.ads.fw.sc.syscode.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.io.Serializable;

/**
 * 代码类型表单（只含类型字段，见 SysCodeConverter.convertToSysCodeTypeForm）
 */
public class SysCodeTypeForm extends BaseForm implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;// 类型代码
	private String name;// 类型名称
	/**
	 * The grade is kept as text, not a number.
	 */
	private String grade;// 级别
	private String memo;

	/**
	 * The public no-argument constructor lets the form be created reflectively and filled through
	 * its setters.
	 */
	public SysCodeTypeForm() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
