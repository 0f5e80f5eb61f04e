/*
 * Holds the filter criteria shared by workflow statistics queries: a date window, a workflow state
 * code, a time-range code, a department code, an indicator code and an org id. Each is exposed
 * through a plain getter and setter with no validation or defaulting.
 */
package com.ixderio.ads.wf.sc.report.web.form;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;

import java.util.Date;

/**
 * 统计表单
 *
 */
public class StatBaseForm extends WfBusTemplateForm {
	/**
	 * Both bounds are stored as given; nothing here checks that beginDate precedes endDate, and
	 * either may be null.
	 */
	private Date beginDate;
	private Date endDate;
	//流程大状态
	private String wfState;//0表示在办  1表示完成 2表示未完成 3表示终止
	//统计时间跨度  0:表示当月  1：18个月
	private String statTimeRange;
	//统计组织
	private String deptCode;
	//1:组织部分  2：个人部分 3：实时更新
	private String indicator;
	private Long orgId;

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getWfState() {
		return wfState;
	}

	public void setWfState(String wfState) {
		this.wfState = wfState;
	}

	public String getStatTimeRange() {
		return statTimeRange;
	}

	public void setStatTimeRange(String statTimeRange) {
		this.statTimeRange = statTimeRange;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getIndicator() {
		return indicator;
	}

	public void setIndicator(String indicator) {
		this.indicator = indicator;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	
}
