/*
 * Maps one row of OM_USER_POS, a link between a user id and a position id with its own surrogate
 * key and an IS_MAIN flag; both ids are bare Longs with no JPA association.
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
 * 人员与岗位的关联（OM_USER_POS）
 */
@Entity
@Table(name = "OM_USER_POS")
public class OmUserPos implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long upId;
    private Long posId;
    private Long userId;
    private String isMain;

    /**
     * The key is drawn from SEQ_OM_USER_POS, one value per insert. The mapping does not stop the
     * same user and position pair from appearing twice.
     */
    @Id
    @SequenceGenerator(name = "SEQ_OM_USER_POS", sequenceName = "SEQ_OM_USER_POS", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OM_USER_POS")
    @Column(name = "UP_ID")
    public Long getUpId() {
        return upId;
    }

    public void setUpId(Long upId) {
        this.upId = upId;
    }

    @Column(name = "POS_ID")
    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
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
