/*
 * Copies five properties of a history activity-instance entity into a flat form. It is filled
 * either field by field in the entity constructor, or one setter at a time after the empty
 * constructor. The form keeps no link back to the entity, so later changes to either side do not
 * show up in the other.
 */
package com.ixderio.ads.wf.sc.monitor.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;

/**
 * 历史活动实例表单
 */
public class Jbpm4HistActInstForm extends BaseForm {

    /**
     * 主键id
     */
    private Long dbid;

    /**
     * 节点处理类型
     */
    private String type;

    /**
     * Copied as-is from the entity; no format check is made here.
     */
    private String executionId;

    private String activityName;

    /**
     * 节点对应的历史任务dbid
     */
    private Long hisTaskDbid;

    /**
     * Needed for setter-based binding, which leaves every field null until it is set.
     */
    public Jbpm4HistActInstForm() {
    }

    /**
     * 由历史活动实例构建表单；实体为null时各属性保持为空
     */
    public Jbpm4HistActInstForm(Jbpm4HistActInst entity) {
        if (entity != null) {
            // Each field added to this class needs a matching copy line here, or forms built from
            // entities leave it null.
            this.dbid = entity.getDbid();
            this.type = entity.getType();
            this.executionId = entity.getExecutionId();
            this.activityName = entity.getActivityName();
            this.hisTaskDbid = entity.getHisTaskDbid();
        }
    }

    public Long getDbid() {
        return dbid;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Long getHisTaskDbid() {
        return hisTaskDbid;
    }

    public void setHisTaskDbid(Long hisTaskDbid) {
        this.hisTaskDbid = hisTaskDbid;
    }
}
