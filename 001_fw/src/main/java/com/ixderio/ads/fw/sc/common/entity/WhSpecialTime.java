/*
 * Records one exception to normal working hours in WH_SPECIAL_TIME, either a day off or extra
 * work, for a whole day or for one period. The period is held twice, as separate hour and minute
 * integers and as "HH:mm" text. This class does not derive one form from the other, so whoever
 * saves a record sets both pairs. Mappings sit on the getters and the key comes from
 * SEQ_WH_SPECIAL_TIME.
 */
package com.ixderio.ads.fw.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 特殊工作时间：某一天放假(isHoliday="Y")或加班(isHoliday="N")，整天(isAllDay="Y")或某一时段
 */
@Entity
@Table(name = "WH_SPECIAL_TIME")
public class WhSpecialTime implements Serializable {

    /**
     * Changing this value breaks reading of instances serialized under the old one.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private Date day;// 日期
    private String isHoliday;// Y:休假 N:加班
    private String isAllDay;// Y:整天
    /**
     * Integer wrappers let the hour and minute columns be null rather than forcing 0.
     */
    private Integer startHour;// 开始时间 小时
    private Integer startMinute;// 开始时间 分钟
    private Integer endHour;// 结束时间 小时
    private Integer endMinute;// 结束时间 分钟
    /**
     * "08:30" is exactly five characters, which is the column length, so any longer form such as
     * "08:30:00" does not fit.
     */
    private String startTime;// HH:mm
    private String endTime;// HH:mm
    private String memo;// 说明

    @Id
    @SequenceGenerator(name = "SEQ_WH_SPECIAL_TIME", sequenceName = "SEQ_WH_SPECIAL_TIME", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WH_SPECIAL_TIME")
    @Column(name = "ID")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Matched exactly (wst.day=:day); only the date part is stored, so any time of day on the
     * value saved or searched is dropped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DAY")
    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    /**
     * Length 1 holds a single flag character, "Y" or "N".
     */
    @Column(name = "IS_HOLIDAY", length = 1)
    public String getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(String isHoliday) {
        this.isHoliday = isHoliday;
    }

    /**
     * Also a one-character flag. "Y" marks a whole day.
     */
    @Column(name = "IS_ALL_DAY", length = 1)
    public String getIsAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(String isAllDay) {
        this.isAllDay = isAllDay;
    }

    @Column(name = "START_HOUR")
    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    @Column(name = "START_MINUTE")
    public Integer getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    @Column(name = "END_HOUR")
    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    @Column(name = "END_MINUTE")
    public Integer getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * START_TIME and END_TIME hold the text copy of the period. The integer columns above hold the
     * same values as numbers.
     */
    @Column(name = "START_TIME", length = 5)
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Column(name = "END_TIME", length = 5)
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Column(name = "MEMO", length = 200)
    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
