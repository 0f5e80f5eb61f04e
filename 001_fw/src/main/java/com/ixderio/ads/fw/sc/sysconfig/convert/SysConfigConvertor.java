/*
 * Copies system configuration entries between the entity and the screen form, one at a time or as
 * lists, trimming text on the way into the entity.
 */
package com.ixderio.ads.fw.sc.sysconfig.convert;

import com.ixderio.ads.fw.sc.common.entity.SysConfig;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;

import java.util.ArrayList;
import java.util.List;

public class SysConfigConvertor {
	public static SysConfigForm convertVoToForm(SysConfig entity) {
		if (entity != null) {
			SysConfigForm form = new SysConfigForm();
			form.setId(entity.getId());
			form.setKey(entity.getKey());
			form.setValue(entity.getValue());
			form.setMemo(entity.getMemo());				
			return form;
		}else {
			return null;
		}		
	}

	/**
	 * The id is always copied, even when null; key, value and memo are copied trimmed and only
	 * when non-blank, so value "  " keeps the entity's old value while " 30 " stores "30".
	 */
	public static void convertFormToVo(SysConfigForm form, SysConfig entity) {
		if (entity != null && form != null) {
			entity.setId(form.getId());
			if (form.getKey() != null && form.getKey().trim().length() > 0) {
				entity.setKey(form.getKey().trim());
			}
			if (form.getValue() != null && form.getValue().trim().length() > 0) {
				entity.setValue(form.getValue().trim());
			}
			if (form.getMemo() != null && form.getMemo().trim().length() > 0) {
				entity.setMemo(form.getMemo().trim());
			}
		}		
	}

	public static List<SysConfigForm> convertVoListToFormList(List<SysConfig> sysConfigList) {
		// Null and empty lists both give null rather than an empty list, and a null entry becomes
		// a null form.
		if (sysConfigList == null || sysConfigList.size() <= 0) {
			return null;
		}
		
		List<SysConfigForm> sysConfigFormList = new ArrayList<SysConfigForm>();
		for (int i = 0; i < sysConfigList.size(); i++) {
			sysConfigFormList.add(convertVoToForm(sysConfigList.get(i)));
		}		
		return sysConfigFormList;
	}

	public static List<SysConfig> convertFormListToVoList(List<SysConfigForm> sysConfigFormList) {
		if (sysConfigFormList == null || sysConfigFormList.size() <= 0) {
			return null;
		}
		
		List<SysConfig> sysConfigList = new ArrayList<SysConfig>();
		for (int i = 0; i < sysConfigFormList.size(); i++) {
			// Each form gets a new entity, so blank form fields leave that entity's fields at
			// their initial state.
			final SysConfig sysConfig = new SysConfig();
			convertFormToVo(sysConfigFormList.get(i), sysConfig);
			sysConfigList.add(sysConfig);
		}		
		return sysConfigList;
	}
}
