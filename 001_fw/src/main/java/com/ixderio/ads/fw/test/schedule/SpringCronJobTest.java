/*
 * SpringCronJob subclass whose run prints a marker line naming this class.
 */
package com.ixderio.ads.fw.test.schedule;

import com.ixderio.ads.fw.base.schedule.SpringCronJob;

public class SpringCronJobTest extends SpringCronJob {

	@Override
	public void run() {
		System.out.println("###############################:"+ SpringCronJobTest.class);
	}

}
