/*
 * Form bean for one weekday's regular hours, plus parallel arrays that carry a whole week in one
 * request. A single record holds the workday and the morning and afternoon start and end times,
 * kept both as time strings and as separate hour and minute integers. WhRegularWorkTimeAction
 * fills both forms of each time from the same posted string. The array fields are index-aligned:
 * element i of every array describes the same day. The action reads them up to the length of
 * dayOfWeeks.
 */
package com.ixderio.ads.wf.sc.wh.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

public class WhRegularWorkTimeForm extends BaseForm {
	/**
	 * record key; the weekly save in the action never sets it.
	 */
	private Long id;
	/**
	 * filled from one element of dayOfWeeks when the action builds a per-day record.
	 */
	private String workday;
	/**
	 * the eight hour and minute fields come from splitting the four time strings with
	 * Time.detachHours and Time.detachMinutes.
	 */
	private Integer pmStartHour;
	private Integer amStartHour;
	private Integer amStartMinute;
	private Integer amEndHour;
	private Integer amEndMinute;
	private Integer pmStartMinute;
	private Integer pmEndHour;
	private Integer pmEndMinute;
	private String memo;
	/**
	 * the posted string that the action also splits into amStartHour and amStartMinute, so both
	 * forms must agree.
	 */
	private String amStartTime;
	private String amEndTime;
	private String pmStartTime;
	private String pmEndTime;
	/**
	 * not set by the weekly save in the action.
	 */
	private String workdayDesc;
	
	/**
	 * drives the loop in the action; each of the four arrays below must be at least this long.
	 */
	private String [] dayOfWeeks;
	private String [] amStartTimes;
	private String [] amEndTimes;
	private String [] pmStartTimes;
	private String [] pmEndTimes;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getWorkday() {
		return workday;
	}

	public void setWorkday(String workday) {
		this.workday = workday;
	}

	public Integer getPmStartHour() {
		return pmStartHour;
	}

	public void setPmStartHour(Integer pmStartHour) {
		this.pmStartHour = pmStartHour;
	}

	public Integer getAmStartHour() {
		return amStartHour;
	}

	public void setAmStartHour(Integer amStartHour) {
		this.amStartHour = amStartHour;
	}

	public Integer getAmStartMinute() {
		return amStartMinute;
	}

	public void setAmStartMinute(Integer amStartMinute) {
		this.amStartMinute = amStartMinute;
	}

	public Integer getAmEndHour() {
		return amEndHour;
	}

	public void setAmEndHour(Integer amEndHour) {
		this.amEndHour = amEndHour;
	}

	public Integer getAmEndMinute() {
		return amEndMinute;
	}

	public void setAmEndMinute(Integer amEndMinute) {
		this.amEndMinute = amEndMinute;
	}

	public Integer getPmStartMinute() {
		return pmStartMinute;
	}

	public void setPmStartMinute(Integer pmStartMinute) {
		this.pmStartMinute = pmStartMinute;
	}

	public Integer getPmEndHour() {
		return pmEndHour;
	}

	public void setPmEndHour(Integer pmEndHour) {
		this.pmEndHour = pmEndHour;
	}

	public Integer getPmEndMinute() {
		return pmEndMinute;
	}

	public void setPmEndMinute(Integer pmEndMinute) {
		this.pmEndMinute = pmEndMinute;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getAmStartTime() {
		return amStartTime;
	}

	public void setAmStartTime(String amStartTime) {
		this.amStartTime = amStartTime;
	}

	public String getAmEndTime() {
		return amEndTime;
	}

	public void setAmEndTime(String amEndTime) {
		this.amEndTime = amEndTime;
	}

	public String getPmStartTime() {
		return pmStartTime;
	}

	public void setPmStartTime(String pmStartTime) {
		this.pmStartTime = pmStartTime;
	}

	public String getPmEndTime() {
		return pmEndTime;
	}

	public void setPmEndTime(String pmEndTime) {
		this.pmEndTime = pmEndTime;
	}

	public String getWorkdayDesc() {
		return workdayDesc;
	}

	public void setWorkdayDesc(String workdayDesc) {
		this.workdayDesc = workdayDesc;
	}

	/**
	 * returns the stored array itself, so changes through it alter this form.
	 */
	public String[] getDayOfWeeks() {
		return dayOfWeeks;
	}

	public void setDayOfWeeks(String[] dayOfWeeks) {
		this.dayOfWeeks = dayOfWeeks;
	}

	public String[] getAmStartTimes() {
		return amStartTimes;
	}

	public void setAmStartTimes(String[] amStartTimes) {
		this.amStartTimes = amStartTimes;
	}

	public String[] getAmEndTimes() {
		return amEndTimes;
	}

	public void setAmEndTimes(String[] amEndTimes) {
		this.amEndTimes = amEndTimes;
	}

	public String[] getPmStartTimes() {
		return pmStartTimes;
	}

	public void setPmStartTimes(String[] pmStartTimes) {
		this.pmStartTimes = pmStartTimes;
	}

	public String[] getPmEndTimes() {
		return pmEndTimes;
	}

	public void setPmEndTimes(String[] pmEndTimes) {
		this.pmEndTimes = pmEndTimes;
	}
}
