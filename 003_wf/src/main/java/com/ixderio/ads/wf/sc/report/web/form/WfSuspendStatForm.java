/*
 * Adds suspend and resume results to the statistics filters inherited from StatBaseForm, so one
 * object carries both the query criteria and the draft total, the suspend counts and a
 * pre-formatted suspend rate.
 */
package com.ixderio.ads.wf.sc.report.web.form;

/**
 *         封装统计中的 挂起和解挂的表单
 */
public class WfSuspendStatForm extends StatBaseForm {
    private Long draftTotal;

    private Long suspendTotalCount;
    private Long suspendTotalBuz;

    /**
     * Stored as a String, so this class never derives it from suspendTotalCount and draftTotal.
     */
    private String suspendRate;

    public Long getDraftTotal() {
        return draftTotal;
    }

    public void setDraftTotal(Long draftTotal) {
        this.draftTotal = draftTotal;
    }

    public Long getSuspendTotalCount() {
        return suspendTotalCount;
    }

    public void setSuspendTotalCount(Long suspendTotalCount) {
        this.suspendTotalCount = suspendTotalCount;
    }

    public Long getSuspendTotalBuz() {
        return suspendTotalBuz;
    }

    public void setSuspendTotalBuz(Long suspendTotalBuz) {
        this.suspendTotalBuz = suspendTotalBuz;
    }

    public String getSuspendRate() {
        return suspendRate;
    }

    public void setSuspendRate(String suspendRate) {
        this.suspendRate = suspendRate;
    }

}
