/*
 * Implements the system configuration service over SysConfigDao and converts stored entities to
 * forms before returning them. Reads run in read-only transactions. The full configuration list is
 * cached under ads_fw_sys_config. Delete, save and update each clear that whole cache, so the next
 * getAllConfig call reloads from the DAO. getConfigValue looks up one key without going through
 * the cache.
 */
package com.ixderio.ads.fw.sc.sysconfig.service.impl;

import com.ixderio.ads.fw.sc.common.dao.SysConfigDao;
import com.ixderio.ads.fw.sc.common.entity.SysConfig;
import com.ixderio.ads.fw.sc.sysconfig.convert.SysConfigConvertor;
import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 系统配置业务
 * 
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService")
public class SysConfigServiceImpl implements ISysConfigService {

	@Autowired
	private SysConfigDao sysConfigDao;

	@Override
	@Transactional(readOnly = true)
	public SysConfigForm getConfig(Long id) {
		SysConfig entity = this.sysConfigDao.get(id);
		return SysConfigConvertor.convertVoToForm(entity);
	}

	@Override
	@CacheEvict(value = "ads_fw_sys_config", allEntries = true)
	public void deleteConfig(Long... ids) {
		// A null array, when a caller passes null explicitly, skips the DAO. Otherwise all ids go
		// to the DAO in one call.
		if (ids != null) {
			this.sysConfigDao.delete(ids);
		}
	}

	@Override
	@CacheEvict(value = "ads_fw_sys_config", allEntries = true)
	public void saveConfig(SysConfigForm... forms) {
		// A null array skips the loop. Each form is saved with its own DAO call inside the same
		// transaction.
		if (forms != null) {
			for (SysConfigForm form : forms) {
				this.sysConfigDao.save(form);
			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Page<SysConfigForm> search(Page<SysConfigForm> page,
			SysConfigForm example) {
		// 组HQL
		String hql = "from SysConfig ps where 1=1";
		// The always-true 1=1 lets conditions be appended with "and". The values list would carry
		// their parameters, but none are added here.
		List<Object> values = new ArrayList<Object>();
		// Appends an order-by clause built from the page's sort settings, using the alias ps.
		hql += HqlUtils.buildOrderBy(page, "ps");
		// 分页查询
		Page<SysConfig> pg = this.sysConfigDao.findPage(page, hql, values);
		// 转换
		PageUtils.copy(pg, SysConfigConvertor.convertVoListToFormList(pg
				.getResult()), page);
		// Returns the caller's own page object after PageUtils.copy has moved pg's converted
		// results into it.
		return page;
	}

	@Override
	@Transactional(readOnly = true)
	@Cacheable("ads_fw_sys_config")
	public List<SysConfigForm> getAllConfig() {
		// Spring caches this list. It stays cached until a delete, save or update evicts it.
		return SysConfigConvertor.convertVoListToFormList(this.sysConfigDao
				.getAll());
	}

	@Override
	@Transactional(readOnly=true)
	public String getConfigValue(String configKey) {
		@SuppressWarnings("unchecked")
		SysConfig entity=this.sysConfigDao.findUniqueBy("key", configKey);
		// When no row matches the key, null is returned.
		if(entity!=null)
			return entity.getValue();
		return null;
	}

	@Override
	@CacheEvict(value = "ads_fw_sys_config", allEntries = true)
	public void updateConfig(String key, String value) {
		// A null, empty or whitespace-only key or value leaves the data unchanged. For example,
		// the value "  " trims to length 0. The cache is still evicted once the method returns
		// normally.
		if(key!=null && key.trim().length()>0){
			if(value!=null && value.trim().length()>0){
				@SuppressWarnings("unchecked")
				SysConfig entity=this.sysConfigDao.findUniqueBy("key", key);
				// An unknown key changes nothing and raises no error.
				if(entity!=null){
					// The value is stored as given, without trimming.
					entity.setValue(value);
					sysConfigDao.save(entity);
				}
			}
		}
	}

	

}
