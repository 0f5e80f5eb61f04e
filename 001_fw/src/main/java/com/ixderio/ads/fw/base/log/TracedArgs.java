/*
 * Bean wrapping one argument array; the setter keeps the given array itself, not a copy.
 */
package com.ixderio.ads.fw.base.log;

/**
 * 跟踪日志中SpEL表达式的根对象：方法参数以args[0]、args[1].name等方式引用
 */
public class TracedArgs {

	private Object[] args;

	public Object[] getArgs() {
		return args;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}
}
