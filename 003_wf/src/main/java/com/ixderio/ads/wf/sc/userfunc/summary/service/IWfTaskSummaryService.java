package com.ixderio.ads.wf.sc.userfunc.summary.service;

import com.ixderio.ads.wf.sc.common.extmodel.SummaryCountNode;
import com.ixderio.ads.wf.sc.userfunc.summary.web.form.WfTaskSummaryForm;

import java.util.List;

import javax.jws.WebService;

import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 任务汇总查询
 *
 */
@WebService
public interface IWfTaskSummaryService  {
    
    /**
     * 待办任务汇总查询
     */
    public Page<WfTaskSummaryForm> getDbSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm summaryCond, String roles, String groupBy, String groupDir);
    
    /**
     * 在办任务汇总查询
     */
    public Page<WfTaskSummaryForm> getZbSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm summaryCond, String roles, String groupBy, String groupDir);

    /**
     * 待办与在办任务汇总查询
     */
    public Page<WfTaskSummaryForm> getDbAndZbSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm summaryCond, String roles, String groupBy, String groupDir);

    /**
     * 已办任务汇总查询
     */
    public Page<WfTaskSummaryForm> getYbSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm summaryCond, String roles, String groupBy, String groupDir);
    
    /**
     * 办结任务汇总查询
     */
    public Page<WfTaskSummaryForm> getBjSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm summaryCond, String roles, String groupBy, String groupDir);
    
    /**
     * 任务汇总查询--按状态
     */
    public List<SummaryCountNode> getSummaryCount(String roles, WfTaskSummaryForm summaryCond);
    /**
     * 可处理任务汇总查询，包括草稿箱、待办箱、在办箱、办结箱，不包括已提交箱
     */
    @Transactional(readOnly = true)
    public Page<WfTaskSummaryForm> getCanSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm summaryCond, String roles,String groupBy, String groupDir);


}
