/*
 * Maps one row of OM_USER: login name and password columns, code and name, contact fields, a
 * director user id, validity dates, audit fields and a block of generic memo, number and date
 * columns. Property access applies because @Id sits on getUserId, so every mapped value passes
 * through its getter and setter. This class holds no org, position or group membership. The link
 * entities OmUserOrg, OmUserPos and OmUserGroup carry USER_ID columns for that, and there is no
 * JPA association to them from here.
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
 * 人员（OM_USER）
 */
@Entity
@Table(name = "OM_USER")
public class OmUser implements Serializable {

    /**
     * It is fixed at 1. Every non-static field, password included, is part of the serialized form.
     */
    private static final long serialVersionUID = 1L;
    private Long userId;
    private String loginName;
    private String password;
    private String userCode;
    private String userName;
    private String certMode;
    private String cssStyle;
    private Integer sortNo;
    private String isActive;
    private String position;
    private String sex;
    private String title;
    private String officeTel;
    private String mobile;
    private String msn;
    private String email;
    private String qq;
    private String rtx;
    private String seatNo;
    private Long directorUserId;
    private Date startDate;
    private Date endDate;
    private String creator;
    private Date createTime;
    private String updator;
    private Date updateTime;
    private String remark;
    private String memo1;
    private String memo2;
    private String memo3;
    private String memo4;
    private Double num1;
    private Double num2;
    private Date date1;
    private Date date2;

    /**
     * The key is drawn from SEQ_OM_USER at persist time, one value per insert, and the director
     * and link rows refer back to it.
     */
    @Id
    @SequenceGenerator(name = "SEQ_OM_USER", sequenceName = "SEQ_OM_USER", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OM_USER")
    @Column(name = "USER_ID")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * The mapping declares no uniqueness for LOGIN_NAME, so a lookup by login name relies on the
     * schema or callers to keep it unique.
     */
    @Column(name = "LOGIN_NAME")
    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * This holds whatever string the caller sets; the class itself does no hashing, encoding or
     * comparison.
     */
    @Column(name = "PASSWORD")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "USER_CODE")
    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Column(name = "USER_NAME")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * CERT_MODE is free text; its allowed values are not defined here.
     */
    @Column(name = "CERT_MODE")
    public String getCertMode() {
        return certMode;
    }

    public void setCertMode(String certMode) {
        this.certMode = certMode;
    }

    @Column(name = "CSS_STYLE")
    public String getCssStyle() {
        return cssStyle;
    }

    public void setCssStyle(String cssStyle) {
        this.cssStyle = cssStyle;
    }

    /**
     * This is an Integer, so a user with no order set stores NULL rather than 0.
     */
    @Column(name = "SORT_NO")
    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * IS_ACTIVE is a String, not a boolean, and is independent of START_DATE and END_DATE; nothing
     * here combines them into a single active check.
     */
    @Column(name = "IS_ACTIVE")
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    @Column(name = "POSITION")
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * SEX is a String with no code set defined in this class.
     */
    @Column(name = "SEX")
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Column(name = "TITLE")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Column(name = "OFFICE_TEL")
    public String getOfficeTel() {
        return officeTel;
    }

    public void setOfficeTel(String officeTel) {
        this.officeTel = officeTel;
    }

    @Column(name = "MOBILE")
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Column(name = "MSN")
    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    @Column(name = "EMAIL")
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "QQ")
    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    @Column(name = "RTX")
    public String getRtx() {
        return rtx;
    }

    public void setRtx(String rtx) {
        this.rtx = rtx;
    }

    @Column(name = "SEAT_NO")
    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    /**
     * This refers to another user's USER_ID as a bare Long, so a chain of directors is followed by
     * repeated lookups.
     */
    @Column(name = "DIRECTOR_USER_ID")
    public Long getDirectorUserId() {
        return directorUserId;
    }

    public void setDirectorUserId(Long directorUserId) {
        this.directorUserId = directorUserId;
    }

    /**
     * TIMESTAMP keeps the time of day, so validity instants are not cut to midnight.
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

    @Column(name = "CREATOR")
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    @Column(name = "CREATE_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Column(name = "UPDATOR")
    public String getUpdator() {
        return updator;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    @Column(name = "UPDATE_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Column(name = "REMARK")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * MEMO1 to MEMO4, NUM1, NUM2, DATE1 and DATE2 are generic spare columns; their meaning is set
     * by callers, not by this class.
     */
    @Column(name = "MEMO1")
    public String getMemo1() {
        return memo1;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

    @Column(name = "MEMO2")
    public String getMemo2() {
        return memo2;
    }

    public void setMemo2(String memo2) {
        this.memo2 = memo2;
    }

    @Column(name = "MEMO3")
    public String getMemo3() {
        return memo3;
    }

    public void setMemo3(String memo3) {
        this.memo3 = memo3;
    }

    @Column(name = "MEMO4")
    public String getMemo4() {
        return memo4;
    }

    public void setMemo4(String memo4) {
        this.memo4 = memo4;
    }

    /**
     * Double is binary floating point, so a decimal such as 0.1 is kept as the nearest binary
     * value; a null stays NULL.
     */
    @Column(name = "NUM1")
    public Double getNum1() {
        return num1;
    }

    public void setNum1(Double num1) {
        this.num1 = num1;
    }

    @Column(name = "NUM2")
    public Double getNum2() {
        return num2;
    }

    public void setNum2(Double num2) {
        this.num2 = num2;
    }

    /**
     * Like the named dates, these generic date slots keep full date and time through TIMESTAMP.
     */
    @Column(name = "DATE1")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDate1() {
        return date1;
    }

    public void setDate1(Date date1) {
        this.date1 = date1;
    }

    @Column(name = "DATE2")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDate2() {
        return date2;
    }

    public void setDate2(Date date2) {
        this.date2 = date2;
    }
}
