/*
 * Records in application scope whether the organisation application initialised successfully, and
 * reads the logged-in user's form from the HTTP session. Both setters write the same
 * servlet-context attribute, so whichever runs last decides what isInitSuccess sees.
 */
package com.ixderio.ads.wf.context;

import com.ixderio.ads.fw.constant.SwitchBoolean;
import com.ixderio.ads.fw.context.AdsFwContext;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * 核心工作流一级上下文类
 * <p/>
 * 组织应用上下文对象，继承公共应用一级上下文
 *
 */
public class AdsWfContext extends AdsFwContext {

    /**
     * 组织应用初始化成功的标记
     */
    public static final String APP_IS_ADS_ORG_INIT = "APP_IS_ADS_ORG_INIT";

    /**
     * 请求作用域 预加载菜单信息在请求作用域box中的key
     */
    public static final String REQ_PRELOAD_MENU_STORE = "PRELOAD_MENU_STORE";

    /**
     * 请求作用域 当前用户关联的快捷方式列表box中的key
     */
    public static final String REQ_USER_SHORTCUT_STORE = "REQ_USER_SHORTCUT_STORE";

    /**
     * 设置组织应用已经初始化成功
     */
    public static void setInitSuccess(ServletContext servletContext) {
        servletContext.setAttribute(APP_IS_ADS_ORG_INIT, SwitchBoolean.TRUE);
    }

    /**
     * 设置组织应用初始化未成功
     */
    public static void setInitFailure(ServletContext servletContext) {
        servletContext.setAttribute(APP_IS_ADS_ORG_INIT, SwitchBoolean.FALSE);
    }

    /**
     * 判断组织应用是否已经初始化
     * <p/>
     * 应用成功初始化的标识：<br>
     * 1、无论初始化成功还是失败，均会在应用作用域（servlet上下文）内设置"APP_IS_ADS_ORG_INIT"属性;<br>
     * 2、如果属性值为非TRUE值，则认为应用初始化失败；
     *
     * @return 是否初始化成功：<br>
     * 1.如果应用完成过初始化，并且成功，则返回TRUE;<br>
     * 2.其他情况下，均返回FALSE。
     */
    public static boolean isInitSuccess(ServletContext servletContext) {
        // The cast relies on the attribute holding a SwitchBoolean, the type both setters store.
        SwitchBoolean success = (SwitchBoolean) servletContext.getAttribute(APP_IS_ADS_ORG_INIT);
        // A null attribute means neither setter has run yet, so the method returns false instead
        // of throwing.
        return success != null && success.getValue();
    }

    /**
     * 获得当前登录用户的登录态Form信息
     *
     * @return LoginUserForm 登录态Form信息
     */
    public static LoginUserForm getLoginUser(HttpSession session) {
        // The session key is a literal string, so the code that stores the login form must use
        // exactly the same text; getAttribute returns null when nothing is bound, for example
        // before login.
        return (LoginUserForm) session.getAttribute("SESSION_LOGIN_USER");
    }
}
