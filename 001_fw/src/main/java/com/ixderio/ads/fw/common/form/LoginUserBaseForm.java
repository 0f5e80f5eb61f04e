/*
 * Abstract bean holding the logged-in user's identity, client address, and default organization
 * and position, each as an independent property; subclasses add their own fields.
 */
package com.ixderio.ads.fw.common.form;

/**
 * 登录用户信息基类(登录后保存在Session中，键为SESSION_LOGIN_USER)
 * 
 */
public abstract class LoginUserBaseForm extends BaseForm {

	/* 用户编号 */
	private Long userId;
	/* 用户姓名 */
	private String userName;
	/* 登录名 */
	private String loginName;
	/* 客户端IP */
	private String clientIp;
	/* 默认机构编号 */
	private Long defaultOrgId;
	/* 默认机构名称 */
	private String defaultOrgName;
	/* 默认岗位编号 */
	private Long defaultPosId;
	/* 默认岗位名称 */
	private String defaultPosName;

	/*********************************** GET/SET方法 ***********************************/
	public Long getUserId() {
		// Null until set, since the ids are Long wrappers rather than primitives.
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		// Stored as given, with no format check.
		this.clientIp = clientIp;
	}

	public Long getDefaultOrgId() {
		return defaultOrgId;
	}

	public void setDefaultOrgId(Long defaultOrgId) {
		// The default organization's id and name have separate setters and nothing links them, so
		// update both together.
		this.defaultOrgId = defaultOrgId;
	}

	public String getDefaultOrgName() {
		return defaultOrgName;
	}

	public void setDefaultOrgName(String defaultOrgName) {
		this.defaultOrgName = defaultOrgName;
	}

	public Long getDefaultPosId() {
		return defaultPosId;
	}

	public void setDefaultPosId(Long defaultPosId) {
		// The same applies to the default position: its id and name are set independently.
		this.defaultPosId = defaultPosId;
	}

	public String getDefaultPosName() {
		return defaultPosName;
	}

	public void setDefaultPosName(String defaultPosName) {
		this.defaultPosName = defaultPosName;
	}
}
