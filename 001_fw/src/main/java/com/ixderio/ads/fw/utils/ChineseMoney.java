/*
 * Renders a money amount as Chinese capital numerals. The amount is rounded to cents and split
 * into yuan, jiao and fen. The yuan part is cut into 亿 and 万 groups, and each group of up to four
 * digits is rendered on its own.
 */
package com.ixderio.ads.fw.utils;

import java.math.BigDecimal;

/**
 * 金额转中文大写，如 1203.5 -> 壹仟贰佰零叁元伍角
 */
public class ChineseMoney {

	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };

	private static final String[] UNITS = { "", "拾", "佰", "仟" };

	private static final int[] POWERS = { 1, 10, 100, 1000 };

	/**
	 * 金额(四舍五入到分)的中文大写
	 */
	public static String getChineseNumber(double money) {
		// Rounding is half-up at scale 2, so 0.125 becomes 0.13 and 2.004 becomes 2.00.
		BigDecimal amount = BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP);
		StringBuilder sb = new StringBuilder();
		if (amount.signum() < 0) {
			sb.append("负");
			amount = amount.negate();
		}
		// The split works in whole cents: 1203.5 gives 120350, so integer 1203, jiao 5 and fen 0.
		long cents = amount.movePointRight(2).longValue();
		long integer = cents / 100;
		int jiao = (int) (cents % 100 / 10);
		int fen = (int) (cents % 10);

		if (integer > 0) {
			sb.append(convertInteger(integer)).append("元");
		}
		if (jiao == 0 && fen == 0) {
			if (integer == 0) {
				sb.append("零元");
			}
			sb.append("整");
			return sb.toString();
		}
		if (jiao > 0) {
			sb.append(DIGITS[jiao]).append("角");
		} else if (integer > 0) {
			sb.append("零");
		}
		if (fen > 0) {
			sb.append(DIGITS[fen]).append("分");
		}
		return sb.toString();
	}

	/**
	 * 正整数按亿、万分节转换，节间缺位补"零"
	 */
	private static String convertInteger(long n) {
		if (n >= 100000000L) {
			long high = n / 100000000L;
			long low = n % 100000000L;
			StringBuilder sb = new StringBuilder(convertInteger(high)).append("亿");
			if (low > 0) {
				// A low part under 10000000 lacks its top digit, so 零 marks the gap: 100010000
				// becomes 壹亿零壹万.
				if (low < 10000000L) {
					sb.append("零");
				}
				sb.append(convertInteger(low));
			}
			return sb.toString();
		}
		if (n >= 10000L) {
			long high = n / 10000L;
			long low = n % 10000L;
			StringBuilder sb = new StringBuilder(convertSection((int) high)).append("万");
			if (low > 0) {
				if (low < 1000L) {
					sb.append("零");
				}
				sb.append(convertSection((int) low));
			}
			return sb.toString();
		}
		return convertSection((int) n);
	}

	/**
	 * 1至9999的转换，中间的连续0读一个"零"
	 */
	private static String convertSection(int n) {
		StringBuilder sb = new StringBuilder();
		boolean pendingZero = false;
		// Digits are scanned from thousands down to units. Zeros before the first digit are
		// dropped, and inner zeros collapse into one pending 零 that is written only before the
		// next nonzero digit. So 1203 gives 壹仟贰佰零叁, and 10 gives 壹拾 because its trailing zero is
		// never written.
		for (int pos = 3; pos >= 0; pos--) {
			int digit = n / POWERS[pos] % 10;
			if (digit == 0) {
				if (sb.length() > 0) {
					pendingZero = true;
				}
			} else {
				if (pendingZero) {
					sb.append("零");
					pendingZero = false;
				}
				sb.append(DIGITS[digit]).append(UNITS[pos]);
			}
		}
		return sb.toString();
	}
}
