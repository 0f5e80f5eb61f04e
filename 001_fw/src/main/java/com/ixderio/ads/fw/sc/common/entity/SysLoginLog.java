/*
 * JPA entity for one login attempt, successful or not. It holds the name entered, the time of the
 * attempt, the client address, a state code and a message. Ids come from SEQ_SYS_LOGIN_LOG, one
 * value per insert.
 */
package com.ixderio.ads.fw.sc.common.entity;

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
 * 登录日志
 */
@Entity
@Table(name = "SYS_LOGIN_LOG")
public class SysLoginLog implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String userName;// 登录名
	private Date loginTime;// 登录时间
	private String clientIp;// 客户端IP
	private String loginState;// "1":成功 "0":失败
	private String loginMessage;// 登录信息
	private String memo;

	@Id
	@SequenceGenerator(name = "SEQ_SYS_LOGIN_LOG", sequenceName = "SEQ_SYS_LOGIN_LOG", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SYS_LOGIN_LOG")
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "USER_NAME", length = 100)
	public String getUserName() {
		// Stored as text and not linked to a user row, so attempts with names that match no user
		// can still be recorded.
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Date and time are both kept, since the search compares login times with whole days.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LOGIN_TIME")
	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	@Column(name = "CLIENT_IP", length = 50)
	public String getClientIp() {
		// Up to 50 characters, stored as the caller gives it; no format is checked.
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	@Column(name = "LOGIN_STATE", length = 10)
	public String getLoginState() {
		// A String code rather than a boolean, so queries compare against "1" and "0" as text.
		return loginState;
	}

	public void setLoginState(String loginState) {
		this.loginState = loginState;
	}

	@Column(name = "LOGIN_MESSAGE", length = 500)
	public String getLoginMessage() {
		// Up to 500 characters; a longer message exceeds the column.
		return loginMessage;
	}

	public void setLoginMessage(String loginMessage) {
		this.loginMessage = loginMessage;
	}

	@Column(name = "MEMO", length = 200)
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
