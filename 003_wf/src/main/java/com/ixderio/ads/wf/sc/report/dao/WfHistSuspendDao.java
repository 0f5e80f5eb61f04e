package com.ixderio.ads.wf.sc.report.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.wf.sc.common.entity.WfHistSuspend;

import java.util.Date;

import org.springframework.stereotype.Repository;

/**
 * Only rows still open are closed, for tasks and for processes alike, so a closed row keeps its
 * end time.
 */
@Repository
public class WfHistSuspendDao extends BaseDao<WfHistSuspend, Long> {

	/**
	 * 将指定任务下尚未结束的活动挂起记录的结束时间设置为当前时间
	 * @param taskInstDbIds
	 *            任务数据库id
	 * @return 更新的记录数
	 */
	public int updateTaskEndTime(Long[] taskInstDbIds) {
		// The leading "1=1" lets each later condition be appended with " and " regardless of
		// order.
		StringBuffer hql = new StringBuffer("update WfHistSuspend suspend set suspend.endTime=? where 1=1");
		hql.append(" and " + HqlUtils.buildOrCondition("suspend", "taskInstId", taskInstDbIds));
		hql.append(" and suspend.endTime is null and suspend.type='activity'");

		// The single positional parameter binds the current time to endTime; the task ids are
		// embedded in the HQL by the or-condition, not bound.
		int effectRows = this.createQuery(hql.toString(), new Object[] { new Date() }).executeUpdate();
		return effectRows;
	}

	/**
	 * 将流程挂起记录的结束时间更新为当前时间
	 * 
	 * @param processInstanceDbId
	 */
	public void updateProcessEndTime(Long processInstanceDbId) {
		String hql = "update WfHistSuspend ws set ws.endTime=? where ws.hisProcInstDbid=? and ws.type='process' and ws.endTime is null";
		this.createQuery(hql, new Object[] { new Date(), processInstanceDbId }).executeUpdate();
	}

}
