/*
 * Converts organization data between OmOrg entities, OmOrgForm forms, tree nodes for org trees and
 * BasicCombo dropdown items. convertToForm copies fields one to one, and convertToFormList adds
 * the type, grade and status labels through OrgUtils lookups. convertToEntity overwrites every
 * entity field, including with nulls, except isLeaf and subCount, which get defaults. The tree
 * builders mark every org node as non-leaf, and convertToTreeNodeListByPriv collects one org's
 * direct child orgs, positions and users as nodes.
 */
package com.ixderio.ads.org.sc.om.convert;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.org.sc.common.entity.OmOrg;
import com.ixderio.ads.org.sc.common.extmodel.OrgCheckTreeNode;
import com.ixderio.ads.org.sc.common.extmodel.OrgTreeNode;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.List;

public class OmOrgConverter {
	
	/**
	 * 将表单转换为实体
	 * @param form 机构表单
	 * @param entity 机构实体
	 */
	public static void convertToEntity(OmOrgForm form,OmOrg entity){
		// Unlike the group converter, null form values do overwrite the entity, so the form must
		// carry every field the entity should keep.
		if(form==null||entity==null) return;
		entity.setOrgId(form.getOrgId());
		entity.setOrgCode(form.getOrgCode());
		entity.setOrgName(form.getOrgName());
		entity.setOrgType(form.getOrgType());
		entity.setOrgLevel(form.getOrgLevel());
		entity.setOrgGrade(form.getOrgGrade());
		entity.setParentOrgId(form.getParentOrgId());
		entity.setOrgSeq(form.getOrgSeq());
		entity.setOrgAddr(form.getOrgAddr());
		entity.setZipCode(form.getZipCode());
		entity.setDirectorPosId(form.getDirectorPosId());
		entity.setDirectorUserId(form.getDirectorUserId());
		entity.setLinkMan(form.getLinkMan());
		entity.setLinkTel(form.getLinkTel());
		entity.setEmail(form.getEmail());
		entity.setWebUrl(form.getWebUrl());
		entity.setStatus(form.getStatus());
		entity.setArea(form.getArea());
		entity.setCreator(form.getCreator());
		entity.setCreateTime(form.getCreateTime());
		entity.setUpdator(form.getUpdator());
		entity.setUpdateTime(form.getUpdateTime());
		entity.setSortNo(form.getSortNo());
		// A null or blank isLeaf becomes SwitchStr.ZERO's value, and a null subCount becomes 0, so
		// an entity built from a sparse form still has both set.
		if(form.getIsLeaf()!=null&&form.getIsLeaf().trim().length()>0){
			entity.setIsLeaf(form.getIsLeaf());
		}else{
			entity.setIsLeaf(SwitchStr.ZERO.getValue());
		}	
		if(form.getSubCount()!=null) {
			entity.setSubCount(form.getSubCount());
		}else{
			entity.setSubCount(0);
		}	
		entity.setRemark(form.getRemark());
		entity.setMemo1(form.getMemo1());
		entity.setMemo2(form.getMemo2());
	}
	
	/**
	 * 将实体列表转为表单列表
	 * @param list 实体列表
	 * @return
	 */
	public static List<OmOrgForm> convertToForm(List<OmOrg> list){
		// Returns null for null or empty input; a null element becomes a null entry.
		List<OmOrgForm> result=null;
		if(list != null && list.size() > 0){
			result = new ArrayList<OmOrgForm>();
			for(OmOrg entity : list){
				result.add(convertToForm(entity));
			}
		}
		return result;
	}
	
