/*
 * Stores which templates, and optionally which activity names, an agency covers. Details are added
 * one template at a time, in a batch from string ids, or with an activity-name string. All of an
 * agency's details are removed together by agency id. Lookups return null both for a null key and
 * when nothing matches.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.common.entity.WfAgencyDetail;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WfAgencyDetailDao extends BaseDao<WfAgencyDetail, java.lang.Long> {

	/**
	 * A null id and an empty result both come back as null, which clearAgentDetail checks for.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<WfAgencyDetail> getByAgencyId(Long agencyId) {
		if (agencyId != null) {
			List<WfAgencyDetail> entities = this.findBy("agencyId", agencyId);
			if (entities != null && entities.size() > 0) {
				return entities;
			}
		}
		return null;
	}

	/**
	 * Throws a RuntimeException unless both ids are given; there is no duplicate check here.
	 */
	public void addAgencyDetail(Long agencyId, Long wfTemplateId) {
		if (agencyId != null &&  wfTemplateId != null ) {
			WfAgencyDetail entity = new WfAgencyDetail();
			entity.setAgencyId(agencyId);
			entity.setWfTemplateId(wfTemplateId);
			this.save(entity);
		} else {
			throw new RuntimeException("Parameters agencyId,  wfDefId, wfDefName are illegal");
		}
	}

	/**
	 * Each string id is parsed with Long.parseLong, so a non-numeric entry throws
	 * NumberFormatException. Pairs already stored are skipped, so repeating the same call adds
	 * nothing new.
	 */
	public void addAgencyDetails(Long agencyId, String[] wfTemplateIds) {
		if (agencyId != null &&  wfTemplateIds != null && wfTemplateIds.length > 0 ) {
			for (String wfTemplateId : wfTemplateIds) {
				if (this.get(agencyId, Long.parseLong(wfTemplateId)) == null) {
					addAgencyDetail(agencyId, Long.parseLong(wfTemplateId));
				}
			}
		}
	}

	/**
	 * Unlike the batch form, this always inserts a new row and needs a non-blank activityNames
	 * string.
	 */
	public void addAgencyDetails(Long agencyId, Long wfTemplateId,String activityNames) {
		if (agencyId != null &&  wfTemplateId != null && StringUtils.isNotBlank(activityNames)) {
			WfAgencyDetail entity = new WfAgencyDetail();
			entity.setAgencyId(agencyId);
			entity.setWfTemplateId(wfTemplateId);
			entity.setActivityNames(activityNames);
			this.save(entity);
		} else {
			throw new RuntimeException("Parameters agencyId,  wfDefId, wfDefName are illegal");
		}

	}

	/**
	 * Deletes every detail of the agency in one call; a null or unknown id deletes nothing.
	 */
	public void clearAgentDetail(Long agencyId) {
		List<WfAgencyDetail> details = this.getByAgencyId(agencyId);
		if (details != null && details.size() >0) {
			this.delete(details);
		}
	}

	public WfAgencyDetail get(Long agencyId, Long wfTemplateId) {
		WfAgencyDetail entity = null; ;
		if (agencyId != null &&  wfTemplateId != null) {
			String hql = " from WfAgencyDetail ps where ps.agencyId=? and ps.wfTemplateId=?";
			entity = this.findUnique(hql, new Object[]{agencyId,wfTemplateId});
		}
		return entity;
	}

	/**
	 * Matches by substring: the name is wrapped in % for LIKE, so activityName 'A' also matches a
	 * stored value 'AB'.
	 */
	public WfAgencyDetail get(Long agencyId, Long wfTemplateId,String activityName) {
		WfAgencyDetail entity = null;
		if (agencyId != null &&  wfTemplateId != null) {
			String hql = " from WfAgencyDetail ps where ps.agencyId=? and ps.wfTemplateId=? and ps.activityNames like ?";
			entity = this.findUnique(hql, new Object[]{agencyId,wfTemplateId,"%"+activityName+"%"});
		}
		return entity;
	}
}
