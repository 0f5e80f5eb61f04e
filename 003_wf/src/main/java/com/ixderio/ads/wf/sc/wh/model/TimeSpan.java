/*
 * Holds a duration as separate hour and minute counts, with arithmetic and ordering. add and
 * substract return new spans and leave both operands unchanged, and calTimeSpan derives a span
 * from two clock times.
 */
package com.ixderio.ads.wf.sc.wh.model;

/**
 * 时间段
 */
public class TimeSpan implements Comparable<TimeSpan> {
    private int hours;   //小时
    private int minutes; //分钟

    public TimeSpan(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }


    /**
     * Assumes both minute parts are 0 to 59, so at most one hour carries: 1h50 plus 0h20 gives
     * minuteSum 70, then 2h10.
     */
    public TimeSpan add(TimeSpan timeSpan) {
        int carry = 0;
        int minuteSum = this.minutes + timeSpan.minutes;
        if (minuteSum >= 60) {
            carry = 1;
            minuteSum -= 60;
        }

        return new TimeSpan(this.hours + timeSpan.hours + carry, minuteSum);
    }

    /**
     * Borrows one hour when the minutes would go negative: 3h10 minus 1h40 gives 1h30 (3-1-1
     * hours, 10+60-40 minutes).
     */
    public TimeSpan substract(TimeSpan timeSpan) {
        int carry = 0;
        int borrow = 0;
        if (this.minutes < timeSpan.minutes) {
            carry = 60;
            borrow = 1;
        }
        return new TimeSpan(this.hours - timeSpan.hours - borrow, this.minutes + carry - timeSpan.minutes);
    }

    @Override
    public int compareTo(TimeSpan o) {
        if (hours > o.hours)
            return 1;
        else if (hours == o.hours && minutes > o.minutes)
            return 1;
        else if (hours == o.hours && minutes == o.minutes) {
            return 0;
        } else
            return -1;
    }

    public static TimeSpan calTimeSpan(int startHour, int startMinute, int endHour, int endMinute)
    {
        int hour = 0;
        int minute = 0;
        // Borrows an hour when the end minute is smaller: 08:45 to 12:15 gives hour -1+4=3 and
        // minute 60-30=30, so 3h30. An end before the start gives negative hours.
        if (endMinute < startMinute) {
            hour--;
            minute += 60;
        }

        hour += endHour - startHour;
        minute += endMinute - startMinute;

        return new TimeSpan(hour, minute);

    }

    public static TimeSpan calTimeSpan(Time startTime, Time endTime) {

        return calTimeSpan(startTime.getHour(),startTime.getMinute(),endTime.getHour(),endTime.getMinute());

    }

}
