/*
 * Converts server records between AcServer entities and AcServerForm objects, and builds combo-box
 * items from server forms. Entity-to-form copying is complete, while form-to-entity merging skips
 * empty input. convertToBasicCombo relies on OrgUtils to format the visible label of each server.
 */
package com.ixderio.ads.org.sc.ac.convert;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.org.sc.ac.web.form.AcServerForm;
import com.ixderio.ads.org.sc.common.entity.AcServer;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器
 *
 */
public class AcServerConverter {

    //form转成entity

    public static void convertToEntity(AcServerForm form, AcServer entity) {
        // Partial update: null ids and blank strings leave the entity's field as it is. The port
        // is held as a string and gets the same blank check as the name and IP.
        if (form != null && entity != null) {
            if (form.getServId() != null) {
                entity.setServId(form.getServId());
            }
            if (form.getServName() != null && form.getServName().trim().length() > 0) {
                entity.setServName(form.getServName());
            }
            if (form.getServIp() != null && form.getServIp().trim().length() > 0) {
                entity.setServIp(form.getServIp());
            }
            if (form.getServPort() != null && form.getServPort().trim().length() > 0) {
                entity.setServPort(form.getServPort());
            }
            if (form.getRemark() != null && form.getRemark().trim().length() > 0) {
                entity.setRemark(form.getRemark());
            }
        }
    }

    //entity转成form

    public static AcServerForm convertToForm(AcServer entity) {
        if (entity != null) {
            AcServerForm form = new AcServerForm();
            form.setServId(entity.getServId());
            form.setServName(entity.getServName());
            form.setServIp(entity.getServIp());
            form.setServPort(entity.getServPort());
            form.setRemark(entity.getRemark());

            return form;
        }
        return null;
    }

    /**
     * Returns null for a null or empty list, and a null element maps to a null entry.
     */
    public static List<AcServerForm> convertToFormList(List<AcServer> entitys) {
        if (entitys != null && entitys.size() > 0) {
            List<AcServerForm> result = new ArrayList<AcServerForm>();
            for (AcServer entity : entitys) {
                result.add(AcServerConverter.convertToForm(entity));
            }

            return result;
        }

        return null;
    }

    /**
     * Never returns null: the optional blank item always comes first, followed by one item per
     * form with the formatted server text as label and the server id as value. With allowBlank
     * false and no forms, the result is an empty list. Each form's servId must be non-null, since
     * toString is called on it.
     */
    public static List<BasicCombo> convertToBasicCombo(List<AcServerForm> forms, boolean allowBlank) {
        List<BasicCombo> result = new ArrayList<BasicCombo>();
        if (allowBlank) {
            result.add(BasicCombo.getBlankItem());
        }
        if (forms != null && forms.size() > 0) {
            for (AcServerForm form : forms) {
                BasicCombo combo = new BasicCombo();
                combo.setLabel(OrgUtils.convertAcServerInfoToString(form));
                combo.setValue(form.getServId().toString());
                result.add(combo);
            }

            return result;
        }
        return result;
    }
}
