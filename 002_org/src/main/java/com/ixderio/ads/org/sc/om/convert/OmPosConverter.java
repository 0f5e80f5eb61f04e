/*
 * Maps position data between the OmPos entity, the OmPosForm form object and two tree-node models
 * used for display. convertToEntity copies only filled-in form fields onto an existing entity,
 * while convertToForm copies every entity field onto a new form, and the list helpers build on
 * convertToForm. The tree methods turn a position, its sub-positions and its users into
 * OrgTreeNode or GroupTreeNode lists. User entries are handed to OmUserConverter, so positions and
 * users appear side by side under one parent.
 */
package com.ixderio.ads.org.sc.om.convert;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.org.sc.common.entity.OmPos;
import com.ixderio.ads.org.sc.common.extmodel.GroupTreeNode;
import com.ixderio.ads.org.sc.common.extmodel.OrgTreeNode;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.List;

public class OmPosConverter {

    /**
     * Does a partial update. A field is copied only when the form value is non-null, and a string
     * field must also hold a non-blank character. A form carrying "" or "   " therefore leaves the
     * entity's current value in place instead of blanking it. A null form or entity makes the call
     * do nothing.
     */
    public static void convertToEntity(OmPosForm form, OmPos entity) {
        if (form != null && entity != null) {
            if (form.getPosId() != null) entity.setPosId(form.getPosId());
            // trim() is used only for the test and the untrimmed string is stored, so " P01 " is
            // saved with its spaces.
            if (form.getPosCode() != null && form.getPosCode().trim().length() > 0) entity.setPosCode(form.getPosCode());
            if (form.getPosName() != null && form.getPosName().trim().length() > 0) entity.setPosName(form.getPosName());
            if (form.getPosLevel() != null) entity.setPosLevel(form.getPosLevel());
            if (form.getParentPosId() != null) entity.setParentPosId(form.getParentPosId());
            if (form.getPartyId() != null) entity.setPartyId(form.getPartyId());
            if (form.getSortNo() != null) entity.setSortNo(form.getSortNo());
            if (form.getPosType() != null && form.getPosType().trim().length() > 0) entity.setPosType(form.getPosType());
            if (form.getCreator() != null && form.getCreator().trim().length() > 0) entity.setCreator(form.getCreator());
            if (form.getCreateTime() != null) entity.setCreateTime(form.getCreateTime());
            if (form.getUpdator() != null && form.getUpdator().trim().length() > 0) entity.setUpdator(form.getUpdator());
            if (form.getUpdateTime() != null) entity.setUpdateTime(form.getUpdateTime());
            if (form.getStatus() != null && form.getStatus().trim().length() > 0) entity.setStatus(form.getStatus());
            if (form.getIsLeaf() != null && form.getIsLeaf().trim().length() > 0) entity.setIsLeaf(form.getIsLeaf());
            if (form.getSubCount() != null) entity.setSubCount(form.getSubCount());
            if (form.getRemark() != null && form.getRemark().trim().length() > 0) entity.setRemark(form.getRemark());
            if (form.getPosSeq() != null && form.getPosSeq().trim().length() > 0) entity.setPosSeq(form.getPosSeq());
        }
    }

    /**
     * Copies every field with no null check, unlike convertToEntity, so the form mirrors the
     * entity exactly. Returns null for a null entity. statusLabel is not set here;
     * convertToFormList fills it.
     */
    public static OmPosForm convertToForm(OmPos entity) {
        if (entity != null) {
            OmPosForm form = new OmPosForm();
            form.setPosId(entity.getPosId());
            form.setPosCode(entity.getPosCode());
            form.setPosName(entity.getPosName());
            form.setPosLevel(entity.getPosLevel());
            form.setParentPosId(entity.getParentPosId());
            form.setPartyId(entity.getPartyId());
            form.setSortNo(entity.getSortNo());
            form.setPosType(entity.getPosType());
            form.setCreator(entity.getCreator());
            form.setCreateTime(entity.getCreateTime());
            form.setUpdator(entity.getUpdator());
            form.setUpdateTime(entity.getUpdateTime());
            form.setStatus(entity.getStatus());
            form.setIsLeaf(entity.getIsLeaf());
            form.setSubCount(entity.getSubCount());
            form.setRemark(entity.getRemark());
            form.setPosSeq(entity.getPosSeq());
            return form;
        } else {
            return null;
        }
    }

    /**
     * Always returns a list, never null. It is empty for null or empty input; otherwise it holds
     * one node per form, in the same order.
     */
    public static List<OrgTreeNode> convertToTreeNode(List<OmPosForm> positionList) {
        List<OrgTreeNode> nodeList = new ArrayList<>();
        if (positionList != null && positionList.size() > 0) {
            for (OmPosForm position : positionList) {
                nodeList.add(convertToOrgTreeNode(position));
            }
            return nodeList;
        }
        return nodeList;
    }

