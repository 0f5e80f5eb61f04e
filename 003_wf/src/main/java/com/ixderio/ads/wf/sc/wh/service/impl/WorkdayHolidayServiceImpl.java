/*
 * Decides whether a date is a workday or a holiday, then walks dates forward and backward to count
 * workdays, find month bounds and add working days or working hours to a date. A weekday outside
 * the configured regular workdays is a holiday unless the custom workday list names it, and a
 * regular workday becomes a holiday when the custom holiday list names it; both lists hold dates
 * as dd/MM/yyyy strings. Day stepping and counting build on nextDay, previousDay and isHoliday,
 * and the hour-and-minute calWorkdayFrom also reads each weekday's morning and afternoon periods.
 * Helpers leave their results in the one shared Calendar, so callers read it before the next call
 * moves it. Due dates from duration expressions go to the jBPM process engine.
 */
package com.ixderio.ads.wf.sc.wh.service.impl;

import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.wf.sc.wh.model.Time;
import com.ixderio.ads.wf.sc.wh.model.TimeSpan;
import com.ixderio.ads.wf.sc.wh.service.IWhRegularWorkTimeService;
import com.ixderio.ads.wf.sc.wh.service.IWhSpecialTimeService;
import com.ixderio.ads.wf.sc.wh.service.IWorkdayHolidayService;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.jbpm.api.ProcessEngine;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds one Calendar field that almost every method reads or writes, so the methods share state
 * and results depend on call order; the methods using it are synchronized so concurrent calls on
 * this singleton bean do not interfere.
 */
@Service
@Transactional
public class WorkdayHolidayServiceImpl implements IWorkdayHolidayService {

    @Autowired
    private ProcessEngine processEngine;

    @Autowired
    private IWhRegularWorkTimeService whRegularWorkTimeService;

    @Autowired
    private IWhSpecialTimeService whSpecialTimeServie;

    private final Calendar calendar = new GregorianCalendar();

