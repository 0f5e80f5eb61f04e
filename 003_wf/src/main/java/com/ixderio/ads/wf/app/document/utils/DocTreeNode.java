/*
 * Carries one node of the document tree for display, adding to the generic BaseTreeNode the id and
 * name of either a folder or a document, as chosen by partyType. One class serves both kinds, so
 * callers read dirId/dirName or docId/docName according to partyType; the other pair has no
 * meaning for that node.
 */
package com.ixderio.ads.wf.app.document.utils;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

/**
 * 文档树节点：目录节点（partyType=DIR，带 dirId/dirName）或文档节点（partyType=DOC，带 docId/docName）。
 */
public class DocTreeNode extends BaseTreeNode<DocTreeNode> {

	private String partyType;// DIR 或 DOC
	private Long pid;// 上级目录id
	private Long dirId;
	private String dirName;
	private Long docId;
	private String docName;
	/**
	 * The flags are primitive booleans, so each stays false until it is set.
	 */
	private boolean editable;
	private boolean draggable;
	private boolean expandable;

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public Long getPid() {
		return pid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public Long getDirId() {
		return dirId;
	}

	public void setDirId(Long dirId) {
		this.dirId = dirId;
	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}
}
