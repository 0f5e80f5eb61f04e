/*
 * Gives static access to the workflow engine's service beans held in the Spring context. Every
 * getter follows one pattern: it asks SpringContextHolder for the bean registered under the
 * interface type, casts it and returns it. Nothing is cached in this class, so each call repeats
 * the lookup against the application context that SpringContextHolder holds.
 */
package com.ixderio.ads.wf.utils;

import com.ixderio.ads.wf.sc.execution.service.IProcessExecutionService;
import com.ixderio.ads.wf.sc.execution.service.ITaskExecutionService;
import com.ixderio.ads.wf.sc.history.service.IHistoryActivityInstanceService;
import com.ixderio.ads.wf.sc.history.service.IHistoryProcessInstanceService;
import com.ixderio.ads.wf.sc.history.service.IHistoryTaskInstanceService;
import com.ixderio.ads.wf.sc.monitor.service.IActivityInstanceManagementService;
import com.ixderio.ads.wf.sc.monitor.service.IProcessInstanceManagementService;
import com.ixderio.ads.wf.sc.monitor.service.ITaskInstanceManagementService;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfActElemPrivDefService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateTypeService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfPageElementService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateAttachmentRefService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfViewConfigService;

import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 工作流引擎Service的工具类.
 */
public class AdsWfServiceHolder {

	/**
	 * The lookup key is the interface class, so whichever implementation the Spring configuration
	 * registers is what callers receive, and it can change without touching this class.
	 */
	public static IHistoryTaskInstanceService getHistoryTaskInstanceService() {
		IHistoryTaskInstanceService service = (IHistoryTaskInstanceService) SpringContextHolder
				.getBean(IHistoryTaskInstanceService.class);
		return service;
	}

	public static IHistoryActivityInstanceService getHistoryActivityInstanceService() {
		IHistoryActivityInstanceService service = (IHistoryActivityInstanceService) SpringContextHolder
				.getBean(IHistoryActivityInstanceService.class);
		return service;
	}

	public static IHistoryProcessInstanceService getHistoryProcessInstanceService() {
		IHistoryProcessInstanceService service = (IHistoryProcessInstanceService) SpringContextHolder
				.getBean(IHistoryProcessInstanceService.class);
		return service;
	}

	/**
	 * The getter name is shorter than the interface name ITaskExecutionService, so search by the
	 * interface when tracing callers.
	 */
	public static ITaskExecutionService getTaskService() {
		ITaskExecutionService service = (ITaskExecutionService) SpringContextHolder
				.getBean(ITaskExecutionService.class);
		return service;
	}

	/**
	 * Likewise this getter is named after the execution role rather than after
	 * IProcessExecutionService.
	 */
	public static IProcessExecutionService getExecutionService() {
		IProcessExecutionService service = (IProcessExecutionService) SpringContextHolder
				.getBean(IProcessExecutionService.class);
		return service;
	}

	/**
	 * Same by-type lookup, here for the process repository interface.
	 */
	public static IProcessRepositoryService getRepositoryService() {
		IProcessRepositoryService service = (IProcessRepositoryService) SpringContextHolder
				.getBean(IProcessRepositoryService.class);
		return service;
	}

	/**
	 * The three management getters repeat the pattern for the process, activity and task instance
	 * interfaces, and each call resolves the bean anew.
	 */
	public static IProcessInstanceManagementService getProcessInstanceManagementService() {
		IProcessInstanceManagementService service = (IProcessInstanceManagementService) SpringContextHolder
				.getBean(IProcessInstanceManagementService.class);
		return service;
	}

	public static IActivityInstanceManagementService getActivityInstanceManagementService() {
		IActivityInstanceManagementService service = (IActivityInstanceManagementService) SpringContextHolder
				.getBean(IActivityInstanceManagementService.class);
		return service;
	}

	public static ITaskInstanceManagementService getTaskInstanceManagementService() {
		ITaskInstanceManagementService service = (ITaskInstanceManagementService) SpringContextHolder
				.getBean(ITaskInstanceManagementService.class);
		return service;
	}

	/**
	 * The remaining getters cover the template interfaces. A new service is exposed by adding
	 * another getter of the same shape.
	 */
	public static IWfBusTemplateService getWfBusTemplateService() {
		IWfBusTemplateService service = (IWfBusTemplateService) SpringContextHolder
				.getBean(IWfBusTemplateService.class);
		return service;
	}

	public static IWfPageElementService getWfPageElementService() {
		IWfPageElementService service = (IWfPageElementService) SpringContextHolder
				.getBean(IWfPageElementService.class);
		return service;
	}

	public static IWfActElemPrivDefService getWfActElemPrivDefService() {
		IWfActElemPrivDefService service = (IWfActElemPrivDefService) SpringContextHolder
				.getBean(IWfActElemPrivDefService.class);
		return service;
	}

	public static IWfTemplateAttachmentRefService getWfTemplateAttachmentRefService() {
		IWfTemplateAttachmentRefService service = (IWfTemplateAttachmentRefService) SpringContextHolder
				.getBean(IWfTemplateAttachmentRefService.class);
		return service;
	}

	public static IWfBusTemplateTypeService getWfBusTemplateTypeService() {
		IWfBusTemplateTypeService service = (IWfBusTemplateTypeService) SpringContextHolder
				.getBean(IWfBusTemplateTypeService.class);
		return service;
	}

	public static IWfViewConfigService getWfViewConfigService() {
		IWfViewConfigService service = (IWfViewConfigService) SpringContextHolder
				.getBean(IWfViewConfigService.class);
		return service;
	}

}
