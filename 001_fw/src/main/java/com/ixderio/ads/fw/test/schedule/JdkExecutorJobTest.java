/*
 * Concrete JdkExecutorJob whose run only prints a marker line naming this class.
 */
package com.ixderio.ads.fw.test.schedule;

import com.ixderio.ads.fw.base.schedule.JdkExecutorJob;

public class JdkExecutorJobTest extends JdkExecutorJob {

	@Override
	public void run() {
		System.out.println("###############################:"+ JdkExecutorJobTest.class);
	}

}
