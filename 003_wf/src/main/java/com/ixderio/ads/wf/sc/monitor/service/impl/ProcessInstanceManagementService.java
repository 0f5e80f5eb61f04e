/*
 * Administers whole process instances: it searches, deletes, suspends, recovers, ends and inspects
 * them, and it changes their due dates. Suspend and recovery both go through
 * updateProcessInstanceState, which keeps the jBPM history record, the project task table and the
 * execution rows on the same state and closes the suspension record when a process resumes.
 * Deletion removes the business instance before the jBPM cascade delete. Lookups by template and
 * the sub-process check read the live jBPM execution service, so instances that are no longer
 * running are not found there.
 */
package com.ixderio.ads.wf.sc.monitor.service.impl;

import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.wf.exception.CanNotFoundProcessInstenceException;
import com.ixderio.ads.wf.exception.IllegalProcessInstanceDuedate;
import com.ixderio.ads.wf.exception.IllegalProcessInstanceStateException;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4ExecutionDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistProcinstDao;
import com.ixderio.ads.wf.sc.common.dao.WfBusTemplateDao;
import com.ixderio.ads.wf.sc.common.dao.WfProcessInstanceDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistProcinst;
import com.ixderio.ads.wf.sc.monitor.service.IProcessInstanceManagementService;
import com.ixderio.ads.wf.sc.monitor.web.form.ProcInstBasicInfo;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm;
import com.ixderio.ads.wf.sc.report.dao.WfHistSuspendDao;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusInstanceService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.Date;
import java.util.List;

import javax.jws.WebService;

import org.jbpm.api.ExecutionService;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 流程实例管理
 * 
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.monitor.service.IProcessInstanceManagementService")
public class ProcessInstanceManagementService implements IProcessInstanceManagementService {
	@Autowired
	private ProcessEngine processEngine;
	@Autowired
	private WfProcessInstanceDao wfProcessInstanceDao;
	@Autowired
	private Jbpm4HistProcinstDao jbpm4HistProcinstDao;
	@Autowired
	private Jbpm4ExecutionDao jbpm4ExecutionDao;
	@Autowired
	private IWfBusInstanceService wfBusInstanceService;
	@Autowired
	private WfHistSuspendDao wfHistSuspendDao;
	@Autowired
	private WfBusTemplateDao wfBusTemplateDao;
	@Transactional(readOnly = true)
	public Page<WfProcessInstanceForm> searchProcessInstances(Page<WfProcessInstanceForm> page,
			final WfProcessInstanceForm form) {
		Page rpage = null;
		// A non-blank history-state filter switches the search to ended instances. Otherwise
		// running instances are searched for the logged-in user, and the system-admin flag is
		// passed so the DAO can widen the results.
		if ((form != null) && StringUtils.isNotBlank(form.getHistoryProcessInstanceState())) {// 查找历史的流程实例

			rpage = wfProcessInstanceDao.searchEndedProcessInstances(page, form);
		} else {
			Long userId = Struts2Utils.getLoginUser().getUserId();
			String userName = Struts2Utils.getLoginUser().getLoginName();

			boolean isSystemAdmin = AdsOrgServiceHolder.getOmUserService().isSystemAdmin(userId);
			rpage = wfProcessInstanceDao.searchActivityProcessInstances(page, form, userName, isSystemAdmin);
		}

		return rpage;
	}

	public boolean deleteProcessInstance(String procInstId) {
		if (procInstId != null) {
			ExecutionService executionService = processEngine.getExecutionService();
			// The business instance linked to the process is removed first, then jBPM deletes the
			// instance together with its dependent data.
			wfBusInstanceService.deleteWfBusInstanceByProcessInstanceId(procInstId);
			executionService.deleteProcessInstanceCascade(procInstId);
			return true;
		}
		return false;
	}

