/*
 * Converts user-position link records between OmUserPosForm and OmUserPos. It also builds forms
 * from query rows that pair a link entity with its position name.
 */
package com.ixderio.ads.org.sc.om.convert;

import com.ixderio.ads.org.sc.common.entity.OmUserPos;
import com.ixderio.ads.org.sc.om.web.form.OmUserPosForm;

import java.util.ArrayList;
import java.util.List;

public class OmUserPosConverter {

    /**
     * Does a partial update. The ids are copied only when non-null, and isMain only when it holds
     * a non-blank character, so blank form values never erase stored ones.
     */
    public static void convertToEntity(OmUserPosForm form, OmUserPos entity) {
        if (form != null && entity != null) {
            if (form.getUpId() != null) entity.setUpId(form.getUpId());
            if (form.getPosId() != null) entity.setPosId(form.getPosId());
            if (form.getUserId() != null) entity.setUserId(form.getUserId());
            if (form.getIsMain() != null && form.getIsMain().trim().length() > 0)
                entity.setIsMain(form.getIsMain());
        }
    }

    public static OmUserPosForm convertToForm(OmUserPos entity) {
        if (entity != null) {
            OmUserPosForm form = new OmUserPosForm();
            form.setUpId(entity.getUpId());
            form.setPosId(entity.getPosId());
            form.setUserId(entity.getUserId());
            form.setIsMain(entity.getIsMain());
            return form;
        }
        return null;
    }

    /**
     * Each row must be [OmUserPos, String posName], otherwise a ClassCastException is thrown.
     * Returns null for null or empty input, and otherwise keeps row order.
     */
    public static List<OmUserPosForm> convertToForm(List<Object[]> fieldObjList) {
        List<OmUserPosForm> omUserPosForms = null;
        if (fieldObjList != null && fieldObjList.size() > 0) {
            omUserPosForms = new ArrayList<>();
            for (Object[] objs : fieldObjList) {
                OmUserPosForm fm = OmUserPosConverter.convertToForm((OmUserPos) objs[0]);
                fm.setPosName((String) objs[1]);
                omUserPosForms.add(fm);
            }
        }
        return omUserPosForms;

    }

}
