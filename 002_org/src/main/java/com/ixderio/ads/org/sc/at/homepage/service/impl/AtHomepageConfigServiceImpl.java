/*
 * Reads and writes homepage configuration rows through AtHomepageConfigDao, and is also published
 * as the web service endpoint for IAtHomepageConfigService. The list of active configs is held in
 * the Spring cache "ads_org_homepage_config". Every save and delete method clears all entries of
 * that cache, so the next read reloads from the database. Single lookups run HQL queries and map
 * the result with AtHomepageConfigConverter. The default homepage is chosen by OrgUtils from the
 * system config and the active list. The class-level @Transactional makes writes transactional,
 * and read methods override it with read-only transactions.
 */
package com.ixderio.ads.org.sc.at.homepage.service.impl;

import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.org.sc.at.homepage.convert.AtHomepageConfigConverter;
import com.ixderio.ads.org.sc.at.homepage.service.IAtHomepageConfigService;
import com.ixderio.ads.org.sc.at.homepage.web.form.AtHomepageConfigForm;
import com.ixderio.ads.org.sc.common.dao.AtHomepageConfigDao;
import com.ixderio.ads.org.sc.common.entity.AtHomepageConfig;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.List;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.org.sc.at.homepage.service.IAtHomepageConfigService")
public class AtHomepageConfigServiceImpl implements IAtHomepageConfigService {

	@Autowired
	private AtHomepageConfigDao atHomepageConfigDao;

	@Override
	@Transactional(readOnly = true)
	@Cacheable(value = "ads_org_homepage_config")
	public List<AtHomepageConfigForm> getActiveHomepageConfigs() {
		return atHomepageConfigDao.getActiveHomepageConfigs();
	}

	@Override
	@Transactional(readOnly = true)
	public AtHomepageConfigForm getDefaultActiveHompage() {
		// Passes all system config values together with the active list to OrgUtils, which makes
		// the actual choice of default.
		return OrgUtils.findDefaultHomepage(AdsOrgServiceHolder.getSysConfigService().getAllConfig(),
				getActiveHomepageConfigs());
	}

	@Override
	@Transactional(readOnly = true)
	public AtHomepageConfigForm getActiveHompageConfigByHomePageCode(String homePageCode) {
		// Only rows whose isActive is the string '1' match, and the code is bound as the single
		// positional parameter.
		String hql = "from AtHomepageConfig ps where ps.isActive='1' and ps.homepageCode=?";
		AtHomepageConfig entity = atHomepageConfigDao.findUnique(hql, new Object[] { homePageCode });
		return AtHomepageConfigConverter.convertToForm(entity);
	}

	@Override
	@Transactional(readOnly = true)
	public AtHomepageConfigForm getHompageConfigByHomePageCode(String homePageCode) {
		// This is the same lookup without the isActive filter, so hidden configs are found too.
		AtHomepageConfig entity = atHomepageConfigDao.findUnique("from AtHomepageConfig ps where ps.homepageCode=?",
				new Object[] { homePageCode });
		return AtHomepageConfigConverter.convertToForm(entity);
	}

	@Override
	@Transactional(readOnly = true)
	public AtHomepageConfigForm getHomepageConfig(Long homepageConfigId) {
		return atHomepageConfigDao.getHomepageConfig(homepageConfigId);
	}

	@Override
	@CacheEvict(value = "ads_org_homepage_config", allEntries = true)
	public void saveHomepageConfigs(AtHomepageConfigForm... forms) {
		// A null array saves nothing; otherwise each form is handed to the DAO one by one, in
		// array order.
		if (forms != null) {
			for (AtHomepageConfigForm form : forms)
				atHomepageConfigDao.saveHomepageConfig(form);
		}
	}

	@Override
	@CacheEvict(value = "ads_org_homepage_config", allEntries = true)
	public void saveHomepageConfigs(List<AtHomepageConfigForm> forms) {
		if (forms != null && forms.size() > 0)
			for (AtHomepageConfigForm form : forms)
				atHomepageConfigDao.saveHomepageConfig(form);
	}

	@Override
	@CacheEvict(value = "ads_org_homepage_config", allEntries = true)
	public void deletetHomepageConfig(Long homepageConfigId) {
		// A null id is skipped rather than passed to the DAO, but the cache is still cleared
		// because the method returns normally.
		if (homepageConfigId != null)
			atHomepageConfigDao.delete(homepageConfigId);
	}

	@Override
	@CacheEvict(value = "ads_org_homepage_config", allEntries = true)
	public void deletetHomepageConfigs(Long[] homepageConfigIds) {
		if (homepageConfigIds != null && homepageConfigIds.length > 0)
			atHomepageConfigDao.delete(homepageConfigIds);
	}

	@Override
	@Transactional(readOnly = true)
	public Page<AtHomepageConfigForm> getAllHomepageConfigs(Page<AtHomepageConfigForm> page) {
		// The descending string sort on isActive puts '1' rows ahead of lower values; order within
		// each group is left to the database.
		String hql = "from AtHomepageConfig ps order by ps.isActive desc";
		Page<AtHomepageConfig> pg = atHomepageConfigDao.findPage(page, hql);
		List<AtHomepageConfigForm> list = AtHomepageConfigConverter.convertToFormList(pg.getResult());
		// The caller's page is the target of the copy and is returned as the same instance, so
		// callers may ignore the return value.
		PageUtils.copy(pg, list, page);
		return page;
	}
}
