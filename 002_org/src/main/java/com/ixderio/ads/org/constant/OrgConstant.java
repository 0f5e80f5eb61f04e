/*
 * Gathers the organization module's constants: function URL kinds, role and admin codes, config
 * types, party types, system code type keys and user active flags.
 */
package com.ixderio.ads.org.constant;

public class OrgConstant {
	
	/**
	 * 功能的url的类型，0表示本地部署，1表示http链接，2表示js方法
	 */
	public static final String FUNC_URL_TYPE_LOCAL = "0";
	/**
	 * URL kinds are compared as the strings "0", "1" and "2", not as numbers.
	 */
	public static final String FUNC_URL_TYPE_HTTP = "1";
	public static final String FUNC_URL_TYPE_JS = "2";
	
	/**
	 * 分隔符
	 */
	public static final String STRING_SEPARATOR_MODULEPATH= " / "; 
	
	/**
	 * 当前应用的快捷菜单最大显示的默认菜单级数
	 */
	public static final int INDEX_MAX_LOAD_MENU_LEVEL = 3;
	
	
	/**
	 * 当前应用的url的标记
	 */
	public static final String LOCAL_APP_FLAG="${ctx}";
	/**
	 * The same ${ctx} marker with $, { and } escaped for use as a regular expression, wrapped in
	 * slashes.
	 */
	public static final String LOCAL_APP_FLAG_FOR_REPLACE="/\\$\\{ctx\\}/";
	/**
	 * 系统管理角色
	 */
	public static final String ROLE_ADMIN_CODE = "aosadmin";
	public static final String ROLE_ADMIN_NAME = "系统管理员";
	/**
	 * 超级管理员用户
	 */
	public static final String SUPER_ADMIN_CODE = "superAdmin";
	public static final String SUPER_ADMIN_NAME = "超级管理员";
	/**
	 * 系统操作配置类型
	 */
	public static final String SYS_CONFIG_HOMEPAGE = "SYS_CONFIG_HOMEPAGE";
	public static final String SYS_CONFIG_CSS = "SYS_CONFIG_CSS";
	
	/**
	 * 组织的类型
	 */
	public static final String PARTY_TYPE_ROOT = "ROOT";
	/**
	 * Party type codes for root, organization, organization management, group, position and user
	 * entries.
	 */
	public static final String PARTY_TYPE_ORG = "ORG";
	public static final String PARTY_TYPE_ORG_MANAGE = "ORGMANAGE";
	public static final String PARTY_TYPE_GROUP = "GROUP";
	public static final String PARTY_TYPE_POSITION = "POSITION";
	public static final String PARTY_TYPE_USER = "USER";
	
	/**
	 * 系统代码类型，用于组织机构
	 */
	public static final String SYS_CODE_ORG_TYPE="AOS_ORG_TYPE";
	public static final String SYS_CODE_ORG_STATUS="AOS_ORG_STATUS";
	/**
	 * The key stored here is AOS_ORG_DEGREE, so lookups must use this value rather than the
	 * constant's name.
	 */
	public static final String SYS_CODE_ORG_GRADE ="AOS_ORG_DEGREE";
	public static final String SYS_CODE_GROUP_STATUS = "ABF_GROUPSTATUS";
	public static final String SYS_CODE_GROUP_TYPE = "ABF_GROUPTYPE";
	
	public static final String SYS_CODE_USER_POSITION = "AOS_USER_POSITION";
	public static final String SYS_CODE_USER_SEX = "AOS_USER_SEX";
	
	public static final String SYS_CODE_APP_TYPE="AOS_APP_TYPE";
	public static final String SYS_CODE_MODULE_TYPE ="AOS_MODULE_TYPE";
	public static final String SYS_CODE_FUNCTION_TYPE ="AOS_FUNCTION_TYPE";
	
	/**
	 * User active state kept as strings: "0" inactive, "1" active.
	 */
	public static final String OA_USER_INACTIVE = "0";
	public static final String OA_USER_ACTIVE = "1";
}
