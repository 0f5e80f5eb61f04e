/*
 * Keeps the regular weekly working hours and answers questions about them for each weekday. Each
 * weekday has one WhRegularWorkTime row, keyed by a workday string from "1" to "7". Writes (save,
 * delete, clear) go through the DAO and evict every entry of the shared "ads_fw_wh" cache, which
 * the special-time service also uses, so a change here drops that service's cached lists too.
 * Reads fetch a day's row through getOneRegularWorkTime and turn its morning and afternoon hour
 * and minute fields into Time values or a combined TimeSpan. getReguarWorkTimeSpan builds the
 * whole week from getWorkTimeSpan.
 */
package com.ixderio.ads.wf.sc.wh.service.impl;

import com.ixderio.ads.fw.sc.common.dao.WhRegularWorkTimeDao;
import com.ixderio.ads.fw.sc.common.entity.WhRegularWorkTime;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.sc.wh.convert.WhRegularWorkTimeConvertor;
import com.ixderio.ads.wf.sc.wh.model.Time;
import com.ixderio.ads.wf.sc.wh.model.TimeSpan;
import com.ixderio.ads.wf.sc.wh.service.IWhRegularWorkTimeService;
import com.ixderio.ads.wf.sc.wh.web.form.WhRegularWorkTimeForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;
import org.springside.modules.orm.PropertyFilter;

