package com.ixderio.ads.wf.sc.wh.service;

import java.util.Date;

/**
 * Calendar arithmetic that combines the regular weekly schedule with the custom holidays and
 * workdays.
 */
public interface IWorkdayHolidayService {

	/**
	 * 功能描述	判断某一天是否是休息日。
	 * @param day
	 * @return 是否是休息日
	 * @see 常用日期（阳历）
	 * @see 自定义日期（上班日、休息日）
	 */
	public boolean isHoliday(Date day);
	
	/**
	 * 功能描述	判断某一天是否是上班日。
	 * @param day
	 * @return 是否是上班日
	 * @see 常规日期（星期几）
	 * @see 自定义日期（上班日、休息日）
	 */
	public boolean isWorkday(Date day);
	
	
	/**
	 * 功能描述	从某天开始，依次向后计算 numOfWorkDays 个工作日后的一天。
	 * @param from 开始日期（肯定会算上这一天）
	 * @param numOfWorkDays 工作日天数
	 * @return numOfWorkDays 个工作日后的一天
	 */
	public Date calWorkdayFrom(Date from,  int numOfWorkDays);
	
	
	/**
	 * Overload of the workday calculation that also takes a number of hours.
	 */
	public Date calWorkdayFrom(Date from,  int dayNum, int hourNum);
	
	/**
	 * 功能描述	计算两天之间的工作日天数（包括 from 和 to 这两天，即为闭区间）。
	 * TODO 		要排除控制台中设置的休息日和上班日。
	 * TODO 		*** 当 to 为当天时，17时之后是算不算为工作日？？ ***
	 * @param from 开始日期（肯定会算上这一天）
	 * @param to 结束日期（肯定会算上这一天）
	 * @return 两天之间的工作日天数
	 */
	public int calNumOfWorkDays(Date from, Date to);
	
	
	
	/**
	 * Counts workdays between two dates with a fractional result, so half days can be counted.
	 */
	public float calNumOfWorkDaysExactlyHalfOfTheDay(Date from, Date to) ;
	
	/**
	 * 功能描述	计算某个月的第一个工作日。
	 * @param month 月份 [1 - 12]
	 * @return 某个月的第一个工作日
	 */
	public Date calFirstWorkdayInMonth(int month);
	

	/**
	 * 功能描述	计算某个月的最后一个工作日。
	 * @param month 月份 [1 - 12]
	 * @return 某个月的最后一个工作日
	 */
	public Date calLastWorkdayInMonth(int month);
	
	
	/**
	 * 功能描述	计算某个月的工作日天数。
	 * @param month 月份 [1 - 12]
	 * @return 某个月的工作日天数
	 */
	public int calNumOfWorkDaysInMonth(int month);
	
	
	/**
	 * 功能描述	获取某天的下一天。
	 * @param day
	 * @return 下一天
	 */
	public Date nextDay(Date day);
	
	
	/**
	 * 功能描述	获取某天的前一天。
	 * @param day
	 * @return 前一天
	 */
	public Date previousDay(Date day);
	
	

	/**
	 * 功能描述	获取下一个工作日。
	 * @param day
	 * @return 下一个工作日
	 */
	public Date nextWorkday(Date day);
	
	
	
	/**
	 * 功能描述	获取前一个工作日。
	 * @param day
	 * @return 前一个工作日
	 */
	public Date previousWorkday(Date day);
	
	/**
	 * 功能描述	计算任务的截止时间。
	 * @param startDate 开始日期
	 * @param timeLimit 任务时限
	 *                  *** 任务时限参数格式 ***
	 *                  	天 - #Ed
	 *                  	小时 - #Eh
	 *                  	分钟 - #Em
	 *                  *** 任务时限参数格式 ***
	 * @return 任务的截止时间
	 */
	public Date calculateDueDate(Date startDate, String timeLimit);

}
