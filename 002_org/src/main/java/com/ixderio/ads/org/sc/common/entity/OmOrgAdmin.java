/*
 * Maps one row of OM_ORG_ADMIN, which pairs a user id with an org id and an AUTH string; per the
 * class note it records the orgs a user may manage. The getters carry the column mappings.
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
 * 机构管理员（用户可管理的机构）（OM_ORG_ADMIN）
 */
@Entity
@Table(name = "OM_ORG_ADMIN")
public class OmOrgAdmin implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long oaId;
    private Long orgId;
    private Long userId;
    private String auth;

    /**
     * The key is drawn from SEQ_OM_ORG_ADMIN at persist time, one value per row.
     */
    @Id
    @SequenceGenerator(name = "SEQ_OM_ORG_ADMIN", sequenceName = "SEQ_OM_ORG_ADMIN", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OM_ORG_ADMIN")
    @Column(name = "OA_ID")
    public Long getOaId() {
        return oaId;
    }

    public void setOaId(Long oaId) {
        this.oaId = oaId;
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
     * AUTH is plain text; this class gives it no format and no allowed values.
     */
    @Column(name = "AUTH")
    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
