/*
 * Holds the cache names for this module's server marker, application modules and home page
 * settings, on top of the base cache class.
 */
package com.ixderio.ads.org.cache;

import com.ixderio.ads.fw.base.cache.AdsFwCache;

public class AdsOrgCache extends AdsFwCache {
	
	/**
	 * 当前服务器标识的缓存
	 */
	public static final String SERVER = "ads_org_server";
	/**
	 * 应用模块的缓存
	 */
	public static final String APP = "ads_org_app";
	/**
	 * 应用首页的配置缓存
	 */
	public static final String HOMEPAGE_CONFIG = "ads_org_homepage_config";
}
