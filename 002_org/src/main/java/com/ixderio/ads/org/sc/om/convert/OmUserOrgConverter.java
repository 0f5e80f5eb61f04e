/*
 * Converts user-org link records between OmUserOrgForm and OmUserOrg. It also builds forms from
 * query rows that pair a link entity with its org name.
 */
package com.ixderio.ads.org.sc.om.convert;

import com.ixderio.ads.org.sc.common.entity.OmUserOrg;
import com.ixderio.ads.org.sc.om.web.form.OmUserOrgForm;

import java.util.ArrayList;
import java.util.List;

public class OmUserOrgConverter {
    /**
     * Does a partial update. The ids are copied only when non-null, and isMain only when it holds
     * a non-blank character, so an empty form leaves the entity unchanged. A null form or entity
     * does nothing.
     */
    public static void convertToEntity(OmUserOrgForm form, OmUserOrg entity) {
        if (form != null && entity != null) {
            if (form.getUoId() != null) entity.setUoId(form.getUoId());
            if (form.getOrgId() != null) entity.setOrgId(form.getOrgId());
            if (form.getUserId() != null) entity.setUserId(form.getUserId());
            if (form.getIsMain() != null && form.getIsMain().trim().length() > 0)
                entity.setIsMain(form.getIsMain());
        }
    }

    public static OmUserOrgForm convertToForm(OmUserOrg entity) {
        if (entity != null) {
            OmUserOrgForm form = new OmUserOrgForm();
            form.setUoId(entity.getUoId());
            form.setOrgId(entity.getOrgId());
            form.setUserId(entity.getUserId());
            form.setIsMain(entity.getIsMain());
            return form;
        } else return null;
    }

    /**
     * Each row must be [OmUserOrg, String orgName], otherwise the casts throw ClassCastException.
     * Returns null for null or empty input, and otherwise keeps row order.
     */
    public static List<OmUserOrgForm> convertToForm(List<Object[]> fieldObjList) {
        List<OmUserOrgForm> omUserOrgForms = null;
        if (fieldObjList != null && fieldObjList.size() > 0) {
            omUserOrgForms = new ArrayList<>();
            for (int i = 0; i < fieldObjList.size(); i++) {
                Object[] objs = fieldObjList.get(i);
                OmUserOrgForm fm = OmUserOrgConverter.convertToForm((OmUserOrg) objs[0]);
                fm.setOrgName((String) objs[1]);
                omUserOrgForms.add(fm);
            }
        }
        return omUserOrgForms;
    }

}
