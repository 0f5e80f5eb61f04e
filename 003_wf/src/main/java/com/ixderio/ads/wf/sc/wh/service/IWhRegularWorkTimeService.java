package com.ixderio.ads.wf.sc.wh.service;

import com.ixderio.ads.fw.common.service.ICrudService;
import com.ixderio.ads.wf.sc.wh.model.Time;
import com.ixderio.ads.wf.sc.wh.model.TimeSpan;
import com.ixderio.ads.wf.sc.wh.web.form.WhRegularWorkTimeForm;

import java.util.List;
import java.util.Map;

/**
 * Service for the regular weekly working hours, one record per weekday with a morning and an
 * afternoon span; dayOfWeek arguments are expected in the range 1 to 7.
 */
public interface IWhRegularWorkTimeService extends ICrudService<WhRegularWorkTimeForm, Long>
{
	
	/**
	 * 功能描述	清除所有WhRegularWorkTime。
	 */
	public void clear() ;
	
	/**
	 * 功能描述	获取常规工作日工作日列表。
	 * @return 常规工作日工作日列表
	 */
	public List<String> getRegularWorkdays();
	
	/**
	 * 功能描述	获取某天的工作时间段。
	 */
	public TimeSpan getWorkTimeSpan(int dayOfWeek);
	
	/**
	 * 功能描述	获取某天的上午开始时间。
	 */
	public Time getAmStartTime(int dayOfWeek);
	
	/**
	 * 功能描述	获取某天的上午结束时间。
	 */
	public Time getAmEndTime(int dayOfWeek);
	
	/**
	 * 功能描述	获取某天的下午开始时间。
	 */
	public Time getPmStartTime(int dayOfWeek);
	
	/**
	 * 功能描述	获取某天的下午结束时间。
	 */
	public Time getPmEndTime(int dayOfWeek);
	
	
	/**
	 * 功能描述	获取工作时段Map。
	 * 		key -- 星期几
	 * 		value -- 当天二十四小时中的工作时段
	 */
	public Map<Integer, TimeSpan> getReguarWorkTimeSpan();

	
}
