/*
 * Maps WF_REMIND, one record per reminder sent for a task. Each record names the process instance,
 * the task, the node, the person reminded and the sender (a person or "system"), plus the time and
 * the text. Node and person names are stored as plain columns beside the account names, so each
 * row keeps the values written at insert even if the task or user later changes.
 */
package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 催办（提醒）表
 */
@Entity
@Table(name = "WF_REMIND")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfRemind implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_WF_REMIND", sequenceName = "SEQ_WF_REMIND", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_REMIND")
    private Long id;

    /**
     * 流程实例id
     */
    @Column(name = "PROC_INST_ID")
    private String procInstId;

    /**
     * 被催办任务的dbid
     */
    @Column(name = "TASK_INST_DBID")
    private Long taskInstDbid;

    /**
     * 节点名称
     */
    @Column(name = "ACTIVITY_NAME")
    private String activityName;

    /**
     * 节点中文名称
     */
    @Column(name = "ACTIVITY_CHINESE_NAME")
    private String activityChineseName;

    /**
     * 被催办人帐号
     */
    @Column(name = "ASSIGNEE")
    private String assignee;

    /**
     * 被催办人姓名
     */
    @Column(name = "ASSIGNEE_NAME")
    private String assigneeName;

    /**
     * 催办人帐号，系统催办为system
     */
    @Column(name = "REMINDER")
    private String reminder;

    /**
     * 催办人姓名
     */
    @Column(name = "REMINDER_NAME")
    private String reminderName;

    /**
     * 催办时间
     */
    @Column(name = "REMIND_DATE")
    private Date remindDate;

    /**
     * 催办内容
     */
    @Column(name = "CONTENT", length = 2000)
    private String content;

    /**
     * Null until persisted, then drawn from SEQ_WF_REMIND with one sequence call per row.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The process instance id is a String while the task is referenced by a numeric dbid, so the
     * two cannot be joined as the same type.
     */
    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    /**
     * Numeric task dbid, the same Long type as Jbpm4TaskForm.taskInstDbid.
     */
    public Long getTaskInstDbid() {
        return taskInstDbid;
    }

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

    /**
     * Account of the sender, or the literal "system" when the reminder was raised automatically;
     * compare with equals.
     */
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
     * Stored with date and time, since Hibernate maps an unannotated java.util.Date as a
     * timestamp.
     */
    public Date getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(Date remindDate) {
        this.remindDate = remindDate;
    }

    /**
     * The column holds 2000 characters and this class does not trim longer text, so an overlong
     * value fails at the database.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
