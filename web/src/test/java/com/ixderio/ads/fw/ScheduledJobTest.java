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
        // One run of each job is enough.
        runAndStop(new Runs(1, false), new Runs(1, false));
    }

    /** A run that throws is logged; the job runs again at its next time. */
    public void testJobsRunAgainAfterAFailedRun() throws Exception {
        // A latch of two needs a run after the failing one, which shows the failure did not stop
        // the schedule.
        runAndStop(new Runs(2, true), new Runs(2, true));
    }

    /** Starts a JdkExecutorJob and a SpringCronJob that run every second, waits for their runs, and stops them. */
    private static void runAndStop(final Runs jdkRuns, final Runs cronRuns) throws Exception {
        JdkExecutorJob jdkJob = new JdkExecutorJob() {
            @Override
            public void run() {
                jdkRuns.run();
            }
        };
        // Once per second, as with the cron expression below.
        jdkJob.setPeriod(1);
        SpringCronJob cronJob = new SpringCronJob() {
            @Override
            public void run() {
                cronRuns.run();
            }
        };
        // The cron expression has a seconds field; every field matches, so it fires each second.
        cronJob.setCronExpression("* * * * * ?");
        // Starts both jobs, as Spring does after setting the properties.
        jdkJob.afterPropertiesSet();
        cronJob.afterPropertiesSet();
        try {
            assertTrue("JdkExecutorJob ran", jdkRuns.latch.await(5, TimeUnit.SECONDS));
            assertTrue("SpringCronJob ran", cronRuns.latch.await(5, TimeUnit.SECONDS));
        } finally {
            // This runs in finally, so the schedulers stop even when an assertion fails.
            jdkJob.destroy();
            cronJob.destroy();
        }
    }

    /** Counts a job's runs; the first run throws if asked to. */
    static class Runs {
        final CountDownLatch latch;
        private boolean failNext;

        Runs(int runs, boolean failFirst) {
            this.latch = new CountDownLatch(runs);
            this.failNext = failFirst;
        }

        void run() {
            // The count goes down before the throw, so the failing run counts too.
            latch.countDown();
            if (failNext) {
                failNext = false;
                throw new IllegalStateException("first run fails");
            }
        }
    }
}
