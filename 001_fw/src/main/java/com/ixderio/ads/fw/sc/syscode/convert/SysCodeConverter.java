/*
 * Static helpers that map between SysCodeForm and the SysCodeType and SysCodeItem entities, and
 * that turn form lists into combo-box options. SysCodeForm is a single form that carries both
 * code-type and code-item fields. The service uses these helpers in both directions: forms are
 * copied into entities before saving, and entities loaded by the DAOs become forms for callers.
 * Null input yields null or no change, except in the combo helpers, which always return a list.
 */
package com.ixderio.ads.fw.sc.syscode.convert;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.sc.common.entity.SysCodeItem;
import com.ixderio.ads.fw.sc.common.entity.SysCodeType;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeTypeForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统编码数据转换器类
 */
public class SysCodeConverter {

    /**
     * Copies only the item fields of the form onto the entity, and does nothing when either
     * argument is null. The item id is not copied, so the entity keeps whatever id it already has.
     */
    public static void convert(SysCodeForm item, SysCodeItem entity) {
        if (item != null && entity != null) {
            entity.setCode(item.getItemCode());
            entity.setTypeCode(item.getTypeCode());
            entity.setName(item.getItemName());
            entity.setStatus(item.getItemStatus());
            entity.setSortno(item.getItemSortno());
            entity.setMemo(item.getItemMemo());
        }
    }

    /**
     * Copies only the type fields onto the entity; typeId is left out here as well, and a null
     * argument on either side means nothing is copied.
     */
    public static void convert(SysCodeForm type, SysCodeType entity) {
        if (type != null && entity != null) {
            entity.setCode(type.getTypeCode());
            entity.setName(type.getTypeName());
            entity.setGrade(type.getTypeGrade());
            entity.setMemo(type.getTypeMemo());
        }
    }

    /**
     * A null form gives null; otherwise a new SysCodeTypeForm is built carrying the four type
     * fields under their plain names.
     */
    public static SysCodeTypeForm convertToSysCodeTypeForm(SysCodeForm form){
        SysCodeTypeForm sysCodeTypeForm = null;
        if(form != null){
            sysCodeTypeForm = new SysCodeTypeForm();
            sysCodeTypeForm.setCode(form.getTypeCode());
            sysCodeTypeForm.setName(form.getTypeName());
            sysCodeTypeForm.setGrade(form.getTypeGrade());
            sysCodeTypeForm.setMemo(form.getTypeMemo());
        }
        return sysCodeTypeForm;
    }

    /**
     * Fills the item fields plus typeCode only, so type name, grade and memo stay unset on the
     * returned form. A null item gives null.
     */
    public static SysCodeForm convertToForm(SysCodeItem item) {
        if (item != null) {
            SysCodeForm form = new SysCodeForm();
            form.setItemId(item.getId());
            form.setTypeCode(item.getTypeCode());
            form.setItemCode(item.getCode());
            form.setItemName(item.getName());
            form.setItemStatus(item.getStatus());
            form.setItemSortno(item.getSortno());
            form.setItemMemo(item.getMemo());
            return form;
        }
        return null;
    }

    /**
     * Fills the type fields only, leaving every item field unset; a null type gives null.
     */
    public static SysCodeForm convertToForm(SysCodeType type) {
        if (type != null) {
            SysCodeForm form = new SysCodeForm();
            form.setTypeId(type.getId());
            form.setTypeCode(type.getCode());
            form.setTypeName(type.getName());
            form.setTypeGrade(type.getGrade());
            form.setTypeMemo(type.getMemo());
            return form;
        }
        return null;
    }

    /**
     * Returns null, not an empty list, for a null or empty input, so callers must check for null.
     * A null element in the input becomes a null entry in the result.
     */
    public static List<SysCodeForm> convertTypeToFormList(List<SysCodeType> entities) {
        if (entities != null && entities.size() > 0) {
            List<SysCodeForm> formList = new ArrayList<SysCodeForm>();
            SysCodeForm form = null;
            for (SysCodeType entity : entities) {
                form = convertToForm(entity);
                formList.add(form);
            }
            return formList;
        }
        return null;
    }

    /**
     * Same contract as convertTypeToFormList: null for a null or empty input, otherwise one form
     * per entity in input order.
     */
    public static List<SysCodeForm> convertItemToFormList(List<SysCodeItem> entities) {
        if (entities != null && entities.size() > 0) {
            List<SysCodeForm> formList = new ArrayList<SysCodeForm>();
            SysCodeForm form = null;
            for (SysCodeItem entity : entities) {
                form = convertToForm(entity);
                formList.add(form);
            }
            return formList;
        }
        return null;
    }
    /**
     * 把SysCodeForm的列表转成extjs能识别的选项的列表
     * @param list      SysCodeForm的列表
     * @param isEmpty   是否能空，如果能空，列表的第一条记录是空的
     * @return
     */
    public static List<BasicCombo> convertToBasicCombo(List<SysCodeForm> list,boolean isEmpty){
        // The result is never null. With isEmpty true and no forms it holds just the blank item;
        // with isEmpty false and no forms it is empty. Each option takes itemName as label and
        // itemCode as value.
        List<BasicCombo> comboList = new ArrayList<BasicCombo>();
        if(isEmpty) comboList.add(BasicCombo.getBlankItem());
        if(list != null && list.size() > 0){
            BasicCombo option = null;
            for(SysCodeForm form : list){
                option = new BasicCombo();
                option.setLabel(form.getItemName());
                option.setValue(form.getItemCode());
                comboList.add(option);
            }
        }else{
            return comboList;
        }
        return comboList;
    }
    /**
     * 把SysCodeForm的列表转成extjs能识别的选项的列表,将typeCode作为value值
     * @param list      SysCodeForm的列表
     * @param isEmpty   是否能空，如果能空，列表的第一条记录是空的
     * @return
     */
    public static List<BasicCombo> convertToBasicCombo1(List<SysCodeForm> list,boolean isEmpty){
        // Both label and value come from the type code, so a form whose type code is unset yields
        // an option with null label and value.
        List<BasicCombo> comboList = new ArrayList<BasicCombo>();
        if(isEmpty) comboList.add(BasicCombo.getBlankItem());
        if(list != null && list.size() > 0){
            BasicCombo option = null;
            for(SysCodeForm form : list){
                option = new BasicCombo();
                option.setLabel(form.getTypeCode());
                option.setValue(form.getTypeCode());
                comboList.add(option);
            }
        }else{
            return comboList;
        }
        return comboList;
    }
}
