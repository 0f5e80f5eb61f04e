/*
 * Starts a local HTTPS server that answers CAS 2.0 serviceValidate, and runs the ssoFilter beans
 * against it with mock requests. setUp loads one PKCS12 key store as both the server's key and the
 * client's trust, and swaps HttpsURLConnection's default socket factory for one built on it.
 * tearDown stops the server and restores the saved factory, so later tests use the usual trust
 * again. The sign-on test walks one session through the redirect, a rejected ticket, an accepted
 * one and the CAS logout; the other tests cover the filter with sign-on off, the login-log
 * callbacks and the password encoder.
 */
package com.ixderio.ads.fw;

import com.ixderio.ads.fw.base.sso.CasLoginHandlerimpl;
import com.ixderio.ads.fw.base.sso.SSOPasswordEncoder;
import com.ixderio.ads.fw.sc.syslog.service.ISysLoginLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysLoginLogForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.test.AdsActionTestCase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.servlet.Filter;
import javax.servlet.ServletException;

import org.jasig.cas.authentication.principal.UsernamePasswordCredentials;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springside.modules.orm.Page;

/**
 * Single sign-on: web.xml's ssoFilter (sso/applicationContext-sso.xml) against a stand-in CAS server on this
 * machine, speaking CAS 2.0 serviceValidate over https (sso/cas-stand-in.p12, trusted here), that accepts the
 * ticket "ST-fw" for aosadmin at /ads/index/index.action; the CAS server's callbacks and password encoder.
 */
public class SsoTest extends AdsActionTestCase {

    /**
     * The local CAS server binds to a free port, which is read back when the CAS URL is built.
     */
    private HttpsServer cas;

