package com.ixderio.ads.wf.sc.monitor.service;

import com.ixderio.ads.wf.sc.monitor.web.form.ProcInstBasicInfo;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm;

import java.util.Date;
import java.util.List;

import javax.jws.WebService;

import org.jbpm.api.ProcessInstance;
import org.springside.modules.orm.Page;

/**
 * 流程实例管理接口
 *
 */
@WebService
public interface IProcessInstanceManagementService {
	/**
	 * 根据流程定义和查询条件分页获取流程实例
	 * 
	 * @param page
	 *          Page<WfProcessInstanceForm>
	 * @param wfProcessInstForm
	 *          查询条件
	 * @return Page<WfProcessInstanceForm>
	 */
	public abstract Page<WfProcessInstanceForm> searchProcessInstances(Page<WfProcessInstanceForm> page,
			WfProcessInstanceForm wfProcessInstForm);

	/**
	 * 删除一个流程实例
	 * 
	 * @param procInstId
	 * @return
	 */
	public abstract boolean deleteProcessInstance(String procInstId);

	/**
	 * 删除多个流程实例
	 * 
	 * @param procInstIds
	 * @return
	 */
	public abstract boolean deleteProcessInstance(List<String> procInstIds);

	/**
	 * 挂起一个流程实例
	 * 
	 * @param procInstId
	 * @return
	 */
	public abstract boolean suspendProcessInstance(String procInstId);

	/**
	 * 更新流程实例状态
	 * 
	 * @param procInstId
	 *          流程id
	 * @param procInstState
	 *          流程状态
	 */
	public abstract void updateProcessInstanceState(String procInstId, String procInstState);

	/**
	 * 恢复一个流程实例
	 * 
	 * @param procInstId
	 * @return
	 */
	public abstract boolean recoveryProcessInstance(String procInstId);

	/**
	 * 结束一个流程实例
	 * 
	 * @param procInstId
	 * @return
	 */
	public abstract boolean endProcessInstance(String procInstId);

	/**
	 * 获取流程实例基本信息
	 * 
	 * @param procInstId
	 * @return
	 */
	public abstract ProcInstBasicInfo getProcessInstanceBasicInfo(String procInstId);

	/**
	 * 更改给定流程实例的流程期限.
	 * 
	 * @param procInstId
	 *          流程id
	 * @param procDuedate
	 *          流程期限
	 */
	public abstract void changeProcessDuedate(String procInstId, Date procDuedate);

	/**
	 * Returns the runtime process instance for the id. A blank id throws
	 * CanNotFoundProcessInstenceException rather than returning null. An id with no running
	 * instance comes back as whatever the engine's findProcessInstanceById gives, so an ended
	 * instance is not found here. Use the history queries for those.
	 */
	public abstract ProcessInstance getProcessInstance(String procInstId);

	/**
	 * 根据流程模板id查询所有流程实例
	 * 
	 * @param wfBusTemplateId
	 * @return
	 */
	public abstract List<ProcessInstance> getProcessInstancesByWfBusTemplateId(Long wfBusTemplateId);

	/**
	 * 判断给出的所有流程中是否包含子流程.
	 * 
	 * @param procInstIds
	 * @return boolean
	 */
	public abstract boolean hasSubProcess(List<String> procInstIds);

}
