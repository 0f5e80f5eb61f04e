package com.ixderio.ads.wf.sc.monitor.service;

import com.ixderio.ads.wf.sc.monitor.web.form.WfActivityInstanceForm;

import java.util.List;

import javax.jws.WebService;

/**
 * 
 * Description: 流程环节实例管理接口
 *
 */
@WebService
public interface IActivityInstanceManagementService {
	/**
	 * Description:通过流程实例id获取流程环节实例列表
	 * 
	 * @param procInstId
	 *          流程实例id
	 * @return List<WfActivityInstanceForm>
	 */
	public abstract List<WfActivityInstanceForm> getActivitiesByProcessInstanceId(String procInstId);

	/**
	 * 结束一个流程环节.
	 * 
	 * @param actInstDbid
	 *          流程环境历史数据库id
	 * @return boolean
	 */
	public abstract boolean endActivityInstance(Long actInstDbid);

	/**
	 * 挂起一个流程环节.
	 * 
	 * @param actInstDbid
	 *          流程环境历史数据库id
	 * @return boolean
	 */
	public abstract boolean suppendActivityInstance(Long actInstDbid);

	/**
	 * 恢复一个流程环节.
	 * 
	 * @param actInstDbid
	 *          流程环境历史数据库id
	 * @return boolean
	 */
	public abstract boolean recoveryActivityInstance(Long actInstDbid);

	/**
	 * 检查流程环节是否可以会签
	 * 
	 * @param executionId
	 *          流程状态id
	 * @return boolean
	 */
	public abstract boolean canSignToNextActivity(String executionId);

	/**
	 * Description: 退回给定流程状态下的当前环节.
	 * 
	 * @param executionId
	 *          流程状态id
	 * @return boolean
	 */
	public abstract boolean rollbackActivityInstance(String executionId) throws Exception;

	/**
	 * Description:
	 * 根据给定流程实例id，获取给定流程节点的环节实例列表
	 * @param procInstId
	 * @param actName
	 * @return
	 */
	public abstract List<WfActivityInstanceForm> getActivityInstances(String procInstId, String actName);

	/**
	 * 
	 * Description: 完成一个流程环节.
	 * 
	 * @param historyActivityInstanceDbid
	 * @return boolean
	 */
	public abstract boolean completeActivityInstance(Long historyActivityInstanceDbid);
}
