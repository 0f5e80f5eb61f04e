package com.ixderio.ads.test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.fw.listener.AdsFrameworkInitCheckListener;
import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;
import com.ixderio.ads.org.listener.AdsOrgInitCheckListener;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.at.initconfig.service.IInitConfigService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import org.apache.struts2.StrutsSpringTestCase;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Drives the program's actions through Struts (convention mapping, interceptors) on the program's own
 * Spring context (applicationContext.xml) and an in-memory H2 database shared by all tests.
 */
public abstract class AdsActionTestCase extends StrutsSpringTestCase {

    /** The administrator's password set by the first run (init-config). */
    protected static final String ADMIN_PASSWORD = "admin-pw";

    /**
     * The program's whole context, so actions run with their real services and DAOs.
     */
    @Override
    protected String[] getContextLocations() {
        return new String[] {"classpath:applicationContext.xml"};
    }

    @Override
    protected void setUp() throws Exception {
        // The parent makes the context, servletContext, request and response first. The listener
        // needs them.
        super.setUp();
        // as at the program's start
        new AdsOrgInitCheckListener().contextInitialized(new ServletContextEvent(servletContext));
    }

    /** Runs the first-run initialisation once for the whole test JVM, as init-config!init does. */
    protected void initialise() {
        // The database outlives each test, so only the first test of the JVM finds no sys config
        // and runs initConfig.
        if (!initialised()) {
            bean(IInitConfigService.class).initConfig(ADMIN_PASSWORD);
        }
        // This runs on every call, also when an earlier test did the initialisation.
        AdsFrameworkInitCheckListener.checkSysConfig(servletContext);
    }

    protected boolean initialised() {
        List<SysConfigForm> configs = bean(ISysConfigService.class).getAllConfig();
        // A null or empty config list means the first run has not happened.
        return configs != null && !configs.isEmpty();
    }

    protected <T> T bean(Class<T> type) {
        return applicationContext.getBean(type);
    }

    /** Runs a read or write of the DAOs in a transaction of its own, as a service would. */
    protected <T> T inTransaction(TransactionCallback<T> work) {
        // Commits when the callback returns, and rolls back if it throws.
        return new TransactionTemplate(bean(PlatformTransactionManager.class)).execute(work);
    }

    /** Logs in as the administrator through the login action, in a new session kept for later calls. */
    protected void loginAsAdmin() throws Exception {
        initialise();
        login("aosadmin", ADMIN_PASSWORD);
    }

    /** Logs in through the login action in a new session, kept for later calls. */
    protected void login(String loginName, String password) throws Exception {
        // A request without a session gets a new one, so the last user's login does not carry
        // over.
        request = new MockHttpServletRequest(servletContext);
        call("/auth/login!checkValid.action", "loginName", loginName, "password", password);
        // The login action keeps the user under SESSION_LOGIN_USER. A null there means refused,
        // and the message shows the action's msg.
        LoginUserBaseForm user = (LoginUserBaseForm) request.getSession().getAttribute("SESSION_LOGIN_USER");
        assertEquals("logged in: " + findValueAfterExecute("msg"), loginName, user == null ? null : user.getLoginName());
    }

    /** Logs in as a user whose password is the login name (as user() makes them). */
    protected void login(String loginName) throws Exception {
        login(loginName, loginName);
    }

    /**
     * Calls an action URL with parameters (name, value, ...) in a new request of the same session, and
     * returns what the action wrote to the response.
     */
    protected String call(String uri, String... params) throws Exception {
        newRequest(params);
        try {
            executeAction(uri);
        } catch (ServletException e) {
            // executeAction treats any status but 200 as an error; a redirect is an answer like any other
            if (response.getRedirectedUrl() == null) {
                // Any failure other than a redirect still fails the test.
                throw e;
            }
        }
        return response.getContentAsString();
    }

    /**
     * The proxy of an action URL in a new request of the same session with the parameters (name, value,
     * ...), for a test that sets what a request cannot carry on the action before executing it, or that
     * sees the exception of a failed action (which call's test dispatcher only logs).
     */
    protected ActionProxy proxy(String uri, String... params) {
        newRequest(params);
        // Kept before getActionProxy replaces the session.
        HttpSession session = request.getSession();
        ActionProxy proxy = getActionProxy(uri);
        request.setSession(session); // getActionProxy gives the request a new session
        return proxy;
    }

