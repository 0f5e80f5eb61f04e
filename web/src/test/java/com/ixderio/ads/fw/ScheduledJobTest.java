package com.ixderio.ads.fw;

import com.ixderio.ads.fw.base.schedule.JdkExecutorJob;
import com.ixderio.ads.fw.base.schedule.SpringCronJob;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

/**
 * The job base classes run their subclass's work on its schedule from the time Spring initialises the bean
 * (afterPropertiesSet) until it destroys it.
 */
public class ScheduledJobTest extends TestCase {

    public void testJobsRunOnTheirSchedule() throws Exception {
        CountingJdkJob jdkJob = new CountingJdkJob(1, false);
        jdkJob.setPeriod(1);
        CountingCronJob cronJob = new CountingCronJob(1, false);
        cronJob.setCronExpression("* * * * * ?");
        runAndStop(jdkJob, jdkJob.runs, cronJob, cronJob.runs);
    }

    /** A run that throws is logged; the job runs again at its next time. */
    public void testJobsRunAgainAfterAFailedRun() throws Exception {
        CountingJdkJob jdkJob = new CountingJdkJob(2, true);
        jdkJob.setPeriod(1);
        CountingCronJob cronJob = new CountingCronJob(2, true);
        cronJob.setCronExpression("* * * * * ?");
        runAndStop(jdkJob, jdkJob.runs, cronJob, cronJob.runs);
    }

    private static void runAndStop(JdkExecutorJob jdkJob, CountDownLatch jdkRuns, SpringCronJob cronJob,
            CountDownLatch cronRuns) throws Exception {
        jdkJob.afterPropertiesSet();
        cronJob.afterPropertiesSet();
        try {
            assertTrue("JdkExecutorJob ran", jdkRuns.await(5, TimeUnit.SECONDS));
            assertTrue("SpringCronJob ran", cronRuns.await(5, TimeUnit.SECONDS));
        } finally {
            jdkJob.destroy();
            cronJob.destroy();
        }
    }

    static class CountingJdkJob extends JdkExecutorJob {
        final CountDownLatch runs;
        private boolean failNext;

        CountingJdkJob(int runs, boolean failFirst) {
            this.runs = new CountDownLatch(runs);
            this.failNext = failFirst;
        }

        @Override
        public void run() {
            runs.countDown();
            if (failNext) {
                failNext = false;
                throw new IllegalStateException("first run fails");
            }
        }
    }

    static class CountingCronJob extends SpringCronJob {
        final CountDownLatch runs;
        private boolean failNext;

        CountingCronJob(int runs, boolean failFirst) {
            this.runs = new CountDownLatch(runs);
            this.failNext = failFirst;
        }

        @Override
        public void run() {
            runs.countDown();
            if (failNext) {
                failNext = false;
                throw new IllegalStateException("first run fails");
            }
        }
    }
}
