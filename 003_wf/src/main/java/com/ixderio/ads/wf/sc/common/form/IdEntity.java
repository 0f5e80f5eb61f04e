/*
 * Serializable base for business forms whose id is the master entity's primary key, plus a string
 * flag marking sub-process data.
 */
package com.ixderio.ads.wf.sc.common.form;

import java.io.Serializable;

/**
 * 带主键的业务表单基类：工作流业务表单的主键即业务主实体主键
 */
public class IdEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 子流程业务标志，1表示子流程业务（保存为新的业务记录）
     */
    private String subProcessflag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * "1" marks sub-process data to be saved as a new record; compare as a string.
     */
    public String getSubProcessflag() {
        return subProcessflag;
    }

    public void setSubProcessflag(String subProcessflag) {
        this.subProcessflag = subProcessflag;
    }
}
