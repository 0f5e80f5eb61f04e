/*
 * Completion-rule contract: init supplies the tasks, validate checks the chosen user keys, and
 * isEnd reports whether the multi-user node has finished.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base;

import com.ixderio.ads.fw.common.form.ResultForm;

import java.util.List;

import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 完成条件接口
 *
 */
public interface ICompleteRule {
    public void init(TaskImpl curTask, TaskImpl superTask, List<HistoryTaskImpl> hisChildTasks);
    public ResultForm validate(String[] userKeys);
    public boolean isEnd();
}
