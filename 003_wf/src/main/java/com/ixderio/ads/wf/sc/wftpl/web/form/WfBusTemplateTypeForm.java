/*
 * Carries one workflow template type, a node in a hierarchy linked by parentId and also recorded
 * as a path string in seq, along with the templates of that type and the child nodes of a template
 * tree. Both lists are stored by reference and stay null until set. Nothing here builds them or
 * keeps seq in step with parentId.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.sc.common.extmodel.BusTemplateNode;

import java.util.List;

/**
 * 业务流程模板类型表单
 */
public class WfBusTemplateTypeForm extends BaseForm {

    /**
     * 主键id
     */
    private Long id;

    /**
     * 类型名称
     */
    private String templateTypeName;

    /**
     * 上级类型id
     */
    private Long parentId;

    /**
     * 类型路径，如 .3.7.
     */
    private String seq;

    /**
     * Boxed, so null is allowed when no order is given.
     */
    private Integer sortNo;

    private String memo;

    /**
     * 该类型下的流程模板
     */
    private List<WfBusTemplateForm> templateList;

    /**
     * 流程模板树的子节点
     */
    private List<BusTemplateNode> children;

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

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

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

    /**
     * Returns the stored list itself, so changes made through it show in this form; it is null
     * until set.
     */
    public List<WfBusTemplateForm> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<WfBusTemplateForm> templateList) {
        this.templateList = templateList;
    }

    public List<BusTemplateNode> getChildren() {
        return children;
    }

    public void setChildren(List<BusTemplateNode> children) {
        this.children = children;
    }
}
