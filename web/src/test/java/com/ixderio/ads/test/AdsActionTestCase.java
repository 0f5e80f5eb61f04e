package com.ixderio.ads.test;

import com.ixderio.ads.fw.listener.AdsFrameworkInitCheckListener;
import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;
import com.ixderio.ads.org.listener.AdsOrgInitCheckListener;
import com.ixderio.ads.org.sc.at.initconfig.service.IInitConfigService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.opensymphony.xwork2.ActionContext;

import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import org.apache.struts2.StrutsSpringTestCase;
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

    @Override
    protected String[] getContextLocations() {
        return new String[] {"classpath:applicationContext.xml"};
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // as at the program's start
        new AdsOrgInitCheckListener().contextInitialized(new ServletContextEvent(servletContext));
    }

    /** Runs the first-run initialisation once for the whole test JVM, as init-config!init does. */
    protected void initialise() {
        if (!initialised()) {
            bean(IInitConfigService.class).initConfig(ADMIN_PASSWORD);
        }
        AdsFrameworkInitCheckListener.checkSysConfig(servletContext);
    }

    protected boolean initialised() {
        List<SysConfigForm> configs = bean(ISysConfigService.class).getAllConfig();
        return configs != null && !configs.isEmpty();
    }

    protected <T> T bean(Class<T> type) {
        return applicationContext.getBean(type);
    }

    /** Runs a read or write of the DAOs in a transaction of its own, as a service would. */
    protected <T> T inTransaction(TransactionCallback<T> work) {
        return new TransactionTemplate(bean(PlatformTransactionManager.class)).execute(work);
    }

    /** Logs in as the administrator through the login action; the session is kept for later calls. */
    protected void loginAsAdmin() throws Exception {
        initialise();
        call("/auth/login!checkValid.action", "loginName", "aosadmin", "password", ADMIN_PASSWORD);
        assertNotNull("logged in", request.getSession().getAttribute("SESSION_LOGIN_USER"));
    }

    /**
     * Calls an action URL with parameters (name, value, ...) in a new request of the same session, and
     * returns what the action wrote to the response.
     */
    protected String call(String uri, String... params) throws Exception {
        HttpSession session = request.getSession();
        request = new MockHttpServletRequest(servletContext);
        request.setSession(session);
        response = new MockHttpServletResponse();
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        // each request starts from its own value stack, as after the Struts filter's clean-up of the last one
        ActionContext.setContext(null);
        try {
            executeAction(uri);
        } catch (ServletException e) {
            // executeAction treats any status but 200 as an error; a redirect is an answer like any other
            if (response.getRedirectedUrl() == null) {
                throw e;
            }
        }
        return response.getContentAsString();
    }

    /** The rows ("result") of an action's JSON answer: a grid page, a list or a form. */
    protected static JsonNode rows(String json) throws Exception {
        return new ObjectMapper().readTree(json).get("result");
    }
}
