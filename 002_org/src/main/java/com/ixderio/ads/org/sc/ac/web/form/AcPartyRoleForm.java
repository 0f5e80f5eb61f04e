/*
 * Serializable bean that links roleId to a party given by partyType and partyId, with prId as its
 * own id; accessors only read and write fields.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 角色与当事人关联表单
 */
public class AcPartyRoleForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long prId;
    /**
     * partyType and partyId are stored independently; nothing here checks that the pair is set
     * together.
     */
    private String partyType;
    private Long partyId;
    private Long roleId;

    public Long getPrId() {
        return prId;
    }

    public void setPrId(Long prId) {
        this.prId = prId;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }
}
