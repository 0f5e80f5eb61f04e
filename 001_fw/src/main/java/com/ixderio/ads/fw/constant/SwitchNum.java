package com.ixderio.ads.fw.constant;

/**
 * 开关状态常量
 * 
 * @package com.ixderio.ads.fw.constant
 * @ClassName: SwitchNum
 * @Description: 开关状态常量
 */
public enum SwitchNum {

    /**
     * Numeric form of the switch; ONE is the value stored as an active status in code items.
     */
    ZERO(0), ONE(1);
    private final int value;

    private SwitchNum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
