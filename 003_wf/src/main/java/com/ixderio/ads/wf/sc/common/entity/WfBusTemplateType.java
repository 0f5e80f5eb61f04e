/*
 * Maps WF_BUS_TEMPLATE_TYPE, the folders that group business process templates into a tree. Each
 * row points to its parent through parentId and also stores its ancestor path in seq. Both are
 * plain columns, so code that moves a type has to update parentId and seq together to keep them in
 * agreement.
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
 * 业务流程模板类型表（树形）
 */
@Entity
@Table(name = "WF_BUS_TEMPLATE_TYPE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfBusTemplateType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_WF_BUS_TEMPLATE_TYPE", sequenceName = "SEQ_WF_BUS_TEMPLATE_TYPE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_BUS_TEMPLATE_TYPE")
    private Long id;

    /**
     * 类型名称
     */
    @Column(name = "TEMPLATE_TYPE_NAME")
    private String templateTypeName;

    /**
     * 上级类型id
     */
    @Column(name = "PARENT_ID")
    private Long parentId;

    /**
     * 类型路径，如 .3.7.
     */
    @Column(name = "SEQ", length = 1000)
    private String seq;

    /**
     * 排序号
     */
    @Column(name = "SORT_NO")
    private Integer sortNo;

    /**
     * 备注
     */
    @Column(name = "MEMO", length = 1000)
    private String memo;

    /**
     * Assigned from SEQ_WF_BUS_TEMPLATE_TYPE on insert, one sequence call per row because
     * allocationSize is 1.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateTypeName() {
        return templateTypeName;
    }

    public void setTemplateTypeName(String templateTypeName) {
        this.templateTypeName = templateTypeName;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * With ids framed by dots as in ".3.7.", a search for ".3." matches this path but does not
     * match a path such as ".13.".
     */
    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /**
     * Orders sibling types; as a nullable Integer it can be missing, which sorting code has to
     * handle.
     */
    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
