/*
 * Aggregates process-level monitoring statistics for a workflow template and nests the per-node
 * figures as a list of StatTaskForm children. Counts are Long, time sums are Double and rates are
 * pre-formatted Strings, all stored values with no computation between them. The totalOverTimes
 * field is reachable through two accessor pairs, getTotalOvertimes/setTotalOvertimes and
 * getTotalOverTimes/setTotalOverTimes. Both pairs read and write the same field, so a value set
 * through either is visible through both.
 */
package com.ixderio.ads.wf.sc.report.web.form;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;

import java.util.List;

/**
 * 工作流流程监控---业务子表单
 */
public class StatWfProcessForm extends WfBusTemplateForm {
    //多个节点列表
    private List<StatTaskForm> taskChildren;

    //1:流程监控样板的统计字段：---所需字段
//		1.接收数
//		2.正常办结次数
//		3.超时办结次数
//		4.终止办结次数
//		5.正常办结率
//		6.超时办结率
//		7.终止办结率
//		8.总耗时：毫秒
//		9.总限时：毫秒
//		10.总超时：毫秒
//		11.总挂起：毫秒
//		12.挂起率：
    private Long totalDrafts;

    private Long totalNormalBj;
    private Long totalOverTimes;
    private Long totalCancelBj;
    /**
     * totalDzbTimes, the sign-handling count named in its trailing note, is not in the numbered
     * list above and has its own accessor pair.
     */
    private Long totalDzbTimes;//签字办
    /**
     * The four sums are millisecond totals as the list above describes, held as Double, so an
     * unset sum is null and not 0.0.
     */
    private Double sumCosumeTime;
    private Double sumTimeLimit;
    private Double sumOverTimes;
    private Double sumSuspends;

    /**
     * Rates are held as Strings, so any percentage formatting is fixed by whoever sets them, and
     * they cannot be compared numerically without parsing.
     */
    private String normalBjRate;
    private String overTimeRate;
    private String cancelBjRate;
    private String suspendRate;
    private String bjRate;


    //挂起总数
    private Long totalSuspendTimes;

    /**
     * Returns the stored list itself, so a caller that adds to it changes this form's children.
     */
    public List<StatTaskForm> getTaskChildren() {
        return taskChildren;
    }

    public void setTaskChildren(List<StatTaskForm> taskChildren) {
        this.taskChildren = taskChildren;
    }

    public Long getTotalDrafts() {
        return totalDrafts;
    }

    public void setTotalDrafts(Long totalDrafts) {
        this.totalDrafts = totalDrafts;
    }

    public Long getTotalNormalBj() {
        return totalNormalBj;
    }

    public void setTotalNormalBj(Long totalNormalBj) {
        this.totalNormalBj = totalNormalBj;
    }

    public Long getTotalSuspendTimes() {
        return totalSuspendTimes;
    }

    public void setTotalSuspendTimes(Long totalSuspendTimes) {
        this.totalSuspendTimes = totalSuspendTimes;
    }

    /**
     * Reads the same field as getTotalOverTimes; under JavaBeans introspection the two casings
     * show up as separate properties, totalOvertimes and totalOverTimes, backed by one value.
     */
    public Long getTotalOvertimes() {
        return totalOverTimes;
    }

    public void setTotalOvertimes(Long totalOvertimes) {
        this.totalOverTimes = totalOvertimes;
    }

    public Long getTotalCancelBj() {
        return totalCancelBj;
    }

    public void setTotalCancelBj(Long totalCancelBj) {
        this.totalCancelBj = totalCancelBj;
    }

    public Long getTotalOverTimes() {
        return totalOverTimes;
    }

    public void setTotalOverTimes(Long totalOverTimes) {
        this.totalOverTimes = totalOverTimes;
    }

    public String getNormalBjRate() {
        return normalBjRate;
    }

    public void setNormalBjRate(String normalBjRate) {
        this.normalBjRate = normalBjRate;
    }

    public String getOverTimeRate() {
        return overTimeRate;
    }

    public void setOverTimeRate(String overTimeRate) {
        this.overTimeRate = overTimeRate;
    }

    public String getCancelBjRate() {
        return cancelBjRate;
    }

    public void setCancelBjRate(String cancelBjRate) {
        this.cancelBjRate = cancelBjRate;
    }

    public String getSuspendRate() {
        return suspendRate;
    }

    public void setSuspendRate(String suspendRate) {
        this.suspendRate = suspendRate;
    }

    public String getBjRate() {
        return bjRate;
    }

    public void setBjRate(String bjRate) {
        this.bjRate = bjRate;
    }

    public Long getTotalDzbTimes() {
        return totalDzbTimes;
    }

    public void setTotalDzbTimes(Long totalDzbTimes) {
        this.totalDzbTimes = totalDzbTimes;
    }

    public Double getSumTimeLimit() {
        return sumTimeLimit;
    }

    public void setSumTimeLimit(Double sumTimeLimit) {
        this.sumTimeLimit = sumTimeLimit;
    }

    public Double getSumCosumeTime() {
        return sumCosumeTime;
    }

    public void setSumCosumeTime(Double sumCosumeTime) {
        this.sumCosumeTime = sumCosumeTime;
    }
    public Double getSumOverTimes() {
        return sumOverTimes;
    }

    public void setSumOverTimes(Double sumOverTimes) {
        this.sumOverTimes = sumOverTimes;
    }

    public Double getSumSuspends() {
        return sumSuspends;
    }

    public void setSumSuspends(Double sumSuspends) {
        this.sumSuspends = sumSuspends;
    }

}
