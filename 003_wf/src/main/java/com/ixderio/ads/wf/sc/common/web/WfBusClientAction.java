/*
 * Abstract CRUD action base for saving workflow business forms of an IdEntity type and for loading
 * the opinions shown with them. The template code, task instance dbid, process instance id and
 * view name are set through the setters before the other methods read them. initWfOpinions checks
 * the view name, picks either the task-dbid loader or the process-id loader, and stores the
 * resulting map in the request. wfBusSave(service, entity) passes the entity to the service
 * together with its new-form flag, the template code, the task dbid and the login name. Subclasses
 * implement the parameterless wfBusSave().
 */
package com.ixderio.ads.wf.sc.common.web;

import com.ixderio.ads.fw.common.struts2.CrudActionSupport;
import com.ixderio.ads.wf.exception.IllegalViewNameParameterException;
import com.ixderio.ads.wf.sc.common.form.IdEntity;
import com.ixderio.ads.wf.sc.common.form.TraceRecord;
import com.ixderio.ads.wf.sc.common.service.IWfBusClientService;
import com.ixderio.ads.wf.sc.userfunc.trace.service.ITraceRecordService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class WfBusClientAction<T extends IdEntity> extends
		CrudActionSupport<T> implements IWfBusClientAction<T> {

	private String templateCode;
	private Long taskInstDbid;

	private String procInstId;
	private String viewName;

	@Autowired
	private ITraceRecordService traceRecordService;

	@Override
	public abstract String wfBusSave() throws Exception;

	/** 初始化工作流意见信息
	 * 1. 电子表的意见按活动名称排序加载，其他视图按流程实例加载所有意见
	 * 2. 调用本方法之前必须调用了setViewName方法
	 * 3. 结果保存到了request中，属性名为wfOpinions
	 * */
	public void initWfOpinions() {
		// An invalid name stops the method here, so no loading happens and no request attribute is
		// set.
		if (!WfUtils.isValidViewName(viewName)) {
			throw new IllegalViewNameParameterException(viewName);
		}
		Map<String,List<TraceRecord>> map = null;
		// 如果是电子表，则按任务实例加载意见
		if (viewName.equals("dzb")) {
			map = loadWfOpinionsByTaskInstDbid();
		} else { // 否则按流程实例加载所有意见
			map = loadWfOpinionsByProcInstId();
		}
		// The attribute is set to null when the chosen loader has no id to query.
		getRequest().setAttribute("wfOpinions", map);
	}

	/**保存工作流业务表单*/
	public WfContextTaskForm wfBusSave(IWfBusClientService<T> service, T entity) {
		// The new-form flag comes from isNewForm. For example, an entity whose id is null is
		// passed to the service as new.
		WfContextTaskForm contextTaskForm = service.wfBusSave(
				entity,isNewForm(entity), getTemplateCode(),
				getTaskInstDbid(),
				getLoginUserLoginName());
		return contextTaskForm;
	}

	/**
	 * 根据任务实例ID加载电子表所需要的意见，按活动名称排序
	 */
	public Map<String,List<TraceRecord>> loadWfOpinionsByTaskInstDbid() {
		// With no task dbid, no lookup happens and null is returned.
		if (taskInstDbid != null) {
			List<TraceRecord> records = traceRecordService.getAllTraceRecordsOrderByActivityName(taskInstDbid);
			return WfUtils.constructOpinionsMap(records);
		}
		return null;
	}

	/**
	 * 根据流程实例ID加载工作流意见
	 */
	public Map<String,List<TraceRecord>> loadWfOpinionsByProcInstId() {
		// Null, empty or whitespace-only ids such as "  " skip the lookup and give null.
		if (procInstId != null && procInstId.trim().length() > 0) {
			List<TraceRecord> records = traceRecordService.getAllTraceRecords(procInstId);
			return WfUtils.constructOpinionsMap(records);
		}
		return null;
	}

	@Override
	public boolean isNewForm(T entity) {
		// Example: an id of null gives true, and any id that is set gives false.
		return entity.getId() == null;
	}

	@Override
	public String getTemplateCode() {
		return templateCode;
	}

	@Override
	public Long getTaskInstDbid() {
		return taskInstDbid;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public void setTaskInstDbid(Long taskInstDbid) {
		this.taskInstDbid = taskInstDbid;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}
}