    /**
     * Position nodes are always non-leaf, so the tree shows them as expandable. partyType
     * "POSITION" tells them apart from the "USER" nodes built by OmUserConverter. The position's
     * partyId is stored as the node's orgId.
     */
    public static OrgTreeNode convertToOrgTreeNode(OmPosForm position) {
        if (position != null) {
            OrgTreeNode node = new OrgTreeNode();
            node.setPartyType("POSITION");
            node.setPosId(position.getPosId());
            node.setOrgId(position.getPartyId());
            node.setText(position.getPosName());
            node.setQtip(position.getPosCode());
            node.setIconCls("icon-position");
            node.setLeaf(false);
            node.setCanManager(true);
            return node;
        }
        return null;
    }

    /**
     * Shorthand that passes a null status list, so the label comes from whatever
     * OrgUtils.getItemName returns when it has no list.
     */
    public static List<OmPosForm> convertToFormList(List<OmPos> entityList) {
        return convertToFormList(entityList, null);
    }

    /**
     * Returns null, not an empty list, when entityList is null or empty, so callers must check for
     * null. Each form gets a statusLabel looked up from its status code in statusList.
     */
    public static List<OmPosForm> convertToFormList(List<OmPos> entityList, List<SysCodeForm> statusList) {
        List<OmPosForm> formList = null;
        if (entityList != null && entityList.size() > 0) {
            formList = new ArrayList<>();
            for (OmPos entity : entityList) {
                OmPosForm form = convertToForm(entity);
                form.setStatusLabel(OrgUtils.getItemName(form.getStatus(), statusList));
                formList.add(form);
            }
        }
        return formList;
    }

    /**
     * Builds the children of one position node: its sub-positions first, then its users. Each user
     * node gets this position's partyId as orgId and its posId, so the node records the org and
     * position it was reached through. The result is never null.
     */
    public static List<OrgTreeNode> convertChildListToTreeNodeList(OmPosForm position) {
        List<OrgTreeNode> nodeList = new ArrayList<>();
        if (position != null) {
            if (position.getChildren() != null && position.getChildren().size() > 0) {
                for (OmPosForm pos : position.getChildren()) {
                    nodeList.add(convertToOrgTreeNode(pos));
                }
            }
            if (position.getUsers() != null && position.getUsers().size() > 0) {
                for (OmUserForm user : position.getUsers()) {
                    nodeList.add(OmUserConverter.convertToOrgTreeNode(user, position.getPartyId(), position.getPosId()));
                }
                return nodeList;
            }
        }
        return nodeList;
    }

    /**
     * Same order as convertChildListToTreeNodeList, sub-positions then users. Here the user nodes
     * carry no org or position ids.
     */
    public static List<GroupTreeNode> convertChildListToGroupTreeNodeList(OmPosForm position) {
        List<GroupTreeNode> nodeList = new ArrayList<>();
        if (position != null) {
            if (position.getChildren() != null && position.getChildren().size() > 0) {
                for (OmPosForm pos : position.getChildren()) {
                    nodeList.add(convertToGroupTreeNode(pos));
                }
            }
            if (position.getUsers() != null && position.getUsers().size() > 0) {
                for (OmUserForm user : position.getUsers()) {
                    nodeList.add(OmUserConverter.convertToGroupTreeNode(user));
                }
                return nodeList;
            }
        }
        return nodeList;
    }


    /**
     * Unlike OrgTreeNode position nodes, these take their leaf flag from isLeaf. A node is a leaf
     * only when isLeaf equals SwitchStr.ONE's value, and a null isLeaf counts as not a leaf. No
     * ids are set on the node.
     */
    public static GroupTreeNode convertToGroupTreeNode(OmPosForm position) {
        if (position != null) {
            GroupTreeNode node = new GroupTreeNode();
            node.setText(position.getPosName());
            node.setQtip(position.getPosCode());
            node.setIconCls("icon-position");
            node.setLeaf(position.getIsLeaf() != null && position.getIsLeaf().equals(SwitchStr.ONE.getValue()));
            return node;
        }
        return null;
    }

    /**
     * Returns null for null or empty input. Otherwise it returns the posIds in list order, with
     * duplicates and null ids kept as they are.
     */
    public static List<Long> convertFormsToPosIds(List<OmPosForm> formList) {
        List<Long> posIds = null;
        if (formList != null && formList.size() > 0) {
            posIds = new ArrayList<>();
            for (OmPosForm form : formList) {
                posIds.add(form.getPosId());
            }
        }
        return posIds;
    }
}
