/*
 * Holds changeable static defaults for storing attachments and hands out increasing numeric file
 * codes under the class lock.
 */
package com.ixderio.ads.fw.sc.common.utils;

/**
 * 附件存放的默认设置；上传时由系统配置 ATTACH_UPLOAD_TYPE、WEB_UPLOAD_PATH 覆盖
 */
public class SysFileUtils {

	/**
	 * 附件存盘文件名方式："code_name" 时为 编码_原文件名.扩展名，其它值为 编码.扩展名
	 */
	public static String ATTACH_UPLOAD_TYPE = "code";

	/**
	 * 附件默认存放目录，相对网站根目录(以"/"开头)
	 */
	public static String DEFAULT_ATTACHMENT_FILEPATH = "/upload/attachment";

	/**
	 * The last code returned. It is shared by every caller and read and written only inside the
	 * synchronized method.
	 */
	private static long lastFileCode = 0L;

	/**
	 * 生成新的文件编码：当前毫秒数，同一毫秒内多次调用时依次加一，保证互不相同
	 */
	public static synchronized String nextFileCode() {
		long code = System.currentTimeMillis();
		// If the clock reads 1000 on two calls, the second returns "1001". The same step keeps
		// codes rising if the clock moves backwards.
		if (code <= lastFileCode) {
			code = lastFileCode + 1;
		}
		lastFileCode = code;
		return String.valueOf(code);
	}
}
