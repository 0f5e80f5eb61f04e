/*
 * Carries one process instance and its business summary fields, built either by the
 * fifteen-argument constructor inside a query or by the empty constructor plus setters. The date
 * pairs start/start1 and end/end1 hold two bounds when the form is a filter, while the constructor
 * fills only start and end. Fields such as keyword, isTimeOut, processDefinitionKey and
 * processDefinitioVersion are never set by that constructor and stay null unless a setter is
 * called.
 */
package com.ixderio.ads.wf.sc.monitor.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.util.Date;

/**
 * 流程实例表单：既作列表数据，也作查询条件
 */
public class WfProcessInstanceForm extends BaseForm {

    /**
     * 流程实例id
     */
    private String id;

    /**
     * Not among the constructor parameters, so query-built rows leave it null.
     */
    private String processInstanceName;

    /**
     * 当前节点名称
     */
    private String activityName;

    /**
     * Also absent from the constructor; this label must be set afterwards by whoever fills the
     * list.
     */
    private String activityChineseName;

    /**
     * 执行实例状态
     */
    private String state;

    /**
     * 流程实例（历史）状态
     */
    private String procInstState;

    /**
     * 流程到期时间
     */
    private Date processDuedate;

    /**
     * 开始时间（查询时为起始）
     */
    private Date start;

    /**
     * 开始时间查询的截止
     */
    private Date start1;

    /**
     * 结束时间（查询时为起始）
     */
    private Date end;

    /**
     * 结束时间查询的截止
     */
    private Date end1;

    /**
     * Filled together with masterEntityKey by the constructor; nothing here checks that one is set
     * without the other.
     */
    private String masterEntity;

    private Long masterEntityKey;

    /**
     * A Long, so a query column with no value maps to null rather than zero.
     */
    private Long wfBusInstanceId;

    /**
     * busMemo1 to busMemo5 take constructor arguments ten to fourteen, in that order.
     */
    private String busMemo1;

    private String busMemo2;

    private String busMemo3;

    private String busMemo4;

    private String busMemo5;

    /**
     * 搜索关键字（匹配所有业务摘要字段）
     */
    private String keyword;

    /**
     * 是否超时 1：超时
     */
    private String isTimeOut;

    /**
     * Set only through its setter; the constructor leaves it null.
     */
    private String processDefinitionKey;

    /**
     * Integer rather than int, so it can stay null when no version is given.
     */
    private Integer processDefinitioVersion;

    /**
     * 查询历史流程实例时的状态
     */
    private String historyProcessInstanceState;

    /**
     * Empty constructor for setter-based binding; all fields start null.
     */
    public WfProcessInstanceForm() {
    }

    /**
     * 供HQL的select new使用
     */
    public WfProcessInstanceForm(String id, String activityName, String state, Date processDuedate, Date start,
            Date end, String masterEntity, Long masterEntityKey, Long wfBusInstanceId, String busMemo1,
            String busMemo2, String busMemo3, String busMemo4, String busMemo5, String procInstState) {
        // A select-new query matches constructors by argument position and type, so its select
        // list must keep this exact order: id first, then activityName, state, processDuedate,
        // start, end, masterEntity, masterEntityKey, wfBusInstanceId, busMemo1 to busMemo5, and
        // procInstState last.
        this.id = id;
        this.activityName = activityName;
        this.state = state;
        this.processDuedate = processDuedate;
        this.start = start;
        this.end = end;
        this.masterEntity = masterEntity;
        this.masterEntityKey = masterEntityKey;
        this.wfBusInstanceId = wfBusInstanceId;
        this.busMemo1 = busMemo1;
        this.busMemo2 = busMemo2;
        this.busMemo3 = busMemo3;
        this.busMemo4 = busMemo4;
        this.busMemo5 = busMemo5;
        // procInstState is the fifteenth argument even though its field is declared near the top;
        // reordering String parameters would swap values without any type error.
        this.procInstState = procInstState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProcessInstanceName(String processInstanceName) {
        this.processInstanceName = processInstanceName;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getProcInstState() {
        return procInstState;
    }

    public void setProcInstState(String procInstState) {
        this.procInstState = procInstState;
    }

    public Date getProcessDuedate() {
        return processDuedate;
    }

    public void setProcessDuedate(Date processDuedate) {
        this.processDuedate = processDuedate;
    }

    /**
     * The same field serves as a row's start time and as a filter bound, so a form reused for both
     * carries only one meaning at a time.
     */
    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getStart1() {
        return start1;
    }

    public void setStart1(Date start1) {
        this.start1 = start1;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Date getEnd1() {
        return end1;
    }

    public void setEnd1(Date end1) {
        this.end1 = end1;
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

    public Long getWfBusInstanceId() {
        return wfBusInstanceId;
    }

    public void setWfBusInstanceId(Long wfBusInstanceId) {
        this.wfBusInstanceId = wfBusInstanceId;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Stored as text rather than a boolean, so any value other than the documented one, or null,
     * is kept exactly as given.
     */
    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public Integer getProcessDefinitioVersion() {
        return processDefinitioVersion;
    }

    public void setProcessDefinitioVersion(Integer processDefinitioVersion) {
        this.processDefinitioVersion = processDefinitioVersion;
    }

    public String getHistoryProcessInstanceState() {
        return historyProcessInstanceState;
    }

    public void setHistoryProcessInstanceState(String historyProcessInstanceState) {
        this.historyProcessInstanceState = historyProcessInstanceState;
    }
}
