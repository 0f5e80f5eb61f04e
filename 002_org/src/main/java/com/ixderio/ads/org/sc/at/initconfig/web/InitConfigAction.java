/*
 * Struts action for the first-run setup page. Both entry points check AdsOrgContext.isInitSuccess
 * against the application scope and send the user to login once setup is done. Otherwise execute
 * shows the setup JSP. init passes the submitted admin password to IInitConfigService, reruns the
 * framework's config check on the application, and writes an Ext success response instead of a
 * view.
 */
package com.ixderio.ads.org.sc.at.initconfig.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.listener.AdsFrameworkInitCheckListener;
import com.ixderio.ads.org.context.AdsOrgContext;
import com.ixderio.ads.org.sc.at.initconfig.service.IInitConfigService;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 系统初始化配置
 */
@Results(value = {
        @Result(name = "login", type = "redirect", location = "/auth/login.action"),
        @Result(name = "init_config", location = "/adsorg/config/init-config.jsp") })
public class InitConfigAction extends Ext3BaseAction {

    public static final String LOGIN = "login";
    public static final String INIT_CONFIG = "init_config";

    @Autowired
    private IInitConfigService initConfigService;

    // Bound from the setup form by Struts and handed unchanged to initConfig.
    private String aosAdminPassword;
    private String importOrgData;
    private String importRightData;

    /**
     * 默认方法
     */
    @Override
    public String execute() throws Exception {
        // 判断系统初始化是否已完成
        if (AdsOrgContext.isInitSuccess(getApplication())) {
            return LOGIN;
        }
        return INIT_CONFIG;
    }

    /**
     * 初始化
     */
    public String init() throws Exception {
        // 判断系统初始化是否已完成
        if (AdsOrgContext.isInitSuccess(getApplication())) {
            // The check is repeated here so that a posted init request does nothing once setup has
            // succeeded.
            return LOGIN;
        }
        initConfigService.initConfig(aosAdminPassword);
        // 检查系统配置
        AdsFrameworkInitCheckListener.checkSysConfig(getApplication());
        // The response is written directly, so returning null tells Struts to render no result.
        extRenderSuccess();
        return null;
    }

    // ======================== GET AND SET ================================

    public String getAosAdminPassword() {
        return aosAdminPassword;
    }

    public void setAosAdminPassword(String aosAdminPassword) {
        this.aosAdminPassword = aosAdminPassword;
    }

    public String getImportOrgData() {
        return importOrgData;
    }

    public void setImportOrgData(String importOrgData) {
        this.importOrgData = importOrgData;
    }

    public String getImportRightData() {
        return importRightData;
    }

    public void setImportRightData(String importRightData) {
        this.importRightData = importRightData;
    }
}
