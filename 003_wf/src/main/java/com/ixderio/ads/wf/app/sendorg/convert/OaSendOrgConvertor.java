/*
 * Copies send-organisation records between the persistent OaSendOrg entity and the OaSendOrgForm
 * used by the web layer, through static methods that keep no state. The single-object methods hold
 * the copy rules, and the list methods loop over them or read entities directly. Each list method
 * returns null, not an empty list, for null or empty input.
 */
package com.ixderio.ads.wf.app.sendorg.convert;

import com.ixderio.ads.wf.app.common.entity.OaSendOrg;
import com.ixderio.ads.wf.app.sendorg.web.form.OaSendOrgForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能描述：OaSendOrg的Convertor类,为Vo与Form对象进行转换<p>
 */
public class OaSendOrgConvertor {
	/**
    * Vo转换成Form
    * @param entity 原持久化VO对象
    * @return OaSendOrgForm
    */
	public static OaSendOrgForm convertVoToForm(OaSendOrg entity){
		// A null entity gives a null form rather than an exception, which the service relies on
		// when a lookup finds nothing.
		if(entity != null){
			OaSendOrgForm form = new OaSendOrgForm();
			form.setId(entity.getId());
			form.setOrgName(entity.getOrgName());
			form.setType(entity.getType());
			form.setSortNo(entity.getSortNo());
			form.setMemo(entity.getMemo());
			return form;
		}
		return null;
	}
    
    /**
    * Form转换成Vo
    * @param form 表单OaSendOrgForm对象 
    * @param entity 持久化OaSendOrg对象
    * @return void
    */
	public static void convertFormToVo(OaSendOrgForm form, OaSendOrg entity){
		// Fills the entity the caller passes in instead of creating one, so the service can update
		// an entity loaded by id in place; nothing happens if either argument is null.
		if(entity != null && form != null) {
			// The id is copied even when null, which leaves a new entity without an id.
			entity.setId(form.getId());
			// A null or blank name keeps the entity's current name; otherwise the trimmed value is
			// stored, e.g. '  Finance ' becomes 'Finance'.
			if(form.getOrgName() != null && form.getOrgName().trim().length()>0)
				entity.setOrgName(form.getOrgName().trim());
			// Type, sort number and memo are copied as they are, so a null here clears the
			// entity's value.
			entity.setType(form.getType());
			entity.setSortNo(form.getSortNo());
			entity.setMemo(form.getMemo());
		}
	}
    
     /**
     * 把传入的 OaSendOrg  转换为  OaSendOrgForm类型
     * @param oaSendOrgList List<OaSendOrg>类型的持久化集合数据
     * @return List<OaSendOrgForm>
     */
    public static List<OaSendOrgForm> convertVoListToFormList(List<OaSendOrg> oaSendOrgList) {
    	// Output order matches input order, and a null element becomes a null form.
    	if(oaSendOrgList != null && oaSendOrgList.size()>0) {
			List<OaSendOrgForm> oaSendOrgFormList = new ArrayList<OaSendOrgForm>();	
			for(int i=0; i<oaSendOrgList.size(); i++) {
				oaSendOrgFormList.add(OaSendOrgConvertor.convertVoToForm(oaSendOrgList.get(i)));
			}
			return oaSendOrgFormList;
		}
		return null;
    }
    
    
    /**
     * 把传入的 OaSendOrg  转换为  无类型的Map
     * @param oaSendOrgList List<OaSendOrg>类型的持久化集合数据
     * @return List<Map>
     */
    public static List<Map> convertVoListToMapList(List<OaSendOrg> oaSendOrgList) {
    	// Builds one string map per entity with the keys id, orgName, type, sortNo and memo, in
    	// input order.
    	if(oaSendOrgList != null && oaSendOrgList.size()>0) {
			List<Map> mapList = new ArrayList<Map>();	
			for(int i=0; i<oaSendOrgList.size(); i++) {
				OaSendOrg entity = oaSendOrgList.get(i);

				Map<String, String> map = new HashMap<String, String>();
				// Null id and sortNo become empty strings, while orgName, type and memo go in as
				// they are and may be null.
				map.put("id", entity.getId()==null ? "" : entity.getId().toString());
				map.put("orgName", entity.getOrgName());
				map.put("type", entity.getType());
				map.put("sortNo", entity.getSortNo()==null ? "" : entity.getSortNo().toString());
				map.put("memo", entity.getMemo());
								
				mapList.add(map);
			}
			return mapList;
		}
		return null;
    }

    
     /**
     * 把传入的 OaSendOrgForm  转换为  OaSendOrg类型
     * @param oaSendOrgFormList List<OaSendOrgForm>类型的表单集合数据
     * @return List<OaSendOrg>
     */
    public static List<OaSendOrg> convertFormListToVoList(List<OaSendOrgForm> oaSendOrgFormList) {
    	if(oaSendOrgFormList != null && oaSendOrgFormList.size()>0) {
			List<OaSendOrg> oaSendOrgList = new ArrayList<OaSendOrg>();	
			for(int i=0; i<oaSendOrgFormList.size(); i++) {
				// Each form gets a fresh entity, so a blank name leaves the new entity's name
				// unset.
				OaSendOrg oaSendOrg = new OaSendOrg();
				OaSendOrgConvertor.convertFormToVo(oaSendOrgFormList.get(i), oaSendOrg);
				oaSendOrgList.add(oaSendOrg);
			}
			return oaSendOrgList;
		}
		return null;
    }
    
}
