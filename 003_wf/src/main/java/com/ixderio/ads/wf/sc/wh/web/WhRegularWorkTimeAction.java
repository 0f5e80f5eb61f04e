/*
 * Struts2 action for the weekly regular work-time schedule: it lists stored records as paged grid
 * JSON and replaces the schedule with one posted week. Through ModelDriven, request parameters
 * bind onto the shared form, which serves as the list filter and carries the posted arrays.
 * setRegularWorkTime calls the service's clear, then saves one record per element of dayOfWeeks,
 * reading the same index from each time array. Handlers write their JSON themselves and return
 * null, so no declared result is rendered.
 */
package com.ixderio.ads.wf.sc.wh.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.wf.sc.wh.model.Time;
import com.ixderio.ads.wf.sc.wh.service.IWhRegularWorkTimeService;
import com.ixderio.ads.wf.sc.wh.web.form.WhRegularWorkTimeForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results({
	@Result(name="reload", location="wh-regular-work-time.action", type="redirect"),
	@Result(name="success", location="/adswf/wh/RegularWorkTimeSet.jsp")
})
public class WhRegularWorkTimeAction extends Ext3BaseAction implements ModelDriven<WhRegularWorkTimeForm>{

	@Autowired
	private IWhRegularWorkTimeService whWorkhoursService;
	
	private WhRegularWorkTimeForm form = new WhRegularWorkTimeForm();
	private Long id;
	private Page<WhRegularWorkTimeForm> page = new Page<WhRegularWorkTimeForm>();
	
	// the page is filled from the grid's paging and sort parameters; the service then fills it
	// using the bound form as the filter.
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		whWorkhoursService.search(page, form);
		extRenderGridJson(page);
		return null;
	}
	
	// needs dayOfWeeks to be non-null and each of the four time arrays to be at least as long.
	// Otherwise the loop throws after clear has run.
	public String setRegularWorkTime() throws Exception {
		whWorkhoursService.clear();
		for(int i=0; i<form.getDayOfWeeks().length; i++) {
			setEachDayWorkTime(i);
		}
		extRenderSuccess();
		return null;
	}
	
	// the parameter is an index into the posted arrays, not a weekday value. The workday itself
	// comes from dayOfWeeks at that index.
	private void setEachDayWorkTime(int dayOfWeek) throws Exception {
		WhRegularWorkTimeForm curForm = new WhRegularWorkTimeForm();
		curForm.setWorkday(form.getDayOfWeeks()[dayOfWeek]);
		// each time string is stored twice: split into hour and minute by Time, and unchanged in
		// the matching time field below.
		curForm.setAmStartHour(Time.detachHours(form.getAmStartTimes()[dayOfWeek]));
		curForm.setAmStartMinute(Time.detachMinutes(form.getAmStartTimes()[dayOfWeek]));
		curForm.setAmEndHour(Time.detachHours(form.getAmEndTimes()[dayOfWeek]));
		curForm.setAmEndMinute(Time.detachMinutes(form.getAmEndTimes()[dayOfWeek]));
		curForm.setPmStartHour(Time.detachHours(form.getPmStartTimes()[dayOfWeek]));
		curForm.setPmStartMinute(Time.detachMinutes(form.getPmStartTimes()[dayOfWeek]));
		curForm.setPmEndHour(Time.detachHours(form.getPmEndTimes()[dayOfWeek]));
		curForm.setPmEndMinute(Time.detachMinutes(form.getPmEndTimes()[dayOfWeek]));
		curForm.setAmStartTime(form.getAmStartTimes()[dayOfWeek]);
		curForm.setAmEndTime(form.getAmEndTimes()[dayOfWeek]);
		curForm.setPmStartTime(form.getPmStartTimes()[dayOfWeek]);
		curForm.setPmEndTime(form.getPmEndTimes()[dayOfWeek]);
		// the service takes an array, so each day goes in a one-element array and is saved on its
		// own.
		whWorkhoursService.save(new WhRegularWorkTimeForm[]{curForm});
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Page<WhRegularWorkTimeForm> getPage() {
		return page;
	}

	public void setPage(Page<WhRegularWorkTimeForm> page) {
		this.page = page;
	}

	// returns the same instance every time, so the parameters Struts binds land in the form that
	// the handlers read.
	@Override
	public WhRegularWorkTimeForm getModel() {		
		return this.form;
	}
}
