/*
 * Builds the user's favourite-function list by joining AcUserShortcut records with their AcMenu
 * entries. getShortcutFormList takes rows that pair a shortcut with its menu and passes each pair
 * to the two-argument convertToForm. That method fills the menu fields and runs the URL and image
 * paths through OrgUtils. convertToBasicCombo then turns those forms into icon selector items.
 */
package com.ixderio.ads.org.sc.ac.convert;

import com.ixderio.ads.fw.common.extmodel.IconMultiSelect;
import com.ixderio.ads.org.sc.ac.web.form.AcUserShortcutForm;
import com.ixderio.ads.org.sc.common.entity.AcMenu;
import com.ixderio.ads.org.sc.common.entity.AcUserShortcut;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用功能
 *
 */
public class AcUserShortcutConverter {

    public static AcUserShortcutForm convertToForm(AcUserShortcut entity) {
        if (entity != null) {
            AcUserShortcutForm form = new AcUserShortcutForm();

            form.setUsId(entity.getUsId());
            form.setUserId(entity.getUserId());
            form.setMenuId(entity.getMenuId());
            form.setSortNo(entity.getSortNo());
            return form;
        }
        return null;
    }

    /**
     * Both arguments must be non-null, because the shortcut form is filled in directly and menu
     * getters are called without checks; menuLevel must be set too, since it is turned into a
     * string. The paths come from OrgUtils rather than straight from the menu, so the form holds
     * the processed values.
     */
    public static AcUserShortcutForm convertToForm(AcUserShortcut shortcut, AcMenu menu) {
        AcUserShortcutForm form = convertToForm(shortcut);
        form.setMenuCode(menu.getMenuCode());
        form.setMenuLevel(menu.getMenuLevel().toString());
        form.setIsLeaf(menu.getIsLeaf());
        form.setIsActive(menu.getIsActive());
        form.setMenuName(menu.getMenuName());
        form.setMenuDesc(menu.getMenuDesc());
        form.setMenuUrl(OrgUtils.getMenuUrl(menu.getMenuUrl(), true));
        form.setSmallImgPath(OrgUtils.getImgPath(menu.getSmallImgPath(), true));
        form.setMiddleImgPath(OrgUtils.getImgPath(menu.getMiddleImgPath(), true));
        form.setBigImgPath(OrgUtils.getImgPath(menu.getBigImgPath(), true));

        return form;
    }

    /**
     * Copies only the shortcut's own four fields and leaves every menu field empty; use
     * getShortcutFormList when names or icons are needed. Null or empty input gives null.
     */
    public static List<AcUserShortcutForm> convertToFormList(List<AcUserShortcut> entitys) {
        if (entitys != null && entitys.size() > 0) {
            List<AcUserShortcutForm> result = new ArrayList<AcUserShortcutForm>();
            for (AcUserShortcut entity : entitys) {
                AcUserShortcutForm form = convertToForm(entity);
                result.add(form);
            }

            return result;
        }

        return null;
    }

    /**
     * The optional blank item leads the list. Each shortcut becomes an item showing the menu name
     * with its small image path as icon and its menu id as value, so menuId must be non-null.
     * Icons are only present for forms built with the two-argument convertToForm.
     */
    public static List<IconMultiSelect> convertToBasicCombo(List<AcUserShortcutForm> forms, boolean allowBlank) {
        List<IconMultiSelect> result = new ArrayList<IconMultiSelect>();
        if (allowBlank) {
            result.add(IconMultiSelect.getBlankItem());
        }
        if (forms != null && forms.size() > 0) {
            for (AcUserShortcutForm form : forms) {
                IconMultiSelect combo = new IconMultiSelect();
                combo.setText(form.getMenuName());
                combo.setValue(form.getMenuId().toString());
                combo.setIcon(form.getSmallImgPath());
                result.add(combo);
            }

            return result;
        }
        return result;
    }


    //根据entity转换成form

    public static List<AcUserShortcutForm> getShortcutFormList(List<Object[]> tempList) {
        // Stays null when tempList is null or empty, so callers get null rather than an empty
        // list.
        List<AcUserShortcutForm> result = null;
        if (tempList != null && tempList.size() > 0) {
            result = new ArrayList<AcUserShortcutForm>();
            for (Object[] objs : tempList) {
                // Each row must hold the shortcut at index 0 and its menu at index 1; any other
                // layout fails the cast with a ClassCastException.
                AcUserShortcut shortcut = (AcUserShortcut) objs[0];
                AcMenu menu = (AcMenu) objs[1];
                result.add(convertToForm(shortcut, menu));
            }
            return result;
        }
        return result;
    }
}
