/*
 * Holds one failed login as a final login name and failure time; only the time has a getter.
 */
package com.ixderio.ads.org.cache;

import java.util.Date;

/**
 * 一次登录失败的记录：登录名与失败时间。
 */
public class LoginErrorModel {

    private final String loginName;
    private final Date loginDate;

    public LoginErrorModel(String loginName, Date loginDate) {
        this.loginName = loginName;
        this.loginDate = loginDate;
    }

    public Date getLoginDate() {
        return loginDate;
    }
}
