/*
 * Ends a multi-user node once the share of "completed" sub tasks, as a percentage, reaches
 * completePercent; validate accepts any user list.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base.BaseCompleteRule;

import java.util.List;

import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 按完成比例
 *
 */
public class ByPercentRule extends BaseCompleteRule {

    private int completePercent;

    public ByPercentRule(int completePercent) {
        this.completePercent = completePercent;
    }

    @Override
    public void init(TaskImpl curTask, TaskImpl superTask, List<HistoryTaskImpl> hisChildTasks) {
        super.initParams(curTask, superTask, hisChildTasks);
    }

    @Override
    public boolean isEnd() {
        float percent = 0.0f;
        // A null or empty list leaves percent at 0.0, so the node ends only if completePercent is
        // 0 or less.
        if(hisChildTasks != null && hisChildTasks.size() > 0){
            float count = 0;
            float sum = (float)hisChildTasks.size();
            for(HistoryTaskImpl hisChildTask : hisChildTasks){
                if(hisChildTask.getState() != null && hisChildTask.getState().equals("completed")){
                    count++;
                }
            }
            // Float division keeps the fraction: 3 completed of 4 gives 75.0, which meets a
            // threshold of 70 but not 80.
            percent = count/sum * 100;
        }
        if(percent >= completePercent){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public ResultForm validate(String[] userKeys){
        ResultForm result = new ResultForm(true);
        return result;
    }
}