@Service
@Transactional
public class WhRegularWorkTimeServiceImpl implements
		IWhRegularWorkTimeService {

	/**
	 * Every read and write in this class goes through this DAO.
	 */
	@Autowired
	private WhRegularWorkTimeDao whRegularWorkTimeDao;

	@Override
	@Transactional(readOnly = true)
	public WhRegularWorkTimeForm get(Long id) {
		WhRegularWorkTime entity = (WhRegularWorkTime) whRegularWorkTimeDao.get(id);
		return WhRegularWorkTimeConvertor.convertVoToForm(entity);
	}

	@Override
	@CacheEvict(value="ads_fw_wh",allEntries=true)
	public void delete(Long... ids) {
		whRegularWorkTimeDao.delete(ids);
	}

	@Override
	@CacheEvict(value="ads_fw_wh",allEntries=true)
	public void save(WhRegularWorkTimeForm... forms) {
		// A null array is ignored, and each element goes through the single-form save; this
		// method evicts the cache itself because the self-call bypasses the proxy.
		if (forms != null) {
			for (WhRegularWorkTimeForm form : forms) {
				this.save(form);
			}
		}
	}

	@CacheEvict(value="ads_fw_wh",allEntries=true)
	public void save(WhRegularWorkTimeForm form) {
		if (form != null) {
			WhRegularWorkTime entity = null;
			// A form without an id creates a new row; a form with an id loads the stored row by
			// that id so the same row is updated.
			if (form == null || form.getId() == null) {
				entity = new WhRegularWorkTime();
			} else {
				entity = (WhRegularWorkTime) whRegularWorkTimeDao.get(form.getId());
			}
			// The convertor copies the form's fields onto the entity, so inserts and updates share
			// one save path.
			WhRegularWorkTimeConvertor.convertFormToVo(form, entity);
			
			whRegularWorkTimeDao.save(entity);
 
			// 用于返回客户端界面
			form.setId(entity.getId());
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Page<WhRegularWorkTimeForm> search(Page<WhRegularWorkTimeForm> page,
			WhRegularWorkTimeForm form) {
		// 生成sql语句
		StringBuffer hql = new StringBuffer("from WhRegularWorkTime ps where 1=1");
		// No values are bound, so the query matches all rows and only gains the ORDER BY that
		// HqlUtils builds from the page's sort settings.
		List values = new ArrayList();

		hql.append(HqlUtils.buildOrderBy(page, "ps"));
		Page pg = this.whRegularWorkTimeDao.findPage(page, hql.toString(),
				values);

		List<WhRegularWorkTimeForm> list = WhRegularWorkTimeConvertor.convertVoListToFormList(pg.getResult());
		// The converted forms are copied into the caller's page, which is the object returned.
		PageUtils.copy(pg, list, page);
		return page;
	}

	@Transactional(readOnly = true)
	public Page<WhRegularWorkTimeForm> search(Page<WhRegularWorkTimeForm> page,
			List<PropertyFilter> filters) {
		// All filtering here is done by the DAO from the PropertyFilter list, with no hand-built
		// HQL.
		Page<WhRegularWorkTime> pg = this.whRegularWorkTimeDao.findPage(page, filters);

		List<WhRegularWorkTimeForm> list = WhRegularWorkTimeConvertor.convertVoListToFormList(pg.getResult());
		PageUtils.copy(pg, list, page);
		return page;
	}

	@Override
	@CacheEvict(value="ads_fw_wh",allEntries=true)
	public void clear() {
		// Every row is loaded and then deleted one at a time; with no rows the loop does nothing
		// and only the cache eviction takes effect.
		List<WhRegularWorkTime> entities = whRegularWorkTimeDao.getAll();
		for (WhRegularWorkTime entity : entities) {
			whRegularWorkTimeDao.delete(entity);
		}
	}

	@Override
	@Cacheable(value="ads_fw_wh", key="'getRegularWorkdays'")
	@Transactional(readOnly = true)
	public List<String> getRegularWorkdays() {
		// Returns the workday strings of all rows, cached under one fixed key until the next write
		// evicts the cache.
		String hql = "select ps.workday from WhRegularWorkTime ps";
		return whRegularWorkTimeDao.find(hql);
	}
	
	@Override
	@Transactional(readOnly = true)
	public TimeSpan getWorkTimeSpan(int dayOfWeek) {
		// Java asserts run only when assertions are enabled, so otherwise an out-of-range day is
		// passed straight on to the lookup.
		assert(dayOfWeek >= 1 && dayOfWeek <= 7);
		
		// A weekday with no stored row yields this zero span instead of null.
		TimeSpan result = new TimeSpan(0, 0);
		
		WhRegularWorkTime entity = getOneRegularWorkTime(dayOfWeek);
		if(entity != null){
			TimeSpan am = TimeSpan.calTimeSpan(entity.getAmStartHour(), entity.getAmStartMinute(),
					entity.getAmEndHour(), entity.getAmEndMinute());
			
			TimeSpan pm = TimeSpan.calTimeSpan(entity.getPmStartHour(), entity.getPmStartMinute(),
					entity.getPmEndHour(), entity.getPmEndMinute());
			
			// The day's total is made of two separate spans, morning start to end and afternoon
			// start to end, added together.
			result = am.add(pm);
		}
		
		return result;
	}
	
	@Override
	@Transactional(readOnly = true)
	public Map<Integer, TimeSpan> getReguarWorkTimeSpan(){
		Map<Integer, TimeSpan> result = new HashMap<Integer, TimeSpan>();
		
		// Keys run from 1 through 7, so the map always has seven entries, with zero spans for days
		// that have no row.
		for(int i = 1; i < 8; i++){
			result.put(i, getWorkTimeSpan(i));
		}
		
		return result;
	}
	
	@Cacheable(value="ads_fw_wh", key="'getOneRegularWorkTime'+#dayOfWeek")
	@Transactional(readOnly = true)
	public WhRegularWorkTime getOneRegularWorkTime(int dayOfWeek){
		assert(dayOfWeek >= 1 && dayOfWeek <= 7);
		
		String hql = "from WhRegularWorkTime ps " +
				     "where ps.workday = ?";
		// workday is stored as a string, so the day number is converted before binding; for
		// example, 3 is matched as "3" and cached under the key "getOneRegularWorkTime3".
		WhRegularWorkTime entity = (WhRegularWorkTime) whRegularWorkTimeDao.findUnique(hql, String.valueOf(dayOfWeek));
		return entity;
	}

	@Override
	@Cacheable(value="ads_fw_wh", key="'getAmStartTime'+#dayOfWeek")
	@Transactional(readOnly = true)
	public Time getAmStartTime(int dayOfWeek) {
		assert(dayOfWeek >= 1 && dayOfWeek <= 7);
		
		// Unlike getWorkTimeSpan, this has no null check, so a row for dayOfWeek must exist before
		// this is called; the other three time getters have the same precondition.
		WhRegularWorkTime entity = getOneRegularWorkTime(dayOfWeek);
		return new Time(entity.getAmStartHour(), entity.getAmStartMinute());
	}

	@Override
	@Cacheable(value="ads_fw_wh", key="'getAmEndTime'+#dayOfWeek")
	@Transactional(readOnly = true)
	public Time getAmEndTime(int dayOfWeek) {
		assert(dayOfWeek >= 1 && dayOfWeek <= 7);
		
		WhRegularWorkTime entity = getOneRegularWorkTime(dayOfWeek);
		return new Time(entity.getAmEndHour(), entity.getAmEndMinute());
	}

	@Override
	@Cacheable(value="ads_fw_wh", key="'getPmStartTime'+#dayOfWeek")
	@Transactional(readOnly = true)
	public Time getPmStartTime(int dayOfWeek) {
		assert(dayOfWeek >= 1 && dayOfWeek <= 7);
		
		WhRegularWorkTime entity = getOneRegularWorkTime(dayOfWeek);
		return new Time(entity.getPmStartHour(), entity.getPmStartMinute());
	}

	@Override
	@Cacheable(value="ads_fw_wh", key="'getPmEndTime'+#dayOfWeek")
	@Transactional(readOnly = true)
	public Time getPmEndTime(int dayOfWeek) {
		assert(dayOfWeek >= 1 && dayOfWeek <= 7);
		
		WhRegularWorkTime entity = getOneRegularWorkTime(dayOfWeek);
		// The afternoon end time comes from the pm end fields and is cached per day, for example
		// under "getPmEndTime5".
		return new Time(entity.getPmEndHour(), entity.getPmEndMinute());
	}

}
