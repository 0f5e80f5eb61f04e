/*
 * Describes one entry in a user's shortcut menu for the web layer. It holds the link fields (usId,
 * userId, menuId, sortNo) plus copies of the menu's display fields as a serializable bean over
 * BaseForm. The two position constants name where a new shortcut goes in the list. Positions are
 * exact lower-case strings, and any slot between the ends is written middle=N counting from 1, so
 * the third slot is middle=3. Apart from the constants the class holds only getters and setters
 * and validates nothing.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 用户快捷菜单表单
 */
public class AcUserShortcutForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 插入位置：最前 */
    public static final String INSERT_AT_FIRST = "first";
    /** 插入位置：最后；其它位置写作 "middle=序号"（序号从1起） */
    public static final String INSERT_AT_LAST = "last";

    private Long usId;
    private Long userId;
    private Long menuId;
    /**
     * Nullable Integer, so unboxing a missing sortNo to int throws NullPointerException.
     */
    private Integer sortNo;
    private String menuCode;
    private String menuName;
    /**
     * Text here, while AcMenu stores menuLevel as an Integer, so copying between them needs a
     * conversion: level 2 becomes "2", and parsing a null or non-numeric string back to a number
     * throws.
     */
    private String menuLevel;
    private String isLeaf;
    private String isActive;
    private String menuDesc;
    private String menuUrl;
    private String smallImgPath;
    private String middleImgPath;
    private String bigImgPath;

    public Long getUsId() {
        return usId;
    }

    public void setUsId(Long usId) {
        this.usId = usId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuLevel() {
        return menuLevel;
    }

    public void setMenuLevel(String menuLevel) {
        this.menuLevel = menuLevel;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getSmallImgPath() {
        return smallImgPath;
    }

    public void setSmallImgPath(String smallImgPath) {
        this.smallImgPath = smallImgPath;
    }

    public String getMiddleImgPath() {
        return middleImgPath;
    }

    public void setMiddleImgPath(String middleImgPath) {
        this.middleImgPath = middleImgPath;
    }

    public String getBigImgPath() {
        return bigImgPath;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }
}
