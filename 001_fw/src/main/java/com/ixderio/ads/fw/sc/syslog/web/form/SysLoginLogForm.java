/*
 * Carries one login record to and from pages. It also holds a login-time range used only as a
 * search filter.
 */
package com.ixderio.ads.fw.sc.syslog.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.io.Serializable;
import java.util.Date;

/**
 * 登录日志表单；startDate/endDate 只用作查询条件
 */
public class SysLoginLogForm extends BaseForm implements Serializable {

	/**
	 * Changing this value breaks reading of instances serialized under the old one.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private String userName;// 登录名
	/**
	 * A Date that keeps the time of day.
	 */
	private Date loginTime;// 登录时间
	/**
	 * The client address is kept as plain text.
	 */
	private String clientIp;// 客户端IP
	private String loginState;// 保存时 "1"/"0"，列表中为 登录成功/登录失败
	private String loginMessage;// 登录信息
	private String memo;
	/**
	 * The range bounds are wrapper Dates, so either one can be left null.
	 */
	private Date startDate;// 查询：登录时间起
	private Date endDate;// 查询：登录时间止

	/**
	 * The public no-argument constructor lets the form be built reflectively and filled by
	 * setters.
	 */
	public SysLoginLogForm() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public String getLoginState() {
		return loginState;
	}

	public void setLoginState(String loginState) {
		this.loginState = loginState;
	}

	public String getLoginMessage() {
		return loginMessage;
	}

	public void setLoginMessage(String loginMessage) {
		this.loginMessage = loginMessage;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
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
}
