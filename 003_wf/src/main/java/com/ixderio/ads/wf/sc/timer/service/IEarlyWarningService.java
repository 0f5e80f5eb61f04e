package com.ixderio.ads.wf.sc.timer.service;

/**
 * 自动预警服务接口，继承于IMessageBaseService。
 *
 */
public interface IEarlyWarningService extends IMessageBaseService {
    /**
     * 剩余时间百分比，当当前剩余时间小于此进度时显示预警。
     */
    public static final String REMAINING_TIME_PERCENT = "remainingTimePercent";
    /**
     * 剩余天数，当当前剩余天数小于此进度时显示预警。
     */
    public static final String REMAINING_DAYS = "remainingDays";
    /**
     * 剩余小时，当当前剩余小时小于此进度时显示预警。
     */
    public static final String REMAINING_HOURS = "remainingHours";
    /**
     * 剩余分钟，当当前剩余分钟小于此进度时显示预警。
     */
    public static final String REMAINING_MINUTES = "remainingMinutes";
    /**
     * 剩余秒数，当当前剩余秒数小于此进度时显示预警。
     */
    public static final String REMAINING_SECONDS = "remainingSeconds";
}
