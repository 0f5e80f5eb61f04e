/*
 * Schedules the subclass's run() by a cron trigger on a ThreadPoolTaskScheduler of daemon threads.
 * The scheduler is built in afterPropertiesSet and shut down in destroy, so cronExpression must be
 * set before initialization.
 */
package com.ixderio.ads.fw.base.schedule;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.support.CronTrigger;

/**
 * 按cron表达式执行的任务基类(Spring ThreadPoolTaskScheduler + CronTrigger)
 *
 * 子类实现run()，在Spring中声明为bean并设置cronExpression(秒 分 时 日 月 周，如"0/10 * * * * ?")；
 * bean初始化后开始调度，容器关闭时停止。某次执行抛出的异常记入日志，不影响之后的执行。
 */
public abstract class SpringCronJob implements Runnable, InitializingBean, DisposableBean {

	private String cronExpression;

	private ThreadPoolTaskScheduler scheduler;

	@Override
	public void afterPropertiesSet() throws Exception {
		// The expression is parsed before any scheduler exists, so an invalid expression fails
		// bean initialization without starting a thread.
		CronTrigger trigger = new CronTrigger(cronExpression);
		scheduler = new ThreadPoolTaskScheduler();
		scheduler.setThreadNamePrefix(getClass().getSimpleName() + "-");
		scheduler.setDaemon(true);
		// initialize() creates the underlying executor, and schedule() needs it to exist.
		scheduler.initialize();
		scheduler.schedule(this, trigger);
	}

	@Override
	public void destroy() throws Exception {
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}

	/**
	 * cron表达式
	 */
	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}
}