    /**
     * The JVM-wide factory found in setUp, restored in tearDown.
     */
    private SSLSocketFactory defaultSocketFactory;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = getClass().getResourceAsStream("/sso/cas-stand-in.p12");
        keys.load(in, "changeit".toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trusting the same key store that holds the server key lets clients accept the server's
        // own certificate.
        tmf.init(keys);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Set process-wide, so any HttpsURLConnection opened with the default factory during the
        // test trusts this server.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        // Port 0 takes a free port; backlog 0 leaves the system default.
        cas = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cas.setHttpsConfigurator(new HttpsConfigurator(ssl));
        cas.createContext("/cas/serviceValidate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                // Success comes only when the query holds both the ticket ST-fw and the exact
                // service URL that the filter builds from serverName; any other ticket gets
                // INVALID_TICKET, and either answer goes out with status 200.
                String body = query.contains("ticket=ST-fw")
                        && query.contains("service=http://127.0.0.1:8080/ads/index/index.action")
                        ? "<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'><cas:authenticationSuccess>"
                                + "<cas:user>aosadmin</cas:user></cas:authenticationSuccess></cas:serviceResponse>"
                        : "<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'>"
                                + "<cas:authenticationFailure code='INVALID_TICKET'/></cas:serviceResponse>";
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // The declared length is the byte count of the UTF-8 body.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        cas.start();
    }

    @Override
    protected void tearDown() throws Exception {
        // Delay 0 stops the server at once.
        cas.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
        super.tearDown();
    }

    public void testSignOnThroughTheCasServer() throws Exception {
        initialise();
        // The filter bean that does sign-on, configured here by init parameters that point at the
        // local server.
        Filter sso = (Filter) applicationContext.getBean("ssoFilter-on");
        String casUrl = "https://127.0.0.1:" + cas.getAddress().getPort() + "/cas";
        MockFilterConfig config = new MockFilterConfig(servletContext, "ssoFilter");
        config.addInitParameter("edu.yale.its.tp.cas.client.filter.loginUrl", casUrl + "/login");
        config.addInitParameter("edu.yale.its.tp.cas.client.filter.validateUrl", casUrl + "/serviceValidate");
        // serverName and the request path make the service URL, which must match the one the
        // server checks.
        config.addInitParameter("edu.yale.its.tp.cas.client.filter.serverName", "127.0.0.1:8080");
        config.addInitParameter("casServerLogoutUrl", casUrl + "/logout");
        sso.init(config);
        MockHttpSession session = new MockHttpSession(servletContext);

        // no sign-on yet: off to the CAS login page, which is to send the user back here
        MockHttpServletResponse res = filter(sso, session, null);
        // The service is the requested URL, percent-encoded as a query value.
        assertEquals(casUrl + "/login?service=http%3A%2F%2F127.0.0.1%3A8080%2Fads%2Findex%2Findex.action",
                res.getRedirectedUrl());
        // a ticket the CAS server rejects
        try {
            // A rejected ticket surfaces as a ServletException out of doFilter.
            filter(sso, session, "ST-bad");
            fail("a rejected ticket passed");
        } catch (ServletException expected) {
        }
        assertNull(session.getAttribute("SESSION_LOGIN_USER"));
        // the ticket it accepts: the user is loaded into the session as a login would
        res = filter(sso, session, "ST-fw");
        assertEquals(200, res.getStatus());
        LoginUserForm user = (LoginUserForm) session.getAttribute("SESSION_LOGIN_USER");
        assertEquals("aosadmin", user.getLoginName());
        // The login also loads the user's function ids, not only the name.
        assertTrue(user.getFuncIds().length > 0);

        // LoginAction's CAS logout goes to the CAS server's logout address
        request.setSession(session);
        call("/auth/login!logoutByCas.action");
        // The logout redirect carries a service that points back to the program's base address.
        assertTrue(response.getRedirectedUrl(), response.getRedirectedUrl().startsWith(
                casUrl + "/logout?service=http://127.0.0.1:8080/"));
        assertTrue(session.isInvalid());
    }

    /** With the setting ads.sso off (as in the tests), the filter lets every request through. */
    public void testSignOnIsOffByDefault() throws Exception {
        Filter sso = (Filter) applicationContext.getBean("ssoFilter");
        sso.init(new MockFilterConfig(servletContext, "ssoFilter"));
        MockHttpServletResponse res = filter(sso, new MockHttpSession(servletContext), null);
        // There is no redirect, although the request has no ticket and no signed-in user.
        assertNull(res.getRedirectedUrl());
    }

    /** The CAS server's login callbacks write the program's login log; its password encoder is MD5. */
    public void testCasCallbacksAndPasswordEncoder() throws Exception {
        CasLoginHandlerimpl handler = bean(CasLoginHandlerimpl.class);
        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials();
        credentials.setUsername("fw-cas-user");
        // The success callback takes a ticket id and a client address; null is passed for the
        // remaining arguments.
        handler.handlerLoginSuccess("TGT-1", null, "127.0.0.9", credentials, null);
        handler.handlerLoginError(null, "127.0.0.9", credentials, "BAD", null);
        SysLoginLogForm query = new SysLoginLogForm();
        query.setUserName("fw-cas-user");
        Page<SysLoginLogForm> page = new Page<SysLoginLogForm>();
        // Ordering by id ascending puts the success row, written first, ahead of the failure row.
        page.setOrderBy("id");
        page.setOrderDir("asc");
        List<SysLoginLogForm> rows = bean(ISysLoginLogService.class).search(page, query).getResult();
        assertEquals(2, rows.size());
        assertEquals("登录成功", rows.get(0).getLoginState());
        assertEquals("fw-cas-user登录系统成功", rows.get(0).getLoginMessage());
        assertEquals("127.0.0.9", rows.get(0).getClientIp());
        assertEquals("登录失败", rows.get(1).getLoginState());
        assertEquals("fw-cas-user登录系统失败", rows.get(1).getLoginMessage());

        assertEquals("5f933566e6a228758725650790720349", new SSOPasswordEncoder().encode("password"));
        // A null password encodes to null rather than throwing.
        assertNull(new SSOPasswordEncoder().encode(null));
    }

    /** Runs /ads/index/index.action, with the ticket if one is given, through the filter. */
    private MockHttpServletResponse filter(Filter sso, MockHttpSession session, String ticket) throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "GET", "/ads/index/index.action");
        req.setServerName("127.0.0.1");
        req.setServerPort(8080);
        req.setSession(session);
        if (ticket != null) {
            // The ticket goes in both as a parameter and in the query string, so it is present
            // whichever one the filter reads.
            req.setParameter("ticket", ticket);
            req.setQueryString("ticket=" + ticket);
        }
        MockHttpServletResponse res = new MockHttpServletResponse();
        // Each call uses a fresh MockFilterChain; when the filter passes the request on, the chain
        // records it and the response stays 200.
        sso.doFilter(req, res, new MockFilterChain());
        return res;
    }
}
