/*
 * Static helpers that copy document-code fields between entity and form, convert lists in both
 * directions, and build combo entries labelled with the next sequence number for each code. Null
 * or empty inputs give null results rather than empty objects.
 */
package com.ixderio.ads.wf.app.doccode.convert;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.wf.app.common.entity.OaDocCode;
import com.ixderio.ads.wf.app.doccode.web.form.OaDocCodeForm;

import java.util.ArrayList;
import java.util.List;

public class OaDocCodeConvertor {
	
	/**
	 * 将实体对象OaDocCode转换为表单对象OaDocCodeForm
	 * @param entity
	 * @return
	 */
	public static OaDocCodeForm convertVoToForm(OaDocCode entity){
		if(entity!=null){
			OaDocCodeForm form = new OaDocCodeForm();
			form.setId(entity.getId());
			form.setTemplate(entity.getTemplate());
			form.setWord(entity.getWord());
			form.setYear(entity.getYear());
			form.setSeq(entity.getSeq());
			form.setUnit(entity.getUnit());
			form.setLeakNo(entity.getLeakNo());
			return form;
		}
		return null;
	}
	
	/**
	 * 把表单对象属性转成实体对象
	 * @param form
	 * @param entity
	 */
	public static void convertFormToVo(OaDocCodeForm form, OaDocCode entity){
		if(entity!=null&&form!=null){
			// Id and seq are always copied, even when null. String fields are trimmed and
			// overwrite the entity only when non-blank, so a blank form value keeps the entity's
			// current value.
			entity.setId(form.getId());
			if(form.getTemplate()!=null&&form.getTemplate().trim().length()>0){
				entity.setTemplate(form.getTemplate().trim());
			}
			if(form.getWord()!=null&&form.getWord().trim().length()>0){
				entity.setWord(form.getWord().trim());
			}
			if(form.getYear()!=null&&form.getYear().trim().length()>0){
				entity.setYear(form.getYear().trim());
			}
			entity.setSeq(form.getSeq());
			if(form.getUnit()!=null&&form.getUnit().trim().length()>0){
				entity.setUnit(form.getUnit().trim());
			}
			if(form.getLeakNo()!=null&&form.getLeakNo().trim().length()>0){
				entity.setLeakNo(form.getLeakNo().trim());
			}
		}
	}
	
	/**
	 * 实体列表转表单列表，列表为空时返回null
	 * @param oaDocCodeList
	 */
	public static List<OaDocCodeForm> convertVoListToFormList(List<OaDocCode> oaDocCodeList){
		if(oaDocCodeList!=null&&oaDocCodeList.size()>0){
			List<OaDocCodeForm> oaDocCodeFormList =new ArrayList<OaDocCodeForm>();
			for(int i=0;i<oaDocCodeList.size();i++){
				// A null element in the input list becomes a null form in the output.
				oaDocCodeFormList.add(convertVoToForm(oaDocCodeList.get(i)));
			}
			return oaDocCodeFormList;
		}
		return null;
	}
	
	/**
	 * 表单列表转实体列表，列表为空时返回null
	 * @param oaDocCodeFormList
	 */
	public static List<OaDocCode> convertFormListToVoList(List<OaDocCodeForm> oaDocCodeFormList){
		if(oaDocCodeFormList!=null&&oaDocCodeFormList.size()>0){
			List<OaDocCode> oaDocCodeList = new ArrayList<OaDocCode>();
			OaDocCode oaDocCode = null;
			for(int i=0;i<oaDocCodeFormList.size();i++){
				// Each form gets a fresh entity, so blank strings in a form leave those fields
				// null.
				oaDocCode = new OaDocCode();
				convertFormToVo(oaDocCodeFormList.get(i), oaDocCode);
				oaDocCodeList.add(oaDocCode);
			}
			return oaDocCodeList;
		}
		return null;
	}


	public static List<BasicCombo> convertToComboList(List<OaDocCode> codeList) {
		List<BasicCombo> result = null;

		if (codeList != null && codeList.size() > 0) {
			result = new ArrayList<>();
			BasicCombo combo;
			for (OaDocCode entity : codeList) {
				combo = new BasicCombo();
				// 标签显示下一个可用编号
				Long newSeq = entity.getSeq()+1;
				// For example, seq 4 yields a label made of word, year, 5 and unit, while the
				// value is the entity id as text.
				combo.setLabel(entity.getWord() + entity.getYear()+ newSeq + entity.getUnit());
				combo.setValue(entity.getId().toString());
				result.add(combo);
			}

			return result;
		} else
			return result;
	}

}
