package com.ixderio.ads.fw.base.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法调用跟踪标识
 * 
 * 标注在方法上，对方法调用入口日志跟踪记录
 * 
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Traced {

	/**
	 * 模块
	 */
	String module() default "";
	
	/**
	 * 记录参数
	 */
	String[] var();
	
	/**
	 * 功能描述
	 */
	String funcDesc() default "";
}
