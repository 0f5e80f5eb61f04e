/*
 * Table node of the metadata tree whose children are ExtMetaColumnNode instances, adding the name
 * of the owner the table belongs to.
 */
package com.ixderio.ads.fw.sc.sysmeta.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

/**
 * 元数据树的表节点，子节点为列节点
 */
public class ExtMetaTableNode extends BaseTreeNode<ExtMetaColumnNode> {

	/* 表所属用户 */
	private String owner;

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
