/*
 * Reads and updates jBPM history-task rows. It loads the tasks around a parent task, the history
 * tasks of a process instance, and the subtasks of a history task. It also sets or clears the four
 * agent fields, copies handling and agent fields from a runtime task, and bulk-sets state. Every
 * write method changes the entity and then calls save.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistTask;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;

import java.util.List;

import org.jbpm.api.history.HistoryTask;
import org.springframework.stereotype.Repository;

/**
 * 工作流历史任务数据Dao <br/>
 * 
 */
@Repository
public class Jbpm4HistTaskDao extends BaseDao<Jbpm4HistTask, Long> {
    
    /** 取得当前任务的前一个历史记录 */
    public List<Jbpm4HistTask> getPrivHistoryTasks(Long prevTaskDbId){
        // The id matches both the task's own dbid and its supertask, so the result holds the task
        // and its direct subtasks. Main tasks come first (isMainTask desc), then oldest first by
        // create time. A null id returns null.
        List<Jbpm4HistTask> list=null;
        if(prevTaskDbId!=null){
            String hql="from Jbpm4HistTask ps where (ps.supertask = ? or ps.histTaskInstDbid = ? ) order by ps.isMainTask desc, ps.create";
            list=find(hql,new Object[]{prevTaskDbId,prevTaskDbId});
        }
        return list;
    }
    
    /**
     * 清除任务历史表中的委托代理字段 <br/>
     * 字段：agent:委托人、agent_name:委托人姓名、agent_start_date:委托开始日期、agent_end_date:委托结束日期 <br/>
     * @param jbpm4HistTask
     */
    public void clearJbpm4HistTaskAgent(Jbpm4HistTask jbpm4HistTask) {
        // A null entity is ignored; otherwise all four agent fields are set to null together
        // before saving.
        if (jbpm4HistTask != null) {
            jbpm4HistTask.setAgent(null);
            jbpm4HistTask.setAgentName(null);
            jbpm4HistTask.setAgentStartDate(null);
            jbpm4HistTask.setAgentEndDate(null);
            save(jbpm4HistTask);
        }
    }
    
    /**
     * 根据历史任务ID清除任务历史表中的委托代理字段 <br/>
     * 字段：agent:委托人、agent_name:委托人姓名、agent_start_date:委托开始日期、agent_end_date:委托结束日期 <br/>
     * @param jbpm4HistTaskId
     */
    public void clearJbpm4HistTaskAgent(Long jbpm4HistTaskId) {
        // This loads the row by primary key and delegates to the entity overload, which does the
        // null check and the save.
        if (jbpm4HistTaskId != null) {
            Jbpm4HistTask jbpm4HistTask = this.get(jbpm4HistTaskId);
            clearJbpm4HistTaskAgent(jbpm4HistTask);
        }
    }

    /**
     * 保存任务历史表中的委托代理字段 <br/>
     * 字段：agent:委托人、agent_name:委托人姓名、agent_start_date:委托开始日期、agent_end_date:委托结束日期 <br/>
     * @param jbpm4HistTask
     * @param wfAgencyForm
     */
    public void setJbpm4HistTaskAgent(Jbpm4HistTask jbpm4HistTask,WfAgencyForm wfAgencyForm) {
        // Both arguments must be non-null, or nothing is written. The form's start and end dates
        // go into the agent date fields.
        if (jbpm4HistTask != null && wfAgencyForm!=null) {
            jbpm4HistTask.setAgent(wfAgencyForm.getAgent());
            jbpm4HistTask.setAgentName(wfAgencyForm.getAgentName());
            jbpm4HistTask.setAgentStartDate(wfAgencyForm.getStartDate());
            jbpm4HistTask.setAgentEndDate(wfAgencyForm.getEndDate());
            save(jbpm4HistTask);
        }
    }
    
    /**
     * 根据jbpmTask，同步jbpmHistTask中的一些字段 <br/>
     * 同步字段：assignee_name:经办人姓名、assignee:经办人、handle_comments:办理意见、handle_comments_time:办理时间、
     * agent:代理人帐号、agent_name:代理人姓名、agent_start_date:代理开始日期、agent_end_date:代理结束日期 <br/>
     */
    public void synJbpm4HistTaskByJbpm4Task(Jbpm4Task jbpm4Task){
        if(jbpm4Task != null){
            // The history row shares its primary key with the runtime task's taskInstDbid. The
            // loaded row is used without a null check, so a runtime task with no history row fails
            // here.
            Jbpm4HistTask jbpm4HistTask = this.get(jbpm4Task.getTaskInstDbid());
            jbpm4HistTask.setAssigneeName(jbpm4Task.getAssigneeName());
            jbpm4HistTask.setAssignee(jbpm4Task.getAssignee());
            jbpm4HistTask.setHandleComments(jbpm4Task.getHandleComments());
            jbpm4HistTask.setHandleCommentsTime(jbpm4Task.getHandleCommentsTime());
            jbpm4HistTask.setAgent(jbpm4Task.getAgent());
            jbpm4HistTask.setAgentName(jbpm4Task.getAgentName());
            jbpm4HistTask.setAgentStartDate(jbpm4Task.getAgentStartDate());
            jbpm4HistTask.setAgentEndDate(jbpm4Task.getAgentEndDate());
            this.save(jbpm4HistTask);
        }
    }
    
    @SuppressWarnings("unchecked")
    public List<Jbpm4HistTask> loadJbpm4HistTaskBySuperTask(HistoryTask hisTask){
        // The history task's string id is bound against supertask, so subtasks come back newest
        // first. hisTask must be non-null.
        String hql = "from Jbpm4HistTask ps where ps.supertask=? order by ps.create desc";
        List<Jbpm4HistTask> jbpm4HistTasks=this.find(hql,new Object[]{hisTask.getId()});
        return jbpm4HistTasks;
    }
    
    @SuppressWarnings("unchecked")
    public List<Jbpm4HistTask> getHistTasks(String processInstanceId){
        if(processInstanceId!=null && processInstanceId.trim().length()>0){
            // The join on procInstId limits the result to tasks of an instance recorded in the
            // history process-instance table. A null or blank id returns null.
            String hql="select task" +
                    		" from Jbpm4HistTask task, Jbpm4HistProcinst hisProcInst" +
                            		" where task.procInstId = hisProcInst.procInstId" +
                                      " and hisProcInst.procInstId=?";
            return find(hql,new Object[]{processInstanceId});
        }
        return null;
    }
    
    public void updateHistTaskState(List<Jbpm4HistTask> histTasks, String state){
        // A null or empty list, or a blank state, makes this a no-op; otherwise every task gets
        // the same state and is saved one by one.
        if(histTasks!=null && histTasks.size()>0
                && state!=null && state.trim().length()>0){
            for(Jbpm4HistTask entity:histTasks){
                entity.setState(state);
                this.save(entity);
            }
        }
    }
}
