/*
 * Tree node with a primitive checked flag, which defaults to false and cannot be null.
 */
package com.ixderio.ads.fw.common.extmodel.base;

/**
 * 带复选框的Ext3树节点
 * 
 * @param <T> 子节点类型
 */
public class CheckTreeNode<T> extends BaseTreeNode<T> {

	/* 是否选中(属性存在即显示复选框) */
	protected boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
