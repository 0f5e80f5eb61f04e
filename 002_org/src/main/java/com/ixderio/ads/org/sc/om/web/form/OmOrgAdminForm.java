/*
 * Serializable form bean for one organisation-admin record: its own id, the organisation id and
 * user id it links, an auth string, and the organisation name for display. It has only get/set
 * pairs, and nothing is checked or derived.
 */
package com.ixderio.ads.org.sc.om.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 机构管理员表单
 */
public class OmOrgAdminForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long oaId;
    private Long orgId;
    private Long userId;
    /**
     * Kept as free text; this class accepts any value, including null.
     */
    private String auth;
    private String orgName;

    public Long getOaId() {
        return oaId;
    }

    public void setOaId(Long oaId) {
        this.oaId = oaId;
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

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
