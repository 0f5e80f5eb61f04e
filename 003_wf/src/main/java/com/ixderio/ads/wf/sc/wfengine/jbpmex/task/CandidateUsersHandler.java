package com.ixderio.ads.wf.sc.wfengine.jbpmex.task;

/**
 * 通用候选人接口
 * 
 */
public interface CandidateUsersHandler extends AssigneeRangeHandler {

}
