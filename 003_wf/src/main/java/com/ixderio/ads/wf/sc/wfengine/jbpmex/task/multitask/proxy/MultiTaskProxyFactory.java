/*
 * Picks the multi-instance mode proxy for a task definition by comparing its configured mode
 * string with the three constants. Each call builds a new proxy bound to the given execution.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.MultiTaskDefinition;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.base.IModeProxy;

import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;

/**
 * 多实例审批模式代理工厂<BR>
 */
public class MultiTaskProxyFactory {

    public static final String EQUAL = "equal";
    public static final String MAIN_SYNC = "main-sync";
    public static final String MAIN_ASYNC = "main-async";

    /**
     * 根据定义的多实例模式创建对应的多实例模式代理
     * @param taskDefinition
     * @param execution
     * @return 未定义或无法识别模式时返回null
     */
    public static final IModeProxy getProxy(TaskDefinitionImpl taskDefinition, ExecutionImpl execution) {
        MultiTaskDefinition multiTaskDefinition = taskDefinition.getMultiTaskDefinition();

        // A definition without multi-task settings, or without a mode, falls straight through to
        // the null return.
        if (multiTaskDefinition != null && multiTaskDefinition.getMode() != null) {
            if (multiTaskDefinition.getMode().equals(EQUAL)) {	//平级或会签模式
                return new EqualModeProxy(taskDefinition, execution);
            }

            if (multiTaskDefinition.getMode().equals(MAIN_ASYNC)) {	//主事项异步会签
                return new MainAsyncModeProxy(taskDefinition, execution);
            }

            if (multiTaskDefinition.getMode().equals(MAIN_SYNC)) { //主事项同步会签
                return new MainSyncModeProxy(taskDefinition, execution);
            }

        }
        // Also reached when a mode is set but matches none of the constants, since the comparison
        // is exact and case-sensitive.
        return null;
    }

}