    @Override
    public boolean isHoliday(Date day) {

        // Custom lists only override the weekday rule: a custom workday clears a regular holiday,
        // and a custom holiday marks a regular workday; any other date follows its weekday.
        if ((isRegularHoliday(day)) && (!isCustomWorkday(day))) {
            return true;
        } else if ((!isRegularHoliday(day)) && (isCustomHoliday(day))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isWorkday(Date day) {
        return !isHoliday(day);
    }

    @Override
    public synchronized Date calWorkdayFrom(Date day, int numOfWorkDays) {

        Date thisDay = day;

        // The start day counts as the first workday: each pass first skips to the next workday if
        // needed, then steps one day. With Saturday and Sunday off, Friday with n = 2 goes Fri to
        // Sat, then Sat to Mon to Tue, and the result is Monday; n of 0 or less returns the day
        // before day.
        for (int i = 0; i < numOfWorkDays; i++) {
            if (isHoliday(thisDay)) {
                thisDay = nextWorkday(thisDay);
            }
            thisDay = nextDay(thisDay);
        }
        // The result is thisDay moved back one day.
        calendar.setTime(thisDay);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    /**
     * Looks up the regular span by Calendar.DAY_OF_WEEK (1 = Sunday); holidays get a zero span,
     * and a weekday missing from the map gives null.
     */
    public synchronized TimeSpan getTimeSpan(Date day) {

        if (isWorkday(day)) {
            Map<Integer, TimeSpan> TimeSpans = whRegularWorkTimeService.getReguarWorkTimeSpan();
            calendar.setTime(day);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            return TimeSpans.get(dayOfWeek);
        } else {
            return new TimeSpan(0, 0);
        }
    }

    /**
     * The start time is looked up for the weekday the shared calendar holds before it is moved to
     * day; then only the hour and minute are set, so seconds and milliseconds stay, and the result
     * is left in the calendar.
     */
    public synchronized void rollToAmStartTime(Date day) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Time time = whRegularWorkTimeService.getAmStartTime(dayOfWeek);
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
    }

    public synchronized void rollToPmStartTime(Date day) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Time time = whRegularWorkTimeService.getPmStartTime(dayOfWeek);
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
    }

    /**
     * The bounds belong to the weekday the shared calendar holds, so callers position it first;
     * day is not read. Both ends are inclusive.
     */
    public synchronized boolean isInAmWorkTime(Date day, int hour, int minute) {

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Time amEndTime = whRegularWorkTimeService.getAmEndTime(dayOfWeek);
        Time amStartTime = whRegularWorkTimeService.getAmStartTime(dayOfWeek);
        Time curTime = new Time(hour, minute);
        if (curTime.compareTo(amStartTime) >= 0 && curTime.compareTo(amEndTime) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized boolean isInPmWorkTime(Date day, int hour, int minute) {

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Time pmEndTime = whRegularWorkTimeService.getPmEndTime(dayOfWeek);
        Time pmStartTime = whRegularWorkTimeService.getPmStartTime(dayOfWeek);
        Time curTime = new Time(hour, minute);
        if (curTime.compareTo(pmStartTime) >= 0 && curTime.compareTo(pmEndTime) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isInRegularWorkTime(Date day, int hour, int minute) {

        // Time between the morning end and the afternoon start is in neither period.
        if (isInAmWorkTime(day, hour, minute) || isInPmWorkTime(day, hour, minute)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds working hours and minutes to a date, skipping holidays and the midday break, and
     * returns the resulting date and time.
     */
    @Override
    public synchronized Date calWorkdayFrom(Date day, int hours, int minutes) {

        //当天不工作，那么到下一个工作日的开始时间
        Date thisDay = day;
        if (isHoliday(thisDay)) {
            thisDay = nextWorkday(thisDay);
            //设置为新一天的开始时间
            rollToAmStartTime(thisDay);
            // rollToAmStartTime leaves its result only in the shared calendar, so it is read here
            // before the next call moves it.
            thisDay = calendar.getTime();
        }

        TimeSpan remainingTimeSpan = new TimeSpan(hours, minutes);

        calendar.setTime(thisDay);

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        int currentWeek = calendar.get(Calendar.DAY_OF_WEEK);

        //当天从上班开始已用去的时间
        Time currentAmStartTime = whRegularWorkTimeService.getAmStartTime(currentWeek);

        // Hours and minutes are differenced separately, so 10:15 with a 9:30 start gives 1 hour
        // and -15 minutes; before the start the span is negative.
        TimeSpan useTimeSpan = new TimeSpan(currentHour - currentAmStartTime.getHour(), currentMinute - currentAmStartTime.getMinute());

        //如果在下午，那么要去掉中午多余的休息时间
        if (isInPmWorkTime(thisDay, currentHour, currentMinute)) {
            Time currentAmEndTime = whRegularWorkTimeService.getAmEndTime(currentWeek);
            Time currentPmStartdTime = whRegularWorkTimeService.getPmStartTime(currentWeek);

            // With a 12:00 morning end and a 13:00 afternoon start the break is 1 hour, so at
            // 14:00 with a 9:00 start the used time drops from 5 hours to 4.
            int h = currentPmStartdTime.getHour() - currentAmEndTime.getHour();
            int m = currentPmStartdTime.getMinute() - currentAmEndTime.getMinute();

            useTimeSpan.setHours(useTimeSpan.getHours() - h);
            useTimeSpan.setMinutes(useTimeSpan.getMinutes() - m);
        }

        //calCurDayTimeSpan - useTimeSpan;如果存在分钟相减那么可能为负
        TimeSpan curDayTimeSpan = getTimeSpan(thisDay).substract(useTimeSpan);
        // Steps by calendar day, not by workday; holidays give a zero span from getTimeSpan, so
        // they are passed over without using remaining time. The loop stops on the first day whose
        // span covers what is left.
        while (remainingTimeSpan.compareTo(curDayTimeSpan) > 0) {
            remainingTimeSpan = remainingTimeSpan.substract(curDayTimeSpan);
            thisDay = nextDay(thisDay);
            curDayTimeSpan = getTimeSpan(thisDay);
        }

        calendar.setTime(thisDay);

        //如果是一个全新的第二天或者以后, 那么转到上班的时间
        if (thisDay.after(day)) {
            rollToAmStartTime(thisDay);
        }

        calendar.add(Calendar.HOUR_OF_DAY, remainingTimeSpan.getHours());
        calendar.add(Calendar.MINUTE, remainingTimeSpan.getMinutes());

        // Any result outside the morning period is treated as afternoon: the overflow is measured
        // from a fixed 12:00 and added to the afternoon start of the calendar's weekday.
        if (!isInAmWorkTime(thisDay, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))) {
            Time curTime = new Time(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            Time amEndTime = new Time(12, 0);
            TimeSpan timeSpan = TimeSpan.calTimeSpan(amEndTime, curTime);
            rollToPmStartTime(thisDay);
            calendar.add(Calendar.HOUR_OF_DAY, timeSpan.getHours());
            calendar.add(Calendar.MINUTE, timeSpan.getMinutes());
        }

        return calendar.getTime();
    }

    @Override
    public synchronized Date nextDay(Date day) {
        // Adds one calendar day and keeps the time of day; this is the step of the forward
        // day-walking loops here.
        calendar.setTime(day);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    @Override
    public synchronized Date previousDay(Date day) {
        calendar.setTime(day);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    @Override
    public Date nextWorkday(Date day) {
        Date thisDay = day;
        // Always moves at least one day, so a workday input returns the following workday.
        do {
            thisDay = nextDay(thisDay);
        } while (isHoliday(thisDay));
        return thisDay;
    }

    @Override
    public Date previousWorkday(Date day) {
        Date thisDay = day;
        do {
            thisDay = previousDay(thisDay);
        } while (isHoliday(thisDay));
        return thisDay;
    }

    @Override
    public synchronized int calNumOfWorkDays(Date from, Date to) {

        int i = 0;

        calendar.setTime(from);
        // Full timestamps are compared, so from 10:00 on March 22 to 09:00 on March 23 counts only
        // March 22; to before from gives 0.
        for (Date day = from; day.compareTo(to) <= 0; day = nextDay(day)) {
            if (isWorkday(day)) {
                i++;
            }
        }

        return i;
    }

    @Override
    public float calNumOfWorkDaysExactlyHalfOfTheDay(Date from, Date to) {

        float dayCount = calNumOfWorkDays(from, to);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(to);
        // Monday's morning end is used for every date, and only its hour is compared, so with a
        // 12:00 end a to at 12:59 still loses half a day.
        Time time = whRegularWorkTimeService.getAmEndTime(Calendar.MONDAY);
        if (endCalendar.get(Calendar.HOUR_OF_DAY) <= time.getHour()) {
            dayCount -= 0.5f;
        }

        return dayCount;
    }

    public synchronized boolean isReguarWorkday(Date day) {

        calendar.setTime(day);
        // Regular workdays are stored as DAY_OF_WEEK numbers in string form, so Monday matches
        // "2".
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

        List<String> workdays = whRegularWorkTimeService.getRegularWorkdays();
        return workdays.contains(dayOfWeek);
    }

    public boolean isRegularHoliday(Date day) {
        return !isReguarWorkday(day);
    }

    public boolean isCustomHoliday(Date day) {

        // Dates are matched as dd/MM/yyyy strings, so the time of day never affects a match.
        String sdfDay = DateUtils.dateTimeToString(day, "dd/MM/yyyy");

        List<String> customHolidays = whSpecialTimeServie.getCustomHolidays();
        return customHolidays != null && customHolidays.contains(sdfDay);
    }

    public boolean isCustomWorkday(Date day) {
        String sdfDay = DateUtils.dateTimeToString(day, "dd/MM/yyyy");
        List<String> customWorkday = whSpecialTimeServie.getCustomWorkdays();
        // A null workday list means no custom workdays; the holiday list is treated the same way.
        if (customWorkday != null) {
            return customWorkday.contains(sdfDay);
        }
        return false;
    }

    public synchronized Date firstDayInMonth(int month) {
        assert (month >= 0 && month <= 11);
        // The month of this year; the time of day is the one the shared calendar holds.
        calendar.set(Calendar.getInstance().get(Calendar.YEAR), month, 1);
        return calendar.getTime();
    }

    @Override
    public Date calFirstWorkdayInMonth(int month) {
        assert (month >= 0 && month <= 11);
        // nextWorkday always moves forward first, so it is used only when the first day is not a
        // workday.
        Date firstDay = firstDayInMonth(month);
        return isWorkday(firstDay) ? firstDay : nextWorkday(firstDay);
    }

    public synchronized Date lastDayInMonth(int month) {
        assert (month >= 0 && month <= 11);
        // December wraps to January, which is moved to the following year, so for month 11 the
        // result is December 31 of the same year.
        int nextMonth = (month + 1) % 12;
        Date fistDayInNextMonth = firstDayInMonth(nextMonth);
        calendar.setTime(fistDayInNextMonth);
        if (nextMonth == Calendar.JANUARY) {
            calendar.add(Calendar.YEAR, 1);
        }
        // One day before the first of the next month gives the month's last day whatever its
        // length, e.g. February 28 or 29.
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    @Override
    public Date calLastWorkdayInMonth(int month) {
        assert (month >= 0 && month <= 11);
        // previousWorkday steps back first, so it is used only when the last day is not a workday.
        Date lastDay = lastDayInMonth(month);
        return isWorkday(lastDay) ? lastDay : previousWorkday(lastDay);
    }

    @Override
    public synchronized int calNumOfWorkDaysInMonth(int month) {
        assert (month >= 0 && month <= 11);
        Date fisrtDayInMonth = firstDayInMonth(month);
        Date lastDayInMonth = lastDayInMonth(month);

        // Both bounds carry the same time of day from the shared calendar, so the inclusive count
        // covers every date of the month.
        return calNumOfWorkDays(fisrtDayInMonth, lastDayInMonth);
    }

    @Override
    public Date calculateDueDate(Date startDate, String durationExpression) {

        // Parsing of the duration expression and its calendar rules are left to the jBPM execution
        // service.
        Date endDate = processEngine.getExecutionService().calculateDueDate(startDate, durationExpression);

        return endDate;
    }
}
