/*
 * Stand-in for the CAS server's login callback interface org.jasig.cas.web.support.UserLoginHandler,
 * which the served cas-server-core 3.3.5 jar does not contain. Written from its one implementation
 * (com.ixderio.ads.fw.base.sso.CasLoginHandlerimpl); Service and Credentials come from cas-server-core.
 */
package org.jasig.cas.web.support;

import org.jasig.cas.authentication.principal.Credentials;
import org.jasig.cas.authentication.principal.Service;

/**
 * Called by the sign-in service after each login attempt.
 */
public interface UserLoginHandler {

	/**
	 * A login attempt failed.
	 *
	 * @param service the service the user asked to sign in to
	 * @param ip the client's address
	 * @param credential the credentials that were offered
	 * @param code the failure code
	 * @param md5 MD5 value handed on by the sign-in service
	 */
	void handlerLoginError(Service service, String ip, Credentials credential, String code, String md5);

	/**
	 * A login attempt succeeded.
	 *
	 * @param tgtId id of the ticket-granting ticket that was issued
	 * @param service the service the user asked to sign in to
	 * @param ip the client's address
	 * @param credential the credentials that were offered
	 * @param md5 MD5 value handed on by the sign-in service
	 */
	void handlerLoginSuccess(String tgtId, Service service, String ip, Credentials credential, String md5);
}
