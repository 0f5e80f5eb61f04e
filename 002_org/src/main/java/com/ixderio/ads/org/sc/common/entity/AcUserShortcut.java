/*
 * Maps one row of AC_USER_SHORTCUT, which pairs a user id with a menu id and a sort number. JPA
 * reads and writes each column through the annotated getters, so the fields themselves carry no
 * mapping.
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
 * 用户的快捷菜单（AC_USER_SHORTCUT）
 */
@Entity
@Table(name = "AC_USER_SHORTCUT")
public class AcUserShortcut implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long usId;
    private Long userId;
    private Long menuId;
    private Integer sortNo;

    /**
     * The key comes from the database sequence SEQ_AC_USER_SHORTCUT when the entity is persisted;
     * allocationSize 1 makes the provider fetch one value per new row instead of reserving a block
     * in memory.
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_USER_SHORTCUT", sequenceName = "SEQ_AC_USER_SHORTCUT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_USER_SHORTCUT")
    @Column(name = "US_ID")
    public Long getUsId() {
        return usId;
    }

    public void setUsId(Long usId) {
        this.usId = usId;
    }

    @Column(name = "USER_ID")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Column(name = "MENU_ID")
    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    /**
     * This is an Integer rather than an int, so an unset order is stored as NULL, not 0.
     */
    @Column(name = "SORT_NO")
    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
}
