/*
 * Maps one row of OM_USER_GROUP, a link between a user id and a group id with its own surrogate
 * key, so one user can sit in many groups and one group can hold many users.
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
 * 人员与工作组的关联（OM_USER_GROUP）
 */
@Entity
@Table(name = "OM_USER_GROUP")
public class OmUserGroup implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long ugId;
    private Long groupId;
    private Long userId;

    /**
     * The key comes from SEQ_OM_USER_GROUP, one value per insert. The mapping declares no
     * uniqueness over the user and group pair, so a duplicate pair is stored as a second row
     * unless the schema rejects it.
     */
    @Id
    @SequenceGenerator(name = "SEQ_OM_USER_GROUP", sequenceName = "SEQ_OM_USER_GROUP", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OM_USER_GROUP")
    @Column(name = "UG_ID")
    public Long getUgId() {
        return ugId;
    }

    public void setUgId(Long ugId) {
        this.ugId = ugId;
    }

    @Column(name = "GROUP_ID")
    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Column(name = "USER_ID")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
