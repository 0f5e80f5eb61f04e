/*
 * A Struts2 action that writes a workflow instance's trace records as JSON, choosing the lookup
 * from the ids bound into the instance form.
 */
package com.ixderio.ads.wf.sc.userfunc.trace.web;

import com.ixderio.ads.fw.common.extmodel.ExtResult;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.wf.sc.common.form.TraceRecord;
import com.ixderio.ads.wf.sc.userfunc.trace.service.ITraceRecordService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class TraceRecordAction extends Ext3BaseAction {

	@Autowired
	private ITraceRecordService traceRecordService;
	
	/**
	 * Created up front so that nested request parameters such as the instance ids have an object
	 * to bind into.
	 */
	private WfContextTaskForm instance  = new WfContextTaskForm();
	
	/**
	 * 获取可以追溯的流程信息
	 * 优先按流程实例id查询，否则按任务实例dbid查询
	 */
	public String getTraceInfo() throws Exception {
		List<TraceRecord> list = null;
		if (instance.getProcInstId() != null) {
			list = traceRecordService.getAllTraceRecords(instance.getProcInstId());
		} else if(instance.getTaskInstDbid()!= null) {
			list = traceRecordService.getAllTraceRecords(instance.getTaskInstDbid());
		}
		// If neither id was set, list stays null and that null is what gets rendered.
		ExtResult result = new ExtResult(true,true);
		result.setResult(list);
		renderJson(toJson(result));
		return null;
	}

	public WfContextTaskForm getInstance() {
		return instance;
	}

	public void setInstance(WfContextTaskForm instance) {
		this.instance = instance;
	}
}
