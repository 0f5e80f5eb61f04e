/*
 * Seven fixed weekday values, numbered 1 for Sunday through 7 for Saturday, the same numbering as
 * Calendar.DAY_OF_WEEK, each with a Chinese label. The constructor is private, so get and the
 * constants are the only source of instances.
 */
package com.ixderio.ads.wf.sc.wh.model;

/**
 * 周
 */
public class Week {

    private int dayOfWeek; //星期
    private String description; // 描述

    public static final Week Sunday = new Week(1, "星期日");
    public static final Week Monday = new Week(2, "星期一");
    public static final Week Tuesday = new Week(3, "星期二");
    public static final Week Wendsday = new Week(4, "星期三");
    public static final Week Thursday = new Week(5, "星期四");
    public static final Week Friday = new Week(6, "星期五");
    public static final Week Saturday = new Week(7, "星期六");


    private Week(int dayOfWeek, String description) {
        this.dayOfWeek = dayOfWeek;
        this.description = description;
    }


    public int getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * The setters change the shared constant itself, so the change is seen by every later caller
     * of get.
     */
    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static Week get(int dayOfWeek) {
        assert (dayOfWeek >= 1 && dayOfWeek <= 7);
        // Numbers outside 1 to 7 are rejected only when assertions are enabled; otherwise any
        // unmatched value, such as 0 or 8, falls to the default and returns Saturday.
        switch (dayOfWeek) {
            case 1:
                return Week.Sunday;
            case 2:
                return Week.Monday;
            case 3:
                return Week.Tuesday;
            case 4:
                return Week.Wendsday;
            case 5:
                return Week.Thursday;
            case 6:
                return Week.Friday;
            default:
                return Week.Saturday;
        }
    }


}
