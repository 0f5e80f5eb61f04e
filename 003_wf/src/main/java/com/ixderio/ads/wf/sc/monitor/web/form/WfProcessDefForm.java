/*
 * Holds four text attributes of a process definition, with plain getters and setters and no
 * checks.
 */
package com.ixderio.ads.wf.sc.monitor.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 流程定义的精简表单
 */
public class WfProcessDefForm extends BaseForm {

    /**
     * 流程定义id
     */
    private String id;

    /**
     * 流程定义名称
     */
    private String name;

    /**
     * 流程的标识（唯一）
     */
    private String key;

    /**
     * 流程的中文描述
     */
    private String description;

    /**
     * id and key are independent strings; setting one never updates the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Stored as given, with no length or null check.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
