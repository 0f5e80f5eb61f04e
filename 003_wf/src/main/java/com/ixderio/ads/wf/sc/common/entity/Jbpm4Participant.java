/*
 * Maps a row of the engine's task participation table, linking a user key to a task under a
 * participation type, with an externally assigned key and scalar columns only.
 */
package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 任务参与者表（jbpm自带）。
 * 主键DBID_由引擎分配（TaskService.getNextDbid），不使用序列。
 */
@Entity
@Table(name = "JBPM4_PARTICIPATION")
public class Jbpm4Participant implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DBID_")
    private Long dbid;

    @Column(name = "DBVERSION_")
    private Integer dbversion;

    /**
     * 参与者用户key
     */
    @Column(name = "USERID_")
    private String userId;

    /**
     * 参与类型，如 candidate
     */
    @Column(name = "TYPE_")
    private String type;

    /**
     * 任务dbid
     */
    @Column(name = "TASK_")
    private String task;

    public Long getDbid() {
        return dbid;
    }

    /**
     * No generator on the key, so a new row needs an engine-supplied id set here before persist.
     */
    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public Integer getDbversion() {
        return dbversion;
    }

    public void setDbversion(Integer dbversion) {
        this.dbversion = dbversion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTask() {
        return task;
    }

    /**
     * The task reference is held as text in a String column rather than as an association.
     */
    public void setTask(String task) {
        this.task = task;
    }
}
