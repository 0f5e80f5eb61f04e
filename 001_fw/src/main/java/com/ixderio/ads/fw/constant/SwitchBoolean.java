package com.ixderio.ads.fw.constant;

/**
 * 开关Boolean值
 * 
 * @package com.ixderio.ads.fw.constant
 * @ClassName: SwitchBoolean
 * @Description: 开关Boolean值
 */
public enum SwitchBoolean {

    /**
     * Ordinal order follows the boolean, so FALSE sorts before TRUE.
     */
    FALSE(false), TRUE(true);
    private final boolean value;

    private SwitchBoolean(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    /**
     * 将布尔值转换成中文字符描述，true-是，false-否
     * 
     * @Method: getChineseValue
     * @return String
     */
    public String getChineseValue() {
        // Every constant maps to one of the two answers; this never returns null.
        if (this.getValue()) {
            return "是";
        } else {
            return "否";
        }
    }
}
