/*
 * Copies homepage configuration between the stored entity and the web form, and turns forms into
 * combo box items. Entity-to-form copies each field as it is. Form-to-entity copies only text that
 * is not blank and sets defaults for menu level, tree flag, model name and active flag. Because of
 * that, a sparse form leaves the entity's existing code, name and remark unchanged.
 */
package com.ixderio.ads.org.sc.at.homepage.convert;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.org.sc.at.homepage.web.form.AtHomepageConfigForm;
import com.ixderio.ads.org.sc.common.entity.AtHomepageConfig;
import com.ixderio.ads.org.sc.common.extmodel.MenuLinkTreeNode;

import java.util.ArrayList;
import java.util.List;

public class AtHomepageConfigConverter {

	public static AtHomepageConfigForm convertToForm(AtHomepageConfig entity) {
		if(entity!=null){
			AtHomepageConfigForm form=new AtHomepageConfigForm();
			form.setHcId(entity.getHcId());
			form.setHomepageCode(entity.getHomepageCode());
			form.setHomepageName(entity.getHomepageName());
			form.setLoadMenuLevel(entity.getLoadMenuLevel());
			form.setLoadByTree(entity.getLoadByTree());
			form.setModelName(entity.getModelName());
			
			form.setIsActive(entity.getIsActive());
			form.setRemark(entity.getRemark());
			
			return form;
		}
		return null;
	}

	/**
	 * A null or empty input returns null rather than an empty list, and a null element becomes a
	 * null form.
	 */
	public static List<AtHomepageConfigForm> convertToFormList(List<AtHomepageConfig> list) {
		if(list!=null && list.size()>0){
			List<AtHomepageConfigForm> result=new ArrayList<AtHomepageConfigForm>();
			for(AtHomepageConfig entity:list){
				result.add(convertToForm(entity));
			}
			return result;
		}
		return null;
	}

	public static void convertToEntity(AtHomepageConfigForm form, AtHomepageConfig entity) {
		if(form!=null && entity!=null){
			if(form.getHcId()!=null){
				entity.setHcId(form.getHcId());
			}
			// A value that is only spaces is skipped, but a value that has text is stored
			// untrimmed.
			if(form.getHomepageCode()!=null && form.getHomepageCode().trim().length()>0){
				entity.setHomepageCode(form.getHomepageCode());
			}
			if(form.getHomepageName()!=null && form.getHomepageName().trim().length()>0){
				entity.setHomepageName(form.getHomepageName());
			}
			
			// Unlike the text fields, a missing level does not keep the old value; it resets the
			// level to 0.
			if(form.getLoadMenuLevel()!=null){
				entity.setLoadMenuLevel(form.getLoadMenuLevel());
			}else{
				entity.setLoadMenuLevel(0);
			}
			
			if(form.getLoadByTree()!=null && form.getLoadByTree().trim().length()>0){
				entity.setLoadByTree(form.getLoadByTree());
			}else{
				entity.setLoadByTree(SwitchStr.ZERO.getValue());
			}
			
			if(form.getModelName()!=null && form.getModelName().trim().length()>0){
				entity.setModelName(form.getModelName());
			}else{
				// The default model name is the simple class name of MenuLinkTreeNode.
				entity.setModelName(MenuLinkTreeNode.class.getSimpleName());
			}
			
			if(form.getIsActive()!=null && form.getIsActive().trim().length()>0){
				entity.setIsActive(form.getIsActive());
			}else{
				entity.setIsActive(SwitchStr.ONE.getValue());
			}
			
			// A blank remark leaves the existing remark unchanged, so this path cannot clear it.
			if(form.getRemark()!=null && form.getRemark().trim().length()>0){
				entity.setRemark(form.getRemark());
			}
		}
		
		return;
	}

	/**
	 * Always returns a list and never null. The optional blank item comes first, and each form
	 * gives an item whose label and value are both its homepage code. For example, allowBlank true
	 * with two forms gives three items.
	 */
	public static List<BasicCombo> convertToBasicCombo(List<AtHomepageConfigForm> list, boolean allowBlank) {
		List<BasicCombo> result=new ArrayList<BasicCombo>();
		if(allowBlank){
			result.add(BasicCombo.getBlankItem());
		}
		
		if(list!=null && list.size()>0){
			for(AtHomepageConfigForm form:list){
				BasicCombo combo=new BasicCombo();
				combo.setLabel(form.getHomepageCode());
				combo.setValue(form.getHomepageCode());
				
				result.add(combo);
			}
			return result;
		}
		return result;
	}
	
	
}
