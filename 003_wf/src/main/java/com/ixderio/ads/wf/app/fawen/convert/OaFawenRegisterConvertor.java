/*
 * Converts register entries between the OaFawenRegister entity and OaFawenRegisterForm, singly or
 * as lists. The form-to-entity direction trims text fields and writes only non-blank ones, leaving
 * the entity's current values elsewhere, and the list variants return null for a null or empty
 * list.
 */
package com.ixderio.ads.wf.app.fawen.convert;

import com.ixderio.ads.wf.app.common.entity.OaFawenRegister;
import com.ixderio.ads.wf.app.fawen.web.form.OaFawenRegisterForm;

import java.util.ArrayList;
import java.util.List;

public class OaFawenRegisterConvertor {
	/**
	 * A null entity gives null; otherwise all seven fields are copied as they are.
	 */
	public static OaFawenRegisterForm convertVoToForm(OaFawenRegister oaFawenRegister) {
		if(oaFawenRegister!=null){
			OaFawenRegisterForm oaFawenRegisterForm = new OaFawenRegisterForm();
			
			oaFawenRegisterForm.setId(oaFawenRegister.getId());
			oaFawenRegisterForm.setRegisterDate(oaFawenRegister.getRegisterDate());
			oaFawenRegisterForm.setDocCode(oaFawenRegister.getDocCode());
			oaFawenRegisterForm.setDocTitle(oaFawenRegister.getDocTitle());
			oaFawenRegisterForm.setSendTo(oaFawenRegister.getSendTo());
			oaFawenRegisterForm.setMemo(oaFawenRegister.getMemo());
			oaFawenRegisterForm.setType(oaFawenRegister.getType());
			return oaFawenRegisterForm;
		}else{
			return null;
		}

	}
	
	public static void convertFormToVo(OaFawenRegisterForm oaFawenRegisterForm,OaFawenRegister oaFawenRegister){
		// Does nothing unless both arguments are non-null.
		if(oaFawenRegister!=null&&oaFawenRegisterForm!=null){
			// Id and register date are copied even when null; only the text fields below are
			// guarded.
			oaFawenRegister.setId(oaFawenRegisterForm.getId());
			oaFawenRegister.setRegisterDate(oaFawenRegisterForm.getRegisterDate());
			// A doc code of " A-1 " is stored as "A-1"; a blank or null one keeps the entity's
			// existing code.
			if(oaFawenRegisterForm.getDocCode()!=null && oaFawenRegisterForm.getDocCode().trim().length()>0 ){
				oaFawenRegister.setDocCode(oaFawenRegisterForm.getDocCode().trim());
			}
			if(oaFawenRegisterForm.getDocTitle()!=null && oaFawenRegisterForm.getDocTitle().trim().length()>0 ){
				oaFawenRegister.setDocTitle(oaFawenRegisterForm.getDocTitle().trim());
			}
			if(oaFawenRegisterForm.getSendTo()!=null && oaFawenRegisterForm.getSendTo().trim().length()>0 ){
				oaFawenRegister.setSendTo(oaFawenRegisterForm.getSendTo().trim());
			}
			if(oaFawenRegisterForm.getMemo()!=null && oaFawenRegisterForm.getMemo().trim().length()>0 ){
				oaFawenRegister.setMemo(oaFawenRegisterForm.getMemo().trim());
			}
			if(oaFawenRegisterForm.getType()!=null && oaFawenRegisterForm.getType().trim().length()>0 ){
				oaFawenRegister.setType(oaFawenRegisterForm.getType().trim());
			}
		}

	}	
	
	/**
	 * Null elements map to null entries because convertVoToForm returns null for them.
	 */
	public static List<OaFawenRegisterForm> convertVoListToFormList(List<OaFawenRegister> oaFawenRegisterList) {
		if(oaFawenRegisterList!=null&& oaFawenRegisterList.size()>0){
		 List<OaFawenRegisterForm> oaFawenRegisterFormList= new ArrayList<OaFawenRegisterForm>();
		 for(int i = 0;i<oaFawenRegisterList.size(); i++){
			 oaFawenRegisterFormList.add(convertVoToForm(oaFawenRegisterList.get(i)));
		 }
		 return oaFawenRegisterFormList;
		}else{
			return null;
		}
		 
	}
	
	/**
	 * Each form fills a new OaFawenRegister, so its blank text fields stay at the new entity's
	 * initial values.
	 */
	public static List<OaFawenRegister> convertFormListToVoList(List<OaFawenRegisterForm> oaFawenRegisterFormList) {
		if(oaFawenRegisterFormList!=null&& oaFawenRegisterFormList.size()>0){
		 List<OaFawenRegister> oaFawenRegisterList= new ArrayList<OaFawenRegister>();
		 for(int i = 0;i<oaFawenRegisterFormList.size(); i++){
			 OaFawenRegister oaFawenRegister = new OaFawenRegister();
			 convertFormToVo(oaFawenRegisterFormList.get(i), oaFawenRegister);
			 oaFawenRegisterList.add(oaFawenRegister);
		 }
		 return oaFawenRegisterList;
		}else{
			return null;
		}
		 
	}
}
