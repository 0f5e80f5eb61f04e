/*
 * Quartz job body that runs every notification service placed in the job's data map. Each firing
 * makes one pass that calls execute on each entry in turn.
 */
package com.ixderio.ads.wf.sc.timer;

import com.ixderio.ads.wf.sc.timer.service.IMessageBaseService;
import com.ixderio.ads.wf.sc.timer.service.ITimeoutService;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * 定时器
 *
 */
public class WorkFlowQuartzJob extends QuartzJobBean {

	private ITimeoutService timeoutService;
	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		// Every value in the merged map must implement IMessageBaseService. Any other value makes
		// the cast below throw ClassCastException, and the entries after it are not run for that
		// firing.
		String[] jobNames=jobExecutionContext.getMergedJobDataMap().getKeys();
		for(String name:jobNames){
			IMessageBaseService timerService=(IMessageBaseService) jobExecutionContext.getMergedJobDataMap().get(name);
			timerService.execute();
		}
	}

	public ITimeoutService getTimeoutService() {
		return timeoutService;
	}

	public void setTimeoutService(ITimeoutService timeoutService) {
		this.timeoutService = timeoutService;
	}

}
