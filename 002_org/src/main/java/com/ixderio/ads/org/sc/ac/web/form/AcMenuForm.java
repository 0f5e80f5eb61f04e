/*
 * Serializable bean for one menu entry. It holds a parent link, level, sequence, leaf flag, child
 * count, sort number, three image paths, app and function references, and a recursive children
 * list that lets a whole menu tree hang off one root form. Accessors only read and write fields;
 * nothing is validated or derived, and every field starts null.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;
import java.util.List;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 菜单表单
 */
public class AcMenuForm extends BaseForm implements Serializable {

    /**
     * Static, so excluded from ReflectionUtils.getFieldArray; serialized forms stay readable only
     * while this stays 1L and the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long menuId;
    private String menuCode;
    private String menuName;
    /**
     * parentMenuId, menuLevel and menuSeq each describe a position in the tree but are stored
     * separately; nothing here checks that they agree with one another or with children.
     */
    private Long parentMenuId;
    /**
     * Integer, not int, so an unset level reads as null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer menuLevel;
    private String menuSeq;
    private String menuUrl;
    private Long appId;
    private Long funcId;
    /**
     * isLeaf, subCount and children are also independent: a form can report subCount 3 while
     * children is still null, so each must be set explicitly by whoever fills the form.
     */
    private String isLeaf;
    private Integer subCount;
    private String isActive;
    /**
     * Only stored; this class never sorts children by it.
     */
    private Integer sortNo;
    private String openMode;
    /**
     * The three image paths are independent Strings with no fallback between them; an unset one
     * stays null.
     */
    private String smallImgPath;
    private String middleImgPath;
    private String bigImgPath;
    private String menuDesc;
    private String remark;
    private String parentMenuName;
    private String funcName;
    /**
     * funcNo sits beside funcId and funcName, and nothing here relates the three.
     */
    private String funcNo;
    /**
     * Typed as AcMenuForm itself, so the tree can nest to any depth; the list reference is kept as
     * given, not copied.
     */
    private List<AcMenuForm> children;

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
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

    public Long getParentMenuId() {
        return parentMenuId;
    }

    public void setParentMenuId(Long parentMenuId) {
        this.parentMenuId = parentMenuId;
    }

    public Integer getMenuLevel() {
        return menuLevel;
    }

    public void setMenuLevel(Integer menuLevel) {
        this.menuLevel = menuLevel;
    }

    public String getMenuSeq() {
        return menuSeq;
    }

    public void setMenuSeq(String menuSeq) {
        this.menuSeq = menuSeq;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public Integer getSubCount() {
        return subCount;
    }

    public void setSubCount(Integer subCount) {
        this.subCount = subCount;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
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

    public String getMenuDesc() {
        return menuDesc;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getParentMenuName() {
        return parentMenuName;
    }

    public void setParentMenuName(String parentMenuName) {
        this.parentMenuName = parentMenuName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncNo() {
        return funcNo;
    }

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }

    public List<AcMenuForm> getChildren() {
        return children;
    }

    public void setChildren(List<AcMenuForm> children) {
        this.children = children;
    }
}
