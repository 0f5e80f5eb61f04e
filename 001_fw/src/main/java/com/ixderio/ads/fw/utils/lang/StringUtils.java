package com.ixderio.ads.fw.utils.lang;

/**
 * 字符串工具，沿用commons-lang的StringUtils(isBlank/isNotBlank/abbreviate/join/split/replace等)
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {
}
