/*
 * Builds three eng_review instances in known states and checks the figures each report action
 * leaves in the request. It first creates warning levels under code type WF_WARN_TYPE. It then
 * runs one instance to the end with a single suspend of review, puts the draft of another past its
 * due date, and suspends the third. The reports should count three drafts, one finished item, one
 * overdue warning and one suspend, plus review figures for user01. Reports that list every
 * template are narrowed to the ENG_RT row, so instances of other templates do not change the
 * counts.
 */
package com.ixderio.ads.wf;

import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.wf.sc.report.web.form.StatTaskForm;
import com.ixderio.ads.wf.sc.report.web.form.StatWfProcessForm;
import com.ixderio.ads.wf.sc.report.web.form.WfSuspendStatForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.util.List;
import java.util.Map;

import org.jbpm.pvm.internal.task.TaskImpl;

/** The workflow reports (ReportAction) over three business instances of eng_review. */
public class WfReportActionTest extends WfTestCase {

    @SuppressWarnings("unchecked")
    public void testReportsCountTheInstancesRun() throws Exception {
        loginAsAdmin();
        template("ENG_RT", "eng_review");
        // warning levels: progress (share of the allowed time passed) from 0 to 0.8, and 1 or more
        call("/sys-code!typeGridCreate.action", "result", "[{\"typeCode\":\"WF_WARN_TYPE\",\"typeName\":\"预警\",\"typeGrade\":\"1\"}]");
        List<SysCodeForm> levels = bean(ISysCodeService.class).getActiveItems("WF_WARN_TYPE");
        for (SysCodeForm level : levels) {
            // Every level gets the memo "0,0.8", and the first is then set to "1", so exactly one
            // level holds "1".
            level.setItemMemo("0,0.8");
        }
        levels.get(0).setItemMemo("1");
        bean(ISysCodeService.class).saveItem(levels);
        // done: draft, review (suspended once on the way), countersign completed by the administrator
        WfContextTaskForm done = start("ENG_RT", 1L, "user01");
        TaskImpl review = send(done.getTaskInstDbid(), "review");
        String reviewDbid = String.valueOf(activityDbid(done.getProcInstId(), "review"));
        // Suspending and resuming review once gives the single suspend that the activity and
        // process reports count below.
        call("/wf-activity-instance!suppendActivityInstance.action", "actInstDbid", reviewDbid);
        call("/wf-activity-instance!recoveryActivityInstance.action", "actInstDbid", reviewDbid);
        send(review.getDbid(), "sign");
        // Completing the countersign through the activity action ends this instance, the one
        // finished item.
        call("/wf-activity-instance!completeActivityInstance.action", "activityInstanceForm.executionId", done.getProcInstId(),
                "activityInstanceForm.dbid", String.valueOf(activityDbid(done.getProcInstId(), "sign")));
        // late: its draft was due in 2020; held: suspended
        WfContextTaskForm late = start("ENG_RT", 1L, "user01");
        // The second instance's draft gets a due date already past, which makes it the overdue
        // item.
        call("/wf-task-instance!updateTask.action", "jbpm4TaskForm.taskInstDbid", String.valueOf(late.getTaskInstDbid()),
                "jbpm4TaskForm.assignee", "user01", "jbpm4TaskForm.duedate", "2020-01-01");
        // The third instance is suspended right after it starts.
        call("/wf-process-instance!suspendProcessInstance.action", "form.id", start("ENG_RT", 1L, "user01").getProcInstId());

        call("/report!statZbWarn.action", "templateCode", "ENG_RT");
        assertEquals(Integer.valueOf(1), request.getAttribute("totalZb"));
        assertEquals(Integer.valueOf(0), request.getAttribute("totalZbZc"));
        Map<SysCodeForm, Integer> warns = (Map<SysCodeForm, Integer>) request.getAttribute("warnMap");
        for (Map.Entry<SysCodeForm, Integer> warn : warns.entrySet()) {
            // Only the level with memo "1" should count an item, one; the "0,0.8" levels count
            // none.
            assertEquals(warn.getKey().getItemMemo(), "1".equals(warn.getKey().getItemMemo()) ? 1 : 0, warn.getValue().intValue());
        }
        // All three instances count as drafts; one is finished, and it finished normally.
        assertEquals(Long.valueOf(3), request.getAttribute("totalDraft"));
        assertEquals(Long.valueOf(1), request.getAttribute("totalBj"));
        assertEquals(Long.valueOf(1), request.getAttribute("totalNormBj"));

        call("/report!statWfBj.action");
        StatWfProcessForm process = null;
        for (StatWfProcessForm form : (List<StatWfProcessForm>) request.getAttribute("statWfFormList")) {
            // Keeps the ENG_RT row and skips the rows of other templates.
            process = "ENG_RT".equals(form.getTemplateCode()) ? form : process;
        }
        assertEquals(Long.valueOf(3), process.getTotalDrafts());
        assertEquals(Long.valueOf(1), process.getTotalDzbTimes());
        assertEquals(Long.valueOf(1), process.getTotalNormalBj());
        assertEquals(Long.valueOf(1), process.getTotalSuspendTimes());

        call("/report!statTaskCosume.action", "templateCode", "ENG_RT");
        StatWfProcessForm activities = (StatWfProcessForm) request.getAttribute("statWfForm");
        // Three activity rows, draft, review and sign, of which only review has a suspend.
        assertEquals(3, activities.getTaskChildren().size());
        for (StatTaskForm activity : activities.getTaskChildren()) {
            assertEquals(activity.getActivityName(), "review".equals(activity.getActivityName()) ? 1L : 0L,
                    activity.getTotalSuspendTimes().longValue());
        }

        call("/report!statPersonalTask.action", "templateCode", "ENG_RT");
        StatTaskForm reviewer = null;
        for (StatTaskForm task : (List<StatTaskForm>) request.getAttribute("taskFormList")) {
            reviewer = "review".equals(task.getActivityName()) ? task : reviewer;
        }
        // user01 sent review on within time, which counts as one submit that was not overtime.
        assertEquals("user01", reviewer.getAssignee());
        assertEquals(Long.valueOf(1), reviewer.getNotOverTimeSubmits());

        call("/report!statWfSuspend.action");
        WfSuspendStatForm suspends = null;
        for (WfSuspendStatForm form : (List<WfSuspendStatForm>) request.getAttribute("suspendList")) {
            suspends = "ENG_RT".equals(form.getTemplateCode()) ? form : suspends;
        }
        // The suspend report counts all three instances of the template as drafts.
        assertEquals(Long.valueOf(3), suspends.getDraftTotal());
    }
}
