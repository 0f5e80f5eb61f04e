/*
 * Runs at web application startup to check that system configuration rows exist and to publish
 * framework state into the ServletContext. contextInitialized delegates to checkSysConfig, which
 * looks up the config service through SpringContextHolder, so the Spring context must already be
 * loaded when this listener fires. On success it stores the above-layer name, falling back to ORG,
 * and sets the success flag; when the list is empty it sets the failure flag and throws.
 */
package com.ixderio.ads.fw.listener;

import com.ixderio.ads.fw.common.exception.NotInitSysConfigException;
import com.ixderio.ads.fw.context.AdsFwContext;
import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;

import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * ADS Framework初始化监听器，确保ADS FW能够正确读取系统初始化配置
 * 
 * @package com.ixderio.ads.fw.listener
 * @ClassName: AdsFrameworkInitCheckListener
 * @Description: ADS Framework初始化监听器，确保ADS FW能够正确读取系统初始化配置
 */
public class AdsFrameworkInitCheckListener implements ServletContextListener {

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        System.out.println("正在加载 ADS Framework 初始化配置，请稍候 ...... ");
        ServletContext servletContext = sce.getServletContext();
        checkSysConfig(servletContext);
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        // NO NEED TO DO SOMETHING HERE
    }

    /**
     * 检查系统初始配置加载情况
     * 
     * @Method: checkSysConfig
     * @param servletContext
     * @return void
     */
    public static void checkSysConfig(ServletContext servletContext) {

        ISysConfigService sysConfigService = SpringContextHolder.getBean(ISysConfigService.class);

        // 检查系统内置的配置是否完成初始化设置
        List<SysConfigForm> list = sysConfigService.getAllConfig();

        // A null or empty list is the only failure case; any non-empty list counts as success,
        // even one without the ORG key.
        if (list != null && list.size() > 0) {
            // 确定ADS的上层名称
            for (SysConfigForm config : list) {
                // Only the first row with key SYS_CONFIG_ADS_ORG counts, and its value may still
                // be null or blank, which the check below replaces with the default.
                if (config.getKey().equals("SYS_CONFIG_ADS_ORG")) {

                    // 找到上层应用名称配置后设置并结束查找
                    AdsFwContext.setAdsFrameworkAboveLayerName(servletContext, config.getValue());

                    break;
                }
            }

            String aboveLayerName = AdsFwContext.getAdsFrameworkAboveLayerName(servletContext);
            // A blank value such as "  " is treated like a missing key, so both cases end with ORG
            // stored.
            if (aboveLayerName == null || aboveLayerName.trim().length() == 0) {
                // 如果没有找到ADS上级应用的名称，则设置成ORG常量
                AdsFwContext.setAdsFrameworkAboveLayerDefaultName(servletContext);
            }

            // 标记ADS Framework初始化完成
            AdsFwContext.setInitSuccess(servletContext);
            System.out.println("加载 ADS Framework 初始化配置成功！");
        } else {
            // 标记ADS Framework初始化未成功
            AdsFwContext.setInitFailure(servletContext);
            // 提示系统初始化出问题了
            System.out.println("系统错误：加载 ADS Framework 初始化配置失败，ADS 平台初始化异常！");

            // The failure flag is set before throwing, so isInitSuccess later reads false instead
            // of failing on a missing attribute; thrown from contextInitialized, the exception
            // propagates to the container.
            throw new NotInitSysConfigException();
        }
    }

}
