/*
 * Reads and saves homepage configurations, converting AtHomepageConfig entities to and from forms.
 * Active configurations are listed in homepageCode order.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.org.sc.at.homepage.convert.AtHomepageConfigConverter;
import com.ixderio.ads.org.sc.at.homepage.web.form.AtHomepageConfigForm;
import com.ixderio.ads.org.sc.common.entity.AtHomepageConfig;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * HomepageConfig Dao
 * 
 * 
 */
@Repository
public class AtHomepageConfigDao extends BaseDao<AtHomepageConfig, Long> {

	public List<AtHomepageConfigForm> getActiveHomepageConfigs() {
		// Only rows whose isActive flag is the string '1' are listed.
		String hql = "from AtHomepageConfig ps where ps.isActive='1' order by ps.homepageCode";
		List<AtHomepageConfig> list = find(hql);
		return AtHomepageConfigConverter.convertToFormList(list);
	}

	public AtHomepageConfigForm getHomepageConfig(Long homepageConfigId) {
		AtHomepageConfigForm form = null;
		// A null id or an unknown record gives a null form.
		if (homepageConfigId != null) {
			AtHomepageConfig entity = this.get(homepageConfigId);
			if (entity != null) {
				form = AtHomepageConfigConverter.convertToForm(entity);
			}
		}
		return form;
	}

	public void saveHomepageConfig(AtHomepageConfigForm form) {
		if (form != null) {
			AtHomepageConfig entity = null;
			// A missing, zero or negative id is treated as new. The id is cleared and, after the
			// save, the generated id is copied back into the form.
			if (form != null && form.getHcId() != null && form.getHcId().intValue() > 0) {
				entity = this.get(form.getHcId());
			} else {
				form.setHcId(null);
				entity = new AtHomepageConfig();
			}

			AtHomepageConfigConverter.convertToEntity(form, entity);
			this.save(entity);
			form.setHcId(entity.getHcId());
		}
	}

}
