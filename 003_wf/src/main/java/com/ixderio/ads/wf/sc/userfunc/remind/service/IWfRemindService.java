/*
 * Declares the reminder service contract, published as a web service. It covers lookup, save,
 * delete and paged search of reminders, removal by process instance, and attaching reminders to
 * task pages given either as summary forms or as raw row arrays.
 */
package com.ixderio.ads.wf.sc.userfunc.remind.service;

import com.ixderio.ads.wf.sc.userfunc.remind.web.form.WfRemindForm;
import com.ixderio.ads.wf.sc.userfunc.summary.web.form.WfTaskSummaryForm;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

@WebService
public interface IWfRemindService {
    public WfRemindForm getWfRemind(Long id) ;

    public void deleteWfReminds(Long... ids);

    public void saveWfReminds(WfRemindForm... forms) ;

    public Page<WfRemindForm> search(Page<WfRemindForm> page, WfRemindForm form) ;
    /**
     * 删除流程实例下面所有的催办信息
     * @param processInstanceId 流程实例id
     */
    public void deleteRemindsByProcessInstanceId(String processInstanceId);

    //为任务列表添加催办信息
    public void appendRemindInfo(Page<WfTaskSummaryForm> page);

	public void appendRemindInfoToDb(Page page);
}
