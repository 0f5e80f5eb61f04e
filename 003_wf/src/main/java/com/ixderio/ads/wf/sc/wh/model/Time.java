package com.ixderio.ads.wf.sc.wh.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间
 */
public class Time implements Comparable<Time> {
    /**
     * This one parser serves every call; it reads hours 0 to 23 and minutes in "HH:mm" form.
     */
    private static final SimpleDateFormat timeParse = new SimpleDateFormat("HH:mm");
    private final int hour;   //时
    private final int minute; //分

    public Time(int hour, int minute) {
        assert (hour >= 0 && hour < 24 && minute >= 0 && minute < 60);

        this.hour = hour;
        this.minute = minute;

    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    @Override
    public int compareTo(Time o) {

        if (hour > o.hour)
            return 1;
        else if (hour == o.hour && minute > o.minute)
            return 1;
        else if (hour == o.hour && minute == o.minute) {
            return 0;
        } else
            return -1;

    }

    /**
     * 分离小时
     *
     * @param time HH:mm 格式的时间
     * @return 小时
     */
    public static int detachHours(String time) throws ParseException {
        Date date = parseTime(time);
        // Parsing "08:30" gives hour 8 here and minute 30 in detachMinutes. Input that cannot be
        // parsed throws ParseException.
        return date.getHours();
    }

    /**
     * 分离分钟
     *
     * @param time HH:mm 格式的时间
     * @return 分钟
     */
    public static int detachMinutes(String time) throws ParseException {
        Date date = parseTime(time);
        return date.getMinutes();
    }

    /** The shared parser is not thread-safe, so one request parses at a time. */
    private static synchronized Date parseTime(String time) throws ParseException {
        return timeParse.parse(time);
    }


}
