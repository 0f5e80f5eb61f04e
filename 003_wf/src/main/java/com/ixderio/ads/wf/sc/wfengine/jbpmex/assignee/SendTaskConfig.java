/*
 * Plain holder for one send step of a workflow: the current user, the source and destination
 * activity names, and the chosen assignee, all kept as strings.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee;

/**
 * 工作流的发送节点配置对象
 */
public class SendTaskConfig {

	private String currentUser;
	private String sourceActivityName;
	private String destActivityName;
	/**
	 * Held as a raw string; nothing in this class parses or checks its format.
	 */
	private String selectAssignee;

	public String getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(String currentUser) {
		this.currentUser = currentUser;
	}

	public String getSourceActivityName() {
		return sourceActivityName;
	}

	public void setSourceActivityName(String sourceActivityName) {
		this.sourceActivityName = sourceActivityName;
	}

	public String getDestActivityName() {
		return destActivityName;
	}

	public void setDestActivityName(String destActivityName) {
		this.destActivityName = destActivityName;
	}

	public String getSelectAssignee() {
		return selectAssignee;
	}

	public void setSelectAssignee(String selectAssignee) {
		this.selectAssignee = selectAssignee;
	}
}
