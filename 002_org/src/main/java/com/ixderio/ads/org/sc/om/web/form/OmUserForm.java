/*
 * Serializable form bean for one person: login fields, identity and contact fields, an active
 * flag, validity dates, audit fields, generic memo, number and date slots, and display labels.
 * Only sex and position have labels in the sort table, so only those two display columns are
 * redirected to stored fields. The form can also carry a default organisation and a default
 * position as nested OmOrgForm and OmPosForm objects.
 */
package com.ixderio.ads.org.sc.om.web.form;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.fw.utils.ExtUtils;

/**
 * 人员表单
 */
public class OmUserForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 显示字段 -> 取值字段 */
    private static final Map<String, String> VALUE_PROPERTIES = new HashMap<String, String>();

    static {
        // These two are the only display properties this class maps.
        VALUE_PROPERTIES.put("positionLabel", "position");
        VALUE_PROPERTIES.put("sexLabel", "sex");
    }

    /**
     * 将表格排序字段中的显示字段（如 xxxLabel）换成实体上对应的取值字段，其余字段原样返回；
     * 多个字段以逗号分隔。
     */
    public static String convertToValuePropertyName(String propertyName) {
        // Passes this class's two-entry table to ExtUtils. Names such as userName are not keys in
        // it.
        return ExtUtils.convertToValuePropertyName(propertyName, VALUE_PROPERTIES);
    }

    private Long userId;
    private String loginName;
    /**
     * A plain String with plain accessors, so getPassword returns exactly the string last set,
     * with no transformation in this class.
     */
    private String password;
    private String userCode;
    private String userName;
    private String certMode;
    private String cssStyle;
    private Integer sortNo;
    /**
     * Active flag held as a String, not a boolean, so it can be null and callers compare text.
     */
    private String isActive;
    /**
     * Stored value behind positionLabel. It is a String, unlike the Long posId of OmPosForm, and
     * it is separate from defaultPos below.
     */
    private String position;
    /**
     * Stored value behind sexLabel.
     */
    private String sex;
    private String title;
    private String officeTel;
    private String mobile;
    private String msn;
    private String email;
    private String qq;
    private String rtx;
    private String seatNo;
    /**
     * Id of another user, held as a Long only; no form for that user is loaded here.
     */
    private Long directorUserId;
    /**
     * Nullable Date references, and no ordering between startDate and endDate is checked here.
     */
    private Date startDate;
    private Date endDate;
    private String creator;
    private Date createTime;
    private String updator;
    private Date updateTime;
    private String remark;
    /**
     * memo1 to memo4, num1, num2, date1 and date2 are generic slots typed String, Double and Date;
     * this class gives them no further meaning.
     */
    private String memo1;
    private String memo2;
    private String memo3;
    private String memo4;
    private Double num1;
    private Double num2;
    private Date date1;
    private Date date2;
    /**
     * Display-only labels that map back to position and sex in the sort table.
     */
    private String positionLabel;
    private String sexLabel;
    /**
     * belongOrg and hasOrg are Strings with no entry in the sort table, so a sort on either
     * reaches ExtUtils unmapped.
     */
    private String belongOrg;
    private String hasOrg;
    /**
     * Nested organisation form for this person, filled through setDefaultOrg; defaultPos below is
     * filled the same way through setDefaultPos.
     */
    private OmOrgForm defaultOrg;
    private OmPosForm defaultPos;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCertMode() {
        return certMode;
    }

    public void setCertMode(String certMode) {
        this.certMode = certMode;
    }

    public String getCssStyle() {
        return cssStyle;
    }

    public void setCssStyle(String cssStyle) {
        this.cssStyle = cssStyle;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOfficeTel() {
        return officeTel;
    }

    public void setOfficeTel(String officeTel) {
        this.officeTel = officeTel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRtx() {
        return rtx;
    }

    public void setRtx(String rtx) {
        this.rtx = rtx;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public Long getDirectorUserId() {
        return directorUserId;
    }

    public void setDirectorUserId(Long directorUserId) {
        this.directorUserId = directorUserId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdator() {
        return updator;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMemo1() {
        return memo1;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

    public String getMemo2() {
        return memo2;
    }

    public void setMemo2(String memo2) {
        this.memo2 = memo2;
    }

    public String getMemo3() {
        return memo3;
    }

    public void setMemo3(String memo3) {
        this.memo3 = memo3;
    }

    public String getMemo4() {
        return memo4;
    }

    public void setMemo4(String memo4) {
        this.memo4 = memo4;
    }

    public Double getNum1() {
        return num1;
    }

    public void setNum1(Double num1) {
        this.num1 = num1;
    }

    public Double getNum2() {
        return num2;
    }

    public void setNum2(Double num2) {
        this.num2 = num2;
    }

    public Date getDate1() {
        return date1;
    }

    public void setDate1(Date date1) {
        this.date1 = date1;
    }

    public Date getDate2() {
        return date2;
    }

    public void setDate2(Date date2) {
        this.date2 = date2;
    }

    public String getPositionLabel() {
        return positionLabel;
    }

    public void setPositionLabel(String positionLabel) {
        this.positionLabel = positionLabel;
    }

    public String getSexLabel() {
        return sexLabel;
    }

    public void setSexLabel(String sexLabel) {
        this.sexLabel = sexLabel;
    }

    public String getBelongOrg() {
        return belongOrg;
    }

    public void setBelongOrg(String belongOrg) {
        this.belongOrg = belongOrg;
    }

    public String getHasOrg() {
        return hasOrg;
    }

    public void setHasOrg(String hasOrg) {
        this.hasOrg = hasOrg;
    }

    /**
     * Stores the reference as given, so the nested form is shared, not copied.
     */
    public void setDefaultOrg(OmOrgForm defaultOrg) {
        this.defaultOrg = defaultOrg;
    }

    public void setDefaultPos(OmPosForm defaultPos) {
        this.defaultPos = defaultPos;
    }
}
