/*
 * Carries one application server's details between the web layer and its handlers as a
 * serializable bean over BaseForm, with no logic beyond getters and setters. Its five fields match
 * AcServer's properties in name and type, so values can move between the two by property name.
 */
package com.ixderio.ads.org.sc.ac.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 应用服务器表单
 */
public class AcServerForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long servId;
    private String servName;
    private String servIp;
    /**
     * The port is held as text, so a port such as 8080 arrives and stays as the string "8080", and
     * nothing here checks that it is numeric.
     */
    private String servPort;
    private String remark;

    public Long getServId() {
        return servId;
    }

    public void setServId(Long servId) {
        this.servId = servId;
    }

    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }

    public String getServIp() {
        return servIp;
    }

    public void setServIp(String servIp) {
        this.servIp = servIp;
    }

    public String getServPort() {
        return servPort;
    }

    public void setServPort(String servPort) {
        this.servPort = servPort;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
