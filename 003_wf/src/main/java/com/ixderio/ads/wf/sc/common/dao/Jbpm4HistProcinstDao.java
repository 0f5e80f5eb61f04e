/*
 * Loads a history process instance by its string process-instance id.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistProcinst;

import org.springframework.stereotype.Repository;

/**
 * 流程实例信息Dao
 */
@Repository
public class Jbpm4HistProcinstDao extends BaseDao<Jbpm4HistProcinst, Long> {
    
    /**通过流程实例ID获取流程实例信息*/
    public Jbpm4HistProcinst getByProcinstId(String processInstanceId){
        Jbpm4HistProcinst entity=null;
        // A null or blank id returns null without running the query, so null can mean either "no
        // id given" or "no match".
        if(processInstanceId!=null && processInstanceId.trim().length()>0){
            String hql="from Jbpm4HistProcinst ps where ps.procInstId=?";
            entity=(Jbpm4HistProcinst) this.findUnique(hql,new Object[]{processInstanceId});
        }
        return entity;
    }
}
