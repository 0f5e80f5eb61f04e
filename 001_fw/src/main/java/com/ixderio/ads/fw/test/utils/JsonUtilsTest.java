/*
 * Parses a fixed date-time string into a Date with DateUtils, then prints the JSON text that
 * JsonUtils produces for that Date.
 */
package com.ixderio.ads.fw.test.utils;

import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.fw.utils.JsonUtils;

public class JsonUtilsTest {
	public static void main(String[] args) {
		//测试json日期时间模板
		String str = JsonUtils.toJson(DateUtils.stringToDate("2011-10-1 10:10:10", "yyyy-MM-dd HH:mm:ss"));
		System.out.println(str);
	}
}
