/*
 * Tree node built on BaseTreeNode, either a type node for a folder or a template node for a leaf,
 * told apart by what entityId refers to.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

/**
 * 流程模板树节点：类型节点（目录）或模板节点（叶子）。
 */
public class BusTemplateNode extends BaseTreeNode<BusTemplateNode> {

	/**
	 * 类型节点为模板类型id，模板节点为模板id
	 */
	private Long entityId;

	/**
	 * 上级类型id
	 */
	private Long parentId;

	/**
	 * 模板节点对应的流程定义key
	 */
	private String wfDefKey;

	/**
	 * A type and a template may share an id, so entityId 5 alone does not say which kind the node
	 * is.
	 */
	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getWfDefKey() {
		return wfDefKey;
	}

	public void setWfDefKey(String wfDefKey) {
		this.wfDefKey = wfDefKey;
	}
}
