/*
 * Date helpers for workflow reports: combining a day with a time-of-day string, parsing the many
 * free-form date shapes users type, stepping one day forward, and setting a stat form's begin and
 * end dates from its time-range code. Each method builds its own SimpleDateFormat or Calendar on
 * every call, so no formatter is shared between threads.
 */
package com.ixderio.ads.wf.utils;

import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.report.web.form.StatBaseForm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * 用reportDate的年月日与时间summary的时分秒组合成一个新的日期格式
	 * 
	 * @param reportDate
	 *            报表日期
	 * @param summary
	 *            时间串
	 * @return newdate 新日期格式
	 */
	public static Date parseSummaryDate(Date reportDate, String summary) {
		// Returns null when either input is missing or the combined text does not parse. summary
		// must be shaped HH:mm:ss; for example, the day formatted as yyyy-MM-dd plus " 08:30:00"
		// is parsed with the full pattern.
		Date newdate = null;
		if (reportDate != null && StringUtils.isNotBlank(summary)) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf1 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dataStr = sdf.format(reportDate) + " " + summary;
				newdate = sdf1.parse(dataStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return newdate;
	}

	/**
	 * Picks one pattern from the string's length and separator characters, tested in the order
	 * below. It returns epoch zero (new Date(0L)) for blank input, unmatched shapes or a failed
	 * parse. Once a branch is chosen, no later branch is tried, even if its parse fails.
	 */
	public static Date StringToDate(String strDate) {
		SimpleDateFormat df = null;
		if (strDate == null || "".equals(strDate.trim())) {
			return new Date(0L);
		}
		if (strDate.length() == 2 || strDate.length() == 4) {
			df = new SimpleDateFormat("yyyy");

			try {
				return df.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		else if ("年".equals(strDate.substring(strDate.length() - 1,
				strDate.length()))) {
			df = new SimpleDateFormat("yyyy年");
			try {

				return df.parse(strDate);
			} catch (ParseException e) {

				e.printStackTrace();
			}

		}

		else if (strDate.length() == 6 && Character.isDigit(strDate.charAt(4))) {
			df = new SimpleDateFormat("yyyyMM");
			try {
				return df.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// 2002-01
		else if (((strDate.length() == 7) || (strDate.length() == 6))
				&& "-".equals(strDate.substring(4, 5))) {
			df = new SimpleDateFormat("yyyy-MM");
			try {
				return df.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// 2011.12
		else if (((strDate.length() == 7) || (strDate.length() == 6))
				&& ".".equals(strDate.substring(4, 5))) {
			df = new SimpleDateFormat("yyyy.MM");
			try {

				return df.parse(strDate);

			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
		// 2002年01
		else if (((strDate.length() == 7)) && "年".equals(strDate.substring(4, 5))) {
			df = new SimpleDateFormat("yyyy年MM");
			try {

				return df.parse(strDate);

			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
		// 2002年3
		else if (((strDate.length() == 6)) && "年".equals(strDate.substring(4, 5))) {
			df = new SimpleDateFormat("yyyy年M");
			try {

				return df.parse(strDate);

			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
		// 2012年12月
		else if ("月".equals(strDate.substring(strDate.length() - 1,
				strDate.length()))) {
			df = new SimpleDateFormat("yyyy年MM月");
			try {

				return df.parse(strDate);

			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
		// 2010-03-15
		else if (((strDate.length() == 8) || (strDate.length() == 9) || (strDate
				.length() == 10))
				&& "-".equals(strDate.substring(strDate.length() - 3,
						strDate.length() - 2))
				|| ((strDate.length() == 8) || (strDate.length() == 9))
				&& "-".equals(strDate.substring(strDate.length() - 2,
						strDate.length() - 1))) {
			df = new SimpleDateFormat("yyyy-MM-dd");
			try {

				return df.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// 20100315
		else if (strDate.length() == 8) {
			df = new SimpleDateFormat("yyyyMMdd");
			try {

				return df.parse(strDate);

			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
		// 2010.03.15
		else if (((strDate.length() == 9) || (strDate.length() == 10))
				&& ".".equals(strDate.substring(strDate.length() - 3,
						strDate.length() - 2))
				|| ((strDate.length() == 8) || (strDate.length() == 9))
				&& ".".equals(strDate.substring(strDate.length() - 2,
						strDate.length() - 1))) {
			df = new SimpleDateFormat("yyyy.MM.dd");
			try {

				return df.parse(strDate);

			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
		// 2011年12月22日
		else if (((strDate.length() == 11) || (strDate.length() == 10) || (strDate
				.length() == 9))
				&& "日".equals(strDate.substring(strDate.length() - 1,
						strDate.length()))) {
			df = new SimpleDateFormat("yyyy年MM月dd日");
			try {

				return df.parse(strDate);

			} catch (ParseException e) {

				e.printStackTrace();
			}
		} else if (((strDate.length() == 6)) && "年".equals(strDate.substring(3, 4))) {
			return new Date(0L);
		}

		else if (("月").equals(strDate.trim())) {
			return new Date(0L);
		}

		return new Date(0L);
	}

	/**
	 * 得到指定日期的第二天
	 * 
	 * @param specifiedDay
	 *            指定日期
	 * @return date java.util.Date
	 */
	public static Date getSpecifiedDayAfter(Date specifiedDay) {
		// Calendar is lenient by default, so adding one to the last day of a month rolls into the
		// first day of the next month, or of the next year. The time of day is kept.
		Calendar c = Calendar.getInstance();
		c.setTime(specifiedDay);
		int day = c.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, day + 1);
		return c.getTime();
	}

	/**
	 * 按统计时间跨度设置统计的起止日期：0 为当月（当月1日零时至今），1 为最近18个月（18个月前的今天至今）。
	 * 未选择时间跨度或为其他值时保留表单中原有的起止日期。
	 * 
	 * @param form
	 *            统计表单
	 */
	public static void setStatRangeDate(StatBaseForm form) {
		if (form == null || StringUtils.isBlank(form.getStatTimeRange())) {
			return;
		}
		String range = form.getStatTimeRange().trim();
		Calendar c = Calendar.getInstance();
		// The end date is read before the calendar is changed, so both bounds come from the same
		// instant.
		Date endDate = c.getTime();
		if ("0".equals(range)) {
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		} else if ("1".equals(range)) {
			c.add(Calendar.MONTH, -18);
		} else {
			return;
		}
		form.setBeginDate(c.getTime());
		form.setEndDate(endDate);
	}
}
