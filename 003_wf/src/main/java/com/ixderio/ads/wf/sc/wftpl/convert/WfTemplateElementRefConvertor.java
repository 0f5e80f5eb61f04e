/*
 * Maps template-to-element link records between entity and form over three fields: id, template id
 * and element id. The list method runs each entity through the single-item method, and no state is
 * kept.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.wf.sc.common.entity.WfTemplateElementRef;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateElementRefForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers converting between WfTemplateElementRef and its form.
 */
public class WfTemplateElementRefConvertor {

	/**
	 * A null entity gives null; otherwise each of the three values is copied as is, nulls
	 * included.
	 */
	public static WfTemplateElementRefForm convertVoToForm(WfTemplateElementRef entity) {
		if (entity != null) {
			WfTemplateElementRefForm form = new WfTemplateElementRefForm();
			form.setId(entity.getId());
			form.setTemplateId(entity.getTemplateId());
			form.setElementId(entity.getElementId());
			return form;
		} else {
			return null;
		}
	}

	/**
	 * Copies every field, nulls included; no-op if either side is null.
	 */
	public static void convertFormToVo(WfTemplateElementRefForm form, WfTemplateElementRef entity) {
		if (entity != null && form != null) {
			entity.setId(form.getId());
			entity.setTemplateId(form.getTemplateId());
			entity.setElementId(form.getElementId());
		}
	}

	public static List<WfTemplateElementRefForm> convertVoListToFormList(
			List<WfTemplateElementRef> wfTemplateElementRefList) {
		// A null or empty list gives null, not an empty list, and a null element becomes a null
		// entry.
		if (wfTemplateElementRefList != null && wfTemplateElementRefList.size() > 0) {
			List<WfTemplateElementRefForm> wfTemplateElementRefFormList = new ArrayList<WfTemplateElementRefForm>();
			for (int i = 0; i < wfTemplateElementRefList.size(); i++) {
				wfTemplateElementRefFormList.add(convertVoToForm(wfTemplateElementRefList.get(i)));
			}
			return wfTemplateElementRefFormList;
		} else {
			return null;
		}
	}
}
