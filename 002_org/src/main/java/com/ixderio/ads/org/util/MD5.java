package com.ixderio.ads.org.util;

import com.ixderio.ads.fw.utils.EncodeUtils;

/**
 * 密码摘要：MD5，32位小写十六进制（与框架的 EncodeUtils.encodeMd5 相同，CAS 的 SSOPasswordEncoder 也以此比对密码）。
 */
public class MD5 {

    public static String toMD5(String text) {
        // Every stored digest depends on this call; changing the algorithm makes existing stored
        // values stop matching.
        return EncodeUtils.encodeMd5(text);
    }
}
