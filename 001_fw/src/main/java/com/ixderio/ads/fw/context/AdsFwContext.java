/*
 * Holds shared constants and static helpers that keep framework state as attributes of the
 * ServletContext: an initialization flag stored as a SwitchBoolean and the above-layer name stored
 * as a String. Startup code writes the flag and name through the setters, and later callers read
 * them through isInitSuccess and the name getters. clearLoginUserSession works on the current
 * Struts2 session instead of the ServletContext.
 */
package com.ixderio.ads.fw.context;

import com.ixderio.ads.fw.constant.SwitchBoolean;
import com.ixderio.ads.fw.utils.Struts2Utils;

import javax.servlet.ServletContext;

/**
 * ADS Framework上下文
 * 
 * @package com.ixderio.ads.fw.context
 * @ClassName: AdsFwContext
 * @Description: 当具备ServletContext时，请尽量采用本类
 */
public class AdsFwContext {

    public final static String ENCODING_UTF8 = "utf-8";
    public final static String ENCODING_GBK = "GBK";

    /**
     * 登录失败异常码
     */
    public static int REQUEST_ERROR_CODE_401 = 401;

    /**
     * 登录超时或后台异常错误码
     */
    public static int REQUEST_ERROR_CODE_500 = 500;

    public static final String SESSION_LOGIN_USER = "SESSION_LOGIN_USER";// 在会话当中的用户对象
    public static final String APP_IS_ADS_FW_INIT = "APP_IS_ADS_FW_INIT";// 标注ADS框架初始化是否成功
    public static final String APP_ABOVE_LAYER_NAME = "APP_ABOVE_LAYER_NAME";// 应用上层的名称
    public static final String DEFAULT_ABOVE_LAYER_NAME = "ORG";

    /**
     * 在系统当中，清空用户的登录session
     * 
     * @Method: clearLoginUserSession
     */
    public static void clearLoginUserSession() {
        // Invalidates the whole session returned by Struts2Utils rather than removing only the
        // SESSION_LOGIN_USER attribute.
        Struts2Utils.getSession().invalidate();
    }

    /**
     * 设置ADS Framework初始化成功标志
     * 
     * @param servletContext
     */
    public static void setInitSuccess(ServletContext servletContext) {
        servletContext.setAttribute(APP_IS_ADS_FW_INIT, SwitchBoolean.TRUE);
    }

    /**
     * 设置ADS Framework初始化失败标志
     * 
     * @param servletContext
     */
    public static void setInitFailure(ServletContext servletContext) {
        servletContext.setAttribute(APP_IS_ADS_FW_INIT, SwitchBoolean.FALSE);
    }

    /**
     * 判断ADS Framework是否初始化成功
     * 
     * @param servletContext
     * @return
     */
    public static boolean isInitSuccess(ServletContext servletContext) {
        // The attribute is cast to SwitchBoolean, so setInitSuccess or setInitFailure must have
        // run first; with no attribute set, success is null and the call on the next line throws
        // NullPointerException.
        SwitchBoolean success = (SwitchBoolean) servletContext.getAttribute(APP_IS_ADS_FW_INIT);
        return success.getValue();
    }

    /**
     * 配置ADS Fraemwork的上级应用级别名称
     * 
     * @Method: setAdsFrameworkAboveLayerName
     * @param servletContext
     * @param name
     * @return void
     */
    public static void setAdsFrameworkAboveLayerName(ServletContext servletContext, String name) {
        servletContext.setAttribute(APP_ABOVE_LAYER_NAME, name);
    }

    /**
     * 配置ADS Fraemwork的上级应用级别名称成默认值
     * 
     * @Method: setAdsFrameworkAboveLayerDefaultName
     * @param servletContext
     * @return void
     */
    public static void setAdsFrameworkAboveLayerDefaultName(ServletContext servletContext) {
        // Writes the fallback ORG into the same attribute that getAdsFrameworkAboveLayerName
        // reads, so isAdsOrgAsAboveLayerName returns true afterwards.
        System.out.println("警告：ADS Framework 无法获取其上层应用名称，默认使用 “ORG” 作为上层应用名称！");
        servletContext.setAttribute(APP_ABOVE_LAYER_NAME, DEFAULT_ABOVE_LAYER_NAME);
    }

    /**
     * 获取ADS Framework上级应用的名称
     * 
     * @param servletContext
     * @return
     */
    public static String getAdsFrameworkAboveLayerName(ServletContext servletContext) {
        return (String) servletContext.getAttribute(APP_ABOVE_LAYER_NAME);
    }

    /**
     * 判断ADS Frameework上级应用使用的是ORG作为名称
     * 
     * @param servletContext
     * @return
     */
    public static boolean isAdsOrgAsAboveLayerName(ServletContext servletContext) {
        String name = getAdsFrameworkAboveLayerName(servletContext);
        // A null name, as before any setter ran, gives false; the comparison is case-sensitive, so
        // "org" also gives false.
        if (name != null && name.equals(DEFAULT_ABOVE_LAYER_NAME)) {
            return true;
        }
        return false;
    }
}
