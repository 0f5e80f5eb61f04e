/*
 * Label/value bean for a combo box option, with a factory for a blank option.
 */
package com.ixderio.ads.fw.common.extmodel;

/**
 * Ext3下拉框选项
 */
public class BasicCombo {

	/* 显示文本 */
	private String label;
	/* 选项值 */
	private String value;

	/**
	 * 空白选项(显示与值均为空串)
	 */
	public static BasicCombo getBlankItem() {
		// Each call returns a new instance, so callers may modify it freely.
		BasicCombo blank = new BasicCombo();
		blank.setLabel("");
		blank.setValue("");
		return blank;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