    /**
     * A new request of the same session with the parameters; it starts from its own value stack, as after
     * the Struts filter's clean-up of the last one.
     */
    protected void newRequest(String... params) {
        // The session is read before the request is replaced, so logins carry over.
        HttpSession session = request.getSession();
        request = new MockHttpServletRequest(servletContext);
        request.setSession(session);
        response = new MockHttpServletResponse();
        // Parameters come in name and value pairs. A trailing name without a value is dropped, and
        // a repeated name adds another value.
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        // Cleared so the next action builds its own value stack rather than seeing the last
        // request's values.
        ActionContext.setContext(null);
    }

    protected static JsonNode json(String text) throws Exception {
        return new ObjectMapper().readTree(text);
    }

    /** The rows ("result") of an action's JSON answer: a grid page, a list or a form. */
    protected static JsonNode rows(String text) throws Exception {
        return json(text).get("result");
    }

    /** The first match of the regular expression's group 1 in the text. */
    protected static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // With no match the test fails, showing the pattern and the text.
        assertTrue(regex + " in " + text, m.find());
        return m.group(1);
    }

    /** A new active user's form: the login name (also its code and its password) and name. */
    protected static OmUserForm userForm(String loginName, String userName) {
        OmUserForm user = new OmUserForm();
        user.setLoginName(loginName);
        user.setUserCode(loginName);
        user.setUserName(userName);
        // The password equals the login name, which login(String) relies on.
        user.setPassword(loginName);
        user.setIsActive("1");
        return user;
    }

    /** The user of the login name, made through the user service (userForm) if there is none; its id. */
    protected Long user(String loginName, String userName) {
        IOmUserService users = bean(IOmUserService.class);
        // An existing user of that login name is reused, not saved again, so calls across tests
        // give the same id.
        if (users.getUser(loginName) == null) {
            users.saveUsers(userForm(loginName, userName));
        }
        return userId(loginName);
    }

    protected Long userId(String loginName) {
        return bean(IOmUserService.class).getUser(loginName).getUserId();
    }

    /** A role of the code (also its name) holding the functions, given to the users; its id. */
    protected Long role(String code, Long[] userIds, Long... funcIds) {
        AcRoleForm role = new AcRoleForm();
        role.setRoleCode(code);
        role.setRoleName(code);
        IAcRoleService roles = bean(IAcRoleService.class);
        roles.saveRoles(role);
        // The role id used from here on is the one saveRoles set on the form.
        roles.associateFuncsToRole(role.getRoleId(), funcIds);
        roles.associateRoleToUsers(role.getRoleId(), userIds);
        return role.getRoleId();
    }

    /** The ids of the functions whose URL contains one of the parts. */
    protected Long[] funcs(String... urlParts) {
        List<Long> ids = new ArrayList<Long>();
        for (AcFunctionForm func : bean(IAcFuncService.class).getAllFuncs()) {
            for (String part : urlParts) {
                // Functions without a URL are skipped. A function matching several parts is added
                // once per part, so an id can repeat.
                if (func.getFuncUrl() != null && func.getFuncUrl().contains(part)) {
                    ids.add(func.getFuncId());
                }
            }
        }
        return ids.toArray(new Long[ids.size()]);
    }

    protected Long funcId(String funcCode) {
        for (AcFunctionForm func : bean(IAcFuncService.class).getAllFuncs()) {
            if (funcCode.equals(func.getFuncCode())) {
                return func.getFuncId();
            }
        }
        // No function has the code. A caller's toString on the result would throw.
        return null;
    }

    /**
     * Makes an active user (login name = password = loginName) with a role of its own holding the
     * functions whose URL contains one of urlParts, and logs the user in through the login action.
     */
    protected Long loginAsNewUser(String loginName, String... urlParts) throws Exception {
        initialise();
        Long userId = user(loginName, loginName);
        role(loginName, new Long[] {userId}, funcs(urlParts));
        login(loginName);
        return userId;
    }

    /** Starts an SMTP server on this machine (a free port) for the program's mail sender; stop it after the test. */
    protected GreenMail startMailServer() {
        // A dynamic port keeps the server clear of ports already in use.
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.start();
        ((JavaMailSenderImpl) bean(JavaMailSender.class)).setPort(smtp.getSmtp().getPort());
        return smtp;
    }
}
