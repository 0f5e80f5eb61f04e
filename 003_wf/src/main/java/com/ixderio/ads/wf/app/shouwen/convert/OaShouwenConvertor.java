/*
 * Copies incoming-document records between the persistent OaShouwen entity and OaShouwenForm
 * through static methods that keep no state. The single-object methods hold the copy rules, and
 * the two list methods loop over them. When going from form to entity, text fields overwrite the
 * entity only when they are non-blank, and they are trimmed first. The copy count and both dates
 * are copied as they are. The list methods return null for null or empty input.
 */
package com.ixderio.ads.wf.app.shouwen.convert;

import com.ixderio.ads.wf.app.common.entity.OaShouwen;
import com.ixderio.ads.wf.app.shouwen.web.form.OaShouwenForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：OaShouwen的Convertor类,为Vo与Form对象进行转换<p>
 */
public class OaShouwenConvertor {
	/**
    * Vo转换成Form
    * @param entity 原持久化VO对象
    * @return OaShouwenForm
    */
	public static OaShouwenForm convertVoToForm(OaShouwen entity){
		// A null entity gives null; otherwise every field goes to a new form unchanged, nulls
		// included.
		if(entity != null){
			OaShouwenForm form = new OaShouwenForm();
			form.setId(entity.getId());
			form.setCode(entity.getCode());
			form.setTitle(entity.getTitle());
			form.setSeq(entity.getSeq());
			form.setDocType(entity.getDocType());
			form.setKeyWord(entity.getKeyWord());
			form.setSecret(entity.getSecret());
			form.setUrgency(entity.getUrgency());
			form.setMainSend(entity.getMainSend());
			form.setApposeSend(entity.getApposeSend());
			form.setSecrecyLimit(entity.getSecrecyLimit());
			form.setCopies(entity.getCopies());
			form.setIssuer(entity.getIssuer());
			form.setIssueDate(entity.getIssueDate());
			form.setReceivedDate(entity.getReceivedDate());
			form.setExecuteLimit(entity.getExecuteLimit());
			form.setDocSummary(entity.getDocSummary());
			form.setFromUnit(entity.getFromUnit());
			form.setContactAddress(entity.getContactAddress());
			form.setContactPhone(entity.getContactPhone());
			return form;
		}
		return null;
	}
    
    /**
    * Form转换成Vo
    * @param form 表单OaShouwenForm对象 
    * @param entity 持久化OaShouwen对象
    * @return void
    */
	public static void convertFormToVo(OaShouwenForm form, OaShouwen entity){
		// Fills the entity the caller passes in, so values a loaded entity already holds survive
		// wherever the form is blank; nothing happens if either argument is null.
		if(entity != null && form != null) {
			// The id is copied even when null.
			entity.setId(form.getId());
			// Each text field below follows the same rule: null or whitespace-only input keeps the
			// entity's value, and anything else is stored trimmed. For example, ' A12 ' becomes
			// 'A12', and '   ' leaves the old code in place.
			if(form.getCode() != null && form.getCode().trim().length()>0)
				entity.setCode(form.getCode().trim());
			if(form.getTitle() != null && form.getTitle().trim().length()>0)
				entity.setTitle(form.getTitle().trim());
			if(form.getSeq() != null && form.getSeq().trim().length()>0)
				entity.setSeq(form.getSeq().trim());
			if(form.getDocType() != null && form.getDocType().trim().length()>0)
				entity.setDocType(form.getDocType().trim());
			if(form.getKeyWord() != null && form.getKeyWord().trim().length()>0)
				entity.setKeyWord(form.getKeyWord().trim());
			if(form.getSecret() != null && form.getSecret().trim().length()>0)
				entity.setSecret(form.getSecret().trim());
			if(form.getUrgency() != null && form.getUrgency().trim().length()>0)
				entity.setUrgency(form.getUrgency().trim());
			if(form.getMainSend() != null && form.getMainSend().trim().length()>0)
				entity.setMainSend(form.getMainSend().trim());
			if(form.getApposeSend() != null && form.getApposeSend().trim().length()>0)
				entity.setApposeSend(form.getApposeSend().trim());
			if(form.getSecrecyLimit() != null && form.getSecrecyLimit().trim().length()>0)
				entity.setSecrecyLimit(form.getSecrecyLimit().trim());
			// Copies has no blank check, so a null in the form clears the entity's value.
			entity.setCopies(form.getCopies());
			if(form.getIssuer() != null && form.getIssuer().trim().length()>0)
				entity.setIssuer(form.getIssuer().trim());
			
			// Both dates are copied without checks, so null dates in the form clear the entity's
			// dates.
			entity.setIssueDate(form.getIssueDate());
			entity.setReceivedDate(form.getReceivedDate());
			if(form.getExecuteLimit() != null && form.getExecuteLimit().trim().length()>0)
				entity.setExecuteLimit(form.getExecuteLimit().trim());
			if(form.getDocSummary() != null && form.getDocSummary().trim().length()>0)
				entity.setDocSummary(form.getDocSummary().trim());
			if(form.getFromUnit() != null && form.getFromUnit().trim().length()>0)
				entity.setFromUnit(form.getFromUnit().trim());
			if(form.getContactAddress() != null && form.getContactAddress().trim().length()>0)
				entity.setContactAddress(form.getContactAddress().trim());
			if(form.getContactPhone() != null && form.getContactPhone().trim().length()>0)
				entity.setContactPhone(form.getContactPhone().trim());
		}
	}
    
     /**
     * 把传入的 OaShouwen  转换为  OaShouwenForm类型
     * @param oaShouwenList List<OaShouwen>类型的持久化集合数据
     * @return List<OaShouwenForm>
     */
    public static List<OaShouwenForm> convertVoListToFormList(List<OaShouwen> oaShouwenList) {
    	// Output order matches input order, and a null element becomes a null form.
    	if(oaShouwenList != null && oaShouwenList.size()>0) {
			List<OaShouwenForm> oaShouwenFormList = new ArrayList<OaShouwenForm>();	
			for(int i=0; i<oaShouwenList.size(); i++) {
				oaShouwenFormList.add(OaShouwenConvertor.convertVoToForm(oaShouwenList.get(i)));
			}
			return oaShouwenFormList;
		}
		return null;
    }
    
    
    
     /**
     * 把传入的 OaShouwenForm  转换为  OaShouwen类型
     * @param oaShouwenFormList List<OaShouwenForm>类型的表单集合数据
     * @return List<OaShouwen>
     */
    public static List<OaShouwen> convertFormListToVoList(List<OaShouwenForm> oaShouwenFormList) {
    	if(oaShouwenFormList != null && oaShouwenFormList.size()>0) {
			List<OaShouwen> oaShouwenList = new ArrayList<OaShouwen>();	
			for(int i=0; i<oaShouwenFormList.size(); i++) {
				// Each form gets a fresh entity, so any text field left blank in the form stays
				// unset by the copy.
				OaShouwen oaShouwen = new OaShouwen();
				OaShouwenConvertor.convertFormToVo(oaShouwenFormList.get(i), oaShouwen);
				oaShouwenList.add(oaShouwen);
			}
			return oaShouwenList;
		}
		return null;
    }
    
}
