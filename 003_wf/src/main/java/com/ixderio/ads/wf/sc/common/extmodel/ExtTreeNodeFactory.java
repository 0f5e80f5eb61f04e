/*
 * Abstract factory that turns a node type and value string into a process-release tree node.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

public abstract class ExtTreeNodeFactory {
	public abstract ProcessReleaseTreeNode createTreeNode(String type, String value);
}
