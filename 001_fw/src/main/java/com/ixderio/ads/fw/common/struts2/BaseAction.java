package com.ixderio.ads.fw.common.struts2;

import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.opensymphony.xwork2.ActionSupport;
import com.thoughtworks.xstream.XStream;

import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

/**
 * 所有Action的基类
 * 
 *
 */
public class BaseAction extends ActionSupport {

    // ========方法========
    public void setLoginUserSession(LoginUserBaseForm loginUser) {
        // The key must match the one Struts2Utils.getLoginUser reads, or the stored user will not
        // be found.
        Struts2Utils.setSessionAttribute("SESSION_LOGIN_USER", loginUser);
    }

    /**
     * 获取登录用户信息
     * 
     * @return LoginUserBaseForm登录用户表单
     */
    public LoginUserBaseForm getLoginUser() {
        return Struts2Utils.getLoginUser();
    }

    public String getLoginUserName() {
        // Throws NullPointerException if getLoginUser returns null; the same holds for the two
        // getters below.
        LoginUserBaseForm loginUser = getLoginUser();
        return loginUser.getUserName();
    }

    public String getLoginUserLoginName() {
        LoginUserBaseForm loginUser = getLoginUser();
        return loginUser.getLoginName();
    }

    public Long getLoginUserId() {
        LoginUserBaseForm loginUser = getLoginUser();
        return loginUser.getUserId();
    }

    public static ServletContext getApplication() {
        // Works only inside a Struts2 request thread, where ServletActionContext is bound.
        return ServletActionContext.getServletContext();
    }

    public static HttpSession getSession() {
        return Struts2Utils.getSession();
    }

    public static HttpSession getSession(boolean isNew) {
        return Struts2Utils.getSession(isNew);
    }

    public static Object getSessionAttribute(String name) {
        return Struts2Utils.getSessionAttribute(name);
    }

    public static HttpServletRequest getRequest() {
        return Struts2Utils.getRequest();
    }

    public static String getParameter(String name) {
        return Struts2Utils.getParameter(name);
    }

    public static HttpServletResponse getResponse() {
        return ServletActionContext.getResponse();
    }

    /**
     * 根目录(协议://主机名:端口)
     *
     * @return root path
     */
    public static String getRootPath() {
        return new StringBuilder(ServletActionContext.getRequest().getScheme()).append("://")
                .append(ServletActionContext.getRequest().getServerName()).append(":")
                .append(ServletActionContext.getRequest().getServerPort()).toString();
    }

    /**
     * Web应用根目录的绝对路径，反斜杠统一替换为正斜杠，并去掉末尾的分隔符
     *
     * @return
     */
    public static String getAbsolutePath() {
        // getRealPath may use backslashes on Windows, so they are turned into slashes before the
        // last character is dropped.
        String absolutePath = getApplication().getRealPath("/").replaceAll("\\\\", "/");
        // Drops the trailing separator, e.g. "/app/web/" becomes "/app/web" (Jetty gives none).
        return absolutePath.endsWith("/") ? absolutePath.substring(0, (absolutePath.length() - 1)) : absolutePath;
    }

	/*
     * =================================================================================================
	 * AJAX快捷方法
	 * =================================================================================================
	 */

    /**
     * 获取参数contentType、content、headers并调用Struts2Utils.render
     *
     * @param contentType
     * @param content     发送给客户端的消息
     * @param headers     其他的HTTP头域参数信息
     */
    public static void render(final String contentType, final String content, final String... headers) {

        Struts2Utils.render(contentType, content, headers);
    }

    /**
     * 发送纯文本信息给客户端
     *
     * @param text
     * @param headers
     */
    public static void renderText(final String text, final String... headers) {

        Struts2Utils.renderText(text, headers);
    }

    /**
     * 发送HTML文档给客户端
     *
     * @param html
     * @param headers
     */
    public static void renderHtml(final String html, final String... headers) {

        Struts2Utils.renderHtml(html, headers);
    }

    /**
     * 发送XML文档给客户端
     *
     * @param xml
     * @param headers
     */
    public static void renderXml(final String xml, final String... headers) {

        Struts2Utils.renderXml(xml, headers);
    }

    /**
     * 发送JSON字符串给客户端
     *
     * @param string 一般为JSON串
     * @param headers
     */
    public static void renderJson(final String string, final String... headers) {

        Struts2Utils.renderJson(string, headers);
    }


    /**
     * 将对象转换为JSON后发送给客户端
     *
     * @param object
     * @param headers
     */
    public static void renderJson(Object object, String... headers) {
        // Object overload: serialises first, then renders. A String argument binds to the other
        // overload and is sent unchanged.
        Struts2Utils.renderJson(JsonUtils.toJson(object), headers);
    }

    /**
     * 将实体或实体集合转换为JSON字符串
     *
     * @param data
     * @return String
     */
    public static String toJson(Object data) {
        return JsonUtils.toJson(data);
    }

    public static String toJsonP(String functionName, Object data) {
        return JsonUtils.toJsonP(functionName, data);
    }

    /**
     * 将对象转换为XML字符串
     *
     * @param object
     * @param aliasName
     * @param objectClass
     * @return String
     */
    public String renderXml(Object object, String aliasName, Class objectClass) {
        // A new XStream is built on every call, so aliases do not carry over between calls.
        XStream xstream = new XStream();
        // NO_REFERENCES writes shared objects out in full each time instead of as reference paths;
        // a cyclic graph cannot be written.
        xstream.setMode(XStream.NO_REFERENCES);
        xstream.alias(aliasName, objectClass);
        return xstream.toXML(object);
    }

    /**
     * 将JSON字符串转换为实体类
     *
     * @param jsonString JSON字符串
     * @param beanClass  对象class类
     * @return T 类型的实例
     */
    public static <T> T fromJson(String jsonString, Class<T> beanClass) {
        return JsonUtils.fromJson(jsonString, beanClass);
    }

    /**
     * 将JSON字符串转换为实体类List<br>
     *
     * @param jsonString JSON字符串
     * @param beanClass  对象class类
     * @return List<T>结果集
     */
    public static <T> List<T> listFromJson(String jsonString, Class<T> beanClass) {
        return JsonUtils.listFromJson(jsonString, beanClass);
    }

    public List<SysCodeForm> getSysCodeItems(String typeCode, ISysCodeService sysCodeService) {
        // Returns only the active items of the code type; the service is passed in because this
        // base class holds no injected services.
        return sysCodeService.getActiveItems(typeCode);
    }
}
