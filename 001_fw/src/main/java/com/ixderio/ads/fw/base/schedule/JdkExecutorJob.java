/*
 * Runs the subclass's run() on one daemon thread at a fixed rate. Scheduling starts when Spring
 * calls afterPropertiesSet and stops in destroy. The setters must be applied before
 * afterPropertiesSet, because the delay and period are read only there.
 */
package com.ixderio.ads.fw.base.schedule;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;
import org.springframework.scheduling.support.TaskUtils;

/**
 * 以JDK ScheduledExecutorService按固定间隔执行的任务基类
 *
 * 子类实现run()，在Spring中声明为bean并设置period(秒，必填)与initialDelay(秒，默认0)；
 * bean初始化后开始调度，容器关闭时停止。某次执行抛出的异常记入日志，不影响之后的执行。
 */
public abstract class JdkExecutorJob implements Runnable, InitializingBean, DisposableBean {

	private int initialDelay = 0;

	private int period;

	private ScheduledExecutorService scheduledExecutorService;

	@Override
	public void afterPropertiesSet() throws Exception {
		CustomizableThreadFactory threadFactory = new CustomizableThreadFactory(getClass().getSimpleName() + "-");
		threadFactory.setDaemon(true);
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(threadFactory);
		// Wrapping a repeating task with a null handler logs and suppresses each exception;
		// unwrapped, a single throw would cancel every later run. Period must be above zero, or
		// scheduleAtFixedRate throws IllegalArgumentException and bean initialization fails.
		scheduledExecutorService.scheduleAtFixedRate(TaskUtils.decorateTaskWithErrorHandler(this, null, true),
				initialDelay, period, TimeUnit.SECONDS);
	}

	@Override
	public void destroy() throws Exception {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
	}

	/**
	 * 首次执行前的延时(秒)
	 */
	public void setInitialDelay(int initialDelay) {
		this.initialDelay = initialDelay;
	}

	/**
	 * 执行间隔(秒)
	 */
	public void setPeriod(int period) {
		this.period = period;
	}
}
