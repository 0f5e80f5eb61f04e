/*
 * Lets an entity supply readable comments keyed by property name for audit logs.
 */
package com.ixderio.ads.fw.sc.syslog.tools;

import java.util.Map;

/**
 * 属性注释
 */
public interface IPropertyComment {
	public abstract Map<String, String> buildPropertyComment();
}
