/*
 * Sets a Monday-to-Friday week through the regular work-time action, then adds and removes special
 * days through wh-special-time. It also checks the workday service bean against both the week and
 * the special days. Each test calls setWeek first, and the calculation test adds the special days
 * its numbers depend on. Times are parsed and formatted with DAY_TIME at minute precision.
 */
package com.ixderio.ads.wf.userfunc;

import com.ixderio.ads.test.AdsActionTestCase;
import com.ixderio.ads.wf.sc.wh.service.IWorkdayHolidayService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Working hours: the regular week (wh-regular-work-time), special days (wh-special-time) and the workday
 * calculations on them (WorkdayHolidayServiceImpl). Days in 2031 keep clear of other tests.
 */
public class WhWorkTimeActionTest extends AdsActionTestCase {

    /**
     * Shared by at() and the formatted assertions; the pattern has no seconds, so results are
     * compared to the minute.
     */
    private static final SimpleDateFormat DAY_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /** Monday to Friday, 08:30-12:00 and 14:00-17:30. */
    private void setWeek() throws Exception {
        // Five days times five name/value pairs times two strings gives 50 entries.
        String[] params = new String[5 * 10];
        // Days 2 to 6 follow Calendar's numbering with Sunday as 1, so 2 is Monday, as the
        // workdayDesc check below confirms; i is never reset, so each day's pairs follow the
        // previous day's.
        for (int day = 2, i = 0; day <= 6; day++) {
            String[][] pairs = {{"dayOfWeeks", String.valueOf(day)}, {"amStartTimes", "08:30"}, {"amEndTimes", "12:00"},
                    {"pmStartTimes", "14:00"}, {"pmEndTimes", "17:30"}};
            for (String[] pair : pairs) {
                // Repeating each name once per day sends array parameters whose entries line up by
                // index, one per weekday.
                params[i++] = pair[0];
                params[i++] = pair[1];
            }
        }
        assertEquals("{\"success\":true}", call("/workdayholiday/wh-regular-work-time!setRegularWorkTime.action", params));
    }

    private static Date at(String dayTime) throws Exception {
        return DAY_TIME.parse(dayTime);
    }

    public void testRegularWeekAndSpecialDays() throws Exception {
        loginAsAdmin();
        setWeek();
        String week = call("/workdayholiday/wh-regular-work-time!list.action");
        assertTrue(week, week.contains("\"totalItems\":5"));
        // The check matches exact JSON text, so it depends on the order in which the fields are
        // written.
        assertTrue(week, week.contains("\"workday\":\"2\",\"pmStartHour\":14,\"amStartHour\":8,\"amStartMinute\":30"));
        assertTrue(week, week.contains("\"workdayDesc\":\"星期一\""));
        // The default action passes if it either returns nothing or forwards to the regular-time
        // page.
        assertTrue(call("/workdayholiday/wh-regular-work-time.action") == null || response.getForwardedUrl().equals("/adswf/wh/RegularWorkTimeSet.jsp"));

        assertEquals("{\"success\":true}", call("/workdayholiday/wh-special-time!save.action",
                "day", "2031-03-03", "isHoliday", "Y", "isAllDay", "Y", "memo", "uf假日"));
        // the same day again is refused
        assertEquals("{\"success\":false}", call("/workdayholiday/wh-special-time!save.action",
                "day", "2031-03-03", "isHoliday", "N", "isAllDay", "Y"));
        // The period includes both ends, 2031-03-08 and 2031-03-09, which are a Saturday and a
        // Sunday; the list then shows 03-09.
        assertEquals("{\"success\":true}", call("/workdayholiday/wh-special-time!addSpecialPeriod.action",
                "from", "2031-03-08", "to", "2031-03-09", "isHoliday", "N", "memo", "uf调休"));
        String days = call("/workdayholiday/wh-special-time!list.action", "limit", "1000");
        assertTrue(days, days.contains("\"day\":\"2031-03-03\",\"isHoliday\":\"Y\",\"isAllDay\":\"Y\",\"memo\":\"uf假日\",\"holidayOrWork\":\"休假\""));
        assertTrue(days, days.contains("\"day\":\"2031-03-09\",\"isHoliday\":\"N\",\"isAllDay\":\"Y\",\"memo\":\"uf调休\""));
        // The id is the field written just before the 2031-03-09 day, so the pattern depends on
        // that field order.
        String id = find("\"id\":(\\d+),\"day\":\"2031-03-09\"", days);
        call("/workdayholiday/wh-special-time!delete.action", "ids", id);
        assertFalse(call("/workdayholiday/wh-special-time!list.action", "limit", "1000").contains("2031-03-09"));
    }

