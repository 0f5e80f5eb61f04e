/*
 * Builds LoginUserForm objects from users fetched through IOmUserService, copying id, name and
 * login name next to the full user. The password variant reports its outcome through a ResultForm
 * that starts as a failure. A successful login clears the name's count in LoginErrorCache, and a
 * bad credential adds to it.
 */
package com.ixderio.ads.org.sc.auth.service.impl;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.org.cache.LoginErrorCache;
import com.ixderio.ads.org.sc.auth.service.ILoginUserService;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 当前登录用户Service实现
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.org.sc.auth.service.ILoginUserService")
public class LoginUserServiceImpl implements ILoginUserService {

    @Autowired
    private IOmUserService omUserService;

    @Override
    public LoginUserForm getLoginUser(String loginName) {
        // No credential check happens here; LoginAction uses this for users the SSO filter has
        // already authenticated.
        LoginUserForm result = new LoginUserForm();
        OmUserForm user = omUserService.getUser(loginName);
        result.setUser(user);
        result.setUserId(user.getUserId());
        result.setUserName(user.getUserName());
        result.setLoginName(user.getLoginName());
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public ResultForm<LoginUserForm> getLoginUser(
            String loginName, String password) {
        // Starts as a failure, so any branch that never sets success returns a failed result.
        ResultForm<LoginUserForm> result = new ResultForm<LoginUserForm>(false);
        // 验证用户
        OmUserForm user = omUserService.getValidUser(loginName, password);// 没有判断机构是否可用
        boolean orgactive = true;
        // An isActive of exactly "0" marks a disabled account; any other value, null included,
        // counts as active.
        if (user != null && !"0".equals(user.getIsActive()) && orgactive) {
            LoginUserForm loginUser = new LoginUserForm();
            loginUser.setUser(user);
            loginUser.setUserId(user.getUserId());
            loginUser.setUserName(user.getUserName());
            loginUser.setLoginName(user.getLoginName());

            result.setSuccess(true);
            result.setResult(loginUser);
            // removekey
            LoginErrorCache.removeKey(loginName);
        } else if (user != null && "0".equals(user.getIsActive())) {
            result.setMessage("该用户已停用，请联系系统管理员！");
        } else if (user != null && !orgactive) {
            result.setMessage("该用户所属机构都被注销，请联系系统管理员！");
        } else {
            // Only unknown users or wrong passwords raise the error count; a disabled account with
            // a correct password does not.
            result.setMessage("用户名或密码错误，请重新输入！");
            // additem
            LoginErrorCache.addKeyItem(loginName);
        }

        return result;
    }

}
