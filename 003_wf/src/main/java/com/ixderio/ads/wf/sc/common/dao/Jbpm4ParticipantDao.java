/*
 * Finds and deletes jBPM participant rows that belong to one task, matching the given task id
 * against the participant's task field.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Participant;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class Jbpm4ParticipantDao extends BaseDao<Jbpm4Participant, Long> {
    /**
     * A null task id returns null without a query; an empty string is still queried.
     */
    public List<Jbpm4Participant> getParticipantsByTaskId(String taskId){
        List<Jbpm4Participant> list=null;
        if(taskId!=null){
            String hql="from Jbpm4Participant ps where ps.task=?";
            list=this.find(hql,new Object[]{taskId});
        }
        return list;
    }
    
    /**
     * Deletion reuses the lookup and removes each participant entity one at a time; a null id or
     * no matches does nothing.
     */
    public void clearParticipantsByTaskId(String taskId){
        if(taskId!=null){
            List<Jbpm4Participant> list = this.getParticipantsByTaskId(taskId);
            if(list!=null && list.size()>0){
                for(Jbpm4Participant entity:list){
                    this.delete(entity);
                }
            }
        }
    }
}
