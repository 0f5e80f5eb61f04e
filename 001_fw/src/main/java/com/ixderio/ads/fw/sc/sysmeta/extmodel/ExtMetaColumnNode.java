/*
 * Leaf node of the metadata tree: a BaseTreeNode typed on its own class that also carries a value
 * string, the column's property name.
 */
package com.ixderio.ads.fw.sc.sysmeta.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

/**
 * 元数据树的列节点(叶子节点)
 */
public class ExtMetaColumnNode extends BaseTreeNode<ExtMetaColumnNode> {

	/* 节点值(列对应的属性名) */
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
