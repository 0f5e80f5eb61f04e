/*
 * Queues SMS reminders for the people who receive a workflow task after the previous step
 * completes. sendSmsAfterSuccess looks up the business template and the business instance, and
 * finds the tasks created at the destination activity under the same execution. It takes the
 * message text from the SMS template service. For each task whose assignee resolves to a user with
 * a mobile number, it fills in the placeholders and saves a SmsBoxsending row; no send call is
 * made here.
 */
package com.ixderio.ads.wf.sc.timer.service.impl;

import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4TaskDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.timer.common.dao.SmsBoxsendingDao;
import com.ixderio.ads.wf.sc.timer.common.entity.SmsBoxsending;
import com.ixderio.ads.wf.sc.timer.service.ISendSmsService;
import com.ixderio.ads.wf.sc.timer.service.ISmsVelocityService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusInstanceService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusInstanceForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 短信提醒接口实现类，实现ISendSmsService接口。
 */
@Service
@Transactional
public class SendSmsServiceImpl implements ISendSmsService {
    /**
     * 流程任务Dao。
     */
    @Autowired
    private Jbpm4TaskDao jbpm4TaskDao;
    /**
     * Looks up the business template by code; the template's name fills #templatename.
     */
    @Autowired
    private IWfBusTemplateService wfBusTemplateService;
    /**
     * 用户服务接口。
     */
    @Autowired
    private IOmUserService omUserService;
    /**
     * 发送短信箱Dao。
     */
    @Autowired
    private SmsBoxsendingDao smsBoxsendingDao;
    /**
     * 短信发送接口。
     */
    @Autowired
    private ISmsVelocityService smsVelocityService;
    /**
     * Looks up the business instance by the task form's executionId; the instance's busMemo1 fills
     * #title.
     */
    @Autowired
    private IWfBusInstanceService wfBusInstanceService;

    /**
     * 流程任务成功后，进行消息提醒。
     *
     * @param taskform 流程任务表单。
     */
    @Override
    public void sendSmsAfterSuccess(WfContextTaskForm taskform) {

        WfBusTemplateForm templateform = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(taskform.getTemplateCode());
        WfBusInstanceForm instanceform = wfBusInstanceService.getWfBusInstanceCascadeByProcessInstanceId(taskform.getExecutionId());
        // Matching the executionId itself or its dotted children also finds tasks on child executions
        // of the same process instance.
        String ql = "from Jbpm4Task t where (t.executionId = ? or t.executionId like ?) and activityName = ?";
        // The parameters fill the three ? markers in order: the exact executionId, the same id
        // followed by '.%', and the destination activity name. For example, executionId 'p.7'
        // matches 'p.7' and 'p.7.3' but not 'p.70'.
        List<Jbpm4Task> tasks = jbpm4TaskDao.find(ql,
                new Object[]{taskform.getExecutionId(), taskform.getExecutionId() + ".%", taskform.getDestActivityName()});
        // The template is chosen by template code and the current activity name, not the
        // destination activity name.
        String contentTemplate = smsVelocityService.getSMSVelocity(taskform.getTemplateCode(), taskform.getActivityName());
        // A new formatter is built on each call, so no formatter instance is shared between calls.
        // The send time is stored as text in this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // If any of the three lookups is null, no SMS is queued at all.
        if (instanceform != null && tasks != null && templateform != null) {
            String templatename = templateform.getTemplateName();
            String title = instanceform.getBusMemo1();
            for (Jbpm4Task task : tasks) {
                if (task != null) {
                    String assignee = task.getAssignee();
                    // Each task starts again from the unfilled template, so one receiver's values
                    // never leak into another receiver's text.
                    String content = contentTemplate;
                    OmUserForm user = omUserService.getUser(assignee);
                    // A task whose assignee does not resolve to a user is skipped silently, and so
                    // is a user with no mobile number.
                    if (user == null) continue;
                    // Values are inserted literally, and a null value is inserted as empty text.
                    if (user.getMobile() != null) {
                        // 替换sender信息
                        content = content.replace("#sender", Objects.toString(taskform.getAssigneeName(), ""));
                        // 替换receiver信息
                        content = content.replace("#receiver", Objects.toString(user.getUserName(), ""));
                        // 替换templatename信息
                        content = content.replace("#templatename", Objects.toString(templatename, ""));
                        // 替换title信息
                        content = content.replace("#title", Objects.toString(title, ""));
                        // replace leaves the text unchanged when a placeholder is absent. With the
                        // text returned by SmsVelocityServiceImpl, only #sender, #templatename and
                        // #title occur.
                        content = content.replace("#destactname", Objects.toString(task.getActivityChineseName(), ""));

                        SmsBoxsending sms = new SmsBoxsending();
                        sms.setReceiver(user.getMobile());
                        sms.setContent(content);
                        sms.setSendTime(sdf.format(new Date()));
                        // One row is saved per matching task, so an assignee with two tasks at the
                        // activity gets two rows.
                        smsBoxsendingDao.save(sms);
                    }
                }

            }
        }
    }

}
