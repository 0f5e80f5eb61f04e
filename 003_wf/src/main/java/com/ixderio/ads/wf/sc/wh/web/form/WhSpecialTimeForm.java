/*
 * Holds one special working-time entry, either a holiday or an overtime period, with a plain
 * getter and setter per field. A time span can be given both as separate hour and minute numbers
 * and as HH:mm strings. The class keeps no link between the two forms, so each must be set and
 * read on its own. The display fields and the from/to batch range are plain extra fields that
 * nothing here derives.
 */
package com.ixderio.ads.wf.sc.wh.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.util.Date;

/**
 * 特殊工作时间（节假日、加班）表单
 */
public class WhSpecialTimeForm extends BaseForm {

    private Long id;

    /**
     * 日期，格式 yyyy-MM-dd
     */
    private String day;

    /**
     * Y:休假 N:加班
     */
    private String isHoliday;

    /**
     * Y:整天
     */
    private String isAllDay;

    /**
     * Integer rather than int, so an unset value is null, and unboxing it into an int would throw;
     * no range such as 0 to 23 for hours or 0 to 59 for minutes is checked here.
     */
    private Integer startHour;

    private Integer startMinute;

    private Integer endHour;

    private Integer endMinute;

    /**
     * HH:mm
     */
    private String startTime;

    /**
     * HH:mm
     */
    private String endTime;

    private String memo;

    /**
     * 显示：休假或加班
     */
    private String holidayOrWork;

    /**
     * 显示：时间段说明
     */
    private String timeSpanDesc;

    /**
     * 批量设置的开始日期
     */
    private Date from;

    /**
     * 批量设置的结束日期
     */
    private Date to;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(String isHoliday) {
        this.isHoliday = isHoliday;
    }

    public String getIsAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(String isAllDay) {
        this.isAllDay = isAllDay;
    }

    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getHolidayOrWork() {
        return holidayOrWork;
    }

    public void setHolidayOrWork(String holidayOrWork) {
        this.holidayOrWork = holidayOrWork;
    }

    public String getTimeSpanDesc() {
        return timeSpanDesc;
    }

    public void setTimeSpanDesc(String timeSpanDesc) {
        this.timeSpanDesc = timeSpanDesc;
    }

    /**
     * The batch range uses Date while a single entry's day is a yyyy-MM-dd String, so moving
     * between the two needs a conversion outside this class.
     */
    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;
    }
}
