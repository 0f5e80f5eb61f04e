/*
 * Runs the parent listener's startup check but catches NotInitSysConfigException and prints a
 * notice, so that exception never leaves contextInitialized; any other exception still propagates.
 */
package com.ixderio.ads.org.listener;

import com.ixderio.ads.fw.common.exception.NotInitSysConfigException;
import com.ixderio.ads.fw.listener.AdsFrameworkInitCheckListener;

import javax.servlet.ServletContextEvent;

/**
 * ADS ORG初始化监听器：系统配置尚未初始化时，框架监听器已标记初始化失败，
 * 此时应用继续启动，由登录入口转到系统初始化画面（/initconfig/init-config.action）。
 */
public class AdsOrgInitCheckListener extends AdsFrameworkInitCheckListener {

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        try {
            super.contextInitialized(sce);
        } catch (NotInitSysConfigException e) {
            System.out.println("系统尚未初始化，请通过登录入口进入系统初始化画面。");
        }
    }
}
