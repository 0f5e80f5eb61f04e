/*
 * Unchecked framework exception with a fixed message saying the system initialization module is
 * not configured, so the platform cannot start.
 */
package com.ixderio.ads.fw.common.exception;

/**
 * 未进行系统初始化设置异常
 */
public class NotInitSysConfigException extends AdsFwException {

    private static final long serialVersionUID = 5352238612478259609L;

    public NotInitSysConfigException() {
        super("ADS平台系统初始化模块尚未作配置，无法正常启动！");
    }

}
