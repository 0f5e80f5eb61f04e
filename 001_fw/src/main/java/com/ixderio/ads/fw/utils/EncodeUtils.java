/*
 * Produces hex text of MD5 or SHA-1 digests of strings. The public methods choose the algorithm
 * name and hand off to one private method. That method hashes the UTF-8 bytes and hex-encodes the
 * digest with encodeHex inherited from the springside parent.
 */
package com.ixderio.ads.fw.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeUtils extends org.springside.modules.utils.EncodeUtils{
	
	public static String encodeMd5(String input) {
		return encode(input, "md5");
	}
	public static String encodeSha(String input) {
		return encode(input, "sha-1");
	}
	
	
	private static String encode(String input, String algorithmName) {

		// Null, empty or whitespace-only input is rejected with IllegalArgumentException before
		// any hashing.
		if(input == null || input.trim().length() == 0){
			throw new IllegalArgumentException("请输入要加密的内容！");
		}

		if (algorithmName == null || algorithmName.trim().length() == 0)
			algorithmName = "md5";

		String encryptText = null;

		try {
			// Standard JCA lookup ignores case, so "md5" and "sha-1" resolve to MD5 and SHA-1.
			MessageDigest m = MessageDigest.getInstance(algorithmName);
			m.update(input.getBytes("utf-8"));
			byte s[] = m.digest();
			// Each digest byte becomes two hex characters: 16 MD5 bytes give 32 characters and 20
			// SHA-1 bytes give 40, the lengths printed by main.
			return encodeHex(s);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception, so the caller gets null rather than an error.
		return encryptText;
	}
	
	public static void main(String[] args) {
		String md5_1 = EncodeUtils.encodeMd5("123");
		String md5_2 = EncodeUtils.encodeMd5("abc");
		System.out.println(md5_1 + "\n" + md5_2);
		System.out.println("md5 length: " + md5_1.length());
		
		String sha_1 = EncodeUtils.encodeSha("123");
		String sha_2 = EncodeUtils.encodeSha("abc");
		System.out.println(sha_1 + "\n" + sha_2);
		System.out.println("sha length: " + sha_1.length());
	}

}
