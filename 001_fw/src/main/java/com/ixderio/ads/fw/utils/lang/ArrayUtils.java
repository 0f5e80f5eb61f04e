/*
 * Adds array conversions and set-style operations to the commons-lang ArrayUtils. Conversions
 * parse string arrays into Long or Integer arrays and lists. The intersection and subtract
 * overloads wrap their arrays as lists, pass them to CollectionUtils from the same package, and
 * convert the returned list back into an array of the same element type.
 */
package com.ixderio.ads.fw.utils.lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils extends org.apache.commons.lang.ArrayUtils {
	
	/**
	 * The list is fixed-size and backed by the arguments, so add or remove throws
	 * UnsupportedOperationException.
	 */
	public static <T> List<T> asList(T... a){
		return Arrays.asList(a);
	}
	
	/**
	 * 将字符串数组转换成Long数组
	 */
	public static Long[] toLongArray(String[] strArray){
		// Null or empty input returns null. Any element that is null or not a decimal long makes
		// Long.valueOf throw NumberFormatException, so no partial array is returned.
		Long[] result = (Long[])null;
		if(strArray != null && strArray.length > 0){
			result = new Long[strArray.length];
			for(int i = 0; i < strArray.length; i++){
				result[i] = Long.valueOf(strArray[i]);
			}
			return result;
		}
		return result;
	}
	
	
	/**
	 * Returns null for null or empty input; otherwise it returns a new, growable list in array
	 * order.
	 */
	public static List<String> toStringList(String[] array){
		List<String> list = null;
		if(array != null && array.length > 0){
			list = new ArrayList<String>();
			for(String str : array){
				list.add(str);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 将字符串数组转换成Long列表
	 */
	public static List<Long> toLongList(String[] strArray){
		// Unlike toLongArray, this never returns null: null or empty input gives an empty list.
		List<Long> result = new ArrayList<Long>();
		if(strArray != null && strArray.length > 0){
			for(String str : strArray){
				result.add(Long.valueOf(str));
			}
			return result;
		}
		return result;
	}
	
	/**
	 * 将字符串数组转换成Integer数组
	 */
	public static Integer[] toIntegerArray(String[] strArray){
		// Null or empty input returns null; a null, non-numeric or out-of-int-range element throws
		// NumberFormatException.
		Integer[] result = (Integer[])null;
		if(strArray != null && strArray.length > 0){
			result = new Integer[strArray.length];
			for(int i = 0; i < strArray.length; i++){
				result[i] = Integer.valueOf(strArray[i]);
			}
			return result;
		}
		return result;
	}
	
	/**
	 * 判断字符串数组是否包含指定的字符串。
	 * */
	public static boolean contains(String[] array, String elem){
		// A null elem returns false even when the array contains null. The match uses equals, so
		// it is case-sensitive.
		if(array == null || array.length <= 0 || elem == null){
			return false;
		}
		for(String str : array){
			if(elem.equals(str)){
				return true;
			}
		}
		return false;
	}
	
	public static Integer[] intersection(Integer[] array1, Integer[] array2){
		Integer[] result = null;
		// Returns null, not an empty array, when either side is null or empty.
		if(array1 == null || array1.length <= 0 || array2 == null || array2.length <= 0){
			return result;
		}
		List<Integer> list1 = Arrays.asList(array1);
		List<Integer> list2 = Arrays.asList(array2);
		List<Integer> list = (List<Integer>)CollectionUtils.intersection(list1, list2);
		return CollectionUtils.toIntegerArray(list);
	}
	
	public static Long[] intersection(Long[] array1, Long[] array2){
		Long[] result = null;
		if(array1 == null || array1.length <= 0 || array2 == null || array2.length <= 0){
			return result;
		}
		List<Long> list1 = Arrays.asList(array1);
		List<Long> list2 = Arrays.asList(array2);
		List<Long> list = (List<Long>)CollectionUtils.intersection(list1, list2);
		return CollectionUtils.toLongArray(list);
	}
	
	public static String[] intersection(String[] array1, String[] array2){
		String[] result = null;
		if(array1 == null || array1.length <= 0 || array2 == null || array2.length <= 0){
			return result;
		}
		List<String> list1 = Arrays.asList(array1);
		List<String> list2 = Arrays.asList(array2);
		List<String> list = (List<String>)CollectionUtils.intersection(list1, list2);
		return CollectionUtils.toStringArray(list);
	}
	
	public static Integer[] subtract(Integer[] array1, Integer[] array2){
		// A null or empty first array gives null.
		if(array1 == null || array1.length <= 0){
			return null;
		}
		
		// Nothing to remove, so array1 itself is returned, not a copy; changes to the result
		// change the caller's array.
		if(array2 == null || array2.length == 0){
			return array1;
		}
		List<Integer> list = (List<Integer>)CollectionUtils.subtract(Arrays.asList(array1), Arrays.asList(array2));
		return CollectionUtils.toIntegerArray(list);
	}
	
	public static Long[] subtract(Long[] array1, Long[] array2){
		if(array1 == null || array1.length <= 0){
			return null;
		}
		
		if(array2 == null || array2.length == 0){
			return array1;
		}
		List<Long> list = (List<Long>)CollectionUtils.subtract(Arrays.asList(array1), Arrays.asList(array2));
		return CollectionUtils.toLongArray(list);
	}
	
	public static String[] subtract(String[] array1, String[] array2){
		if(array1 == null || array1.length <= 0){
			return null;
		}
		
		if(array2 == null || array2.length == 0){
			return array1;
		}
		// Arrays.asList wraps the inputs without copying them before CollectionUtils.subtract is
		// called.
		List<String> list = (List<String>)CollectionUtils.subtract(Arrays.asList(array1), Arrays.asList(array2));
		return CollectionUtils.toStringArray(list);
	}
	
}
