/*
 * Static helpers that copy an entity holding an id, an agency id and a workflow template id to and
 * from its web form, singly or by list, and flatten entities into maps of strings. The list
 * methods delegate each element to convertVoToForm or convertFormToVo, which hold the field rules.
 * Nothing is cached or shared between calls.
 */
package com.ixderio.ads.wf.sc.userfunc.agency.convert;

import com.ixderio.ads.wf.sc.common.entity.WfAgencyDetail;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyDetailForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 被代理业务---属性转换器. 
 */
public class WfAgencyDetailConvertor {

	/**
	 * 将WfAgencyDetail属性值复制到WfAgencyDetailForm.
	 * @param entity WfAgencyDetail
	 * @return WfAgencyDetailForm
	 */
	public static WfAgencyDetailForm convertVoToForm(WfAgencyDetail entity) {
		// Null in gives null out; otherwise the three ids are copied across unchanged.
		if (entity != null) {
			WfAgencyDetailForm form = new WfAgencyDetailForm();

			form.setId(entity.getId());
			form.setAgencyId(entity.getAgencyId());
			form.setWfTemplateId(entity.getWfTemplateId());
			
			return form;
		} else {
			return null;
		}
	}

	/**
	 * 将WfAgencyDetailForm属性值复制到WfAgencyDetail.
	 * @param form WfAgencyDetailForm
	 * @param entity WfAgencyDetail.
	 */
	public static void convertFormToVo(WfAgencyDetailForm form, WfAgencyDetail entity) {
		// Both arguments must be non-null or nothing happens; the entity is changed in place.
		if (entity != null && form != null) {
			// Id and agencyId are copied even when null, so a form without them clears the
			// entity's values.
			entity.setId(form.getId());
			entity.setAgencyId(form.getAgencyId());
			// A null template id keeps whatever the entity already holds: an existing entity with
			// template 7 and a form with none stays at 7.
			if (form.getWfTemplateId() != null) {
				entity.setWfTemplateId(form.getWfTemplateId());
			}
		}
	}

	/**
	 * 将WfAgencyDetail列表转换为WfAgencyDetailForm列表.
	 * @param wfAgencyDetailList WfAgencyDetail列表
	 * @return WfAgencyDetailForm列表
	 */
	public static List<WfAgencyDetailForm> convertVoListToFormList(List<WfAgencyDetail> wfAgencyDetailList) {
		// Null or empty input gives null, not an empty list; order is kept and null elements map
		// to null forms.
		if (wfAgencyDetailList != null && wfAgencyDetailList.size() > 0) {
			List<WfAgencyDetailForm> wfAgencyDetailFormList = new ArrayList<WfAgencyDetailForm>();
			for (int i = 0; i < wfAgencyDetailList.size(); i ++) {
				wfAgencyDetailFormList.add(convertVoToForm(wfAgencyDetailList.get(i)));
			}
			return wfAgencyDetailFormList;
		} else {
			return null;
		}
	}
	
	/**
	 * 将WfAgencyDetail列表转换为Map列表.
	 * @param wfAgencyDetailList WfAgencyDetail列表.
	 * @return Map列表.
	 */
	public static List<Map> convertVoListToMapList(List<WfAgencyDetail> wfAgencyDetailList) {
		// Returns null for a null or empty list; otherwise one map per entity with the keys id,
		// agencyId and wfTemplateId, each holding a string.
		if (wfAgencyDetailList != null && wfAgencyDetailList.size() > 0) {
			List<Map> mapList = new ArrayList<Map>();
			for (int i = 0; i < wfAgencyDetailList.size(); i ++) {
				WfAgencyDetail entity = null;
				Map map = new HashMap();
				entity = wfAgencyDetailList.get(i);
				
				map.put("id", entity.getId() == null ? "" : entity.getId().toString());
				map.put("agencyId", entity.getAgencyId() == null ? "" : entity.getAgencyId().toString());
				// Like id and agencyId, a missing template id is written as "" while building
				// the map.
				map.put("wfTemplateId", entity.getWfTemplateId() == null ? "" : entity.getWfTemplateId().toString());
				
				mapList.add(map);
			}
			return mapList;
		} else {
			return null;
		}
	}
	
	/**
	 * 将WfAgencyDetailForm列表转换为WfAgencyDetail列表.
	 * @param wfAgencyDetailFormList WfAgencyDetailForm列表
	 * @return WfAgencyDetail列表
	 */
	public static List<WfAgencyDetail> convertFormListToVoList(List<WfAgencyDetailForm> wfAgencyDetailFormList) {
		// Every form is written into a new entity, so a null template id leaves that entity's
		// default rather than a stored value.
		if (wfAgencyDetailFormList != null && wfAgencyDetailFormList.size() > 0) {
			List<WfAgencyDetail> wfAgencyDetailList = new ArrayList<WfAgencyDetail>();
			for (int i = 0; i < wfAgencyDetailFormList.size(); i ++) {
				WfAgencyDetail wfAgencyDetail = new WfAgencyDetail();
				convertFormToVo(wfAgencyDetailFormList.get(i), wfAgencyDetail);
				wfAgencyDetailList.add(wfAgencyDetail);
			}
			return wfAgencyDetailList;
		} else {
			return null;
		}
	}
}
