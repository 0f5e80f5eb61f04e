/*
 * Loads and saves server records, converting between the AcServer entity and AcServerForm. The
 * cascading save first rewrites the URL of every application on the server, and the menus that
 * point at it, when the IP or port in the form differs from the stored entity. Only after that are
 * the form values copied onto the entity and saved.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.org.sc.ac.convert.AcServerConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcServerForm;
import com.ixderio.ads.org.sc.common.entity.AcApplication;
import com.ixderio.ads.org.sc.common.entity.AcServer;
import com.ixderio.ads.org.util.OrgUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AcServerDao extends BaseDao<AcServer, Long> {

	@Autowired
	private AcAppDao acAppDao;

	@Autowired
	private AcMenuDao acMenuDao;

	public AcServerForm getServer(Long serverId) {
		AcServerForm form = null;
		if (serverId != null) {
			AcServer entity = this.get(serverId);
			if (entity != null) {
				form = AcServerConverter.convertToForm(entity);
			}
		}
		return form;
	}

	public void saveServer(AcServerForm form) {
		if (form != null) {
			AcServer entity = null;
			// A missing, zero or negative id means a new server. The id is cleared so that the
			// generated id can be copied back after the save.
			if (form != null && form.getServId() != null && form.getServId().intValue() > 0) {
				entity = this.get(form.getServId());
			} else {
				form.setServId(null);
				entity = new AcServer();
			}
			AcServerConverter.convertToEntity(form, entity);
			super.save(entity);
			form.setServId(entity.getServId());
		}
	}

	public void saveServerCascade(AcServerForm form) {
		if (form != null) {
			AcServer entity = null;
			if (form != null && form.getServId() != null && form.getServId().intValue() > 0) {
				entity = this.get(form.getServId());
			} else {
				form.setServId(null);
				entity = new AcServer();
			}

			// This runs before convertToEntity so the entity still holds the old IP and port for
			// the comparison; for a new server the form id is null and this step does nothing.
			changeServerIpOrPort(form, entity);

			AcServerConverter.convertToEntity(form, entity);
			super.save(entity);
			form.setServId(entity.getServId());
		}
	}

	public void changeServerIpOrPort(AcServerForm form, AcServer entity) {
		if (form.getServId() != null) {
			if (OrgUtils.isIpOrPortChange(form, entity)) {
				Long[] appIds = acAppDao.getAppIdsByServerId(form.getServId());
				if (appIds == null || appIds.length <= 0) {
					return;
				}
				AcApplication acApplication;
				for (Long appId : appIds) {
					acApplication = acAppDao.get(appId);
					String newAppUrl = OrgUtils.calcAppUrl(form,acApplication.getAppCode());
					// Menus are updated before setAppUrl, while the application still carries its
					// old URL.
					acMenuDao.changeAppUrl(acApplication, newAppUrl);
					acApplication.setAppUrl(newAppUrl);
					acAppDao.save(acApplication);
				}
			}
		}
	}

}
