/*
 * Converts OaFawen records between the entity and the OaFawenForm used by the web layer, singly or
 * as lists, and also into string maps for display rows. Entity-to-form copying is direct, while
 * form-to-entity copying keeps the entity's existing value wherever the form leaves a text field
 * blank, so it suits updating a loaded entity. Each list method turns a null or empty list into
 * null rather than an empty list.
 */
package com.ixderio.ads.wf.app.fawen.convert;

import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.wf.app.common.entity.OaFawen;
import com.ixderio.ads.wf.app.fawen.web.form.OaFawenForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OaFawenConvertor {
	/**
	 * Returns null for a null entity; otherwise every field, null ones included, is copied as it
	 * is.
	 */
	public static OaFawenForm convertVoToForm(OaFawen oaFawen) {
		if(oaFawen!=null){
			OaFawenForm oaFawenForm = new OaFawenForm();
			
			oaFawenForm.setId(oaFawen.getId());
			oaFawenForm.setCode(oaFawen.getCode());
			oaFawenForm.setTitle(oaFawen.getTitle());
			oaFawenForm.setKeyWord(oaFawen.getKeyWord());
			
			oaFawenForm.setSecret(oaFawen.getSecret());
			oaFawenForm.setUrgency(oaFawen.getUrgency());
			
			oaFawenForm.setMainSend(oaFawen.getMainSend());
			oaFawenForm.setApposeSend(oaFawen.getApposeSend());
			
			oaFawenForm.setDraftDept(oaFawen.getDraftDept());
			oaFawenForm.setDraftPerson(oaFawen.getDraftPerson());
			oaFawenForm.setCheckStaff(oaFawen.getCheckStaff());
			oaFawenForm.setReviewStaff(oaFawen.getReviewStaff());
			oaFawenForm.setPrintStaff(oaFawen.getPrintStaff());
			
			oaFawenForm.setCopies(oaFawen.getCopies());
			oaFawenForm.setIssueDate(oaFawen.getIssueDate());
			return oaFawenForm;
		}else{
			return null;
		}

	}
	
	/**
	 * Does nothing unless both arguments are non-null; the form's values are written into the
	 * given entity.
	 */
	public static void convertFormToVo(OaFawenForm oaFawenForm,OaFawen oaFawen){
		if(oaFawen!=null&&oaFawenForm!=null){
			// The id is copied even when null, which clears any id the entity held.
			oaFawen.setId(oaFawenForm.getId());
			// Each text field is trimmed and written only if something remains: a title of "
			// Notice " becomes "Notice", while "   " or null leaves the entity's title unchanged.
			if(oaFawenForm.getCode()!=null && oaFawenForm.getCode().trim().length()>0 ){
				oaFawen.setCode(oaFawenForm.getCode().trim());
			}
			if(oaFawenForm.getTitle()!=null && oaFawenForm.getTitle().trim().length()>0 ){
				oaFawen.setTitle(oaFawenForm.getTitle().trim());
			}
			if(oaFawenForm.getKeyWord()!=null && oaFawenForm.getKeyWord().trim().length()>0 ){
				oaFawen.setKeyWord(oaFawenForm.getKeyWord().trim());
			}
			if(oaFawenForm.getSecret()!=null && oaFawenForm.getSecret().trim().length()>0 ){
				oaFawen.setSecret(oaFawenForm.getSecret().trim());
			}
			if(oaFawenForm.getUrgency()!=null && oaFawenForm.getUrgency().trim().length()>0 ){
				oaFawen.setUrgency(oaFawenForm.getUrgency().trim());
			}
			if(oaFawenForm.getMainSend()!=null && oaFawenForm.getMainSend().trim().length()>0 ){
				oaFawen.setMainSend(oaFawenForm.getMainSend().trim());
			}
			if(oaFawenForm.getApposeSend()!=null && oaFawenForm.getApposeSend().trim().length()>0 ){
				oaFawen.setApposeSend(oaFawenForm.getApposeSend().trim());
			}
			if(oaFawenForm.getDraftDept()!=null && oaFawenForm.getDraftDept().trim().length()>0 ){
				oaFawen.setDraftDept(oaFawenForm.getDraftDept().trim());
			}
			if(oaFawenForm.getDraftPerson()!=null && oaFawenForm.getDraftPerson().trim().length()>0 ){
				oaFawen.setDraftPerson(oaFawenForm.getDraftPerson().trim());
			}
			if(oaFawenForm.getCheckStaff()!=null && oaFawenForm.getCheckStaff().trim().length()>0 ){
				oaFawen.setCheckStaff(oaFawenForm.getCheckStaff().trim());
			}
			if(oaFawenForm.getReviewStaff()!=null && oaFawenForm.getReviewStaff().trim().length()>0 ){
				oaFawen.setReviewStaff(oaFawenForm.getReviewStaff().trim());
			}
			if(oaFawenForm.getPrintStaff()!=null && oaFawenForm.getPrintStaff().trim().length()>0 ){
				oaFawen.setPrintStaff(oaFawenForm.getPrintStaff().trim());
			}
			// Copies and issue date are copied unconditionally, null included.
			oaFawen.setCopies(oaFawenForm.getCopies());
			oaFawen.setIssueDate(oaFawenForm.getIssueDate());
		}

	}	
	
	/**
	 * A null or empty list gives null; each element goes through convertVoToForm, so a null
	 * element becomes a null entry at the same index.
	 */
	public static List<OaFawenForm> convertVoListToFormList(List<OaFawen> oaFawenList) {
		if(oaFawenList!=null&& oaFawenList.size()>0){
		 List<OaFawenForm> oaFawenFormList= new ArrayList<OaFawenForm>();
		 for(int i = 0;i<oaFawenList.size(); i++){
			 oaFawenFormList.add(convertVoToForm(oaFawenList.get(i)));
		 }
		 return oaFawenFormList;
		}else{
			return null;
		}
		 
	}
	
	/**
	 * Builds one string map per entity, keyed by the entity's property names, for callers that
	 * need plain key-value rows; a null or empty list gives null.
	 */
	public static List<Map> convertVoListToMapList(List<OaFawen> oaFawenList) {
		if(oaFawenList!=null&& oaFawenList.size()>0){
		 List<Map> maplist= new ArrayList<Map>();
		 for(int i = 0;i<oaFawenList.size(); i++){
			 OaFawen oaFawen=	oaFawenList.get(i);
			 Map<String,String> map = new HashMap<String,String>();
			 // Id and copies become "" when null, while the text fields go in as they are, null
			 // included.
			 map.put("id",(oaFawen.getId()==null?"":oaFawen.getId().toString()) );
			 map.put("code", oaFawen.getCode());
			 map.put("title", oaFawen.getTitle());
			 map.put("keyWord", oaFawen.getKeyWord());
			 
			 map.put("secret", oaFawen.getSecret());
			 map.put("urgency", oaFawen.getUrgency());
			 
			 map.put("mainSend", oaFawen.getMainSend());
			 map.put("apposeSend",oaFawen.getApposeSend());
			 
			 map.put("draftDept", oaFawen.getDraftDept());
			 map.put("draftPerson", oaFawen.getDraftPerson());
			 map.put("checkStaff",oaFawen.getCheckStaff());
			 map.put("reviewStaff", oaFawen.getReviewStaff());
			 map.put("printStaff", oaFawen.getPrintStaff());
			 
			 map.put("copies", (oaFawen.getCopies()==null?"":oaFawen.getCopies().toString()));
			 // The issue date is rendered by DateUtils in the year-month-day pattern yyyy-MM-dd.
			 map.put("issueDate", DateUtils.dateTimeToString(oaFawen.getIssueDate(),"yyyy-MM-dd"));
			 maplist.add(map);
		 }
		 return maplist;
		}else{
			return null;
		}
		 
	}	
	
	/**
	 * Each form is copied into a fresh OaFawen, so its blank text fields keep whatever value a new
	 * OaFawen starts with.
	 */
	public static List<OaFawen> convertFormListToVoList(List<OaFawenForm> oaFawenFormList) {
		if(oaFawenFormList!=null&& oaFawenFormList.size()>0){
		 List<OaFawen> oaFawenList= new ArrayList<OaFawen>();
		 for(int i = 0;i<oaFawenFormList.size(); i++){
			 OaFawen oaFawen = new OaFawen();
			 convertFormToVo(oaFawenFormList.get(i), oaFawen);
			 oaFawenList.add(oaFawen);
		 }
		 return oaFawenList;
		}else{
			return null;
		}
		 
	}
}
