/*
 * Converts between objects and JSON through one shared Jackson ObjectMapper that the static block
 * configures once. Every conversion method routes through it and rethrows Jackson's IOException as
 * IllegalArgumentException. Dates go through JsonDateFormat, which writes yyyy-MM-dd HH:mm:ss and
 * reads that pattern, plain dates or ISO-8601. isObjectJson and isArrayJson only look at the first
 * and last non-blank characters and never parse.
 */
package com.ixderio.ads.fw.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import java.io.IOException;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * JSON工具类(基于Jackson 2)<br>
 * 日期按"yyyy-MM-dd HH:mm:ss"输出；读取时也接受"yyyy-MM-dd"及ISO-8601格式。值为null的属性不输出，未知属性忽略。
 */
public class JsonUtils {

	/* 日期时间模板 */
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * The static block below configures this mapper before any use; changing its settings later
	 * would affect every caller.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	static {
		MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		MAPPER.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
		MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		// An empty string given for an object-typed property is read as null instead of failing.
		MAPPER.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
		// This instance acts as a template; its clone method below returns a fresh copy with no
		// shared state.
		MAPPER.setDateFormat(new JsonDateFormat());
	}

	/**
	 * 将对象(实体、表单、集合、Map等)转换为JSON字符串
	 */
	public static String toJson(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (IOException e) {
			throw new IllegalArgumentException("对象转换为JSON失败：" + e.getMessage(), e);
		}
	}

	/**
	 * 转换为JSONP格式：functionName(json);
	 */
	public static String toJsonP(String functionName, Object object) {
		// functionName is inserted verbatim, so cb with {"a":1} gives cb({"a":1});.
		return new StringBuilder(functionName).append("(").append(toJson(object)).append(");").toString();
	}

	/**
	 * 将JSON对象字符串转换为指定类型的对象；字符串为null或空白时返回null
	 */
	public static <T> T fromJson(String jsonString, Class<T> beanClass) {
		// Blank input returns null early here; listFromJson and mapFromJson have no such check and
		// pass the string straight to Jackson.
		if (jsonString == null || jsonString.trim().length() == 0) {
			return null;
		}
		try {
			return MAPPER.readValue(jsonString, beanClass);
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON转换为对象失败：" + e.getMessage(), e);
		}
	}

	/**
	 * 将JSON数组字符串转换为指定类型的对象列表
	 */
	public static <T> List<T> listFromJson(String jsonString, Class<T> beanClass) {
		try {
			return MAPPER.readValue(jsonString,
					MAPPER.getTypeFactory().constructCollectionType(List.class, beanClass));
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON转换为列表失败：" + e.getMessage(), e);
		}
	}

	/**
	 * 将JSON对象字符串转换为Map(属性名-值)
	 */
	public static Map<String, Object> mapFromJson(String jsonString) {
		try {
			return MAPPER.readValue(jsonString, new TypeReference<Map<String, Object>>() {
			});
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON转换为Map失败：" + e.getMessage(), e);
		}
	}

	/**
	 * 判断JSON字符串包含的对象个数
	 * 
	 * @return 0：单个对象({...})；1：对象数组([...])；-1：其他(包括null和空串)
	 */
	public static int existBeansFromJson(String jsonString) {
		// The object check runs first: " {"a":1} " gives 0, "[1]" gives 1, and "abc" or null gives
		// -1.
		if (isObjectJson(jsonString)) {
			return 0;
		} else if (isArrayJson(jsonString)) {
			return 1;
		}
		return -1;
	}

	/**
	 * 是否为JSON数组字符串([...])
	 */
	public static boolean isArrayJson(String jsonString) {
		if (jsonString == null) {
			return false;
		}
		String str = jsonString.trim();
		return str.startsWith("[") && str.endsWith("]");
	}

	/**
	 * 是否为JSON对象字符串({...})
	 */
	public static boolean isObjectJson(String jsonString) {
		if (jsonString == null) {
			return false;
		}
		String str = jsonString.trim();
		return str.startsWith("{") && str.endsWith("}");
	}

	/**
	 * JSON日期格式：按日期时间模板输出，读取时依次尝试日期时间模板、日期模板和ISO-8601
	 */
	private static class JsonDateFormat extends DateFormat {

		private static final long serialVersionUID = 1L;

		/**
		 * DateFormat's own methods, such as hashCode, use numberFormat and calendar, so both are
		 * set even though format and parse work through SimpleDateFormat.
		 */
		JsonDateFormat() {
			this.calendar = Calendar.getInstance();
			this.numberFormat = NumberFormat.getInstance();
		}

		@Override
		public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
			// A new SimpleDateFormat per call means no formatter instance is shared.
			return new SimpleDateFormat(DATE_TIME_PATTERN).format(date, toAppendTo, fieldPosition);
		}

		@Override
		public Date parse(String source, ParsePosition pos) {
			int start = pos.getIndex();
			// Parsing starts at pos and ignores surrounding whitespace; on success, pos moves to
			// the end of source to signal that all input was consumed.
			String text = source.substring(start).trim();
			for (String pattern : new String[] { DATE_TIME_PATTERN, DATE_PATTERN }) {
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				// Strict parsing rejects values such as month 13 instead of rolling them over.
				format.setLenient(false);
				ParsePosition position = new ParsePosition(0);
				Date date = format.parse(text, position);
				// Requiring the whole text to be consumed stops the date-only pattern from
				// accepting just the prefix of "2011-10-01T10:10:10", which then falls through to
				// the ISO-8601 attempt.
				if (date != null && position.getIndex() == text.length()) {
					pos.setIndex(source.length());
					return date;
				}
			}
			// ISO-8601(如Ext编码的"2011-10-01T10:10:10")，无时区时按本地时区
			try {
				Date date = new StdDateFormat().withTimeZone(TimeZone.getDefault()).parse(text);
				pos.setIndex(source.length());
				return date;
			} catch (ParseException e) {
				// Returning null with an error index makes DateFormat.parse(String) throw
				// ParseException for this input.
				pos.setErrorIndex(start);
				return null;
			}
		}

		@Override
		public Object clone() {
			// A fresh instance is enough because the class keeps no state beyond the base fields
			// set in its constructor.
			return new JsonDateFormat();
		}
	}
}
