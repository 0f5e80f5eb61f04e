/*
 * Reports that the assignee expression set on a named activity node resolves to no real user; both
 * values appear in the message.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 找不到参与者用户对象异常类
 */
public class CanNotFoundAssigneeException extends AdsFwException {

    private static final long serialVersionUID = 4540801452379901479L;

    public CanNotFoundAssigneeException(String activityName, String assigneeExpression) {
        super(new StringBuilder().append("名称为“").append(activityName).append("”的节点所设置的参与者表达式“")
                .append(assigneeExpression).append("”不存在实际用户！").toString());
    }
}
