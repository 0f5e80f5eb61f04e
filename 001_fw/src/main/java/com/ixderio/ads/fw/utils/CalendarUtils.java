/*
 * Date helpers that all work from the current system clock. The month helpers build a Calendar for
 * now shifted by a number of months and read a year or a month from it.
 */
package com.ixderio.ads.fw.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarUtils {

	
	public final static int ALL_DAYS = -1;
	
	/**
	 * Positive days move into the past and negative days into the future; for example, days = 3
	 * gives the current time of day three days ago.
	 */
	public static Date getDateFromNow(int days){
		GregorianCalendar grc = new GregorianCalendar();
		grc.setTime(new Date());
		// Calendar.add normalizes, so subtracting past January 1 rolls into the previous year.
		grc.add(GregorianCalendar.DAY_OF_YEAR, -days);
		return grc.getTime();
	}
	/**
	 * 计算某个时间点几个月之前或之后的时间
	 * */
	public static Calendar calculateAdditonalMonths(int months) {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.MONTH, months);
		return ca;
	}
	/**
	 * 在原有时间的基础上，增加几个月
	 * */
	public static Calendar calculateAdditonalMonths(Calendar ca, int months) {
		// Changes the passed Calendar in place and returns that same instance, so the caller's
		// object is modified.
		ca.add(Calendar.MONTH, months);
		return ca;
	}
	/**
	 * 还要months个月，年份是多少
	 * */
	public static int getYearWithAdditonalMonths(int months){
		return calculateAdditonalMonths(months).get(Calendar.YEAR);
	}
	/**
	 * 还要months个月，月份是多少[1-12]
	 * */
	public static int getMonthWithAdditonalMonths(int months){
		// Calendar.MONTH counts from 0, so adding 1 maps it to 1-12; for example, March is 2
		// internally and returned as 3.
		return calculateAdditonalMonths(months).get(Calendar.MONTH) + 1;
	}
	
	/**
	 * 计算当前系统的年份，作为版本号
	 */
	public static String getSysVersion(){
		Calendar calendar = Calendar.getInstance();
		Integer year = calendar.get(Calendar.YEAR);
		return year.toString();
	}
	
	/**
	 * With -1, a run in January prints the previous year and 12.
	 */
	public static void main(String[] args) {
		System.out.println(CalendarUtils.getYearWithAdditonalMonths(-1));
		System.out.println(CalendarUtils.getMonthWithAdditonalMonths(-1));
	}

}
