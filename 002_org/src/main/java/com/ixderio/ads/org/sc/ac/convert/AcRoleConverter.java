/*
 * Maps roles and their link tables between entities and web forms. convertToForm and
 * convertToFormList copy role entities into AcRoleForm for display. The four convertToEntity
 * overloads merge a form onto an existing entity for the role itself and for its party-role,
 * role-function and user-role link records. All four overloads follow the same rule: a field is
 * written only when the form actually carries a value.
 */
package com.ixderio.ads.org.sc.ac.convert;

import com.ixderio.ads.org.sc.ac.web.form.AcPartyRoleForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleFuncForm;
import com.ixderio.ads.org.sc.ac.web.form.AcUserRoleForm;
import com.ixderio.ads.org.sc.common.entity.AcPartyRole;
import com.ixderio.ads.org.sc.common.entity.AcRole;
import com.ixderio.ads.org.sc.common.entity.AcRoleFunc;
import com.ixderio.ads.org.sc.common.entity.AcUserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色信息
 *
 */
public class AcRoleConverter {

    public static AcRoleForm convertToForm(AcRole entity) {
        if (entity != null) {
            AcRoleForm form = new AcRoleForm();
            form.setRoleId(entity.getRoleId());
            form.setRoleCode(entity.getRoleCode());
            form.setRoleName(entity.getRoleName());
            form.setRoleGroup(entity.getRoleGroup());
            form.setRoleType(entity.getRoleType());
            form.setSortNo(entity.getSortNo());
            form.setRemark(entity.getRemark());

            return form;
        }
        return null;
    }

    /**
     * A null or empty list gives null, not an empty list. A null element becomes a null entry,
     * because convertToForm returns null for it, so the result always has the same size as a
     * non-empty input.
     */
    public static List<AcRoleForm> convertToFormList(List<AcRole> entitys) {
        if (entitys != null && entitys.size() > 0) {
            List<AcRoleForm> result = new ArrayList<AcRoleForm>();
            for (AcRole entity : entitys) {
                result.add(AcRoleConverter.convertToForm(entity));
            }

            return result;
        }

        return null;
    }

    /**
     * Copies only the fields the form supplies, so one form can update just the name or just the
     * sort number without wiping the rest. Non-string fields need only be non-null; string fields
     * must also hold a non-space character.
     */
    public static void convertToEntity(AcRoleForm form, AcRole entity) {
        if (form != null && entity != null) {
            if (form.getRoleId() != null) {
                entity.setRoleId(form.getRoleId());
            }
            // A blank code such as "  " is treated as absent and keeps the entity's current code;
            // the stored value is not trimmed.
            if (form.getRoleCode() != null && form.getRoleCode().trim().length() > 0) {
                entity.setRoleCode(form.getRoleCode());
            }
            if (form.getRoleName() != null && form.getRoleName().trim().length() > 0) {
                entity.setRoleName(form.getRoleName());
            }
            if (form.getRoleGroup() != null && form.getRoleGroup().trim().length() > 0) {
                entity.setRoleGroup(form.getRoleGroup());
            }
            if (form.getRoleType() != null && form.getRoleType().trim().length() > 0) {
                entity.setRoleType(form.getRoleType());
            }
            if (form.getSortNo() != null) {
                entity.setSortNo(form.getSortNo());
            }
            if (form.getRemark() != null && form.getRemark().trim().length() > 0) {
                entity.setRemark(form.getRemark());
            }
        }
    }

    /**
     * 将form信息转成相应的entity
     *
     * @param form   角色组织关联表form
     * @param entity 角色组织关联表entity
     */
    public static void convertToEntity(AcPartyRoleForm form, AcPartyRole entity) {
        // The party type is the only string column here and follows the blank check; the three ids
        // are copied whenever they are non-null.
        if (form != null && entity != null) {
            if (form.getPrId() != null) {
                entity.setPrId(form.getPrId());
            }
            if (form.getPartyType() != null && form.getPartyType().trim().length() > 0) {
                entity.setPartyType(form.getPartyType());
            }
            if (form.getPartyId() != null) {
                entity.setPartyId(form.getPartyId());
            }
            if (form.getRoleId() != null) {
                entity.setRoleId(form.getRoleId());
            }
        }
    }

    /**
     * 将form信息转成相应的entity
     *
     * @param form   角色功能关联表form
     * @param entity 角色功能关联表entity
     */
    public static void convertToEntity(AcRoleFuncForm form, AcRoleFunc entity) {
        // All five columns are ids, so each is copied whenever non-null; a form carrying only a
        // function id updates just that link column.
        if (form != null && entity != null) {
            if (form.getRfId() != null) {
                entity.setRfId(form.getRfId());
            }
            if (form.getRoleId() != null) {
                entity.setRoleId(form.getRoleId());
            }
            if (form.getFuncId() != null) {
                entity.setFuncId(form.getFuncId());
            }
            if (form.getModuleId() != null) {
                entity.setModuleId(form.getModuleId());
            }
            if (form.getAppId() != null) {
                entity.setAppId(form.getAppId());
            }
        }
    }

    /**
     * 将form信息转成相应的entity
     *
     * @param form   用户角色关联表form
     * @param entity 用户角色关联表entity
     */
    public static void convertToEntity(AcUserRoleForm form, AcUserRole entity) {
        if (form != null && entity != null) {
            if (form.getUrId() != null) {
                entity.setUrId(form.getUrId());
            }
            if (form.getUserId() != null) {
                entity.setUserId(form.getUserId());
            }
            if (form.getRoleId() != null) {
                entity.setRoleId(form.getRoleId());
            }
            // The auth value is the one string field here and is skipped when blank, so an
            // existing value cannot be cleared through this method.
            if (form.getAuth() != null && form.getAuth().trim().length() > 0) {
                entity.setAuth(form.getAuth());
            }
        }
    }
}
