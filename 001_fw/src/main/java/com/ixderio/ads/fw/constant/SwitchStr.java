/*
 * Enum of the two string switch states "0" and "1"; convertBoolChinese compares its own value with
 * each constant's value, giving 是 for ONE and 否 for ZERO, so the null branch cannot be reached by
 * these two constants.
 */
package com.ixderio.ads.fw.constant;

/**
 * 开关状态常量(字符串形式)
 * 
 * @package com.ixderio.ads.fw.constant
 * @ClassName: SwitchStr
 * @Description: 开关状态常量(字符串形式)
 */
public enum SwitchStr {

    ZERO("0"), ONE("1");
    private final String value;

    private SwitchStr(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * 将开关状态值转换成中文代表是否含义
     * 
     * @return
     */
    public String convertBoolChinese() {
        if (getValue().equals(SwitchStr.ONE.getValue())) {
            return "是";
        } else if (getValue().equals(SwitchStr.ZERO.getValue())) {
            return "否";
        } else {
            return null;
        }
    }

}
