/*
 * Maps one row of the workflow engine's process-instance history table as a JPA entity with scalar
 * columns only. WfBusTemplateDao finds a row by procInstDbId and uses its string procInstId to
 * join WfBusInstance, and from there the template.
 */
package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 流程实例历史表（jbpm自带，扩展了流程到期时间字段）。
 * 主键DBID_由引擎分配，不使用序列。
 */
@Entity
@Table(name = "JBPM4_HIST_PROCINST")
public class Jbpm4HistProcinst implements Serializable {

    /**
     * Kept constant so serialized copies stay readable after a recompile with the same fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 流程实例dbid
     */
    @Id
    @Column(name = "DBID_")
    private Long procInstDbId;

    /**
     * 流程实例id，格式为 流程key.dbid
     */
    @Column(name = "ID_")
    private String procInstId;

    /**
     * 流程定义id，格式为 流程key-版本号
     */
    @Column(name = "PROCDEFID_")
    private String procdefid;

    @Column(name = "START_")
    private Date start;

    @Column(name = "END_")
    private Date end;

    /**
     * No unit is stated by the mapping, and nothing here derives it from start and end; it holds
     * whatever was stored.
     */
    @Column(name = "DURATION_")
    private Long duration;

    /**
     * 状态：active、ended、suspended等
     */
    @Column(name = "STATE_")
    private String state;

    /**
     * 流程到期时间
     */
    @Column(name = "PROCESS_DUEDATE")
    private Date processDuedate;

    public Long getProcInstDbId() {
        return procInstDbId;
    }

    public void setProcInstDbId(Long procInstDbId) {
        this.procInstDbId = procInstDbId;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getProcdefid() {
        return procdefid;
    }

    public void setProcdefid(String procdefid) {
        this.procdefid = procdefid;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getProcessDuedate() {
        return processDuedate;
    }

    public void setProcessDuedate(Date processDuedate) {
        this.processDuedate = processDuedate;
    }
}
