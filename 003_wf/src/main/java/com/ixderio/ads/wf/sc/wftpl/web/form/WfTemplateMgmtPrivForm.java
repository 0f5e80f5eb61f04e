/*
 * Form bean for one management privilege on a flow template, pairing a template id with an
 * administrator login name and a free-text memo. All fields are nullable and have plain getters
 * and setters.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 流程模板管理权限表单
 */
public class WfTemplateMgmtPrivForm extends BaseForm {

    private Long id;

    /**
     * 流程模板id
     */
    private Long templateId;

    /**
     * 管理员登录名
     */
    private String adminUserKey;

    private String memo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getAdminUserKey() {
        return adminUserKey;
    }

    public void setAdminUserKey(String adminUserKey) {
        this.adminUserKey = adminUserKey;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
