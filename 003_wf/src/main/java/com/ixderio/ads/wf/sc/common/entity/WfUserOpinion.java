/*
 * Maps WF_USER_OPINION, saved opinion texts that a user can reuse when handling tasks. Each row
 * holds one text with a user id and a sequence-generated id, so a user with three saved opinions
 * has three rows.
 */
package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 用户常用意见表
 */
@Entity
@Table(name = "WF_USER_OPINION")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfUserOpinion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_WF_USER_OPINION", sequenceName = "SEQ_WF_USER_OPINION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_USER_OPINION")
    private Long id;

    /**
     * 用户id
     */
    @Column(name = "USER_ID")
    private Long userId;

    /**
     * 意见内容
     */
    @Column(name = "OPINION", length = 2000)
    private String opinion;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Plain numeric user id; no association is mapped, so the user is not loaded with the row.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Text up to the 2000-character column length.
     */
    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }
}
