/*
 * Manages special dates that override the regular week. Each WhSpecialTime row holds a day, an
 * isHoliday flag ("Y" for a day off, "N" for a working day), an isAllDay flag and a memo. The
 * holiday and workday queries use the same HQL and differ only in the flag value. The
 * String-returning variants keep only all-day rows, format them as dd/MM/yyyy and are cached in
 * "ads_fw_wh"; the entity-list variants return every matching row uncached. Every write evicts the
 * whole shared cache, so cached results of both this service and the regular work-time service are
 * rebuilt after any change.
 */
package com.ixderio.ads.wf.sc.wh.service.impl;

import com.ixderio.ads.fw.sc.common.dao.WhSpecialTimeDao;
import com.ixderio.ads.fw.sc.common.entity.WhSpecialTime;
import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.sc.wh.convert.WhSpecialTimeConvertor;
import com.ixderio.ads.wf.sc.wh.model.TimeSpan;
import com.ixderio.ads.wf.sc.wh.service.IWhSpecialTimeService;
import com.ixderio.ads.wf.sc.wh.web.form.WhSpecialTimeForm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class WhSpecialTimeServiceImpl implements IWhSpecialTimeService {

	@Autowired
	private WhSpecialTimeDao whSpecialTimeDao;

	@Override
	@Transactional(readOnly = true)
	public WhSpecialTimeForm get(Long id) {
		WhSpecialTime entity = (WhSpecialTime) whSpecialTimeDao.get(id);
		return WhSpecialTimeConvertor.convertVoToForm(entity);
	}

	@Override
	@CacheEvict(value="ads_fw_wh",allEntries=true)
	public void delete(Long... ids) {
		whSpecialTimeDao.delete(ids);
	}

	@Override
	@CacheEvict(value="ads_fw_wh",allEntries=true)
	public void save(WhSpecialTimeForm... forms) {
		if (forms != null) {
			for (WhSpecialTimeForm form : forms) {
				this.save(form);
			}
		}
	}

	@CacheEvict(value="ads_fw_wh",allEntries=true)
	public void save(WhSpecialTimeForm form) {
		if (form != null) {
			WhSpecialTime entity = null;
			// No id means a new row; otherwise the stored row is loaded by id and overwritten by
			// the convertor before saving.
			if (form == null || form.getId() == null) {
				entity = new WhSpecialTime();
			} else {
				entity = (WhSpecialTime) whSpecialTimeDao.get(form.getId());
			}
			WhSpecialTimeConvertor.convertFormToVo(form, entity);
			
			whSpecialTimeDao.save(entity);
 
			// 用于返回客户端界面
			form.setId(entity.getId());
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Page<WhSpecialTimeForm> search(Page<WhSpecialTimeForm> page,
			WhSpecialTimeForm form) {
		// 生成sql语句
		StringBuffer hql = new StringBuffer("from WhSpecialTime ps where 1=1");
		List values = new ArrayList();
		
		// Sort keys from the form side have no matching entity property, so they are rewritten to
		// entity fields before HqlUtils builds the ORDER BY; this also changes the caller's page
		// object.
		if("holidayOrWork".equals(page.getOrderBy())){
			page.setOrderBy("isHoliday");
		} else if ("timeSpanDesc".equals(page.getOrderBy())){
			page.setOrderBy("isAllDay");
		}

		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		Page pg = this.whSpecialTimeDao.findPage(page, hql.toString(),
				values);

		List<WhSpecialTimeForm> list = WhSpecialTimeConvertor.convertVoListToFormList(pg.getResult());
		PageUtils.copy(pg, list, page);
		return page;
	}

	@Override
	@Transactional(readOnly = true)
	@Cacheable(value="ads_fw_wh", key="'getCustomHolidays'")
	public List<String> getCustomHolidays() {
		// This stays null when the query finds no rows, so callers get null rather than an empty
		// list; if rows exist but none is all-day, the result is an empty list.
		List<String> holidays = null ;
		String hql = "from WhSpecialTime ps where ps.isHoliday = ?";
		List<String> values = new ArrayList();
		values.add("Y");
		List<WhSpecialTime> enities = whSpecialTimeDao.find(hql, values);
		if (enities != null && enities.size() > 0) {
			holidays = new ArrayList<String>() ;
			for(WhSpecialTime entity : enities){
				// Partial-day holidays are skipped here, though getCustomHolidaysList still
				// returns them.
				if(WhSpecialTimeConvertor.isAllDay(entity)){
					holidays.add(DateUtils.dateTimeToString(entity.getDay(),"dd/MM/yyyy"));
				}
			}
			return holidays ;
		} else {
			return holidays ;
		}
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<WhSpecialTime> getCustomHolidaysList() {
		// This is the same query as getCustomHolidays but unfiltered and uncached, so it includes
		// partial-day rows and queries the DAO on every call.
		String hql = "from WhSpecialTime ps where ps.isHoliday = ?";
		List<String> values = new ArrayList();
		values.add("Y");
		List<WhSpecialTime> enities = whSpecialTimeDao.find(hql, values);
		return enities ;
	}

	@Override
	@Transactional(readOnly = true)
	@Cacheable(value="ads_fw_wh", key="'getCustomWorkdays'")
	public List<String> getCustomWorkdays() {
		// Mirrors getCustomHolidays with the flag "N": null when there are no rows, and an empty
		// list when no row is all-day.
		List<String> custormWorkdays = null ;
		String hql = "from WhSpecialTime ps where ps.isHoliday = ?";
		List<String> values = new ArrayList();
		values.add("N");
		List<WhSpecialTime> enities = whSpecialTimeDao.find(hql, values);
		if (enities != null && enities.size() > 0) {
			custormWorkdays = new ArrayList<String>() ;
			for(WhSpecialTime entity : enities){
				// 筛选出全天的特殊日期
				if(WhSpecialTimeConvertor.isAllDay(entity)){
					// Uses the same dd/MM/yyyy pattern as the holiday list.
					custormWorkdays.add(DateUtils.dateTimeToString(entity.getDay(),"dd/MM/yyyy"));
				}
			}
			return custormWorkdays ;
		} else {
			return custormWorkdays ;
		}
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<WhSpecialTime> getCustomWorkdaysList() {
		String hql = "from WhSpecialTime ps where ps.isHoliday = ?";
		List<String> values = new ArrayList();
		values.add("N");
		List<WhSpecialTime> enities = whSpecialTimeDao.find(hql, values);
		return enities ;
	}

	@Override
	public Map<String, TimeSpan> getCustomWorkdaysTimeSpan() {
		Map<String, TimeSpan> result = new HashMap<String, TimeSpan>();
		
		// TODO 还没有生成时间段类型判断的方法
		
		return null;
	}
	
	/**
	 * Each call stores one all-day record with its memo.
	 */
	@CacheEvict(value = "ads_fw_wh", allEntries = true)
	public void addSpecialDay(Date day, String isHoliday, String memo) {
		// A fresh entity is created on each call with no check for an existing row on that day, so
		// adding the same day twice stores two rows.
		WhSpecialTime entity = new WhSpecialTime();
		entity.setDay(day);
		entity.setIsHoliday(isHoliday);
		// isAllDay is always "Y" here, so every day added through addSpecialPeriod is an all-day
		// record.
		entity.setIsAllDay("Y");
		entity.setMemo(memo);
		
		whSpecialTimeDao.save(entity);
	}
	
	@Override
	@CacheEvict(value = "ads_fw_wh", allEntries = true)
	public void addSpecialPeriod(Date from, Date to, String isHoliday,
			String memo) {
		// This is checked only when assertions are enabled; otherwise a to before from makes the
		// loop run zero times and nothing is stored.
		assert(to.compareTo(from) >= 0);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(from);
		// The bound is inclusive and compares full timestamps. If from equals to, one row is
		// stored. If from is at 10:00 and to is two days later at 09:00, two rows are stored,
		// because the third step lands at 10:00, after to.
		for(Date day = from; day.compareTo(to) <= 0; day = calendar.getTime()){
			// A self-call, so addSpecialDay's own cache eviction does not run; this method evicts.
			addSpecialDay(day, isHoliday, memo);
			// The calendar is advanced after saving, so the next getTime() is a new Date one day
			// later with from's time of day.
			calendar.add(Calendar.DATE, 1);
		}
	}

	@Override
	public List<WhSpecialTime> findWhSpecialTimeByDay(Date day) {
		Map<String, Date> params = new HashMap<String, Date>();
		params.put("day", day);
		// Binds the given Date to the named parameter :day and returns the rows whose day property
		// equals it.
		List<WhSpecialTime> whSpecialTimes = whSpecialTimeDao.find("from WhSpecialTime wst where wst.day=:day",params);
		return whSpecialTimes;
	}
}
