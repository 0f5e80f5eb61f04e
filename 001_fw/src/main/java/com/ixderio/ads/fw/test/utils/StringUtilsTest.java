/*
 * Prints the results of a series of string helpers, one per println: the project's
 * StringUtils.isBlank and abbreviate, MessageFormat, and the commons-lang join, split, replaceOnce
 * and substringAfter. Each call is independent and uses fixed inputs. The array holds a null as
 * its last element, so join also exercises the null case.
 */
package com.ixderio.ads.fw.test.utils;

import com.ixderio.ads.fw.utils.lang.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class StringUtilsTest {
	public static void main(String[] args){
		// 测试StringUtils.isBlank
		System.out.println(StringUtils.isBlank("s"));
		
		// 测试MessageFormat
		String[] arr = new String[] {"2b2","3a3","4y6", null};
		// Only placeholders {0} and {1} are filled, so this prints "ssss2b2sss3a3ss"; the third
		// and fourth array elements are ignored.
		System.out.println(MessageFormat.format("ssss{0}sss{1}ss", arr[0],arr[1]));
		
		// 测试StringUtils.abbreviate
		System.out.println(StringUtils.abbreviate("333sd3dghf3333333333333333", 6));
		
		//测试org.apache.commons.lang.StringUtils.join的使用：将String[]转换为字符串
		System.out.println(org.apache.commons.lang.StringUtils.join(arr, ","));
		
		//测试org.apache.commons.lang.StringUtils.join的使用：将List<String>转换为字符串
		List<String> list = new ArrayList<String>();
		// Insertion order is the order join writes the elements in.
		list.add("aaaaaaaaa");
		list.add("bbbbbbbbbb");
		list.add("cccccccccccc");
		// Prints "aaaaaaaaa,bbbbbbbbbb,cccccccccccc", the same text the split call below breaks
		// apart again.
		System.out.println(org.apache.commons.lang.StringUtils.join(list, ","));
		
		//测试org.apache.commons.lang.StringUtils.split的使用：字符串以“,”分割
		System.out.println(org.apache.commons.lang.StringUtils.split("aaaaaaaaa,bbbbbbbbbb,cccccccccccc", ",")[0]);
		
		//测试org.apache.commons.lang.StringUtils.replaceOnce
		System.out.println(org.apache.commons.lang.StringUtils.replaceOnce("aaabbbcccdddeeeaaa", "aaa", "111"));

		//测试org.apache.commons.lang.StringUtils.substringAfter的使用
		System.out.println(org.apache.commons.lang.StringUtils.substringAfter("sssss.sdfsdf", "."));
	}

}
