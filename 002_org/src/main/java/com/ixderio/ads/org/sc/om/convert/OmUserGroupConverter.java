/*
 * Turns user-group link entities into OmUserGroupForm objects, either one at a time or from query
 * rows that pair a link with its group name.
 */
package com.ixderio.ads.org.sc.om.convert;

import com.ixderio.ads.org.sc.common.entity.OmUserGroup;
import com.ixderio.ads.org.sc.om.web.form.OmUserGroupForm;

import java.util.ArrayList;
import java.util.List;

public class OmUserGroupConverter {
    public static OmUserGroupForm convertToForm(OmUserGroup entity) {
        if (entity != null) {
            OmUserGroupForm form = new OmUserGroupForm();
            form.setUgId(entity.getUgId());
            form.setGroupId(entity.getGroupId());
            form.setUserId(entity.getUserId());
            return form;
        }
        return null;
    }

    /**
     * Each row must hold an OmUserGroup at index 0 and the group name as a String at index 1,
     * otherwise a ClassCastException is thrown. Returns null for null or empty input, and keeps
     * row order.
     */
    public static List<OmUserGroupForm> convertToForm(List<Object[]> fieldObjList) {
        List<OmUserGroupForm> omUserGroupForms = null;
        if (fieldObjList != null && fieldObjList.size() > 0) {
            omUserGroupForms = new ArrayList<>();
            for (int i = 0; i < fieldObjList.size(); i++) {
                Object[] objs = fieldObjList.get(i);
                OmUserGroupForm fm = OmUserGroupConverter.convertToForm((OmUserGroup) objs[0]);
                fm.setGroupName((String) objs[1]);
                omUserGroupForms.add(fm);
            }
        }
        return omUserGroupForms;
    }
}
