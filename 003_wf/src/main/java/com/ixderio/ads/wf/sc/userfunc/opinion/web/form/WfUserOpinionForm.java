/*
 * Holds one saved opinion text for a user, keyed by its own id and the user id, with plain
 * accessors.
 */
package com.ixderio.ads.wf.sc.userfunc.opinion.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 用户常用意见表单
 */
public class WfUserOpinionForm extends BaseForm {

    /**
     * Boxed Long, so it can be null until set.
     */
    private Long id;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 意见内容
     */
    private String opinion;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }
}
