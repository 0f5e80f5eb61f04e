/*
 * Form bean for one link between a flow template and a page element, holding the link's own id and
 * the two ids it joins, each with a plain getter and setter.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 流程模板与页面元素的关联表单
 */
public class WfTemplateElementRefForm extends BaseForm {

    private Long id;

    /**
     * 流程模板id
     */
    private Long templateId;

    /**
     * 页面元素id
     */
    private Long elementId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Long getElementId() {
        return elementId;
    }

    public void setElementId(Long elementId) {
        this.elementId = elementId;
    }
}
