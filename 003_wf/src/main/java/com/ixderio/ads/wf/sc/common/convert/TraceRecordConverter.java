/*
 * Builds TraceRecord objects from running jBPM tasks for a process trace view, and filters history
 * tasks down to the completed ones. Records for running tasks always get a fixed in-progress
 * status, and their activity name, creation time and assignee come from the task. The list methods
 * return null for null or empty input.
 */
package com.ixderio.ads.wf.sc.common.convert;

import com.ixderio.ads.wf.sc.common.form.TraceRecord;

import java.util.ArrayList;
import java.util.List;

import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.task.Task;

public class TraceRecordConverter {
    /**
     * 转换一个任务对象
     * @param t
     * @return
     */
    public static TraceRecord convertTaskToRecord(Task t){
        // A null task gives a null record, so the list converter can hold null entries.
        TraceRecord r=null;
        if(t!=null){
            r=new TraceRecord();
            r.setActivityName(t.getActivityName());
            r.setCreateDate(t.getCreateTime());
            r.setAssignee(t.getAssignee());
            // The status is hard-coded to the Chinese label for "being handled", because every
            // Task passed here is a running task.
            r.setStatus("正在办理");
        }
        return r;
    }
    
    /**
     * 转换任务列表
     * @param list
     * @return
     */
    public static List<TraceRecord> convertTaskListToRecordList(List<Task> list){
        // Null or empty input returns null; otherwise each task maps one-to-one, in order.
        List<TraceRecord> result=null;
        if(list!=null && list.size()>0){
            result=new ArrayList<TraceRecord>();
            for(Task task:list){
                TraceRecord r=convertTaskToRecord(task);
                result.add(r);
            }
        }else{
            return result;
        }
        return result;
    }
    
    /**除去未完成的任务，只保留已完成的任务*/
    public static List<HistoryTask> execuldUnComplementedTask(List<HistoryTask> list){
        // Only tasks whose state is exactly "completed" are kept; null-state tasks are dropped. A
        // non-empty input with no completed tasks gives an empty list, not null.
        List<HistoryTask> result=null;
        if(list!=null && list.size()>0){
            result=new ArrayList<HistoryTask>();
            for(HistoryTask ht:list){
                if(ht.getState()!=null && ht.getState().equals("completed")){
                    result.add(ht);
                }
            }
        }else{
            return result;
        }
        return result;
    }
}
