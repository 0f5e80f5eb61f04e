/*
 * Maps WF_PAGE_ELEMENT, a form control or form that a process template can show. Elements form a
 * tree through parentId and carry two sort numbers, one for their group and one for the element
 * itself. They also carry "1"/"0" string flags for enabled and public. elementInvoke holds what
 * the element runs and elementInvokeMode how it runs, and three image paths hold small, middle and
 * big pictures.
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
 * 页面元素（表单控件）表
 */
@Entity
@Table(name = "WF_PAGE_ELEMENT")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfPageElement implements Serializable {

    /**
     * Kept at 1 so serialized copies still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_WF_PAGE_ELEMENT", sequenceName = "SEQ_WF_PAGE_ELEMENT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_PAGE_ELEMENT")
    private Long id;

    /**
     * 元素编码
     */
    @Column(name = "ELEMENT_CODE")
    private String elementCode;

    /**
     * 元素名称
     */
    @Column(name = "ELEMENT_NAME")
    private String elementName;

    /**
     * 父元素id
     */
    @Column(name = "PARENT_ID")
    private Long parentId;

    /**
     * 元素类型，如 field、form
     */
    @Column(name = "ELEMENT_TYPE")
    private String elementType;

    /**
     * 元素分组
     */
    @Column(name = "ELEMENT_GROUP")
    private String elementGroup;

    /**
     * 分组排序号
     */
    @Column(name = "GROUP_SORT_NO")
    private Integer groupSortNo;

    /**
     * 元素排序号
     */
    @Column(name = "ELEMENT_SORT_NO")
    private Integer elementSortNo;

    /**
     * 是否启用 1：启用 0：停用
     */
    @Column(name = "IS_ACTIVE")
    private String isActive;

    /**
     * 是否公共元素 1：公共 0：私有
     */
    @Column(name = "IS_PUBLIC")
    private String isPublic;

    /**
     * 提示信息
     */
    @Column(name = "ELEMENT_TIP")
    private String elementTip;

    /**
     * 元素调用内容
     */
    @Column(name = "ELEMENT_INVOKE", length = 1000)
    private String elementInvoke;

    /**
     * 元素调用方式
     */
    @Column(name = "ELEMENT_INVOKE_MODE")
    private String elementInvokeMode;

    /**
     * Three image paths at small, middle and big sizes; with no length given, the JPA default
     * column length of 255 applies to generated DDL.
     */
    @Column(name = "SMALL_IMG_PATH")
    private String smallImgPath;

    @Column(name = "MIDDLE_IMG_PATH")
    private String middleImgPath;

    @Column(name = "BIG_IMG_PATH")
    private String bigImgPath;

    /**
     * 备注
     */
    @Column(name = "MEMO", length = 1000)
    private String memo;

    /**
     * Null until persisted, then taken from SEQ_WF_PAGE_ELEMENT with one sequence call per row.
     */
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

    /**
     * Id of another WfPageElement acting as parent; as a plain Long, a parent can be deleted
     * without the mapping touching its children.
     */
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * Free text such as "field" or "form"; no enum restricts it, so a misspelt value is stored as
     * is.
     */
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

    /**
     * To list elements group by group, sort by groupSortNo first and elementSortNo second; sorting
     * by elementSortNo alone mixes the groups.
     */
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

    /**
     * String flag, "1" enabled and "0" disabled; compare with equals, not ==.
     */
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    /**
     * String flag, "1" public and "0" private, separate from isActive, so an element can be public
     * yet disabled.
     */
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

    /**
     * What the element invokes, up to 1000 characters; read it together with elementInvokeMode,
     * which callers set alongside it.
     */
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
}
