package com.ixderio.ads.wf.timer;

import com.icegreen.greenmail.util.GreenMail;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.wf.WfItemTestCase;
import com.ixderio.ads.wf.sc.monitor.service.IProcessInstanceManagementService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.jbpm.api.ProcessEngine;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * The workflow timer job (timer/applicationContext-timer.xml) run by the program's scheduler: an overdue
 * task and one with 20% of its time left (the setting ads.timer.remainingTimePercent) are reported to
 * their assignee ufboss by mail (GreenMail), by SMS (a row to send) and by a reminder, once; so is an
 * overdue draft, a task made at the start with no notice settings.
 */
public class WorkFlowTimerTest extends WfItemTestCase {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600000L;

    private GreenMail smtp;

    /** The instances the test opened, ended afterwards: their tasks and reminders are not for other tests. */
    private final List<String> opened = new ArrayList<String>();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        smtp = startMailServer();
        // the timer mails from the program's mail account (ads.mail.username) at the mail host: ads@localhost
        smtp.setUser("ads@localhost", "ads", "uf");
        JavaMailSenderImpl sender = (JavaMailSenderImpl) bean(JavaMailSender.class);
        sender.setUsername("ads");
        sender.setPassword("uf");
    }

    @Override
    protected void tearDown() throws Exception {
        // The credentials are blanked again, so the shared sender bean does not keep them for
        // other tests.
        JavaMailSenderImpl sender = (JavaMailSenderImpl) bean(JavaMailSender.class);
        sender.setUsername("");
        sender.setPassword("");
        smtp.stop();
        // The instances are ended after the server stops, whether or not the test passed.
        for (String procInstId : opened) {
            bean(IProcessInstanceManagementService.class).endProcessInstance(procInstId);
        }
        super.tearDown();
    }

    /**
     * Starts an item with the title given and, unless it is to stay a draft of ufclerk (a task with no
     * notice settings), sends it to ufboss; returns the open task's dbid.
     */
    private long openTask(String title, boolean send, long created, long due) throws Exception {
        WfContextTaskForm draft = start("UFTM", 9L, "ufclerk");
        // The instance is recorded before anything can fail, so tearDown ends it anyway.
        opened.add(draft.getProcInstId());
        if (send) {
            send(draft.getTaskInstDbid(), null);
        }
        // After the send, the instance has exactly one open task; uniqueResult would fail on more.
        long dbid = Long.parseLong(bean(ProcessEngine.class).getTaskService().createTaskQuery()
                .processInstanceId(draft.getProcInstId()).uniqueResult().getId());
        JdbcTemplate jdbc = new JdbcTemplate(bean(DataSource.class));
        // The mails and SMS quote this title, as the subjects below show.
        jdbc.update("update WF_BUS_INSTANCE set BUS_MEMO1 = ? where PROC_INST_ID = ?", title, draft.getProcInstId());
        // as if the time had passed
        jdbc.update("update JBPM4_TASK set CREATE_ = ?, DUEDATE_ = ? where DBID_ = ?", new Timestamp(created),
                new Timestamp(due), dbid);
        return dbid;
    }

    /** Runs the program's timer job once, now, and waits for it to end. */
    private void runTimerJob() throws Exception {
        Scheduler scheduler = bean(Scheduler.class);
        // The listener releases the latch when the job ends; its failure, if any, is kept for the
        // check below.
        final CountDownLatch done = new CountDownLatch(1);
        final List<JobExecutionException> failures = new ArrayList<JobExecutionException>();
        // The listener is added before the scheduler starts, so this run cannot be missed. Its
        // name is what removes it afterwards.
        scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
            @Override
            public String getName() {
                return "uf";
            }

            @Override
            public void jobWasExecuted(JobExecutionContext context, JobExecutionException failure) {
                if (failure != null) {
                    failures.add(failure);
                }
                done.countDown();
            }
        });
        // The scheduler runs only for this call: standby in finally stops it from firing anything
        // between tests.
        scheduler.start();
        try {
            scheduler.triggerJob(new JobKey("workFlowJob"));
            // If the job has not ended within 30 seconds, the test fails here.
            assertTrue("the job ran", done.await(30, TimeUnit.SECONDS));
        } finally {
            scheduler.standby();
            scheduler.getListenerManager().removeJobListener("uf");
        }
        // Comparing as a string shows any failures in the message.
        assertEquals("no failure", "[]", failures.toString());
    }

    private List<String> mailsTo(String address) throws Exception {
        List<String> subjects = new ArrayList<String>();
        for (MimeMessage mail : smtp.getReceivedMessages()) {
            // Only the first recipient is checked; each reminder is mailed to one assignee.
            if (address.equals(mail.getAllRecipients()[0].toString())) {
                assertEquals("ads@localhost", mail.getFrom()[0].toString());
                // Each mail becomes subject:body with the body trimmed, the form the assertions
                // compare.
                subjects.add(mail.getSubject() + ":" + String.valueOf(mail.getContent()).trim());
            }
        }
        return subjects;
    }

    public void testOverdueAndNearlyDueTasksAreReportedOnce() throws Exception {
        template("UFTM");
        user("ufclerk", "申请人");
        long now = System.currentTimeMillis();
        // Created 10 hours ago and due an hour ago: overdue.
        long overdue = openTask("UF超时", true, now - 10 * HOUR, now - HOUR);
        // 2 of 10 hours (and a few seconds, for the time the job takes to start) left
        long nearlyDue = openTask("UF预警", true, now - 8 * HOUR + 30000, now + 2 * HOUR + 30000);
        // Nine of ten hours are left, 90%, well above the warning share, so nothing is sent.
        long early = openTask("UF未到", true, now - HOUR, now + 9 * HOUR);
        // The draft stays with ufclerk, so its timeout is mailed to ufclerk.
        openTask("UF草稿超时", false, now - 10 * HOUR, now - HOUR);

        runTimerJob();
        List<String> mails = mailsTo("ufboss@localhost");
        // Exactly two: the early task gets no mail.
        assertEquals(mails.toString(), 2, mails.size());
        assertTrue(mails.toString(), mails.contains("流程超时处理警告！:流程任务\"UF超时\"已超时，请尽快处理！"));
        assertTrue(mails.toString(), mails.contains("流程任务预警！:流程任务\"UF预警\"已接近处理时限，请尽快处理！"));
        assertEquals("[流程超时处理警告！:流程任务\"UF草稿超时\"已超时，请尽快处理！]", mailsTo("ufclerk@localhost").toString());

        JdbcTemplate jdbc = new JdbcTemplate(bean(DataSource.class));
        String mobile = bean(IOmUserService.class).getUser("ufboss").getMobile();
        // SMS rows are counted by ufboss's mobile and a UF title, so rows from other tests do not
        // count.
        assertEquals(2, jdbc.queryForObject("select count(*) from SMS_BOXSENDING where RECEIVER = ? and CONTENT like '%UF%'",
                Integer.class, mobile).intValue());
        // The timer's reminder is made in the name 系统.
        assertEquals("系统", jdbc.queryForObject("select REMINDER_NAME from WF_REMIND where TASK_INST_DBID = ?",
                String.class, overdue));
        assertEquals(1, jdbc.queryForObject("select count(*) from WF_REMIND where TASK_INST_DBID = ?", Integer.class,
                nearlyDue).intValue());
        assertEquals(0, jdbc.queryForObject("select count(*) from WF_REMIND where TASK_INST_DBID = ?", Integer.class,
                early).intValue());
        // The task's JMS field records the timeout mail as sent.
        String jms = jdbc.queryForObject("select JMS from JBPM4_TASK where DBID_ = ?", String.class, overdue);
        assertTrue(jms, jms.contains("\"mailRemindTimeout\":\"1\""));

        // the next run finds the same tasks and sends nothing again
        runTimerJob();
        // The counts are unchanged after the second run: nothing is sent twice.
        assertEquals(2, mailsTo("ufboss@localhost").size());
        assertEquals(1, mailsTo("ufclerk@localhost").size());
        assertEquals(2, jdbc.queryForObject("select count(*) from SMS_BOXSENDING where RECEIVER = ? and CONTENT like '%UF%'",
                Integer.class, mobile).intValue());
        assertEquals(1, jdbc.queryForObject("select count(*) from WF_REMIND where TASK_INST_DBID = ?", Integer.class,
                overdue).intValue());
    }
}
