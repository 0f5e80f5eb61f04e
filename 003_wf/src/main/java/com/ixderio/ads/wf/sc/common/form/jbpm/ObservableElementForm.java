/*
 * Holds one mutable name through a plain getter and setter, and extends no base form class.
 */
package com.ixderio.ads.wf.sc.common.form.jbpm;

/**
 * 流程定义中可观察元素（节点、转移）的表单
 */
public class ObservableElementForm {

    /**
     * 名称
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
