package com.ixderio.ads.wf.sc.wh.service;

import com.ixderio.ads.fw.common.service.ICrudService;
import com.ixderio.ads.fw.sc.common.entity.WhSpecialTime;
import com.ixderio.ads.wf.sc.wh.model.TimeSpan;
import com.ixderio.ads.wf.sc.wh.web.form.WhSpecialTimeForm;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Service for dated exceptions to the weekly schedule, each marked as a holiday ("Y") or a working
 * day ("N").
 */
public interface IWhSpecialTimeService extends ICrudService<WhSpecialTimeForm, Long>
{
	
	/**
	 * 功能描述	获取自定义休息日列表。
	 * 		*** 仅包括标记为全天的日期 ***
	 * @return 自定义休息日列表
	 */
	public List<String> getCustomHolidays();
	
	/**
	 * Returns every holiday record, including those not marked as all day.
	 */
	public List<WhSpecialTime> getCustomHolidaysList();
	
	
	/**
	 * 功能描述	获取自定义上班日列表。
	 * 		*** 仅包括标记为全天的日期 ***
	 * @return 自定义上班日列表
	 */
	public List<String> getCustomWorkdays();
	
	/**
	 * Returns every custom workday record, including those not marked as all day.
	 */
	public List<WhSpecialTime> getCustomWorkdaysList();
	
	/**
	 * 功能描述	获取自定义上班日时段Map。
	 * 		key -- 日期
	 * 		value -- 当天二十四小时中的工作时段
	 * @return 自定义上班日时段Map
	 */
	public Map<String, TimeSpan> getCustomWorkdaysTimeSpan();
	
	
	/**
	 * 功能描述	添加一段日期。
	 * @param from 开始日期
	 * @param to 结束日期
	 * @param isHoliday 是否是休息日
	 * @param memo 备注信息
	 */
	public void addSpecialPeriod(Date from, Date to, String isHoliday, String memo);

	/**
	 * Returns all special-time records stored for exactly this date value.
	 */
	public List<WhSpecialTime> findWhSpecialTimeByDay(Date day);
}
