/*
 * Abstract base for the process-release tree. Each subclass computes its own children on demand by
 * calling the repository service in getChildNodes. The type constants tag each node kind, and
 * ProcessVersionTreeNodeFactory maps a type back to its class when a node must be rebuilt from a
 * type and value. The CLS constants are the icon classes that subclasses assign.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;

import java.util.List;

public abstract class ProcessReleaseTreeNode extends BaseTreeNode {
	
	public final static String ROOT_NODE = "process-realse-root-node";
	
	public final static String PROCESS_NODE = "process-name-node";
	
	public final static String VERSION_NODE = "process-version-node";
	
	public final static String CLS_PROCESS_NAME = "icon-process-name";
	
	public final static String CLS_PROCESS_VERSION = "icon-process-version";
	
	/**
	 * Protected so subclass constructors can assign it directly; it holds one of the type
	 * constants or, for view nodes, "view-node".
	 */
	protected String type;
	
	/**
	 * Its meaning depends on the kind: a process definition key for name nodes, a version number
	 * string for version nodes.
	 */
	protected String value;
	/**
	 * 获取子节点列表的抽象方法
	 * @param desService
	 * @return
	 */
	public abstract List<ProcessReleaseTreeNode> getChildNodes(IProcessRepositoryService desService);
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