	public boolean deleteProcessInstance(List<String> procInstIds) {
		if (procInstIds == null) {
			return false;
		}
		// Each id is deleted one by one; a null id inside the list is skipped without error. True
		// is returned for any non-null list, including an empty one.
		for (String id : procInstIds) {
			deleteProcessInstance(id);
		}
		return true;
	}

	public boolean suspendProcessInstance(String procInstId) {
		if (procInstId != null) {
			HistoryProcessInstance historyProcessInstance = processEngine.getHistoryService()
					.createHistoryProcessInstanceQuery().processInstanceId(procInstId).uniqueResult();

			// The history record must read exactly "active", so suspending an already suspended or
			// ended instance returns false.
			if ((historyProcessInstance != null) && ("active".equals(historyProcessInstance.getState()))) {
				updateProcessInstanceState(procInstId, "suspended");
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ixderio.ads.wf.sc.monitor.service.IProcessInstanceManagementService#
	 * updateProcessInstanceState(java.lang.String, java.lang.String)
	 */
	public void updateProcessInstanceState(String procInstId, String procInstState) {
		if (StringUtils.isBlank(procInstId)) {
			throw new CanNotFoundProcessInstenceException();
		}
		if (!checkProcessInstanceState(procInstState)) {
			throw new IllegalProcessInstanceStateException(procInstState);
		}
		HistoryProcessInstanceImpl hisProcInst = (HistoryProcessInstanceImpl) processEngine.getHistoryService()
				.createHistoryProcessInstanceQuery().processInstanceId(procInstId).uniqueResult();
		Jbpm4HistProcinst procInst = jbpm4HistProcinstDao.findUniqueBy("procInstId", procInstId);
		// "active-root" is a runtime execution state. The history record stores "active" instead,
		// and the open suspension record of this history process is closed. For example, recovery
		// writes "active" to history and "active-root" to the tasks and executions. Suspending
		// writes "suspended" to all three.
		if (procInstState.equals("active-root")) {
			hisProcInst.setState("active");
			wfHistSuspendDao.updateProcessEndTime(procInst.getProcInstDbId());
		} else {
			hisProcInst.setState(procInstState);
		}
		AdsWfServiceHolder.getTaskInstanceManagementService().updateJbpm4TaskState(procInstId, procInstState);
		jbpm4ExecutionDao.updateStateByProcInstId(procInstId, procInstState);
	}

	/**
	 * Accepts only "active-root", "active", "ended" or "suspended"; blank or any other value makes
	 * the caller throw.
	 */
	private boolean checkProcessInstanceState(String procInstState) {
		if (StringUtils.isNotBlank(procInstState)) {

			if (("active-root".equals(procInstState)) || ("active".equals(procInstState))
					|| ("ended".equals(procInstState)) || ("suspended".equals(procInstState))) {

				return true;
			}
		}

		return false;
	}

	public boolean recoveryProcessInstance(String procInstId) {
		if (procInstId != null) {
			ExecutionService executionService = processEngine.getExecutionService();
			ProcessInstance processInstance = executionService.findProcessInstanceById(procInstId);
			// Unlike suspend, recovery checks the runtime process instance, so an instance no
			// longer held by the execution service cannot be recovered.
			if ((processInstance != null) && (processInstance.getState().equals("suspended"))) {
				updateProcessInstanceState(procInstId, "active-root");
				return true;
			}
		}
		return false;
	}

	public boolean endProcessInstance(String procInstId) {
		if (procInstId != null) {
			ExecutionService executionService = processEngine.getExecutionService();
			ProcessInstance processInstance = executionService.findProcessInstanceById(procInstId);
			if (processInstance != null) {
				ExecutionImpl execution = (ExecutionImpl) processInstance;
				if (execution != null) {
					// The instance is ended through jBPM with the end state "ended".
					executionService.endProcessInstance(procInstId, "ended");
					return true;
				}
			}
		}
		return false;
	}

	/***************************************************************************
	 * 获取流程的基本信息
	 * 
	 * @param procInstId
	 * @return
	 ***************************************************************************/
	@Transactional(readOnly = true)
	public ProcInstBasicInfo getProcessInstanceBasicInfo(String procInstId) {
		if (StringUtils.isBlank(procInstId)) {
			throw new CanNotFoundProcessInstenceException();
		}
		HistoryProcessInstance histProcInst = processEngine.getHistoryService().createHistoryProcessInstanceQuery()
				.processInstanceId(procInstId).uniqueResult();
		// The history record and the runtime instance are both passed to the converter. For a
		// finished process the runtime lookup may find nothing.
		ProcessInstance processInstance = processEngine.getExecutionService().findProcessInstanceById(procInstId);
		ProcInstBasicInfo basicInfo = WfUtils.convertToProcInstBasicInfo(histProcInst, processInstance);
		return basicInfo;
	}

	/**
	 * Description: 将流程的历史实例设置到期时间
	 * 
	 * @param procInstId
	 * @param procDuedate
	 */
	public void changeProcessDuedate(String procInstId, Date procDuedate) {
		if (StringUtils.isBlank(procInstId)) {
			throw new CanNotFoundProcessInstenceException();
		}
		if (procDuedate == null) {
			throw new IllegalProcessInstanceDuedate(procDuedate);
		}
		// The due date is kept on the project's history process record, which is loaded, changed
		// and saved again.
		Jbpm4HistProcinst entity = jbpm4HistProcinstDao.getByProcinstId(procInstId);
		entity.setProcessDuedate(procDuedate);
		jbpm4HistProcinstDao.save(entity);
	}

	@Transactional(readOnly = true)
	public ProcessInstance getProcessInstance(String procInstId) {
		if (StringUtils.isBlank(procInstId)) {
			throw new CanNotFoundProcessInstenceException();
		}

		ProcessInstance processInstance = processEngine.getExecutionService().findProcessInstanceById(procInstId);

		return processInstance;
	}

	/**
	 * 根据流程模板id列出所有该流程模板下的流程实例
	 * 
	 * @param wfBusTemplateId
	 * @return
	 */
	@Transactional(readOnly = true)
	public List<ProcessInstance> getProcessInstancesByWfBusTemplateId(Long wfBusTemplateId) {
		WfBusTemplateForm form = AdsWfServiceHolder.getWfBusTemplateService().getWfBusTemplate(wfBusTemplateId);
		if (form != null) {
			return AdsWfServiceHolder.getExecutionService().getProcessInstances(form.getWfDefKey(),
					form.getWfDefVersion());
		}
		// A template id that resolves to no template gives null rather than an empty list.
		return null;
	}

	/**
	 * 判断给出的所有流程中是否包含子流程.
	 * 
	 * @param procInstIds
	 * @return boolean
	 */
	public boolean hasSubProcess(List<String> procInstIds) {
		boolean bool = false;
		// Stops at the first sub-process found; a null or empty list gives false.
		if (procInstIds != null && procInstIds.size() > 0) {
			for (String procInstId : procInstIds) {
				if (isSubProcess(procInstId)) {
					bool = true;
					break;
				}
			}
		}
		return bool;
	}

	/**
	 * 
	 * Description: 判断给定流程实例是否为子流程.
	 * 
	 * @param procInstId
	 * @return boolean
	 */
	private boolean isSubProcess(String procInstId) {
		boolean bool = false;
		if (procInstId != null && procInstId.trim().length() > 0) {
			ExecutionImpl processInstance = (ExecutionImpl) processEngine.getExecutionService()
					.findProcessInstanceById(procInstId);
			if (processInstance != null) {
				// A process instance counts as a sub-process when it has a parent execution in the
				// runtime engine.
				if (processInstance.getSuperProcessExecution() != null) {
					bool = true;
				}
			}
		}
		return bool;
	}
}
