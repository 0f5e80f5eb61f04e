/*
 * Maps one row of AC_APPLICATION to a JPA entity. Because @Id sits on a getter, the provider reads
 * and writes state through the getter and setter pairs rather than the fields, and each getter
 * names its column explicitly. servId holds an AcServer key as a plain Long column, not a
 * relationship, so nothing is joined, loaded or cascaded through it.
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
 * 应用（子系统）（AC_APPLICATION）
 */
@Entity
@Table(name = "AC_APPLICATION")
public class AcApplication implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long appId;
    private String appCode;
    private String appName;
    private String appType;
    private String appUrl;
    private Long servId;
    private String isActive;
    private String appDesc;
    private String remark;

    /**
     * The key stays null on a new object until the provider persists it and takes the next
     * SEQ_AC_APPLICATION value. With allocationSize 1 there is one sequence call per inserted row,
     * and the id is exactly the value the sequence returned.
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_APPLICATION", sequenceName = "SEQ_AC_APPLICATION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_APPLICATION")
    @Column(name = "APP_ID")
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    @Column(name = "APP_CODE")
    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    @Column(name = "APP_NAME")
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Column(name = "APP_TYPE")
    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Column(name = "APP_URL")
    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    @Column(name = "SERV_ID")
    public Long getServId() {
        return servId;
    }

    public void setServId(Long servId) {
        this.servId = servId;
    }

    /**
     * This flag is a String rather than a boolean, so tests on it are string comparisons. No
     * values are fixed here, and it may be null.
     */
    @Column(name = "IS_ACTIVE")
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    @Column(name = "APP_DESC")
    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    @Column(name = "REMARK")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
