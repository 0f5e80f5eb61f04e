// Stand-in for springside's org.springside.modules.mapper.JsonMapper (not served by any registry):
// only the members the project calls, handing the work on to Jackson 2 databind.
package org.springside.modules.mapper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 基于Jackson的JSON转换器
 */
public class JsonMapper {

	private final ObjectMapper mapper;

	private JsonMapper(JsonInclude.Include include) {
		mapper = new ObjectMapper();
		mapper.setSerializationInclusion(include);
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
	}

	/**
	 * 只输出与默认值不同的属性(null、空集合、0、false等不输出)
	 */
	public static JsonMapper buildNonDefaultMapper() {
		return new JsonMapper(JsonInclude.Include.NON_DEFAULT);
	}

	/**
	 * 将对象转换为JSON字符串，转换失败时返回null
	 */
	public String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			return null;
		}
	}
}
