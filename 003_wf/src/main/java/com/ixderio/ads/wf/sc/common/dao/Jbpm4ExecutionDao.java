/*
 * Looks up jBPM execution rows for a process instance and changes their state. Rows can be found
 * by the instance's numeric database id, or by its string id, which is resolved through a join
 * with the history process-instance entity. updateStateByProcInstId uses the string-id lookup and
 * then saves each matched row with the new state.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Execution;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class Jbpm4ExecutionDao extends BaseDao<Jbpm4Execution, Long> {
    /**根据流程实例ID对应PROCINST表的DBID_字段取得其中的一个工作流跟踪状态集*/
    public List<Jbpm4Execution> getJbpm4ExecutionByProcessInstanceDbid(Long processInstanceDbid){
        List<Jbpm4Execution> list=null;
        if(processInstanceDbid!=null){
            // processInstanceId on the execution holds the numeric database id of the instance, so
            // it is compared directly with the Long argument.
            String hql="from Jbpm4Execution ps where ps.processInstanceId=?";
            list=find(hql,new Object[]{processInstanceDbid});
        }
        return list;
    }
    
    /**根据流程实例ID字符串取得其中的一个工作流跟踪状态集*/
    public List<Jbpm4Execution> getJbpm4ExecutionByProcessInstanceId(String processInstanceId){
        List<Jbpm4Execution> list=null;
        if(processInstanceId!=null && processInstanceId.trim().length()>0){
            // The join maps the string instance id to procInstDbId, which matches the execution's
            // numeric processInstanceId. A null or blank id skips the query and returns null.
            String hql="select ps from Jbpm4Execution ps,Jbpm4HistProcinst procInst " +
                    "where ps.processInstanceId=procInst.procInstDbId and  procInst.procInstId=?";
            list=find(hql,new Object[]{processInstanceId});
        }
        return list;
    }
    
    /**根据流程实例ID，更新状态*/
    public void updateStateByProcInstId(String processInstanceId, String state){
        // A null or blank id or state makes this a no-op, so executions never get an empty state.
        if(processInstanceId!=null && processInstanceId.trim().length()>0
                && state!=null && state.trim().length()>0){
            List<Jbpm4Execution> list = this.getJbpm4ExecutionByProcessInstanceId(processInstanceId);
            if(list !=null && list.size()>0){
                for(Jbpm4Execution entity:list){
                    entity.setState(state);
                    // Each row is saved one by one; the changes stay pending until the surrounding
                    // session is flushed.
                    this.save(entity);
                }
            }
        }
    }
}
