/*
 * Hashes CAS passwords with the project's MD5 helper, passing null through unchanged.
 */
package com.ixderio.ads.fw.base.sso;

import com.ixderio.ads.fw.utils.EncodeUtils;

import org.jasig.cas.authentication.handler.PasswordEncoder;

public class SSOPasswordEncoder implements PasswordEncoder {

	@Override
	public String encode(String password) {

		if(password==null){
			return null;
		}
		return EncodeUtils.encodeMd5(password);
	}
}
