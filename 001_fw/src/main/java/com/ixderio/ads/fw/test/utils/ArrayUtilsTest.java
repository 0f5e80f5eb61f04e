/*
 * Runs ArrayUtils.subtract with a three-element and a two-element string array and prints the
 * first element of the result.
 */
package com.ixderio.ads.fw.test.utils;

import com.ixderio.ads.fw.utils.lang.ArrayUtils;

public class ArrayUtilsTest {
	public static void main(String[] args) {
		String[] arr1 = {"2b2","3a3","4y6"};
		String[] arr2 = {"2b2","3a3"};
		String[] result1 = ArrayUtils.subtract(arr1, arr2);
		System.out.println(result1[0]);
	}
}
