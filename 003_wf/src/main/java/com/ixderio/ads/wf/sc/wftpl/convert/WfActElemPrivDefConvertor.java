/*
 * Converts element-privilege definitions between entity, form and map shapes. The hidden and
 * locked flags are "1"/"0" strings on the entity and booleans on the form. The page method pairs
 * each element on a page with a new form built by merge, then copies the flags from any definition
 * whose elementId matches that element's id. convertObjectsToFormList reads left-join rows, where
 * slot 0 holds a possibly null entity and slots 1 to 3 hold the element id, code and name. The
 * list methods return null for null or empty input.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.sc.common.entity.WfActElemPrivDef;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfActElemPrivDefForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfPageElementForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节点元素权限定义
 *
 */
public class WfActElemPrivDefConvertor {
	
	/**
	 * 根据VO实体转化为Form对象
	 * @param entity
	 * @return
	 */
	public static WfActElemPrivDefForm convertVoToForm(WfActElemPrivDef entity){
		if(entity != null){
			WfActElemPrivDefForm form = new WfActElemPrivDefForm();
			form.setId(entity.getId());						
			form.setActivityName(entity.getActivityName());
			form.setElementId(entity.getElementId());
			form.setTemplateId(entity.getTemplateId());
			form.setVersion(entity.getVersion());
			form.setViewName(entity.getViewName());
			// Only the exact string "1" counts as true; null, "0" or any other value makes the
			// flag false.
			if(entity.getIsHidden()==null) {
				form.setHidden(false);
			}else{
				form.setHidden(entity.getIsHidden().equals("1"));
			}
				
			if(entity.getIsLock()==null){
				form.setLocked(false);
			}else{
				form.setLocked(entity.getIsLock().equals("1"));
			}

			
			return form;
		}
		return null;
	}
	
	/**
	 * 根据Form对象转化为VO实体
	 * @param form
	 * @param entity
	 */
	public static void convertFormToVo(WfActElemPrivDefForm form,WfActElemPrivDef entity){
		if(entity != null && form!=null){
			entity.setId(form.getId());
			// A blank or null activity name and a null elementId leave the entity's existing
			// values in place, while the other fields are overwritten even when the form holds
			// null.
			if(form.getActivityName()!=null && form.getActivityName().trim().length()>0){ 
				entity.setActivityName(form.getActivityName().trim());
			}
			if(form.getElementId()!=null){ 
				entity.setElementId(form.getElementId());
			}
			entity.setTemplateId(form.getTemplateId());
			// The booleans are stored as "1" or "0", the encoding that convertVoToForm reads back.
			entity.setIsHidden(form.isHidden()?"1":"0");
			entity.setIsLock(form.isLocked()?"1":"0");
			entity.setVersion(form.getVersion());
			entity.setViewName(form.getViewName());
		}
	}
	/**
	 * 根据VO List转化为Form对象List
	 * @param wfActElemPrivDefList
	 * @return
	 */
	public static List<WfActElemPrivDefForm> convertVoListToFormList(List<WfActElemPrivDef> wfActElemPrivDefList){
		if(wfActElemPrivDefList!=null && wfActElemPrivDefList.size()>0){
			List<WfActElemPrivDefForm> wfActElemPrivDefFormList = new ArrayList<WfActElemPrivDefForm>();
			for(int i=0;i<wfActElemPrivDefList.size();i++){
				wfActElemPrivDefFormList.add(convertVoToForm(wfActElemPrivDefList.get(i)));
			}
			return wfActElemPrivDefFormList;
		}
		return null;
	}
	/**
	 * 根据VO List转化为Map对象List
	 * @param wfActElemPrivDefList
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List<Map> convertVoListToMapList(List<WfActElemPrivDef> wfActElemPrivDefList){
		if(wfActElemPrivDefList!=null && wfActElemPrivDefList.size()>0){
			List<Map> mapList = new ArrayList<Map>();
			for(int i=0;i<wfActElemPrivDefList.size();i++){
				WfActElemPrivDef entity = wfActElemPrivDefList.get(i);
				Map map = new HashMap();
				// A null id or template id becomes an empty string, so these keys hold text rather
				// than null; the two flags are passed through as their raw strings.
				map.put("id", entity.getId()==null?"":entity.getId().toString());
				map.put("activityName", entity.getActivityName());
				map.put("elementId", entity.getElementId().toString());
				map.put("wfBusTemplateId", entity.getTemplateId()==null?"":entity.getTemplateId().toString());
				map.put("isHidden", entity.getIsHidden());
				map.put("isLock", entity.getIsLock());
				mapList.add(map);
			}
			return mapList;
		}
		return null;
	}
	
	/**
	 * 根据Form List转化为VO对象List
	 * @param wfActElemPrivDefFormList
	 * @return
	 */
	public static List<WfActElemPrivDef> convertFormListToVoList(List<WfActElemPrivDefForm> wfActElemPrivDefFormList){
		if(wfActElemPrivDefFormList!=null && wfActElemPrivDefFormList.size()>0){
			List<WfActElemPrivDef> wfActElemPrivDefList = new ArrayList<WfActElemPrivDef>();
			for(int i=0;i<wfActElemPrivDefFormList.size();i++){
				WfActElemPrivDef wfActElemPrivDef = new WfActElemPrivDef();
				convertFormToVo(wfActElemPrivDefFormList.get(i),wfActElemPrivDef);
				wfActElemPrivDefList.add(wfActElemPrivDef);
			}
			return wfActElemPrivDefList;
		}
		return null;
	}

