/*
 * Signals a node that has two or more assignees but is not set up for multiple work items; the
 * message names the node and the assignee expression.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 不是多工作项异常，当设置了参与者，但没有多工作项
 */
public class NotMultiTaskException extends AdsFwException {

    private static final long serialVersionUID = 520223426525430920L;

    public NotMultiTaskException(String activityName, String assigneeExpression) {
        super("名称为" + activityName + "的节点没有设置为多工作项，但设置了两个或以上的参与者。参与者表达式为：" + assigneeExpression);
    }

}
