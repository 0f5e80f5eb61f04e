/*
 * Text/value/icon bean for a multi-select option, with a factory for a blank option.
 */
package com.ixderio.ads.fw.common.extmodel;

/**
 * 带图标的Ext3多选框选项
 */
public class IconMultiSelect {

	/* 显示文本 */
	private String text;
	/* 选项值 */
	private String value;
	/* 图标路径 */
	private String icon;

	/**
	 * 空白选项(文本与值均为空串，无图标)
	 */
	public static IconMultiSelect getBlankItem() {
		// Every call returns a new instance that callers may change; icon stays null.
		IconMultiSelect blank = new IconMultiSelect();
		blank.setText("");
		blank.setValue("");
		return blank;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
