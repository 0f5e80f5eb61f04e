package com.ixderio.ads.fw.sc.sysmeta.constant;

/**
 * Description: 系统元数据常量，如索引相关常量等
 */
public class SysMetaConstant {
	
	/**主键索引**/
	public static final String INDEX_PRIMARY_KEY = "P";
	
	/**唯一索引(U: unique)**/
	public static final String INDEX_UNIQUE = "U";
	
	/**非唯一索引(UN: non unique)**/
	public static final String INDEX_NON_UNIQUE = "UN";
	
}
