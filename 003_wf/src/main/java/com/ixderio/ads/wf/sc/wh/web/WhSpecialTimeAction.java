/*
 * CRUD action for special-day records, each with a day, a holiday flag and a memo, built on
 * Ext3CrudActionSupport. prepareModel supplies the model: an existing record when an id is posted,
 * or an empty form otherwise. Request parameters then bind onto that model before the list, input,
 * save, delete or range handler runs. save parses the day as yyyy-MM-dd and refuses a new record
 * for a day that already has entries; every handler returns null and renders JSON itself, except
 * delete, which renders nothing.
 */
package com.ixderio.ads.wf.sc.wh.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.sc.common.entity.WhSpecialTime;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.wf.sc.wh.service.IWhSpecialTimeService;
import com.ixderio.ads.wf.sc.wh.web.form.WhSpecialTimeForm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results({
	@Result(name="reload", location="wh-special-time.action", type="redirect"),
	@Result(name="success", location="/adswf/wh/SpecialTimeSet.jsp")
})
public class WhSpecialTimeAction extends Ext3CrudActionSupport<WhSpecialTimeForm>{

	@Autowired
	private IWhSpecialTimeService whSpecialTimeService;
	// set only by prepareModel, so it is null until that has run.
	private WhSpecialTimeForm form;
	private Long id;
	// ids of the records to remove in one delete call.
	private Long [] ids;
	private Page<WhSpecialTimeForm> page = new Page<WhSpecialTimeForm>();

	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		whSpecialTimeService.search(page, form);
		extRenderGridJson(page);
		return null;
	}

	public String input() throws Exception {
		extRenderFormJson(form);
		return null;
	}

	public String save() throws Exception {
		// when the day is null or empty, nothing is saved and no success or failure response is
		// written.
		if (form.getDay() != null && !"".equals(form.getDay())) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// text that does not match the pattern throws ParseException; SimpleDateFormat is
			// lenient by default, so an out-of-range month or day rolls over into a real date.
			Date day = sdf.parse(form.getDay());
			List<WhSpecialTime> whSpecialTimes = whSpecialTimeService.findWhSpecialTimeByDay(day);
			// a new record may not duplicate an existing day
			if (whSpecialTimes != null && whSpecialTimes.size() > 0 && form.getId() == null) {
				extRenderFailture();
				return null;			
			}
			// reached for new records on free days and for any record that has an id.
			whSpecialTimeService.save(new WhSpecialTimeForm[]{form});
			extRenderSuccess();
		}
		return null;
	}

	public String delete() throws Exception {
		// no response body is rendered after the service call.
		whSpecialTimeService.delete(ids);
		return null;
	}
	
	public String addSpecialPeriod() throws Exception {
		// the range bounds are passed on as the raw form strings; parsing them and choosing which
		// days to write is left to the service.
		whSpecialTimeService.addSpecialPeriod(form.getFrom(), form.getTo(), form.getIsHoliday(), form.getMemo());
		extRenderSuccess();
		return null;
	}
	
	// loading by id first means the posted fields overwrite a stored record, so an edit keeps the
	// fields the client did not send.
	protected void prepareModel() throws Exception {
		if (id != null) {
			form = whSpecialTimeService.get(id);
		}else {
			form = new WhSpecialTimeForm();
		}
	}

	@Override
	public WhSpecialTimeForm getModel() {
		return this.form;
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}


	public Page<WhSpecialTimeForm> getPage() {
		return page;
	}

	public void setPage(Page<WhSpecialTimeForm> page) {
		this.page = page;
	}

	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}
}
