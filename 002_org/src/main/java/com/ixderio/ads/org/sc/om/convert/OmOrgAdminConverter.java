/*
 * Converts org administrator records between OmOrgAdmin entities and forms. The list method
 * expects each row as an Object array holding the entity at index 0 and the org name String at
 * index 1. It converts the entity and then attaches the name. convertToEntity copies only non-null
 * values, and also skips a blank auth.
 */
package com.ixderio.ads.org.sc.om.convert;

import com.ixderio.ads.org.sc.common.entity.OmOrgAdmin;
import com.ixderio.ads.org.sc.om.web.form.OmOrgAdminForm;

import java.util.ArrayList;
import java.util.List;

public class OmOrgAdminConverter {
	
	/**
	 * 将实体列表转为表单列表
	 * @param list 实体列表（每项为实体与机构名称组成的数组）
	 * @return
	 */
	public static List<OmOrgAdminForm> convertToForm(List list){
		// Returns null, not an empty list, when the list is null or empty.
		if(list != null && list.size() > 0){
			List<OmOrgAdminForm> result = new ArrayList<OmOrgAdminForm>();
			for(int i = 0 ; i < list.size(); i++){
				// Each row must be an Object[] of at least two items, in the order entity then org
				// name.
				Object[] objs = (Object[]) list.get(i);
				OmOrgAdmin entity = (OmOrgAdmin) objs[0];
				String orgName = (String) objs[1];
				OmOrgAdminForm form=OmOrgAdminConverter.convertToForm(entity); 
				form.setOrgName(orgName);
				result.add(form);
			}
			return result;
		}
		return null;
	}
	
	/**
	 * 将实体转换为表单
	 * @param entity 实体
	 * @return
	 */
	public static OmOrgAdminForm convertToForm(OmOrgAdmin entity){
		if(entity != null){
			OmOrgAdminForm form = new OmOrgAdminForm();
			form.setOaId(entity.getOaId());
			form.setOrgId(entity.getOrgId());
			form.setUserId(entity.getUserId());
			form.setAuth(entity.getAuth());
			return form;
		}
		return null;
	}
	
	/**
	 * 将表单转换为实体
	 * @param form 机构管理员表单
	 * @param entity 机构管理员实体
	 */
	public static void convertToEntity(OmOrgAdminForm form,OmOrgAdmin entity){
		if(form==null||entity==null) return;
		if(form.getOaId()!=null) entity.setOaId(form.getOaId());
		if(form.getOrgId()!=null) entity.setOrgId(form.getOrgId());
		if(form.getUserId()!=null) entity.setUserId(form.getUserId());
		if(form.getAuth()!=null&&form.getAuth().trim().length()>0) entity.setAuth(form.getAuth());
	}
	
	
}
