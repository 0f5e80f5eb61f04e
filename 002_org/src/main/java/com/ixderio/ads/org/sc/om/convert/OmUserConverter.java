/*
 * Maps user data between the OmUser entity, the OmUserForm form object and tree nodes. Unlike the
 * position converter, convertToEntity here copies every field unconditionally. convertToFormList
 * adds display labels for the position and sex codes. OmPosConverter calls the two node builders
 * when it lists a position's users.
 */
package com.ixderio.ads.org.sc.om.convert;

import com.ixderio.ads.fw.constant.Gender;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.org.sc.common.extmodel.GroupTreeNode;
import com.ixderio.ads.org.sc.common.extmodel.OrgTreeNode;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.List;

public class OmUserConverter {

    /**
     * Does a full overwrite. Every form field replaces the entity's value, even when null or
     * blank, and this includes the password. A caller wanting a partial update must first fill the
     * form from the entity. A null form or entity makes the call do nothing.
     */
    public static void convertToEntity(OmUserForm form, OmUser entity) {
        if (form != null && entity != null) {
            entity.setUserId(form.getUserId());
            entity.setLoginName(form.getLoginName());
            entity.setPassword(form.getPassword());
            entity.setUserCode(form.getUserCode());
            entity.setUserName(form.getUserName());
            entity.setCertMode(form.getCertMode());
            entity.setCssStyle(form.getCssStyle());
            entity.setSortNo(form.getSortNo());
            entity.setIsActive(form.getIsActive());
            entity.setPosition(form.getPosition());
            entity.setSex(form.getSex());
            entity.setTitle(form.getTitle());
            entity.setOfficeTel(form.getOfficeTel());
            entity.setMobile(form.getMobile());
            entity.setMsn(form.getMsn());
            entity.setEmail(form.getEmail());
            entity.setQq(form.getQq());
            entity.setRtx(form.getRtx());
            entity.setSeatNo(form.getSeatNo());
            entity.setDirectorUserId(form.getDirectorUserId());
            entity.setStartDate(form.getStartDate());
            entity.setEndDate(form.getEndDate());
            entity.setCreator(form.getCreator());
            entity.setCreateTime(form.getCreateTime());
            entity.setUpdator(form.getUpdator());
            entity.setUpdateTime(form.getUpdateTime());
            entity.setRemark(form.getRemark());
            entity.setMemo1(form.getMemo1());
            entity.setMemo2(form.getMemo2());
            entity.setMemo3(form.getMemo3());
            entity.setMemo4(form.getMemo4());
            entity.setNum1(form.getNum1());
            entity.setNum2(form.getNum2());
            entity.setDate1(form.getDate1());
            entity.setDate2(form.getDate2());
        }
    }

    /**
     * Copies field for field into a new form. positionLabel and sexLabel stay unset until
     * convertToFormList fills them. Returns null for a null entity.
     */
    public static OmUserForm convertToForm(OmUser entity) {
        if (entity != null) {
            OmUserForm form = new OmUserForm();
            form.setUserId(entity.getUserId());
            form.setLoginName(entity.getLoginName());
            form.setPassword(entity.getPassword());
            form.setUserCode(entity.getUserCode());
            form.setUserName(entity.getUserName());
            form.setCertMode(entity.getCertMode());
            form.setCssStyle(entity.getCssStyle());
            form.setSortNo(entity.getSortNo());
            form.setIsActive(entity.getIsActive());
            form.setPosition(entity.getPosition());
            form.setSex(entity.getSex());
            form.setTitle(entity.getTitle());
            form.setOfficeTel(entity.getOfficeTel());
            form.setMobile(entity.getMobile());
            form.setMsn(entity.getMsn());
            form.setEmail(entity.getEmail());
            form.setQq(entity.getQq());
            form.setRtx(entity.getRtx());
            form.setSeatNo(entity.getSeatNo());
            form.setDirectorUserId(entity.getDirectorUserId());
            form.setStartDate(entity.getStartDate());
            form.setEndDate(entity.getEndDate());
            form.setCreator(entity.getCreator());
            form.setCreateTime(entity.getCreateTime());
            form.setUpdator(entity.getUpdator());
            form.setUpdateTime(entity.getUpdateTime());
            form.setRemark(entity.getRemark());
            form.setMemo1(entity.getMemo1());
            form.setMemo2(entity.getMemo2());
            form.setMemo3(entity.getMemo3());
            form.setMemo4(entity.getMemo4());
            form.setNum1(entity.getNum1());
            form.setNum2(entity.getNum2());
            form.setDate1(entity.getDate1());
            form.setDate2(entity.getDate2());
            return form;
        }
        return null;
    }

    /**
     * orgId and posId come from the caller rather than from the user form. The same user listed
     * under two positions therefore yields two nodes with different posIds.
     */
    public static OrgTreeNode convertToOrgTreeNode(OmUserForm form, Long orgId, Long posId) {
        if (form != null) {
            OrgTreeNode node = new OrgTreeNode();
            node.setPartyType("USER");
            node.setUserId(form.getUserId());
            node.setOrgId(orgId);
            node.setPosId(posId);
            // Only the exact string "1" counts as active, so null, "0" or any other value gives an
            // inactive node. Calling equals on the literal avoids a null check on getIsActive.
            node.setIsActive("1".equals(form.getIsActive()));
            node.setText(form.getUserName());
            node.setQtip(form.getUserCode());
            // An active user gets a gender icon: the male icon when Gender.isMale accepts the sex
            // value, and the female icon for any value it rejects. An inactive user gets the
            // not-authorised icon and the "user-disable" CSS class.
            if (node.getIsActive()) {
                node.setIconCls(Gender.isMale(form.getSex()) ? "icon-user-male" : "icon-user-female");
            } else {
                //禁用
                node.setIconCls("icon-not-auth");
                node.setCls("user-disable");

            }
            // User nodes are always leaves and always manageable, whatever their active state.
            node.setLeaf(true);
            node.setCanManager(true);
            return node;
        }
        return null;
    }

    /**
     * Shorthand that passes null for both label lists.
     */
    public static List<OmUserForm> convertToFormList(List<OmUser> entityList) {
        return convertToFormList(entityList, null, null);
    }

    /**
     * Returns null when entityList is null or empty. Each form gets a positionLabel from its
     * position code looked up in positionList, and a sexLabel from its sex code looked up in
     * sexList.
     */
    public static List<OmUserForm> convertToFormList(List<OmUser> entityList, List<SysCodeForm> positionList, List<SysCodeForm> sexList) {
        List<OmUserForm> formList = null;
        if (entityList != null && entityList.size() > 0) {

            formList = new ArrayList<>();
            for (OmUser entity : entityList) {
                OmUserForm form = convertToForm(entity);
                form.setPositionLabel(OrgUtils.getItemName(form.getPosition(), positionList));
                form.setSexLabel(OrgUtils.getItemName(form.getSex(), sexList));
                formList.add(form);
            }
        }
        return formList;
    }

    /**
     * Group-tree user nodes always get a gender icon with no active check, unlike
     * convertToOrgTreeNode. They carry no ids.
     */
    public static GroupTreeNode convertToGroupTreeNode(OmUserForm user) {
        if (user != null) {
            GroupTreeNode node = new GroupTreeNode();
            node.setText(user.getUserName());
            node.setQtip(user.getUserCode());
            node.setIconCls(Gender.isMale(user.getSex()) ? "icon-user-male" : "icon-user-female");
            node.setLeaf(true);
            return node;
        }
        return null;
    }
}
