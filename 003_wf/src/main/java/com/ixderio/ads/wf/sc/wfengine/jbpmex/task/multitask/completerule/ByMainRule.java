/*
 * Ends a multi-user node exactly when the task being completed has no super task, that is, when it
 * is the top task itself; the history list is ignored.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base.BaseCompleteRule;

import java.util.List;

import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 只要主任务完成就算完成
 *
 */
public class ByMainRule extends BaseCompleteRule {
    @Override
    public void init(TaskImpl curTask, TaskImpl superTask, List<HistoryTaskImpl> hisChildTasks) {
        super.initParams(curTask, superTask, hisChildTasks);
    }

    @Override
    public boolean isEnd() {
        // curTask must have been set by init before this runs; completing a sub task never ends
        // the node here.
        if(curTask.getSuperTask() != null){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public ResultForm validate(String[] userKeys){
        ResultForm result = new ResultForm(true);
        return result;
    }
}
