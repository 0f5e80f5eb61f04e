/*
 * Prints what ChineseMoney.getChineseNumber returns for one large amount with two decimal places.
 */
package com.ixderio.ads.fw.test.utils;

import com.ixderio.ads.fw.utils.ChineseMoney;

public class ChineseNumberTest {
	public static void main(String[] args) {
		System.out.println(ChineseMoney.getChineseNumber(1203333333333.36));
	}
}
