/*
 * Abstract base for task view configuration errors; subclasses build their own message and pass it
 * through this single constructor.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

/**
 * 任务视图配置异常
 */
public abstract class TaskViewConfigException extends AdsFwException {

    public TaskViewConfigException(String e) {
        super(e);
    }
}
