/*
 * Describes one reminder about a task: which process and task, who is reminded and by whom, when
 * it was sent and what it says. Each person appears twice, as an account code and a display name.
 * The class keeps no rule tying each pair together, so the code that fills the form must set both.
 */
package com.ixderio.ads.wf.sc.userfunc.remind.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.util.Date;

/**
 * 催办（提醒）表单
 */
public class WfRemindForm extends BaseForm {

    /**
     * Boxed Long; null until a value is set.
     */
    private Long id;

    /**
     * 流程实例id
     */
    private String procInstId;

    /**
     * 被催办任务的dbid
     */
    private Long taskInstDbid;

    /**
     * activityName and activityChineseName are separate values; setting one does not fill the
     * other.
     */
    private String activityName;

    private String activityChineseName;

    /**
     * 被催办人帐号
     */
    private String assignee;

    private String assigneeName;

    /**
     * 催办人帐号
     */
    private String reminder;

    private String reminderName;

    /**
     * 催办时间
     */
    private Date remindDate;

    /**
     * 催办内容
     */
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public Long getTaskInstDbid() {
        return taskInstDbid;
    }

    /**
     * Kept as a Long, apart from procInstId, which is a String; nothing here checks that the task
     * belongs to that process.
     */
    public void setTaskInstDbid(Long taskInstDbid) {
        this.taskInstDbid = taskInstDbid;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityChineseName() {
        return activityChineseName;
    }

    public void setActivityChineseName(String activityChineseName) {
        this.activityChineseName = activityChineseName;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getReminderName() {
        return reminderName;
    }

    public void setReminderName(String reminderName) {
        this.reminderName = reminderName;
    }

    /**
     * Returns the stored Date object itself, so changes made through the result also change this
     * form.
     */
    public Date getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(Date remindDate) {
        this.remindDate = remindDate;
    }

    /**
     * Stored as given, with no length limit or null check in the form.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
