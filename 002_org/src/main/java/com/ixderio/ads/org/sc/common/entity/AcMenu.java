/*
 * Maps one AC_MENU row as a JPA entity whose state the provider reads and writes through the
 * annotated getters. The tree-shaped columns (parentMenuId, menuLevel, menuSeq, isLeaf, subCount)
 * are plain stored values. The entity derives none of them from another, so setting one leaves the
 * rest unchanged. appId and funcId likewise hold keys as plain Long columns with no JPA
 * relationship.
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
 * 菜单（AC_MENU）
 */
@Entity
@Table(name = "AC_MENU")
public class AcMenu implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long menuId;
    private String menuCode;
    private String menuName;
    private Long parentMenuId;
    private Integer menuLevel;
    private String menuSeq;
    private String menuUrl;
    private Long appId;
    private Long funcId;
    private String isLeaf;
    private Integer subCount;
    private String isActive;
    private Integer sortNo;
    private String openMode;
    private String smallImgPath;
    private String middleImgPath;
    private String bigImgPath;
    private String menuDesc;
    private String remark;

    /**
     * A new menu has a null id until persist, when one SEQ_AC_MENU value is fetched for it
     * (allocationSize 1).
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_MENU", sequenceName = "SEQ_AC_MENU", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_MENU")
    @Column(name = "MENU_ID")
    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    @Column(name = "MENU_CODE")
    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    @Column(name = "MENU_NAME")
    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    @Column(name = "PARENT_MENU_ID")
    public Long getParentMenuId() {
        return parentMenuId;
    }

    public void setParentMenuId(Long parentMenuId) {
        this.parentMenuId = parentMenuId;
    }

    /**
     * An Integer here but a String in AcUserShortcutForm, so moving the value between them needs a
     * conversion, such as 3 to "3".
     */
    @Column(name = "MENU_LEVEL")
    public Integer getMenuLevel() {
        return menuLevel;
    }

    public void setMenuLevel(Integer menuLevel) {
        this.menuLevel = menuLevel;
    }

    @Column(name = "MENU_SEQ")
    public String getMenuSeq() {
        return menuSeq;
    }

    public void setMenuSeq(String menuSeq) {
        this.menuSeq = menuSeq;
    }

    /**
     * menuUrl is stored on the menu itself, while the function named by funcId has its own funcUrl
     * column. They are separate values, and nothing here keeps them equal.
     */
    @Column(name = "MENU_URL")
    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    @Column(name = "APP_ID")
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    @Column(name = "FUNC_ID")
    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    /**
     * isLeaf and subCount are independent: setting subCount to 0 does not change isLeaf, and
     * setting isLeaf does not change the count.
     */
    @Column(name = "IS_LEAF")
    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    @Column(name = "SUB_COUNT")
    public Integer getSubCount() {
        return subCount;
    }

    public void setSubCount(Integer subCount) {
        this.subCount = subCount;
    }

    @Column(name = "IS_ACTIVE")
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    /**
     * sortNo, menuLevel and subCount are nullable Integers, and unboxing a null one to int throws
     * NullPointerException.
     */
    @Column(name = "SORT_NO")
    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    @Column(name = "OPEN_MODE")
    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    /**
     * The three image paths are separate columns, mirrored by the same-named fields of
     * AcUserShortcutForm.
     */
    @Column(name = "SMALL_IMG_PATH")
    public String getSmallImgPath() {
        return smallImgPath;
    }

    public void setSmallImgPath(String smallImgPath) {
        this.smallImgPath = smallImgPath;
    }

    @Column(name = "MIDDLE_IMG_PATH")
    public String getMiddleImgPath() {
        return middleImgPath;
    }

    public void setMiddleImgPath(String middleImgPath) {
        this.middleImgPath = middleImgPath;
    }

    @Column(name = "BIG_IMG_PATH")
    public String getBigImgPath() {
        return bigImgPath;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }

    @Column(name = "MENU_DESC")
    public String getMenuDesc() {
        return menuDesc;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    @Column(name = "REMARK")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
