/*
 * Links one delegation record to one workflow template by ids, with plain accessors and no checks.
 */
package com.ixderio.ads.wf.sc.userfunc.agency.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 委托明细表单
 */
public class WfAgencyDetailForm extends BaseForm {

    /**
     * Boxed Long, so it can be null before a value is set.
     */
    private Long id;

    /**
     * 委托主表id
     */
    private Long agencyId;

    /**
     * 委托对应流程模板id
     */
    private Long wfTemplateId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(Long agencyId) {
        this.agencyId = agencyId;
    }

    public Long getWfTemplateId() {
        return wfTemplateId;
    }

    public void setWfTemplateId(Long wfTemplateId) {
        this.wfTemplateId = wfTemplateId;
    }
}
