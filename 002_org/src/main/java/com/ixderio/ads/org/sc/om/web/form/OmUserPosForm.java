/*
 * Form bean for one link between a user and a position, holding the link id, both ids, an isMain
 * flag and the position name for display. It has only get/set pairs.
 */
package com.ixderio.ads.org.sc.om.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 人员与岗位关联表单
 */
public class OmUserPosForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long upId;
    private Long posId;
    private Long userId;
    /**
     * isMain is a String, not a boolean, so any text or null is accepted.
     */
    private String isMain;
    private String posName;

    public Long getUpId() {
        return upId;
    }

    public void setUpId(Long upId) {
        this.upId = upId;
    }

    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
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

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }
}
