/*
 * Copies template management privilege records (id, template id, admin user key and memo) between
 * WfTemplateMgmtPriv entities and forms, singly and as lists. Form-to-entity copies every field
 * without null or blank checks.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.wf.sc.common.entity.WfTemplateMgmtPriv;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateMgmtPrivForm;

import java.util.ArrayList;
import java.util.List;

public class WfTemplateMgmtPrivConvertor {

	/**
	 * Null in, null out; otherwise a new form with the four fields copied as is.
	 */
	public static WfTemplateMgmtPrivForm convertVoToForm(WfTemplateMgmtPriv entity) {
		if (entity != null) {
			WfTemplateMgmtPrivForm form = new WfTemplateMgmtPrivForm();
			form.setId(entity.getId());
			form.setTemplateId(entity.getTemplateId());
			form.setAdminUserKey(entity.getAdminUserKey());
			form.setMemo(entity.getMemo());
			return form;
		} else {
			return null;
		}
	
	}

	/**
	 * Does nothing if either side is null; otherwise overwrites all four entity fields, so a null
	 * form value clears the entity's value.
	 */
	public static void convertFormToVo(WfTemplateMgmtPrivForm form, WfTemplateMgmtPriv entity) {	
		if (entity != null && form != null) {
			
			entity.setId(form.getId());
			
			entity.setTemplateId(form.getTemplateId());
			entity.setAdminUserKey(form.getAdminUserKey());
			entity.setMemo(form.getMemo());
		}

		return;
	}

	/**
	 * Both list methods return null for null or empty input and otherwise keep input order; the
	 * reverse method below builds a new entity for each form.
	 */
	public static List<WfTemplateMgmtPrivForm> convertVoListToFormList(
			List<WfTemplateMgmtPriv> wfTemplateMgmtPrivList) {
		if (wfTemplateMgmtPrivList != null && wfTemplateMgmtPrivList.size() > 0) {
			List<WfTemplateMgmtPrivForm> wfTemplateMgmtPrivFormList = new ArrayList<WfTemplateMgmtPrivForm>();
			for (int i = 0; i < wfTemplateMgmtPrivList.size(); i++) {
				wfTemplateMgmtPrivFormList.add(convertVoToForm(wfTemplateMgmtPrivList.get(i)));
			}
			return wfTemplateMgmtPrivFormList;
		} else {
			return null;
		}
	}

	public static List<WfTemplateMgmtPriv> convertFormListToVoList(
			List<WfTemplateMgmtPrivForm> wfTemplateMgmtPrivFormList) {
		if (wfTemplateMgmtPrivFormList != null && wfTemplateMgmtPrivFormList.size() > 0) {
			List<WfTemplateMgmtPriv> wfTemplateMgmtPrivList = new ArrayList<WfTemplateMgmtPriv>();
			for (int i = 0; i < wfTemplateMgmtPrivFormList.size(); i++) {
				WfTemplateMgmtPriv wfTemplateMgmtPriv = new WfTemplateMgmtPriv();
				convertFormToVo(wfTemplateMgmtPrivFormList.get(i), wfTemplateMgmtPriv);
				wfTemplateMgmtPrivList.add(wfTemplateMgmtPriv);
			}
			return wfTemplateMgmtPrivList;
		} else {
			return null;
		}
	}

}
