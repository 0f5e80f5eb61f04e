/*
 * Ends a multi-user node once at least completeCount sub tasks in the history list are
 * "completed", and rejects user lists shorter than that count.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base.BaseCompleteRule;

import java.util.List;

import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 按完成数量
 *
 */
public class ByCountRule extends BaseCompleteRule {

    private int completeCount;

    public ByCountRule(int completeCount) {
        this.completeCount = completeCount;
    }

    @Override
    public void init(TaskImpl curTask, TaskImpl superTask, List<HistoryTaskImpl> hisChildTasks) {
        super.initParams(curTask,superTask,hisChildTasks);
    }

    @Override
    public boolean isEnd() {
        int count = 0;
        // Counting is skipped when the list is null or shorter than completeCount, leaving count
        // at 0; e.g. completeCount 2 with three tasks, two of them completed, gives count 2 and
        // true.
        if(hisChildTasks != null && hisChildTasks.size() >= completeCount){
            for(HistoryTaskImpl hisChildTask : hisChildTasks){
                if(hisChildTask.getState() != null && hisChildTask.getState().equals("completed")){
                    count++;
                }
            }
        }
        // With completeCount 0 or below this is true even for a null list.
        if(count >= completeCount){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public ResultForm validate(String[] userKeys){
        ResultForm result = new ResultForm(true);
        //如果用户数量低于设定的完成数量
        if(userKeys.length < completeCount){
            result.setSuccess(false);
            result.setMessage("用户数必须大于" + completeCount);
        }
        return result;
    }
}
