/*
 * Writes one login-log record through ISysLoginLogService for each CAS login outcome reported to
 * this handler, failure or success. Each record holds the client IP, the current time, the user
 * name, a state flag and a message.
 */
package com.ixderio.ads.fw.base.sso;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syslog.service.ISysLoginLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysLoginLogForm;
import com.ixderio.ads.fw.utils.lang.StringUtils;

import java.util.Date;

import org.jasig.cas.authentication.principal.Credentials;
import org.jasig.cas.authentication.principal.UsernamePasswordCredentials;
import org.jasig.cas.web.support.UserLoginHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean so that sysLoginLogService is autowired before CAS calls either
 * handler method.
 */
@Service
public class CasLoginHandlerimpl implements UserLoginHandler {

    private static Logger logger = LoggerFactory.getLogger(CasLoginHandlerimpl.class);
    @Autowired
    private ISysLoginLogService sysLoginLogService;

    @Override
    public void handlerLoginError(org.jasig.cas.authentication.principal.Service service, String ip,
            Credentials credential, String code, String md5) {
        // Only username and password credentials are handled; any other Credentials type makes
        // this cast throw ClassCastException.
        UsernamePasswordCredentials upc = (UsernamePasswordCredentials) credential;
        SysLoginLogForm form = new SysLoginLogForm();
        form.setClientIp(ip);
        form.setLoginTime(new Date());
        // When isEmpty reports the name as empty, the stored user name is "anonymous", but the
        // message below still uses the raw name.
        form.setUserName(StringUtils.isEmpty(upc.getUsername()) ? "anonymous" : upc.getUsername());
        // ZERO's value marks a failed login, and ONE's value marks a success in
        // handlerLoginSuccess.
        form.setLoginState(SwitchStr.ZERO.getValue());
        form.setLoginMessage(upc.getUsername() + "登录系统失败");
        sysLoginLogService.save(form);
    }

    @Override
    public void handlerLoginSuccess(String tgtId, org.jasig.cas.authentication.principal.Service service, String ip,
            Credentials credential, String md5) {
        UsernamePasswordCredentials upc = (UsernamePasswordCredentials) credential;
        SysLoginLogForm form = new SysLoginLogForm();
        form.setClientIp(ip);
        form.setLoginTime(new Date());
        form.setUserName(StringUtils.isEmpty(upc.getUsername()) ? "anonymous" : upc.getUsername());
        form.setLoginState(SwitchStr.ONE.getValue());
        form.setLoginMessage(upc.getUsername() + "登录系统成功");
        sysLoginLogService.save(form);
    }
}
