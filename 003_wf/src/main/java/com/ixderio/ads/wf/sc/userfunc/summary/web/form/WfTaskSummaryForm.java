/*
 * Describes one workflow task together with its process, template, delegate and business summary
 * data. It also holds date fields, such as procStartdate and procEnddate, that serve as query
 * bounds. It has only the implicit empty constructor, so every value arrives through setters.
 * People appear as field pairs such as assignee and assigneeName, business data fills ten text,
 * four date and two numeric slots, and the task's reminders come as a list of WfRemind entities.
 * No method relates any two fields.
 */
package com.ixderio.ads.wf.sc.userfunc.summary.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.sc.common.entity.WfRemind;

import java.util.Date;
import java.util.List;

/**
 * 任务汇总（待办、在办、已办、办结）表单：既作列表数据，也作查询条件
 */
public class WfTaskSummaryForm extends BaseForm {

    /**
     * 任务dbid
     */
    private Long taskInstDbid;

    /**
     * Paired with activityChineseName; the two are set separately.
     */
    private String activityName;

    private String activityChineseName;

    /**
     * assignee and assigneeName are set independently; nothing here keeps them matched.
     */
    private String assignee;

    private String assigneeName;

    /**
     * The four agent fields are independent values; nothing here checks that agentEndDate follows
     * agentStartDate.
     */
    private String agent;

    private String agentName;

    private Date agentStartDate;

    private Date agentEndDate;

    /**
     * 任务创建时间
     */
    private Date create;

    /**
     * 任务到期时间
     */
    private Date duedate;

    /**
     * 签收时间
     */
    private Date signTime;

    /**
     * 任务结束时间
     */
    private Date end;

    /**
     * wfBusInstanceId, masterEntity and masterEntityKey are set independently, with no consistency
     * check.
     */
    private Long wfBusInstanceId;

    private String masterEntity;

    private Long masterEntityKey;

    private String procInstId;

    /**
     * templateId, templateName and templateTypeName are separate values; setting the id does not
     * fill the names.
     */
    private Long templateId;

    private String templateName;

    private String templateTypeName;

    /**
     * busMemo1 to busMemo10 are ten free text slots with identical plain accessors; this class
     * gives them no meaning.
     */
    private String busMemo1;

    private String busMemo2;

    private String busMemo3;

    private String busMemo4;

    private String busMemo5;

    private String busMemo6;

    private String busMemo7;

    private String busMemo8;

    private String busMemo9;

    private String busMemo10;

    /**
     * busDate1 to busDate4 are Date slots, and their getters hand out the same mutable objects.
     */
    private Date busDate1;

    private Date busDate2;

    private Date busDate3;

    private Date busDate4;

    /**
     * Double, so values are binary floating point: summing 0.1 and 0.2 gives 0.30000000000000004
     * rather than 0.3.
     */
    private Double busNum1;

    private Double busNum2;

    /**
     * 流程开始时间（查询时为起始）
     */
    private Date procStartdate;

    /**
     * 流程结束时间（查询时为截止）
     */
    private Date procEnddate;

    /**
     * 流程到期时间
     */
    private Date procDuedate;

    /**
     * 搜索关键字（匹配业务摘要字段）
     */
    private String keyWord;

    /**
     * createStartDate and createEndDate are kept apart from the create field, so setting either
     * one never changes create.
     */
    private Date createStartDate;

    private Date createEndDate;

    /**
     * endDateFrom and endDateTo likewise sit apart from end.
     */
    private Date endDateFrom;

    private Date endDateTo;

    /**
     * 分组属性
     */
    private String groupByProperty;

    /**
     * 任务的催办信息
     */
    private List<WfRemind> remindList;

    /**
     * Boxed Long; null until set.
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

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public Date getAgentStartDate() {
        return agentStartDate;
    }

    public void setAgentStartDate(Date agentStartDate) {
        this.agentStartDate = agentStartDate;
    }

    public Date getAgentEndDate() {
        return agentEndDate;
    }

    public void setAgentEndDate(Date agentEndDate) {
        this.agentEndDate = agentEndDate;
    }

    /**
     * The property is named create, so bound parameters and expressions must use that exact name.
     */
    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    /**
     * duedate is stored as given; nothing here compares it with create or end.
     */
    public Date getDuedate() {
        return duedate;
    }

    public void setDuedate(Date duedate) {
        this.duedate = duedate;
    }

    /**
     * Like the other Date getters, returns the stored object rather than a copy.
     */
    public Date getSignTime() {
        return signTime;
    }

    public void setSignTime(Date signTime) {
        this.signTime = signTime;
    }

    /**
     * Returns null until setEnd is called; no default is filled in.
     */
    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Long getWfBusInstanceId() {
        return wfBusInstanceId;
    }

    public void setWfBusInstanceId(Long wfBusInstanceId) {
        this.wfBusInstanceId = wfBusInstanceId;
    }

    public String getMasterEntity() {
        return masterEntity;
    }

    public void setMasterEntity(String masterEntity) {
        this.masterEntity = masterEntity;
    }

    public Long getMasterEntityKey() {
        return masterEntityKey;
    }

    public void setMasterEntityKey(Long masterEntityKey) {
        this.masterEntityKey = masterEntityKey;
    }

