package com.ixderio.ads.fw.base.cache;

/**
 * ADS-FW 缓存常量
 */
public class AdsFwCache {
    // 系统码表-码表类型
    public static final String SYS_CODE_TYPE = "ads_fw_syscode_type";
    // 系统码表-码表项
    public static final String SYS_CODE_ITMES = "ads_fw_syscode_items";
    //系统配置
    public static final String SYS_CONFIG = "ads_fw_sys_config";
}
