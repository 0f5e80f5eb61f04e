/*
 * Form for a process node that adds a Chinese display name and a prompt message to
 * ObservableElementForm.
 */
package com.ixderio.ads.wf.sc.common.form.jbpm;

/**
 * 流程节点（活动）表单
 */
public class ActivityForm extends ObservableElementForm {

    /**
     * 节点中文名称
     */
    private String chineseName;

    /**
     * 节点提示信息
     */
    private String message;

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    /**
     * Prompt text for the node, null unless set.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
