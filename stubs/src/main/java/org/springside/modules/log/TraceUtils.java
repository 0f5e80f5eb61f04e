// Stand-in for SpringSide's org.springside.modules.log.TraceUtils; the project only extends it (TraceHelper) and calls none of its members.
package org.springside.modules.log;

/**
 * 跟踪日志工具基类.
 */
public abstract class TraceUtils {
}
