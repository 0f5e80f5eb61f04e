/*
 * Web-service contract that runs system initialization with an admin password.
 */
package com.ixderio.ads.org.sc.at.initconfig.service;

import javax.jws.WebService;

/**
 * 系统初始化配置
 */
@WebService
public interface IInitConfigService {

    public void initConfig(String aosAdminPassword);

}
