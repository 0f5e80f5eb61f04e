/*
 * Maps one AC_SERVER row as a JPA entity, with state accessed through the annotated getters.
 * AcServerForm carries the same five properties for the web layer. AcApplication refers to a
 * server by storing its servId as a plain Long column.
 */
package com.ixderio.ads.org.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 应用服务器（AC_SERVER）
 */
@Entity
@Table(name = "AC_SERVER")
public class AcServer implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long servId;
    private String servName;
    private String servIp;
    private String servPort;
    private String remark;

    /**
     * Null until persist; because allocationSize is 1, each new server takes exactly one
     * SEQ_AC_SERVER value as its id.
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_SERVER", sequenceName = "SEQ_AC_SERVER", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_SERVER")
    @Column(name = "SERV_ID")
    public Long getServId() {
        return servId;
    }

    public void setServId(Long servId) {
        this.servId = servId;
    }

    @Column(name = "SERV_NAME")
    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }

    @Column(name = "SERV_IP")
    public String getServIp() {
        return servIp;
    }

    public void setServIp(String servIp) {
        this.servIp = servIp;
    }

    /**
     * Both the address and the port are text, so a port such as 8080 is stored as "8080", and no
     * range or format is checked.
     */
    @Column(name = "SERV_PORT")
    public String getServPort() {
        return servPort;
    }

    public void setServPort(String servPort) {
        this.servPort = servPort;
    }

    @Column(name = "REMARK")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
