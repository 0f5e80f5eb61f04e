package com.ixderio.ads.fw.constant;

/**
 * 性别枚举
 * 
 * @package com.ixderio.ads.fw.constant
 * @ClassName: Gender
 * @Description: 性别枚举
 */
public enum Gender {

    /**
     * Codes M and F are what isMale and isFeMale compare against; changing them here breaks those
     * checks.
     */
    MALE("M"), FEMALE("F");
    private final String value;

    private Gender(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * 获取中文表达方式
     * 
     * @Method: getChineseValue
     * @return String
     */
    public String getChineseValue() {
        // Both constants match a branch, so the null result is unreachable unless a new constant
        // is added.
        if (this.getValue().equals("M")) {
            return "男";
        } else if (this.getValue().equals("F")) {
            return "女";
        } else {
            return null;
        }
    }

    /**
     * 是否为男
     *
     * @param gender
     *            性别值 M-F
     * @return boolean 为男为true，否则为false
     */
    public static boolean isMale(String gender) {
        // Case-sensitive: "m" or "male" return false, as does null.
        if (gender != null && gender.equals("M")) {
            return true;
        }
        return false;
    }

    /**
     * 是否为女
     *
     * @param gender
     *            性别值 M-F
     * @return boolean 为女为true，否则为false
     */
    public static boolean isFeMale(String gender) {
        if (gender != null && gender.equals("F")) {
            return true;
        }
        return false;
    }

}
