package com.ixderio.ads.wf.sc.userfunc.agency.service;

import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;

import java.util.List;

import javax.jws.WebService;

import org.jbpm.pvm.internal.task.TaskImpl;
import org.springside.modules.orm.Page;

/**
 * 代理业务定义---实体类的业务类接口.
 */
@WebService
public interface IWfAgencyService {

	/**
	 * 根据ID读取实体.
	 * @param id Long
	 * @return WfAgencyForm
	 */
	public WfAgencyForm getWfAgency(Long id);

	/**
	 * 删除实体对象.
	 * @param ids Long...
	 */
	public void deleteWfAgencys(Long... ids);

	/**
	 * 保存实体对象.
	 * @param wfAgencyForms WfAgencyForm...
	 */
	public void saveWfAgency(WfAgencyForm... wfAgencyForms);

	/**
	 * 分页查找实体.
	 * @param pg springside Page
	 * @param wfAgencyForm WfAgencyForm
	 * @return springside Page
	 */
	public Page<WfAgencyForm> searchWfAgencys(Page<WfAgencyForm> pg, WfAgencyForm wfAgencyForm);
	
	/**
	 * 保存代理业务定义和被代理业务.
	 * @param wfAgencyForm WfAgencyForm.
	 * @return true:保存成功.
	 */
	public boolean saveAgentAndDetails(WfAgencyForm wfAgencyForm);
	
	/**
	 * 级联删除被代理业务.
	 * @param agencyIds 代理业务定义ID列表.
	 */
	public void deleteAgencyDetailCascade(Long[] agencyIds);
	
	/**
	 * 查询待办事宜对应的代理业务定义信息.
	 * @param task TaskImpl待办事宜.
	 * @return WfAgencyForm代理业务定义信息.
	 */
	public WfAgencyForm getAgentByTask(TaskImpl task);
	
	/**
	 * 查询代理人能代理的委托人列表.
	 * @param agentId 代理人ID.
	 * @return 委托人ID列表.
	 */
	public List<String> getPrincipalsByAgent(String agentId);
	
	/**
	 * 根据Jbpm4Task和taskId查找当前任务类型对应的代理业务数据.
	 * @param task Jbpm4Task.
	 * @param taskId 当前任务ID.
	 * @return WfAgencyForm数据.
	 */
	public WfAgencyForm getAgentByJbpm4Task(Jbpm4Task task, String taskId);
}
