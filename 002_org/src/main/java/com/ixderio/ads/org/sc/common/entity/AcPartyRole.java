/*
 * Maps one AC_PARTY_ROLE row, linking a role to a party, as a JPA entity with property access. A
 * party is identified by partyType and partyId together. partyId alone may hold a key from any of
 * the party kinds named in the class comment.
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
 * 角色与当事人（机构ORG、工作组GROUP、岗位POSITION）的关联（AC_PARTY_ROLE）
 */
@Entity
@Table(name = "AC_PARTY_ROLE")
public class AcPartyRole implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long prId;
    private String partyType;
    private Long partyId;
    private Long roleId;

    /**
     * Null until persist, then set from one SEQ_AC_PARTY_ROLE value per row (allocationSize 1).
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_PARTY_ROLE", sequenceName = "SEQ_AC_PARTY_ROLE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_PARTY_ROLE")
    @Column(name = "PR_ID")
    public Long getPrId() {
        return prId;
    }

    public void setPrId(Long prId) {
        this.prId = prId;
    }

    @Column(name = "PARTY_TYPE")
    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    @Column(name = "PARTY_ID")
    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }

    /**
     * A plain Long column holding an AcRole key, so JPA neither loads nor checks the role.
     */
    @Column(name = "ROLE_ID")
    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }
}
