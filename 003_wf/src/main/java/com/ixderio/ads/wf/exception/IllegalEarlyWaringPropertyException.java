/*
 * Reports an invalid early-warning setting on a task node. The int constructor covers a threshold
 * that is not a positive integer, and the String one covers a threshold type outside
 * IEarlyWarningService's values.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 任务节点配置的预警属性错误异常类
 *
 */
public class IllegalEarlyWaringPropertyException extends AdsFwException {


    private static final long serialVersionUID = 1L;

    public IllegalEarlyWaringPropertyException(int thresholdValue) {
        super(new StringBuilder().append("非常的预警阀值:").append(thresholdValue).append("!合法值应该为大于0的整数。").toString());
    }

    public IllegalEarlyWaringPropertyException(String thresholdValueType) {
        super(new StringBuilder().append("非常的预警类型:").append(thresholdValueType).append("!合法值应该来自IEarlyWarningService接口的类属性值。").toString());
    }

}
