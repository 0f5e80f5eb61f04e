/*
 * Maps WF_TEMPLATE_ELEMENT_REF, a link table in which each row attaches one page element to one
 * process template by their ids. Each link has its own sequence-generated id. The mapping declares
 * no unique constraint on the pair, so the same template and element can be linked twice.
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
 * 流程模板与页面元素的关联表
 */
@Entity
@Table(name = "WF_TEMPLATE_ELEMENT_REF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfTemplateElementRef implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_WF_TEMPLATE_ELEMENT_REF", sequenceName = "SEQ_WF_TEMPLATE_ELEMENT_REF", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_TEMPLATE_ELEMENT_REF")
    private Long id;

    /**
     * 流程模板id
     */
    @Column(name = "TEMPLATE_ID")
    private Long templateId;

    /**
     * 页面元素id
     */
    @Column(name = "ELEMENT_ID")
    private Long elementId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Id of a WfBusTemplate row; a template with ten elements has ten rows here.
     */
    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    /**
     * Id of a WfPageElement row, with no mapped association.
     */
    public Long getElementId() {
        return elementId;
    }

    public void setElementId(Long elementId) {
        this.elementId = elementId;
    }
}
