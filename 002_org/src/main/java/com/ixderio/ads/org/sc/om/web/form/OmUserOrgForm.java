/*
 * Form bean for one link between a user and an organisation, holding the link id, both ids, an
 * isMain flag and the organisation name for display. It has only get/set pairs.
 */
package com.ixderio.ads.org.sc.om.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 人员与机构关联表单
 */
public class OmUserOrgForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long uoId;
    private Long orgId;
    private Long userId;
    /**
     * isMain is a String, so it can be null or any text, and no value is checked here.
     */
    private String isMain;
    private String orgName;

    public Long getUoId() {
        return uoId;
    }

    public void setUoId(Long uoId) {
        this.uoId = uoId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
