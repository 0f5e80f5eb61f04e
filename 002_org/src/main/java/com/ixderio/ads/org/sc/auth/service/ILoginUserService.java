/*
 * Web-service contract that loads the login user by name, with or without a password check.
 */
package com.ixderio.ads.org.sc.auth.service;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;

import javax.jws.WebService;

/**
 * 当前登录用户Service接口
 */
@WebService
public interface ILoginUserService {

	public LoginUserForm getLoginUser(String loginName);

	public ResultForm<LoginUserForm> getLoginUser(String loginName,
			String password);
}
