package com.ixderio.ads.fw.sc.syslog.tools;

/**
 * 属性审计日志标记接口
 */
public interface IPropAuditLog {
}
