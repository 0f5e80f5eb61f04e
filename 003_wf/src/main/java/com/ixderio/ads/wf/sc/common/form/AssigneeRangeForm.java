/*
 * Plain bean holding an assignee range together with a filter type and a filter level; each getter
 * returns what its setter stored, and all three fields start null.
 */
package com.ixderio.ads.wf.sc.common.form;

public class AssigneeRangeForm {

	private String assigneeRange;

	private String filterType;
	private Integer filterLevel;

	public String getAssigneeRange() {
		return assigneeRange;
	}

	public void setAssigneeRange(String assigneeRange) {
		this.assigneeRange = assigneeRange;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public Integer getFilterLevel() {
		return filterLevel;
	}

	public void setFilterLevel(Integer filterLevel) {
		this.filterLevel = filterLevel;
	}

}
