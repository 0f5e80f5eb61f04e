/*
 * Plain holder for a week of posted times: the same five index-aligned arrays as the week fields
 * of WhRegularWorkTimeForm, with no per-day fields and no base class.
 */
package com.ixderio.ads.wf.sc.wh.web.form;

/**
 * 向导页面
 */
public class WhWizardForm {
	/**
	 * element i of every array belongs to the day at dayOfWeeks[i].
	 */
	private String [] dayOfWeeks;
	private String [] amStartTimes;
	private String [] amEndTimes;
	private String [] pmStartTimes;
	private String [] pmEndTimes;
	/**
	 * getters return and setters keep the caller's arrays themselves, with no copying.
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