    public void testWorkdayCalculations() throws Exception {
        loginAsAdmin();
        setWeek();
        IWorkdayHolidayService workdays = bean(IWorkdayHolidayService.class);
        // Monday 2031-04-07 is a working day until it is made a holiday; Saturday 2031-04-12 is made a workday
        assertFalse(workdays.isHoliday(at("2031-04-07 09:00")));
        // Both ends count: Monday 7 through Thursday 10 are 4 workdays, and 3 once the 7th becomes
        // a holiday.
        assertEquals(4, workdays.calNumOfWorkDays(at("2031-04-07 00:00"), at("2031-04-10 00:00")));
        assertEquals("{\"success\":true}", call("/workdayholiday/wh-special-time!addSpecialPeriod.action",
                "from", "2031-04-07", "to", "2031-04-07", "isHoliday", "Y"));
        assertEquals("{\"success\":true}", call("/workdayholiday/wh-special-time!save.action",
                "day", "2031-04-12", "isHoliday", "N", "isAllDay", "Y"));
        assertTrue(workdays.isHoliday(at("2031-04-07 09:00")));
        assertTrue(workdays.isWorkday(at("2031-04-12 09:00")));
        // Sunday 13 is still a holiday under the regular week, because only Saturday 12 was made a
        // workday.
        assertTrue(workdays.isHoliday(at("2031-04-13 09:00")));
        assertEquals(3, workdays.calNumOfWorkDays(at("2031-04-07 00:00"), at("2031-04-10 00:00")));

        // the n-th workday counting the first: Tue 8 .. Sat 12 are five, then Mon 14
        assertEquals("2031-04-12", new SimpleDateFormat("yyyy-MM-dd").format(workdays.calWorkdayFrom(at("2031-04-08 00:00"), 5)));
        // With Saturday 12 made a workday, the sixth count skips Sunday 13 and lands on Monday 14.
        assertEquals("2031-04-14", new SimpleDateFormat("yyyy-MM-dd").format(workdays.calWorkdayFrom(at("2031-04-08 00:00"), 6)));
        // The next workday after Tuesday 8 is Wednesday 9.
        assertEquals("2031-04-09", new SimpleDateFormat("yyyy-MM-dd").format(workdays.nextWorkday(at("2031-04-08 00:00"))));

        // working time: within the morning, over lunch, into the next day, and from a holiday
        assertEquals("2031-04-08 11:00", DAY_TIME.format(workdays.calWorkdayFrom(at("2031-04-08 09:00"), 2, 0)));
        // The hours follow the working periods: 09:00 plus 2 is 11:00, and plus 4 uses the 3 hours
        // to 12:00, skips lunch, and ends at 15:00 after 1 more hour.
        assertEquals("2031-04-08 15:00", DAY_TIME.format(workdays.calWorkdayFrom(at("2031-04-08 09:00"), 4, 0)));
        // 8 hours use 3 in the morning and 3.5 in the afternoon, which leaves 1.5 hours, so
        // Wednesday 08:30 plus 1.5 gives 10:00.
        assertEquals("2031-04-09 10:00", DAY_TIME.format(workdays.calWorkdayFrom(at("2031-04-08 09:00"), 8, 0)));
        // A start on the holiday of the 7th counts from 08:30 on the next workday, so 2 hours end
        // at 10:30 on the 8th.
        assertEquals("2031-04-08 10:30", DAY_TIME.format(workdays.calWorkdayFrom(at("2031-04-07 09:00"), 2, 0)));
        // Sunday 16:00 counts from Monday 08:30, so 2 hours later is 10:30.
        assertEquals("2031-04-14 10:30", DAY_TIME.format(workdays.calWorkdayFrom(at("2031-04-13 16:00"), 2, 0)));

        // December of this year, though 2031 was asked about last: Monday to Friday, the last workday on the 29th to 31st
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Only a month is passed, and the year comes from the current date. With a
        // Monday-to-Friday week, the last weekday of December falls on the 29th, 30th or 31st.
        String last = new SimpleDateFormat("yyyy-MM-dd").format(workdays.calLastWorkdayInMonth(Calendar.DECEMBER));
        assertTrue(last, last.matches(year + "-12-(29|30|31)"));
        // The month count equals the inclusive count from the 1st to the 31st.
        assertEquals(workdays.calNumOfWorkDays(at(year + "-12-01 00:00"), at(year + "-12-31 00:00")),
                workdays.calNumOfWorkDaysInMonth(Calendar.DECEMBER));

        // due dates of the engine's duration expressions
        assertEquals("2031-04-08 11:00", DAY_TIME.format(workdays.calculateDueDate(at("2031-04-08 09:00"), "2 hours")));
    }
}