	/**
	 * 将实体转换为表单
	 * @param entity 机构实体
	 * @return
	 */
	public static OmOrgForm convertToForm(OmOrg entity){
		if(entity==null) return null;
		OmOrgForm form=new OmOrgForm();
		form.setOrgId(entity.getOrgId());
		form.setOrgCode(entity.getOrgCode());
		form.setOrgName(entity.getOrgName());
		form.setOrgType(entity.getOrgType());
		form.setOrgLevel(entity.getOrgLevel());
		form.setOrgGrade(entity.getOrgGrade());
		form.setParentOrgId(entity.getParentOrgId());
		
		
		
		form.setOrgSeq(entity.getOrgSeq());
		form.setOrgAddr(entity.getOrgAddr());
		form.setZipCode(entity.getZipCode());
		form.setDirectorPosId(entity.getDirectorPosId());
		form.setDirectorUserId(entity.getDirectorUserId());
		form.setLinkMan(entity.getLinkMan());
		form.setLinkTel(entity.getLinkTel());
		form.setEmail(entity.getEmail());
		form.setWebUrl(entity.getWebUrl());
		form.setStatus(entity.getStatus());
		form.setArea(entity.getArea());
		form.setCreator(entity.getCreator());
		form.setCreateTime(entity.getCreateTime());
		form.setUpdator(entity.getUpdator());
		form.setUpdateTime(entity.getUpdateTime());
		form.setSortNo(entity.getSortNo());
		form.setIsLeaf(entity.getIsLeaf());
		form.setSubCount(entity.getSubCount());
		form.setRemark(entity.getRemark());
		form.setMemo1(entity.getMemo1());
		form.setMemo2(entity.getMemo2());
		
		return form;
	}
	
	/**
	 * 将机构表单列表转换为机构树节点列表
	 * @param list 机构表单列表
	 * @return
	 */
	public static List<OrgTreeNode> convertToTreeNode(List<OmOrgForm> list){
		List<OrgTreeNode> result = new ArrayList<OrgTreeNode>();
		if(list != null && list.size() > 0){
			for(OmOrgForm org : list){
				result.add(convertToOrgTreeNode(org));
			}
		}
		return result;
	}
	
	/**
	 * 将机构表单转换为机构树节点
	 * @param form 机构表单
	 * @return
	 */
	public static OrgTreeNode convertToOrgTreeNode(OmOrgForm form){
		if(form == null)
			return null;
		OrgTreeNode node = new OrgTreeNode();
		node.setText(form.getOrgName());
		node.setQtip(form.getOrgCode());
		node.setIconCls("icon-org");
		// Every org node is non-leaf regardless of the form's isLeaf value.
		node.setLeaf(false);
		node.setPartyType("ORG");
		node.setOrgId(form.getOrgId());
		// The manage flag follows the form's checked flag.
		if(form.isChecked()){
			node.setCanManager(true);
		}else{
			node.setCanManager(false);
		}
		return node;
	}
	
	/**
	 * 将实体列表转为表单列表（将编码换成文字描述）
	 * @param list 实体列表
	 * @param orgTypeList 机构类型列表
	 * @param orgGradeList 机构级别列表
	 * @param orgStatusList 机构状态列表
	 * @return
	 */
	public static List<OmOrgForm> convertToFormList(List<OmOrg> list,List<SysCodeForm> orgTypeList,
			List<SysCodeForm> orgGradeList,List<SysCodeForm> orgStatusList){
		// Returns null for null or empty input; labels are looked up only after each entity is
		// copied.
		if(list==null||list.size()<=0) return null;
		List<OmOrgForm> result = new ArrayList<OmOrgForm>();
		for(OmOrg entity:list){
			OmOrgForm form = convertToForm(entity);
			form.setOrgTypeLabel(OrgUtils.getItemName(form.getOrgType(),orgTypeList));
			form.setOrgGradeLabel(OrgUtils.getItemName(form.getOrgGrade(),orgGradeList));
			form.setStatusLabel(OrgUtils.getItemName(form.getStatus(),orgStatusList));
			result.add(form);
		}
		return result;
	}
	
	/**
	 * 将实体列表转为表单列表
	 * @param list 实体列表
	 * @return
	 */
	public static List<OmOrgForm> convertToFormList(List<OmOrg> list){
		// This is the same conversion with no code lists passed to the label lookups.
		return convertToFormList(list, null, null, null);
	}
	
