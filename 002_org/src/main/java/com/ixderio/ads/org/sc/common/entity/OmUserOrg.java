/*
 * Maps one row of OM_USER_ORG, a link between a user id and an org id with its own surrogate key
 * and an IS_MAIN flag; both ids are bare Longs with no JPA association.
 */
package com.ixderio.ads.org.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 人员与机构的关联（OM_USER_ORG）
 */
@Entity
@Table(name = "OM_USER_ORG")
public class OmUserOrg implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long uoId;
    private Long orgId;
    private Long userId;
    private String isMain;

    /**
     * The key is drawn from SEQ_OM_USER_ORG, one value per insert. The mapping does not stop the
     * same user and org pair from appearing twice.
     */
    @Id
    @SequenceGenerator(name = "SEQ_OM_USER_ORG", sequenceName = "SEQ_OM_USER_ORG", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OM_USER_ORG")
    @Column(name = "UO_ID")
    public Long getUoId() {
        return uoId;
    }

    public void setUoId(Long uoId) {
        this.uoId = uoId;
    }

    @Column(name = "ORG_ID")
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    @Column(name = "USER_ID")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * IS_MAIN is a String flag on each link row; nothing in this mapping limits how many of one
     * user's rows set it.
     */
    @Column(name = "IS_MAIN")
    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }
}
