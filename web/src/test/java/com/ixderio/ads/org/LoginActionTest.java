/*
 * Checks the login flow from a first run onwards, and the lock after repeated failures. The first
 * test runs the initial configuration only when the system is not initialised yet. It then logs in
 * as aosadmin and expects a redirect to the index page and one more login log row. The second test
 * fails the allowed number of attempts for an unknown name and expects the next refusal message to
 * mention 15.
 */
package com.ixderio.ads.org;

import com.ixderio.ads.fw.sc.common.dao.SysLoginLogDao;
import com.ixderio.ads.org.cache.LoginErrorCache;
import com.ixderio.ads.test.AdsActionTestCase;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class LoginActionTest extends AdsActionTestCase {

    public void testFirstRunThenLoginWritesLoginLog() throws Exception {
        call("/auth/login.action");
        // On an uninitialised database the login page redirects to the init configuration.
        // Otherwise that step is skipped, so the test passes whether or not it runs first.
        if (!initialised()) {
            assertEquals("/initconfig/init-config.action", redirectPath());
            call("/initconfig/init-config!init.action", "aosAdminPassword", ADMIN_PASSWORD);
            assertTrue(response.getContentAsString(), response.getContentAsString().contains("true"));
        }
        call("/auth/login.action");
        assertNull("the login page shows once initialised", response.getRedirectedUrl());
        int before = loginLogCount();
        call("/auth/login!checkValid.action", "loginName", "aosadmin", "password", ADMIN_PASSWORD);
        assertEquals("/index/index.action", redirectPath());
        assertNotNull(request.getSession().getAttribute("SESSION_LOGIN_USER"));
        assertEquals(before + 1, loginLogCount());
    }

    public void testWrongPasswordIsRefusedAndRepeatedTriesLockTheName() throws Exception {
        initialise();
        // MAX_ERROR_TIMES attempts are refused normally. The attempt after them gets the lock
        // message.
        for (int i = 0; i < LoginErrorCache.MAX_ERROR_TIMES; i++) {
            call("/auth/login!checkValid.action", "loginName", "nobody-" + getName(), "password", "bad");
            assertNull(request.getSession().getAttribute("SESSION_LOGIN_USER"));
        }
        call("/auth/login!checkValid.action", "loginName", "nobody-" + getName(), "password", "bad");
        String message = (String) findValueAfterExecute("msg");
        assertTrue(message, message.contains("15"));
    }

    private int loginLogCount() {
        // The DAO is read inside a transaction opened by inTransaction, and only the row count is
        // returned.
        return inTransaction(new TransactionCallback<Integer>() {
            public Integer doInTransaction(TransactionStatus status) {
                return bean(SysLoginLogDao.class).getAll().size();
            }
        });
    }

    /**
     * Strips a jsessionid path parameter so that redirects compare equal whether or not the
     * session id was encoded in the URL. A null result means there was no redirect.
     */
    private String redirectPath() {
        String url = response.getRedirectedUrl();
        return url == null ? null : url.replaceFirst(";jsessionid=.*", "");
    }
}