    /**
     * procInstId is a String while wfBusInstanceId and templateId are Longs, so these ids cannot
     * be compared without conversion.
     */
    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    /**
     * Returns null until set; as a Long, an unset template id stays null rather than 0.
     */
    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateTypeName() {
        return templateTypeName;
    }

    public void setTemplateTypeName(String templateTypeName) {
        this.templateTypeName = templateTypeName;
    }

    public String getBusMemo1() {
        return busMemo1;
    }

    public void setBusMemo1(String busMemo1) {
        this.busMemo1 = busMemo1;
    }

    public String getBusMemo2() {
        return busMemo2;
    }

    public void setBusMemo2(String busMemo2) {
        this.busMemo2 = busMemo2;
    }

    public String getBusMemo3() {
        return busMemo3;
    }

    public void setBusMemo3(String busMemo3) {
        this.busMemo3 = busMemo3;
    }

    public String getBusMemo4() {
        return busMemo4;
    }

    public void setBusMemo4(String busMemo4) {
        this.busMemo4 = busMemo4;
    }

    public String getBusMemo5() {
        return busMemo5;
    }

    public void setBusMemo5(String busMemo5) {
        this.busMemo5 = busMemo5;
    }

    public String getBusMemo6() {
        return busMemo6;
    }

    public void setBusMemo6(String busMemo6) {
        this.busMemo6 = busMemo6;
    }

    public String getBusMemo7() {
        return busMemo7;
    }

    public void setBusMemo7(String busMemo7) {
        this.busMemo7 = busMemo7;
    }

    public String getBusMemo8() {
        return busMemo8;
    }

    public void setBusMemo8(String busMemo8) {
        this.busMemo8 = busMemo8;
    }

    public String getBusMemo9() {
        return busMemo9;
    }

    public void setBusMemo9(String busMemo9) {
        this.busMemo9 = busMemo9;
    }

    public String getBusMemo10() {
        return busMemo10;
    }

    public void setBusMemo10(String busMemo10) {
        this.busMemo10 = busMemo10;
    }

    public Date getBusDate1() {
        return busDate1;
    }

    public void setBusDate1(Date busDate1) {
        this.busDate1 = busDate1;
    }

    public Date getBusDate2() {
        return busDate2;
    }

    public void setBusDate2(Date busDate2) {
        this.busDate2 = busDate2;
    }

    public Date getBusDate3() {
        return busDate3;
    }

    public void setBusDate3(Date busDate3) {
        this.busDate3 = busDate3;
    }

    public Date getBusDate4() {
        return busDate4;
    }

    public void setBusDate4(Date busDate4) {
        this.busDate4 = busDate4;
    }

    /**
     * Returns the boxed value, so unboxing a null into a double throws NullPointerException.
     */
    public Double getBusNum1() {
        return busNum1;
    }

    public void setBusNum1(Double busNum1) {
        this.busNum1 = busNum1;
    }

    public Double getBusNum2() {
        return busNum2;
    }

    public void setBusNum2(Double busNum2) {
        this.busNum2 = busNum2;
    }

    /**
     * procStartdate and procEnddate are separate from procDuedate; nothing here orders or checks
     * the three.
     */
    public Date getProcStartdate() {
        return procStartdate;
    }

    public void setProcStartdate(Date procStartdate) {
        this.procStartdate = procStartdate;
    }

    public Date getProcEnddate() {
        return procEnddate;
    }

    public void setProcEnddate(Date procEnddate) {
        this.procEnddate = procEnddate;
    }

    /**
     * procDuedate is stored as given; nothing here compares it with duedate, the task's own due
     * time.
     */
    public Date getProcDuedate() {
        return procDuedate;
    }

    public void setProcDuedate(Date procDuedate) {
        this.procDuedate = procDuedate;
    }

    /**
     * The property is named keyWord with a capital W, while WfProcessInstanceForm uses keyword;
     * binding by name needs the exact spelling for each form.
     */
    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Date getCreateStartDate() {
        return createStartDate;
    }

    public void setCreateStartDate(Date createStartDate) {
        this.createStartDate = createStartDate;
    }

    public Date getCreateEndDate() {
        return createEndDate;
    }

    public void setCreateEndDate(Date createEndDate) {
        this.createEndDate = createEndDate;
    }

    public Date getEndDateFrom() {
        return endDateFrom;
    }

    public void setEndDateFrom(Date endDateFrom) {
        this.endDateFrom = endDateFrom;
    }

    public Date getEndDateTo() {
        return endDateTo;
    }

    public void setEndDateTo(Date endDateTo) {
        this.endDateTo = endDateTo;
    }

    /**
     * Holds the property name as plain text; the form does not check it against its own fields.
     */
    public String getGroupByProperty() {
        return groupByProperty;
    }

    public void setGroupByProperty(String groupByProperty) {
        this.groupByProperty = groupByProperty;
    }

    /**
     * Returns the stored list itself, which is null until setRemindList is called; changes made to
     * it show up in this form.
     */
    public List<WfRemind> getRemindList() {
        return remindList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list are visible here.
     */
    public void setRemindList(List<WfRemind> remindList) {
        this.remindList = remindList;
    }
}
