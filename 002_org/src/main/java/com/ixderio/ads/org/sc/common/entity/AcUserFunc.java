/*
 * Maps one AC_USER_FUNC row as a JPA entity: a per-user grant or denial of one function, with an
 * optional validity window. The provider reads the columns through the annotated getters. funcId,
 * moduleId and appId are plain Long columns, and moduleId and appId are stored on the row itself
 * rather than looked up from AcFunction. AcUserFuncForm mirrors these nine properties for the web
 * layer.
 */
package com.ixderio.ads.org.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 用户特别授予（authType 1）或禁止（authType 0）的功能（AC_USER_FUNC）
 */
@Entity
@Table(name = "AC_USER_FUNC")
public class AcUserFunc implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long ufId;
    private Long userId;
    private Long funcId;
    private String authType;
    private Long appId;
    private Long moduleId;
    private Date startDate;
    private Date endDate;
    private String remark;

    /**
     * A new record has a null id until persist draws one SEQ_AC_USER_FUNC value for it
     * (allocationSize 1).
     */
    @Id
    @SequenceGenerator(name = "SEQ_AC_USER_FUNC", sequenceName = "SEQ_AC_USER_FUNC", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AC_USER_FUNC")
    @Column(name = "UF_ID")
    public Long getUfId() {
        return ufId;
    }

    public void setUfId(Long ufId) {
        this.ufId = ufId;
    }

    @Column(name = "USER_ID")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Column(name = "FUNC_ID")
    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    /**
     * Text, not a number. Per the class comment, "1" grants and "0" forbids, yet the class itself
     * accepts any string or null.
     */
    @Column(name = "AUTH_TYPE")
    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    @Column(name = "APP_ID")
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    @Column(name = "MODULE_ID")
    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date. The getters and setters share the
     * caller's Date object, so changing it afterwards changes the entity. Either date may be null,
     * and nothing here checks their order.
     */
    @Column(name = "START_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Column(name = "END_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "REMARK")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
