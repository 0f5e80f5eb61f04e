/*
 * Ends a multi-user node only when every sub task in the history list has state "completed";
 * validate accepts any user list.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base.BaseCompleteRule;

import java.util.List;

import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 全部完成
 *
 */
public class ByAllRule extends BaseCompleteRule {
    @Override
    public void init(TaskImpl curTask, TaskImpl superTask, List<HistoryTaskImpl> hisChildTasks) {
        super.initParams(curTask, superTask, hisChildTasks);
    }

    @Override
    public boolean isEnd() {
        // A null or empty list counts as done, so this returns true when no history was passed to
        // init, as with the main-async proxy.
        if(hisChildTasks != null && hisChildTasks.size() > 0){
            for(int i = 0;i < hisChildTasks.size();i++){
                HistoryTaskImpl hisTask = hisChildTasks.get(i);
                // Calling equals on the literal tolerates a null state, which counts as not
                // completed and blocks the end.
                if(!"completed".equals(hisTask.getState())){
                    return false;
                }
            }
            return true;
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
