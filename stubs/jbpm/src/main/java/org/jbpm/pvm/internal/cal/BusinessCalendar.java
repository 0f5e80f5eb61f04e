// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.cal.BusinessCalendar.
package org.jbpm.pvm.internal.cal;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jbpm.api.JbpmException;

/**
 * Calendar arithmetic for duration expressions: parts such as "3 days", "2 business days",
 * "4 business hours", "30 minutes", joined by "and" or ",". Units: second, minute, hour, day,
 * week, month, year (singular or plural). Business time runs only on work days (default Monday to
 * Friday, minus holidays) within the day parts (default 09:00-12:00 and 13:00-17:00); a business
 * day is the next work day at the same time, a business week as many work days as a week has.
 */
public class BusinessCalendar implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Set<Integer> workDays = new HashSet<Integer>();
    /**
     * One set of day parts serves every work day; jBPM 4 configures hours per weekday.
     */
    private final List<int[]> dayParts = new ArrayList<int[]>();
    /**
     * Holidays here are single yyyy-MM-dd dates; jBPM 4 takes dd/MM/yyyy dates and periods.
     */
    private final Set<String> holidays = new HashSet<String>();

    public BusinessCalendar() {
        setWorkDays("mon,tue,wed,thu,fri");
        setDayParts("09:00-12:00,13:00-17:00");
    }

    /** Comma-separated day names (mon..sun). */
    public void setWorkDays(String days) {
        workDays.clear();
        String[] names = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        for (String day : days.toLowerCase(Locale.ENGLISH).split(",")) {
            String d = day.trim();
            for (int i = 0; i < names.length; i++) {
                if (d.startsWith(names[i])) {
                    workDays.add(Integer.valueOf(i + 1));
                }
            }
        }
    }

    /** Comma-separated HH:mm-HH:mm ranges. */
    public void setDayParts(String parts) {
        dayParts.clear();
        for (String part : parts.split(",")) {
            String[] range = part.trim().split("-");
            if (range.length == 2) {
                dayParts.add(new int[] {minutes(range[0]), minutes(range[1])});
            }
        }
        if (dayParts.isEmpty()) {
            throw new JbpmException("no business day parts in " + parts);
        }
    }

    /** Comma-separated yyyy-MM-dd dates. */
    public void setHolidays(String dates) {
        holidays.clear();
        for (String date : dates.split(",")) {
            if (date.trim().length() > 0) {
                holidays.add(date.trim());
            }
        }
    }

    private static int minutes(String hhmm) {
        String[] hm = hhmm.trim().split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0);
    }

    public boolean isBusinessDay(Calendar calendar) {
        if (!workDays.contains(Integer.valueOf(calendar.get(Calendar.DAY_OF_WEEK)))) {
            return false;
        }
        return holidays.isEmpty() || !holidays.contains(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
    }

    public Date add(Date date, String duration) {
        return apply(date, duration, 1);
    }

    /** Subtracts a duration; business units cannot be subtracted. */
    public Date subtract(Date date, String duration) {
        return apply(date, duration, -1);
    }

    private Date apply(Date date, String duration, int sign) {
        if (duration == null || duration.trim().length() == 0) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (String part : duration.trim().split("\\s+and\\s+|,")) {
            String[] words = part.trim().toLowerCase(Locale.ENGLISH).split("\\s+");
            if (words.length < 2) {
                throw new JbpmException("invalid duration: " + duration);
            }
            int amount;
            try {
                amount = Integer.parseInt(words[0]);
            } catch (NumberFormatException e) {
                throw new JbpmException("invalid duration quantity in: " + duration);
            }
            boolean business = "business".equals(words[1]);
            if (business && words.length < 3) {
                throw new JbpmException("invalid duration: " + duration);
            }
            String unit = business ? words[2] : words[1];
            if (unit.endsWith("s")) {
                unit = unit.substring(0, unit.length() - 1);
            }
            if (business) {
                if (sign < 0) {
                    throw new JbpmException("business durations cannot be subtracted: " + duration);
                }
                addBusiness(calendar, amount, unit, duration);
            } else {
                calendar.add(field(unit, duration), sign * amount);
            }
        }
        return calendar.getTime();
    }

    private static int field(String unit, String duration) {
        if ("millisecond".equals(unit)) {
            return Calendar.MILLISECOND;
        }
        if ("second".equals(unit)) {
            return Calendar.SECOND;
        }
        if ("minute".equals(unit)) {
            return Calendar.MINUTE;
        }
        if ("hour".equals(unit)) {
            return Calendar.HOUR_OF_DAY;
        }
        if ("day".equals(unit)) {
            return Calendar.DAY_OF_MONTH;
        }
        if ("week".equals(unit)) {
            return Calendar.WEEK_OF_YEAR;
        }
        if ("month".equals(unit)) {
            return Calendar.MONTH;
        }
        if ("year".equals(unit)) {
            return Calendar.YEAR;
        }
        throw new JbpmException("unknown duration unit '" + unit + "' in: " + duration);
    }

    private void addBusiness(Calendar calendar, int amount, String unit, String duration) {
        if ("day".equals(unit) || "week".equals(unit)) {
            int days = "week".equals(unit) ? amount * workDays.size() : amount;
            if (!isBusinessDay(calendar)) {
                nextBusinessDay(calendar);
                setMinuteOfDay(calendar, dayParts.get(0)[0]);
            }
            for (int i = 0; i < days; i++) {
                nextBusinessDay(calendar);
            }
        } else if ("month".equals(unit) || "year".equals(unit)) {
            calendar.add(field(unit, duration), amount);
        } else {
            long millis;
            if ("hour".equals(unit)) {
                millis = amount * 3600000L;
            } else if ("minute".equals(unit)) {
                millis = amount * 60000L;
            } else if ("second".equals(unit)) {
                millis = amount * 1000L;
            } else {
                throw new JbpmException("unknown business duration unit '" + unit + "' in: " + duration);
            }
            addBusinessMillis(calendar, millis);
        }
    }

    private void nextBusinessDay(Calendar calendar) {
        int guard = 0;
        do {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (++guard > 3660) {
                throw new JbpmException("business calendar has no work days");
            }
        } while (!isBusinessDay(calendar));
    }

    private void addBusinessMillis(Calendar calendar, long millis) {
        long remaining = millis;
        int guard = 0;
        while (remaining > 0) {
            if (++guard > 100000) {
                throw new JbpmException("business calendar has no business time");
            }
            if (!isBusinessDay(calendar)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                setMinuteOfDay(calendar, 0);
                continue;
            }
            long now = millisOfDay(calendar);
            boolean moved = false;
            for (int[] part : dayParts) {
                long start = part[0] * 60000L;
                long end = part[1] * 60000L;
                if (now < end) {
                    long begin = Math.max(now, start);
                    long available = end - begin;
                    if (remaining <= available) {
                        calendar.add(Calendar.MILLISECOND, (int) (begin + remaining - now));
                        return;
                    }
                    remaining -= available;
                    calendar.add(Calendar.MILLISECOND, (int) (end - now));
                    now = end;
                    moved = true;
                }
            }
            if (!moved || remaining > 0) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                setMinuteOfDay(calendar, 0);
            }
        }
    }

    private static long millisOfDay(Calendar calendar) {
        return ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L
                + calendar.get(Calendar.SECOND)) * 1000L + calendar.get(Calendar.MILLISECOND);
    }

    private static void setMinuteOfDay(Calendar calendar, int minuteOfDay) {
        calendar.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        calendar.set(Calendar.MINUTE, minuteOfDay % 60);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
