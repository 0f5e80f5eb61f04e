/*
 * Spring repository that gives SmsBoxsending entities with Long ids the persistence operations
 * inherited from BaseDao.
 */
package com.ixderio.ads.wf.sc.timer.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.timer.common.entity.SmsBoxsending;

import org.springframework.stereotype.Repository;

@Repository
public class SmsBoxsendingDao extends BaseDao<SmsBoxsending,Long> {
}
