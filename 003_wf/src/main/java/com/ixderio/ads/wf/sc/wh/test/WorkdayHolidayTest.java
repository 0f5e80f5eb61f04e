/*
 * Runs inside the Spring context from applicationContext.xml, injects the workday service and
 * prints its answers for fixed 2010 dates and for months of the current year. No test asserts
 * anything, so a test fails only if a call throws, and the printed values must be checked by hand.
 * Every test reuses one static Calendar, and Calendar.set(year, month, day) changes only the date
 * fields, so each date keeps whatever time of day the Calendar already holds.
 */
package com.ixderio.ads.wf.sc.wh.test;

import com.ixderio.ads.wf.sc.wh.service.IWorkdayHolidayService;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springside.modules.test.spring.SpringTxTestCase;

//Spring Test相关注解
@ContextConfiguration(locations = {"/applicationContext.xml"})
public class WorkdayHolidayTest extends SpringTxTestCase {

    @Autowired
    private IWorkdayHolidayService workdayHolidayService;

    // Static, so it is shared by all test methods, including the 9:00 time that
    // calWorkdayFromTest1 sets.
    private static Calendar calendar = new GregorianCalendar();

    /**
     * 获取日期是否为节假日(包括周末和除正常工作日以外的自定义假日)
     */
    @Test
    public void isHolidayTest() {

        // August 1, 2010 is a Sunday, so the result shows whether Sunday is a regular workday or
        // the date is listed as a custom workday.
        calendar.set(2010, Calendar.AUGUST, 1);
        boolean isholiday = workdayHolidayService.isHoliday(calendar.getTime());
        System.out.println(isholiday);
    }

    /**
     * 计算出n个工作日后的日期
     */
    @Test
    public void calWorkdayFromTest() {

        // March 22, 2010 is a Monday and counts as the first workday; with only weekends off and
        // no custom days, 8 workdays end on Wednesday, March 31.
        calendar.set(2010, Calendar.MARCH, 22);
        Date day = workdayHolidayService.calWorkdayFrom(calendar.getTime(), 8);
        Date day1 = workdayHolidayService.calWorkdayFrom(calendar.getTime(), 14);
        Date day2 = workdayHolidayService.calWorkdayFrom(calendar.getTime(), 41);
        Date day3 = workdayHolidayService.calWorkdayFrom(calendar.getTime(), 44);
        Date day4 = workdayHolidayService.calWorkdayFrom(calendar.getTime(), 67);
        Date day5 = workdayHolidayService.calWorkdayFrom(calendar.getTime(), 73);
        Date day6 = workdayHolidayService.calWorkdayFrom(calendar.getTime(), 79);
        Date day7 = workdayHolidayService.calWorkdayFrom(calendar.getTime(), 85);

        System.out.println(day);
        System.out.println(day1);
        System.out.println(day2);
        System.out.println(day3);
        System.out.println(day4);
        System.out.println(day5);
        System.out.println(day6);
        System.out.println(day7);
    }

    //计算时间段内的工作日天数
    @Test
    public void calNumOfWorkDaysTest() {

        // Both ends are counted; March 22 to April 9 spans three whole Monday-to-Friday weeks, 15
        // weekdays before custom days are applied.
        calendar.set(2010, Calendar.MARCH, 22);
        Date from = calendar.getTime();

        calendar.set(2010, Calendar.JULY, 5);
        Date to = calendar.getTime();

        int numOfDays = workdayHolidayService.calNumOfWorkDays(from, to);
        System.out.println(numOfDays);

        calendar.set(2010, Calendar.MARCH, 22);
        from = calendar.getTime();

        calendar.set(2010, Calendar.APRIL, 9);
        to = calendar.getTime();

        numOfDays = workdayHolidayService.calNumOfWorkDays(from, to);
        System.out.println(numOfDays);

        calendar.set(2010, Calendar.MARCH, 22);
        from = calendar.getTime();

        calendar.set(2010, Calendar.MAY, 19);
        to = calendar.getTime();

        numOfDays = workdayHolidayService.calNumOfWorkDays(from, to);

        calendar.set(2010, Calendar.MARCH, 22);
        from = calendar.getTime();

        calendar.set(2010, Calendar.OCTOBER, 29);
        to = calendar.getTime();

        numOfDays = workdayHolidayService.calNumOfWorkDays(from, to);
        System.out.println(numOfDays);
    }

    //获取本月第一个工作日
    @Test
    public void calFirstWorkdayInMonthTest() {

        // The month is passed as a zero-based Calendar constant; the year is this year.
        Date firstWorkdayInMonth = workdayHolidayService.calFirstWorkdayInMonth(Calendar.OCTOBER);
        System.out.println(firstWorkdayInMonth);
    }

    //获取本月最后一个工作日
    @Test
    public void calLastWorkdayInMonthTest() {

        Date lastWorkdayInMonth1 = workdayHolidayService.calLastWorkdayInMonth(Calendar.AUGUST);
        Date lastWorkdayInMonth2 = workdayHolidayService.calLastWorkdayInMonth(Calendar.SEPTEMBER);
        Date lastWorkdayInMonth3 = workdayHolidayService.calLastWorkdayInMonth(Calendar.OCTOBER);
        Date lastWorkdayInMonth4 = workdayHolidayService.calLastWorkdayInMonth(Calendar.NOVEMBER);
        Date lastWorkdayInMonth5 = workdayHolidayService.calLastWorkdayInMonth(Calendar.DECEMBER);

        System.out.println(lastWorkdayInMonth1);
        System.out.println(lastWorkdayInMonth2);
        System.out.println(lastWorkdayInMonth3);
        System.out.println(lastWorkdayInMonth4);
        System.out.println(lastWorkdayInMonth5);
    }

    //获取本月工作日天数
    @Test
    public void calNumOfWorkDaysInMonthTest() {

        // Counts every date of October in the current year.
        int numOfDays = workdayHolidayService.calNumOfWorkDaysInMonth(Calendar.OCTOBER);

        System.out.println(numOfDays);
    }

    /**
     * 计算出n个工作日后的日期与时间
     */
    @Test
    public void calWorkdayFromTest1() {

        // Starts October 1, 2010 at 9:00 and adds 15 hours 30 minutes of working time; the
        // returned date is discarded, so only the call completing is tested.
        calendar.set(2010, Calendar.OCTOBER, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        workdayHolidayService.calWorkdayFrom(calendar.getTime(), 15, 30);
    }
}
