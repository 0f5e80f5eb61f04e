/*
 * Static helpers that copy agency definition data between the WfAgency entity and the WfAgencyForm
 * used by the web layer, in either direction, for one object or a list, and that also flatten
 * entities into maps with string keys. The list methods loop over their input and hand each
 * element to convertVoToForm or convertFormToVo, so the per-field rules live only in those two. No
 * state is kept between calls.
 */
package com.ixderio.ads.wf.sc.userfunc.agency.convert;

import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.wf.sc.common.entity.WfAgency;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代理业务定义---属性转换器. 
 */
public class WfAgencyConvertor {

	/**
	 * 将WfAgency属性值复制到WfAgencyForm.
	 * @param entity WfAgency
	 * @return WfAgencyForm
	 */
	public static WfAgencyForm convertVoToForm(WfAgency entity) {
		// A null entity yields null rather than an empty form, and the list method below puts such
		// nulls straight into its result.
		if (entity != null) {
			WfAgencyForm form = new WfAgencyForm();

			form.setId(entity.getId());
			form.setPrincipal(entity.getPrincipal());
			form.setPrincipalName(entity.getPrincipalName());
			form.setAgent(entity.getAgent());
			form.setAgentName(entity.getAgentName());
			form.setAgentMode(entity.getAgentMode());
			form.setStartDate(entity.getStartDate());
			form.setEndDate(entity.getEndDate());
			form.setReason(entity.getReason());
			
			return form;
		} else {
			return null;
		}
	}

	/**
	 * 将WfAgencyForm属性值复制到WfAgency.
	 * @param form WfAgencyForm
	 * @param entity WfAgency.
	 */
	public static void convertFormToVo(WfAgencyForm form, WfAgency entity) {
		// Does nothing when either argument is null; the entity is filled in place, so a caller
		// that loaded an existing row keeps every string value the form leaves blank.
		if (entity != null && form != null) {
			// Id and both dates are copied as they are, even when null, unlike the string fields
			// below.
			entity.setId(form.getId());
			
			// Each string field is copied trimmed and only when it has text after trimming: " u1 "
			// is stored as "u1", while null, "" or "   " leaves the entity's current value
			// untouched.
			if (form.getPrincipal() != null && form.getPrincipal().trim().length() > 0) {
				entity.setPrincipal(form.getPrincipal().trim());
			}
			if (form.getPrincipalName() != null && form.getPrincipalName().trim().length() > 0) {
				entity.setPrincipalName(form.getPrincipalName().trim());
			}
			if (form.getAgent() != null && form.getAgent().trim().length() > 0) {
				entity.setAgent(form.getAgent().trim());
			}
			if (form.getAgentName() != null && form.getAgentName().trim().length() > 0) {
				entity.setAgentName(form.getAgentName().trim());
			}
			if (form.getAgentMode() != null && form.getAgentMode().trim().length() > 0) {
				entity.setAgentMode(form.getAgentMode().trim());
			}
			entity.setStartDate(form.getStartDate());
			entity.setEndDate(form.getEndDate());
			if (form.getReason() != null && form.getReason().trim().length() > 0) {
				entity.setReason(form.getReason().trim());
			}
		}
	}

	/**
	 * 将WfAgency列表转换为WfAgencyForm列表.
	 * @param wfAgencyList WfAgency列表
	 * @return WfAgencyForm列表
	 */
	public static List<WfAgencyForm> convertVoListToFormList(List<WfAgency> wfAgencyList) {
		// A null or empty input list returns null, not an empty list, so callers must check for
		// null.
		if (wfAgencyList != null && wfAgencyList.size() > 0) {
			List<WfAgencyForm> wfAgencyFormList = new ArrayList<WfAgencyForm>();
			for (int i = 0; i < wfAgencyList.size(); i ++) {
				// Elements keep their order, and a null element becomes a null form.
				wfAgencyFormList.add(convertVoToForm(wfAgencyList.get(i)));
			}
			return wfAgencyFormList;
		} else {
			return null;
		}
	}
	
	/**
	 * 将WfAgency列表转换为Map列表.
	 * @param wfAgencyList WfAgency列表.
	 * @return Map列表.
	 */
	public static List<Map> convertVoListToMapList(List<WfAgency> wfAgencyList) {
		// Same null-for-empty rule as the method above; otherwise there is one map per entity, in
		// list order.
		if (wfAgencyList != null && wfAgencyList.size() > 0) {
			List<Map> mapList = new ArrayList<Map>();
			for (int i = 0; i < wfAgencyList.size(); i ++) {
				WfAgency entity = null;
				Map map = new HashMap();
				entity = wfAgencyList.get(i);
				
				// Only the id is turned from null into ""; the name, mode and reason strings go in
				// as they are, possibly null.
				map.put("id", entity.getId() == null ? "" : entity.getId().toString());
				map.put("principal", entity.getPrincipal());
				map.put("principalName", entity.getPrincipalName());
				map.put("agent", entity.getAgent());
				map.put("agentName", entity.getAgentName());
				map.put("agentMode", entity.getAgentMode());
				// Dates are rendered by DateUtils with a day-only pattern, so any time of day is
				// dropped from the map.
				map.put("startDate", DateUtils.dateTimeToString(entity.getStartDate(), "yyyy-MM-dd"));
				map.put("endDate", DateUtils.dateTimeToString(entity.getEndDate(), "yyyy-MM-dd"));
				map.put("reason", entity.getReason());
				
				mapList.add(map);
			}
			return mapList;
		} else {
			return null;
		}
	}
	
	/**
	 * 将WfAgencyForm列表转换为WfAgency列表.
	 * @param wfAgencyFormList WfAgencyForm列表
	 * @return WfAgency列表
	 */
	public static List<WfAgency> convertFormListToVoList(List<WfAgencyForm> wfAgencyFormList) {
		// Each form is written into a new entity, so a blank string field leaves that entity's
		// default value in place, not any stored value.
		if (wfAgencyFormList != null && wfAgencyFormList.size() > 0) {
			List<WfAgency> wfAgencyList = new ArrayList<WfAgency>();
			for (int i = 0; i < wfAgencyFormList.size(); i ++) {
				WfAgency wfAgency = new WfAgency();
				convertFormToVo(wfAgencyFormList.get(i), wfAgency);
				wfAgencyList.add(wfAgency);
			}
			return wfAgencyList;
		} else {
			return null;
		}
	}
}
