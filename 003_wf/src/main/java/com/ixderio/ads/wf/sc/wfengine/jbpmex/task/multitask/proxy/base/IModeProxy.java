package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.base;

import java.util.Set;

import org.jbpm.api.model.Transition;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * 多实例处理模式代理接口<BR>
 */
public interface IModeProxy {

    /**
     * 创建超级任务实例
     */
    public void createSuperTask();

    /**
     * 创建子任务实例
     */
    public void createSubTasks();

    /**
     * 创建子任务实例
     * @param superTask	超级任务实例
     * @param index	任务索引号
     * @param assignee	子任务参与人
     */
    public void createSubTask(TaskImpl superTask, int index, String assignee);

    /**
     * 处理运行时，调用子任务分配方法
     * @param superTask	超级任务实例
     * @param assigneeExpression	办理人表达式
     */
    public void createSubTasksInRumtime(TaskImpl superTask, Expression assigneeExpression);

    /**
     * 判断任务是否已经办结
     * @param curTask
     * @return
     */
    public boolean isEnd(TaskImpl curTask);

    /**
     * 激活下一个挂起的任务
     * @param curTask
     */
    public void enableNextSuspendedTask(TaskImpl curTask);

    /**
     * 是否强制激活下一个挂起的任务
     * @return
     */
    public boolean forceEnableNextSuspendedTask();

    /**
     * 获取任务节点的有效流转
     */
    public Transition getValidTransition();

    /**
     * 获取与超级任务关联的子任务实例
     * @param superTaskDbId
     * @return
     */
    public Set<HistoryTaskImpl> getSubTaskList(Long superTaskDbId);

}
