/*
 * Fetches one history activity instance through the history-task database id it refers to.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;

import org.springframework.stereotype.Repository;

/**
 * 历史活动实例信息Dao
 */
@Repository
public class Jbpm4HistActInstDao extends BaseDao<Jbpm4HistActInst, Long> {
    public Jbpm4HistActInst getJbpm4HistActInstByTaskDbid(Long superTaskDbid){
        // The argument is bound as-is, without a null check; the single-result lookup depends on
        // hisTaskDbid being unique.
        String hql = "from Jbpm4HistActInst hisAct where hisAct.hisTaskDbid = ?";
        Jbpm4HistActInst jbpm4HistActInst = findUnique(hql,superTaskDbid);
        return jbpm4HistActInst;
    }
}
