/*
 * Date helpers for reporting periods. parseDate turns a string and a pattern into a Date; SQ and
 * TQ step a parsed year or year-month back one period with Calendar; getYear and getMonth format
 * the results back into strings. A new SimpleDateFormat is created on every call.
 */
package com.ixderio.ads.wf.app.document.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Returns false while the current time is less than one day (86,400,000 ms) after another, and
     * true from then on. For example, another at noon yesterday gives true from noon today.
     */
    public static boolean isOutDate(Date another){
        Date now = new Date();
        if(now.getTime()<(another.getTime()+1000*60*60*24)){
            return false;
        }
        return true;
    }

    /**
     * 根据年和月获取上月 如2009-3 返回2009-2；未给出月份时返回上一年
     */
    public static Date SQ(String year,String month){
        Date d=null;
        if(month==null || month.equals("")){
            d=parseDate(year, "yyyy");
            Calendar ca=Calendar.getInstance();
            ca.setTime(d);
            ca.add(Calendar.YEAR, -1);
            Date preYear=ca.getTime();
            return preYear;
        }else{
            d=parseDate(year+"-"+month, "yyyy-MM");
            Calendar ca=Calendar.getInstance();
            ca.setTime(d);
            // With month "01" the parsed 2009-01 steps back to 2008-12, because Calendar carries
            // the change into the year.
            ca.add(Calendar.MONTH, -1);
            Date preYear=ca.getTime();
            return preYear;
        }
    }

    /**
     * 获取上年同期，例如当前为2009，则上年同期为2008
     */
    public static Date TQ(String year){
        Date date=parseDate(year, "yyyy");
        Calendar ca=Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.YEAR, -1);
        Date preYear=ca.getTime();
        return preYear;
    }


    /**
     * Returns null when the string does not match the pattern, after printing the stack trace.
     */
    public static Date parseDate(String date,String format){
        Date d=null;
        try {
            DateFormat df= new SimpleDateFormat(format);
            d=df.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String getYear(Date date){
        SimpleDateFormat sf=new SimpleDateFormat("yyyy");
        return sf.format(date);
    }


    public static String getMonth(Date date){
        SimpleDateFormat sf=new SimpleDateFormat("MM");
        return sf.format(date);
    }



    /**
     * Prints 2008, 2009-01 and 2008: the previous year of 2009, the previous month of 2009-02, and
     * the same period last year for 2009.
     */
    public static void main(String[] args) {
        Date d1=SQ("2009",null);
        Date d2=SQ("2009", "02");
        Date d3=TQ("2009");
        System.out.println(getYear(d1));
        System.out.println(getYear(d2)+"-"+getMonth(d2));
        System.out.println(getYear(d3));

    }



}
