package com.ixderio.ads.wf.sc.execution.service;

import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * Counter-sign operations published as a JAX-WS web service. Signature changes affect remote
 * callers.
 */
@WebService
public interface ITaskCounterSign {

	/**
	 * 添加会签
	 * @param taskId 当前处理的Task 的 id
	 * @param userIds 会签人的用户ids
	 * @param opinion 意见
	 */
	public String addCounterSign(String taskId, String userIds, String opinion);

	/**
	 * 查询可选的会签人
	 *
	 * @param filter OmUserForm 过滤条件
	 * @param activityName  当前活动的名称
	 * @return Page<OmUserForm>
	 */
	public Page<OmUserForm> queryCounterSignUsers(Page<OmUserForm> page,
			OmUserForm filter, String activityName);
}