	public static WfActElemPrivDefForm merge(WfActElemPrivDefForm form, WfPageElementForm pageElemForm){
		WfActElemPrivDefForm actElemPrivDefForm = new WfActElemPrivDefForm();
		// Both id and elementId take the page element's id, so the new form is keyed by element;
		// hidden and locked are not set here.
		actElemPrivDefForm.setId(pageElemForm.getId());
		actElemPrivDefForm.setElementId(pageElemForm.getId());
		actElemPrivDefForm.setElementCode(pageElemForm.getElementCode());
		actElemPrivDefForm.setElementName(pageElemForm.getElementName());
		actElemPrivDefForm.setTemplateId(form.getTemplateId());
		//根据视图区分不同的ActivityName，以便保存
		if("dzb".equals(form.getViewName())){
			actElemPrivDefForm.setActivityName(form.getActivityName());
		}else{
			actElemPrivDefForm.setActivityName(null);
		}
		actElemPrivDefForm.setVersion(form.getVersion());
		actElemPrivDefForm.setViewName(form.getViewName());
		return actElemPrivDefForm;
	}
	
	/**
	 * 页面元素分页应该转换成节点元素权限定义的分页
	 * @param pageElems
	 * @param elemPrivDef
	 * @param form
	 * @return
	 */
	public static org.springside.modules.orm.Page<WfActElemPrivDefForm> convertPageElemsToPageActElems(
			org.springside.modules.orm.Page<WfPageElementForm> pageElems,
			List<WfActElemPrivDefForm> elemPrivDef, WfActElemPrivDefForm form){
		
		// The returned page takes its paging data from pageElems through PageUtils; when pageElems
		// has no results, the result list is left as PageUtils set it.
		org.springside.modules.orm.Page<WfActElemPrivDefForm> retPage = PageUtils.newPageInstance(pageElems);
		if(pageElems.getResult()!=null && pageElems.getResult().size() > 0 ){
			List<WfActElemPrivDefForm> result = new ArrayList<WfActElemPrivDefForm>();
			for(WfPageElementForm pageElemForm: pageElems.getResult()){
				WfActElemPrivDefForm elemPrivDefForm = merge(form, pageElemForm);
				if(elemPrivDef!=null && elemPrivDef.size()>0){
					// Every definition is scanned with no break, so if several share an element id
					// the last one's flags win; an element with no match keeps the merge result
					// unchanged.
					for(WfActElemPrivDefForm def: elemPrivDef){
						if(pageElemForm.getId().equals(def.getElementId())){
							elemPrivDefForm.setHidden(def.isHidden());
							elemPrivDefForm.setLocked(def.isLocked());
						}
					}
				}
				result.add(elemPrivDefForm);
			}
			retPage.setResult( result );
		}
		
		return retPage;
	}
	
	
	
	/**
	 * 根据LeftJoin后的对象，将WfActElemPrivDef对象copy到form对象
	 * @param objsList
	 * @return
	 */
	public static List<WfActElemPrivDefForm> convertObjectsToFormList(List<Object[]> objsList,WfActElemPrivDefForm form){
		List<WfActElemPrivDefForm> result = null;
		if(objsList != null && objsList.size()>0){
			result = new ArrayList<WfActElemPrivDefForm>();
			for(int i=0;i<objsList.size();i++){
				// A null in slot 0 means the element has no stored definition, so a fresh
				// unhidden, unlocked form is filled from the query form and uses the element id as
				// its id.
				WfActElemPrivDef priv = (WfActElemPrivDef)objsList.get(i)[0];
				WfActElemPrivDefForm privForm = null;
				if(priv!=null){
					privForm = convertVoToForm(priv);// 有WfActElemPrivDef对象
				}else{
					privForm = new WfActElemPrivDefForm();
					privForm.setHidden(false);
					privForm.setLocked(false);
					privForm.setId(Long.parseLong(objsList.get(i)[1].toString()));
					privForm.setTemplateId(form.getTemplateId());
					privForm.setVersion(form.getVersion());
					privForm.setViewName(form.getViewName());
					privForm.setActivityName(form.getActivityName());
				}
				// The element id, code and name always come from the row and replace whatever the
				// entity held; slot 1 is parsed from its string form, so any numeric type
				// converts.
				privForm.setElementId(Long.parseLong(objsList.get(i)[1].toString()));
				privForm.setElementCode((String)objsList.get(i)[2]);
				privForm.setElementName((String)objsList.get(i)[3]);
				result.add(privForm);
			}
			return result;
		}
		return result;
	}
	
	
}
