/*
 * Covers the account side of the login action: logging out, changing the password, and entering
 * and leaving through CAS single sign-on. Each check reads the outcome from the mock session and
 * response, where SESSION_LOGIN_USER holds the logged-in user.
 */
package com.ixderio.ads.org;

import com.ixderio.ads.fw.base.sso.SSOFilter;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.test.AdsActionTestCase;

/** Logout, password change and the single sign-on entry of the login action. */
public class LoginActionAccountTest extends AdsActionTestCase {

    /**
     * The session attribute under which the CAS client filter keeps the signed-in name. Setting it
     * directly makes the action treat the session as signed in through CAS.
     */
    private static final String CAS_USER = "edu.yale.its.tp.cas.client.filter.user";

    public void testLogoutEndsTheSessionAndShowsTheLoginPage() throws Exception {
        loginAsAdmin();
        call("/auth/login!logout.action");
        assertEquals("/adsorg/auth/login.jsp", response.getForwardedUrl());
        assertNull(request.getSession().getAttribute("SESSION_LOGIN_USER"));
    }

    public void testPasswordChangeNeedsTheOldPassword() throws Exception {
        String name = "pw-" + getName();
        loginAsNewUser(name, "sys-code");
        // The new user's current password is its own name, as the later login with it shows. So a
        // wrong old password yields the error result and the right one yields success.
        assertEquals("error", call("/auth/login!updatePassword.action", "password", "wrong", "newPassword", "new-pw"));
        assertEquals("success", call("/auth/login!updatePassword.action", "password", name, "newPassword", "new-pw"));
        call("/auth/login!logout.action");

        // Logging in again with each password shows that the change was stored, not merely
        // accepted.
        call("/auth/login!checkValid.action", "loginName", name, "password", name);
        assertNull("the old password no longer logs in", request.getSession().getAttribute("SESSION_LOGIN_USER"));
        call("/auth/login!checkValid.action", "loginName", name, "password", "new-pw");
        assertNotNull(request.getSession().getAttribute("SESSION_LOGIN_USER"));
    }

    public void testSsoUserIsLoadedAndLoggedOutThroughCas() throws Exception {
        initialise();
        request.getSession().setAttribute(CAS_USER, "aosadmin");
        call("/auth/login!ssoLoginUserInit.action", "showtop", "0");
        assertTrue(response.getRedirectedUrl(), response.getRedirectedUrl().startsWith("/index/index.action"));
        LoginUserForm user = (LoginUserForm) request.getSession().getAttribute("SESSION_LOGIN_USER");
        assertEquals("aosadmin", user.getLoginName());
        assertTrue(user.getMenuIds().length > 0);
        assertEquals("0", request.getSession().getAttribute("showtop"));

        call("/auth/login!logoutByCas.action");
        // Logging out through CAS redirects to the CAS logout URL with a service parameter, and
        // clears both the login user and the CAS name from the session.
        assertTrue(response.getRedirectedUrl(), response.getRedirectedUrl().startsWith(SSOFilter.CAS_LOGOUT_URL + "?service=http://"));
        assertNull(request.getSession().getAttribute("SESSION_LOGIN_USER"));
        assertNull(request.getSession().getAttribute(CAS_USER));
    }
}
