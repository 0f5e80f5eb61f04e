/*
 * Holds two string constants for the web-service code: a namespace and a charset suffix.
 */
package com.ixderio.ads.fw.base.webservice;

public class WsConstants {

	public static final String NS = "http://www.vendor.example";

	public static final String CHARSET = ";charset=UTF-8";
}
