// Stand-in for springside's org.springside.modules.mapper.ObjectMapper (not served by any registry):
// only the members the project calls, handing the bean mapping on to dozer 5.5.1.
package org.springside.modules.mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.dozer.Mapper;

/**
 * 对象属性复制工具(同名属性之间复制，类型按需转换)
 */
public class ObjectMapper {

	private static final Mapper DOZER = new DozerBeanMapper();

	/**
	 * 将源对象的属性复制到目标类型的新对象中
	 */
	public static <T> T map(Object source, Class<T> destinationClass) {
		return DOZER.map(source, destinationClass);
	}

	/**
	 * 将源集合中的每个对象转换为目标类型，返回新的列表
	 */
	public static <T> List<T> mapList(Collection<?> sourceList, Class<T> destinationClass) {
		List<T> destinationList = new ArrayList<T>();
		for (Object source : sourceList) {
			destinationList.add(DOZER.map(source, destinationClass));
		}
		return destinationList;
	}
}