	/**
	 * 将岗位表单列表装换为基本下拉列表
	 * @param list 岗位表单列表
	 * @return
	 */
	public static List<BasicCombo> convertPosListToBasicCombo(
			List<OmPosForm> list,boolean allowBlank) {
		List<BasicCombo> result=new ArrayList<BasicCombo>();
		// The blank item always comes first, so with allowBlank set and no positions the result
		// holds only that item.
		if(allowBlank){
			result.add(BasicCombo.getBlankItem());
		}
		if (list != null && list.size() > 0) {
			for (OmPosForm form : list) {
				BasicCombo combo = new BasicCombo();
				combo.setLabel(form.getPosName());
				// The combo value is the position id's string form, and the label is its name.
				combo.setValue(form.getPosId().toString());
				result.add(combo);
			}
		}
		return result;
	}
	/**
	 * 将用户表单列表装换为基本下拉列表
	 * @param list 用户表单列表
	 * @return
	 */
	public static List<BasicCombo> convertUserListToBasicCombo(
			List<OmUserForm> list,boolean allowBlank) {
		List<BasicCombo> result=new ArrayList<BasicCombo>();
		if(allowBlank){
			result.add(BasicCombo.getBlankItem());
		}
		if (list != null && list.size() > 0) {
			for (OmUserForm form : list) {
				BasicCombo combo = new BasicCombo();
				combo.setLabel(form.getUserName());
				// As for positions, the value is the user id as a string and the label is the user
				// name.
				combo.setValue(form.getUserId().toString());
				result.add(combo);
			}
		}
		return result;
	}
	
	/**
	 * 将机构表单传转为树节点
	 * @param list 机构表单列表
	 * @return
	 */
	public static List convertToExtNode(List<OmOrgForm> list){

		// The raw list mixes two node types, a check node for each checked form and a plain
		// OrgTreeNode otherwise, and it is null for empty input.
		List result=null;
		
		if(list!=null&&list.size()>0){
			result=new ArrayList();

			for(OmOrgForm form:list){

				if(form.isChecked()){
					result.add(convertToOrgCheckTreeNode(form));
				}else{
					result.add(convertToExtNode(form));
				}
			}
		}

		return result;
	}

	/**
	 * 将机构表单传转为树节点
	 * @param form 机构表单
	 * @return
	 */
	public static OrgTreeNode convertToExtNode(OmOrgForm form){

		// Unlike convertToOrgTreeNode, this sets no party type or manage flag; it is null for a
		// null form.
		OrgTreeNode node=null;
		
		if(form!=null){
			node=new OrgTreeNode();

			node.setText(form.getOrgName());
			node.setQtip(form.getOrgCode());
			node.setIconCls("icon-org");
			node.setLeaf(false);
			node.setOrgId(form.getOrgId());
		}

		return node;
	}

	/**
	 * 将机构表单传转为机构树节点
	 * @param form 机构表单
	 * @return
	 */
	public static OrgCheckTreeNode convertToOrgCheckTreeNode(OmOrgForm form){

		OrgCheckTreeNode node=null;
		
		if(form!=null){
			// These are the same fields as the plain node, built as an OrgCheckTreeNode for forms
			// marked checked.
			node=new OrgCheckTreeNode();

			node.setText(form.getOrgName());
			
			node.setQtip(form.getOrgCode());
			
			node.setIconCls("icon-org");
			node.setLeaf(false);
			node.setOrgId(form.getOrgId());
		}

		return node;
	}
	
	/**
	 * 基于权限，将机构表单转换为树节点列表
	 * @param form 机构表单
	 * @return
	 */
	public static List<OrgTreeNode> convertToTreeNodeListByPriv(OmOrgForm form){
		// Entries come in the order child orgs, positions, users, and the result is empty rather
		// than null when the form is null.
		List<OrgTreeNode> result = new ArrayList<OrgTreeNode>();
		if(form != null){
			if(form.getChildren() != null && form.getChildren().size() > 0){
				for(OmOrgForm org:form.getChildren()){
					result.add(OmOrgConverter.convertToOrgTreeNode(org));
				}
			}
			if(form.getPostions() != null && form.getPostions().size() > 0){
				for(OmPosForm position:form.getPostions()){
					result.add(OmPosConverter.convertToOrgTreeNode(position));
				}
			}
			if(form.getUsers() != null && form.getUsers().size() > 0){
				for(OmUserForm user:form.getUsers()){
					// Each user is passed this org's id as the second argument and null as the
					// third.
					result.add(OmUserConverter.convertToOrgTreeNode(user,form.getOrgId(),null));
				}
			}
		}
		return result;
	}
	
	
}
