/*
 * Prints the JSON for a TestBean with a name and two parsed dates, using a mapper built by
 * buildNonDefaultMapper, so the date output is checked by eye.
 */
package com.ixderio.ads.fw.test.mapper;

import com.ixderio.ads.fw.utils.DateUtils;

import org.springside.modules.mapper.JsonMapper;

public class JsonMapperTest {

	private static JsonMapper mapper = JsonMapper.buildNonDefaultMapper();
	
	public static void main(String[] args) {
		TestBean bean = new TestBean();
		bean.setName("test");
		bean.setStart(DateUtils.stringToDate("2010-08-30","yyyy-MM-dd"));
		bean.setEndTime(DateUtils.stringToDate("2010-08-30 14:35:35","yyyy-MM-dd HH:mm:ss"));
		
		System.out.println(mapper.toJson(bean));
	}

}
