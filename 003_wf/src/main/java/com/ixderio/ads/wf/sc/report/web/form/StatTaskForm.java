/*
 * Carries the monitoring figures for one task node of a process definition, adding time limit,
 * duration, overtime, suspend, sign and submit counts to the task fields it inherits. The rate
 * fields are Strings, so whatever computes them decides their formatting. This class only stores
 * and returns values and derives nothing between counts and rates.
 */
package com.ixderio.ads.wf.sc.report.web.form;

import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;

/**
 * 流程监控-任务节点监控表单
 */
public class StatTaskForm extends Jbpm4TaskForm {
    /**
     * Identifies the process definition whose node these figures describe; it is stored as given.
     */
    private String wfDefKey;

    //任务节点中：
    //taskTimeLimit：该节点时限
    //avgDuation：该节点平均办结时间
    //totalOverTimes：该节点总超时个数
    //totalSuspendTimes：该节点总挂起数
    private Double taskTimeLimit;
    private Double avgDuation;
    /**
     * Counts are boxed Long, so an unset count reads as null rather than zero, and code summing
     * them must handle that.
     */
    private Long totalOverTimes;
    private Long totalSuspendTimes;
    private Long totalSignTimes;

    private Long totalZbs;

    /**
     * The submit counts and their rates are stored independently, so setting a count does not
     * update the matching rate.
     */
    private Long notOverTimeSubmits;
    private String notOverTimeRate;

    private Long overTimeSubmits;
    private String overTimeRate;

    public String getWfDefKey() {
        return wfDefKey;
    }

    public void setWfDefKey(String wfDefKey) {
        this.wfDefKey = wfDefKey;
    }

    public Double getTaskTimeLimit() {
        return taskTimeLimit;
    }

    public void setTaskTimeLimit(Double taskTimeLimit) {
        this.taskTimeLimit = taskTimeLimit;
    }

    public Double getAvgDuation() {
        return avgDuation;
    }

    public void setAvgDuation(Double avgDuation) {
        this.avgDuation = avgDuation;
    }

    public Long getTotalSignTimes() {
        return totalSignTimes;
    }

    public void setTotalSignTimes(Long totalSignTimes) {
        this.totalSignTimes = totalSignTimes;
    }

    public Long getNotOverTimeSubmits() {
        return notOverTimeSubmits;
    }

    public void setNotOverTimeSubmits(Long notOverTimeSubmits) {
        this.notOverTimeSubmits = notOverTimeSubmits;
    }

    public Long getOverTimeSubmits() {
        return overTimeSubmits;
    }

    public void setOverTimeSubmits(Long overTimeSubmits) {
        this.overTimeSubmits = overTimeSubmits;
    }

    public String getNotOverTimeRate() {
        return notOverTimeRate;
    }

    public void setNotOverTimeRate(String notOverTimeRate) {
        this.notOverTimeRate = notOverTimeRate;
    }

    public String getOverTimeRate() {
        return overTimeRate;
    }

    public void setOverTimeRate(String overTimeRate) {
        this.overTimeRate = overTimeRate;
    }

    public Long getTotalOverTimes() {
        return totalOverTimes;
    }

    public void setTotalOverTimes(Long totalOverTimes) {
        this.totalOverTimes = totalOverTimes;
    }

    public Long getTotalSuspendTimes() {
        return totalSuspendTimes;
    }

    public void setTotalSuspendTimes(Long totalSuspendTimes) {
        this.totalSuspendTimes = totalSuspendTimes;
    }

    public Long getTotalZbs() {
        return totalZbs;
    }
    public void setTotalZbs(Long totalZbs) {
        this.totalZbs = totalZbs;
    }

}
