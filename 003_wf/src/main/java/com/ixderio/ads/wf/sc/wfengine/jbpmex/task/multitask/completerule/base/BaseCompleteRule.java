/*
 * Base for completion rules: initParams stores the current task, the super task and the sub task
 * history in fields that isEnd then reads. A single rule instance sits in MultiTaskDefinition and
 * each init overwrites these fields, so init and isEnd are called together for each check.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base;

import com.ixderio.ads.fw.common.form.ResultForm;

import java.util.List;

import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 完成条件接口抽象类
 *
 */
public abstract class BaseCompleteRule implements ICompleteRule{

    protected TaskImpl curTask;
    protected TaskImpl superTask;
    protected List<HistoryTaskImpl> hisChildTasks;

    protected void initParams(TaskImpl curTask,TaskImpl superTask,List<HistoryTaskImpl> hisChildTasks){
        this.curTask = curTask;
        this.superTask = superTask;
        this.hisChildTasks = hisChildTasks;
    }

    @Override
    public abstract ResultForm validate(String[] userKeys);

    @Override
    public abstract boolean isEnd();
}
