// Stand-in for springside's org.springside.modules.utils.EncodeUtils (not served by any registry):
// only what the project uses (com.ixderio.ads.fw.utils.EncodeUtils extends it and calls encodeHex).
package org.springside.modules.utils;

/**
 * 编码工具类
 */
public class EncodeUtils {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * 将字节数组编码为小写的十六进制字符串，每个字节两个字符
	 */
	public static String encodeHex(byte[] input) {
		char[] result = new char[input.length * 2];
		for (int i = 0; i < input.length; i++) {
			result[i * 2] = HEX_DIGITS[(input[i] >> 4) & 0x0F];
			result[i * 2 + 1] = HEX_DIGITS[input[i] & 0x0F];
		}
		return new String(result);
	}
}
