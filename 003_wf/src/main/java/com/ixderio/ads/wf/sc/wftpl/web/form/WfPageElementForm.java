/*
 * Carries one page element with its code, name, parent link by both id and code, grouping and
 * ordering numbers, invoke settings, three image paths and the template it belongs to. Yes/no
 * values such as isActive and isPublic stay strings. By contrast, hidden and locked are booleans
 * that default to false and are set only through setters. The class only stores and returns
 * values, and nothing here keeps parentId and parentElementCode in agreement.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 页面元素表单
 */
public class WfPageElementForm extends BaseForm {

    /**
     * Boxed, so it stays null until set.
     */
    private Long id;

    /**
     * 元素编码
     */
    private String elementCode;

    /**
     * 元素名称
     */
    private String elementName;

    /**
     * 父元素id
     */
    private Long parentId;

    /**
     * 父元素编码
     */
    private String parentElementCode;

    /**
     * Kept as text; no fixed set of types is enforced here.
     */
    private String elementType;

    private String elementGroup;

    /**
     * Both sort numbers are boxed Integers, so either may be null, and any code sorting by them
     * must handle that.
     */
    private Integer groupSortNo;

    private Integer elementSortNo;

    /**
     * A text flag like isPublic below; any string, including null, is accepted.
     */
    private String isActive;

    /**
     * 是否公共元素 1：公共 0：私有
     */
    private String isPublic;

    private String elementTip;

    /**
     * The invoke target and its mode are plain strings, stored and returned unchanged, with no
     * check that they fit together.
     */
    private String elementInvoke;

    private String elementInvokeMode;

    /**
     * The three image paths are plain strings; none is checked or resolved here.
     */
    private String smallImgPath;

    private String middleImgPath;

    private String bigImgPath;

    private String memo;

    /**
     * 所属流程模板id
     */
    private Long templateId;

    /**
     * 所属流程模板名称
     */
    private String templateName;

    /**
     * 按权限定义是否隐藏
     */
    private boolean hidden;

    /**
     * 按权限定义是否锁定
     */
    private boolean locked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getElementCode() {
        return elementCode;
    }

    public void setElementCode(String elementCode) {
        this.elementCode = elementCode;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * Held next to parentId; either can be set without the other.
     */
    public String getParentElementCode() {
        return parentElementCode;
    }

    public void setParentElementCode(String parentElementCode) {
        this.parentElementCode = parentElementCode;
    }

    public String getElementType() {
        return elementType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public String getElementGroup() {
        return elementGroup;
    }

    public void setElementGroup(String elementGroup) {
        this.elementGroup = elementGroup;
    }

    public Integer getGroupSortNo() {
        return groupSortNo;
    }

    public void setGroupSortNo(Integer groupSortNo) {
        this.groupSortNo = groupSortNo;
    }

    public Integer getElementSortNo() {
        return elementSortNo;
    }

    public void setElementSortNo(Integer elementSortNo) {
        this.elementSortNo = elementSortNo;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public String getElementTip() {
        return elementTip;
    }

    public void setElementTip(String elementTip) {
        this.elementTip = elementTip;
    }

    public String getElementInvoke() {
        return elementInvoke;
    }

    public void setElementInvoke(String elementInvoke) {
        this.elementInvoke = elementInvoke;
    }

    public String getElementInvokeMode() {
        return elementInvokeMode;
    }

    public void setElementInvokeMode(String elementInvokeMode) {
        this.elementInvokeMode = elementInvokeMode;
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * False on a new form, since boolean fields start false; it becomes true only through
     * setHidden.
     */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Like isHidden, it stays false until setLocked(true) is called.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
