package com.ixderio.ads.wf.sc.execution.service;

import com.ixderio.ads.wf.sc.common.entity.Jbpm4Execution;
import com.ixderio.ads.wf.sc.common.form.IdEntity;
import com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4VariableForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.jbpm.api.ProcessInstance;
import org.jbpm.pvm.internal.el.Expression;

/**
 * Published as a JAX-WS web service, so these signatures form a remote contract. Renaming or
 * changing parameters affects remote callers.
 */
@WebService
public interface IProcessExecutionService {

	/**
	 * 启动流程
	 * @param templateCode 流程模板编码
	 * @return 包含了任务信息的WfContextTaskForm
	 * */
	public WfContextTaskForm startWfBusTemplateInstance(String templateCode);

	/**
	 * 启动流程实例
	 * @param processKey 流程定义的key
	 * @param version 流程定义的版本
	 * @param variables 流程变量
	 * @return 启动的流程实例
	 */
	public ProcessInstance startProcessInstance(String processKey, Integer version, Map<String, ?> variables);

	/**
	 * 启动工作流程实例
	 * @param templateCode 工作流模板编码
	 * @param taskInstDbid 任务实例ID
	 * @param variables 当前流程的流程变量
	 * @return WfContextTaskForm 中包含了task 信息及表单信息
	 */
	public <T extends IdEntity> WfContextTaskForm startWfBusInstance(String templateCode,
			Long taskInstDbid,
			Map<String, Object> variables);

	/**
	 * 启动流程
	 * @param templateCode 模板code
	 * @param taskInstDbid 任务实例ID
	 * @param variables 流程变量信息
	 * @param userLoginName 用户登录名
	 * @return 启动流程信息
	 */
	public <T extends IdEntity> WfContextTaskForm startWfBusInstance(String templateCode,
			Long taskInstDbid,
			Map<String, Object> variables,
			String userLoginName);

	/**
	 * 启动流程
	 * @param templateCode 模板code
	 * @param form 初始表单
	 * @param variables 流程变量
	 * @param userLoginName 用户登录名
	 * @return 启动流程信息
	 */
	public <T extends IdEntity> WfContextTaskForm startWfBusInstance(String templateCode,
			T form, Map<String, Object> variables,
			String userLoginName);

	/**
	 * 启动流程实例
	 *
	 * @param templateCode 工作流模板编码
	 * @param form 启动流程时的业务表单
	 * @param variables 当前流程的流程变量
	 * @return WfContextTaskForm 中包含了task 信息及表单信息
	 *
	 */
	public <T extends IdEntity> WfContextTaskForm startWfBusInstance(String templateCode,
			T form, Map<String, Object> variables);

	/**
	 * 启动流程实例
	 *
	 * @param templateCode 工作流的模板编码
	 * @param params 模板参数
	 * @param extraParams 附加参数
	 * @param variables 当前流程的流程变量
	 * @return WfContextTaskForm 中包含了task 信息及表单信息
	 *
	 */
	public WfContextTaskForm startWfBusInstanceForSmartPage(String templateCode,
															Map<String, ?> params,
															Map<String, ?> extraParams,
															Map<String, Object> variables);

	/**
	 * 启动流程实例
	 *
	 * @param templateCode 工作流的模板编码
	 * @param params 模板参数
	 * @param extraParams 附加参数
	 * @param variables 当前流程的流程变量
	 * @param userLoginName 用户登录名
	 * @return WfContextTaskForm 中包含了task 信息及表单信息
	 *
	 */
	public WfContextTaskForm startWfBusInstanceForSmartPage(String templateCode,
															Map<String, ?> params,
															Map<String, ?> extraParams,
															Map<String, Object> variables,
															String userLoginName);

	/**
	 * 判断用户是否可以启动流程
	 * @param processKey 流程模板的编码
	 * @param userLoginName  需要启动流程的用户
	 * @param month 月份
	 * @return true 表示当前用户可以启动流程，否则不可以
	 */
	public boolean canStartProcessInstance(String processKey,
			String userLoginName, Integer month);

	/**
	 * 根据id获取流程变量
	 */
	public Jbpm4VariableForm getVariable(Long id);

	/**
	 * 保存流程变量
	 */
	public void saveVariable(Jbpm4VariableForm variable);

	/**
	 * 删除流程变量
	 */
	public void deleteVariables(Long... ids);

	/**
	 * 根据流程实例ID获取流程变量
	 * @return 一组{@link com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4VariableForm}变量对象
	 */
	public List<Jbpm4VariableForm> getVariablesByProcessInstanceId(String processInstanceId);

	/**
	 * Looks up executions by the numeric process instance id. The variable methods above take the
	 * string id instead.
	 */
	public List<Jbpm4Execution> getJbpm4ExecutionByProcessInstanceId(Long id);

	/**
	 * Evaluates the expression in the context of the execution identified by executionDbid.
	 */
	public String parseExpresssion(Expression expression, Long executionDbid);

	/**
	 * The state filter is an Integer even though it is named stateString.
	 */
	public List<ProcessInstance> getProcessInstances(String processKey, Integer stateString);

	/**
	 * Puts the process instance into a wait state until signal is called for it.
	 */
	public void waitForSignal(String processInstanceId);

	/**
	 * Resumes a waiting process instance along the transition named actionName.
	 */
	public void signal(String processInstanceId, String actionName);

}
