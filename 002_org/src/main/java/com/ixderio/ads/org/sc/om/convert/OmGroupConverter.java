/*
 * Converts group data between OmGroup entities, OmGroupForm web forms and GroupTreeNode objects
 * for a group tree. The single-form convertToGroupTreeNode overloads build one node each, setting
 * its party type, text, icon, leaf flag and manage flag. The overloads that take a parent node
 * call those first and then fill in the parent org, group and position ids and names from the
 * parent. The list methods loop over these builders and return an empty list for null or empty
 * input, while the entity-to-form list methods return null in that case. convertToEntity copies
 * only present values, so the entity keeps its current value for each field the form leaves out.
 */
package com.ixderio.ads.org.sc.om.convert;

import com.ixderio.ads.fw.constant.Gender;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.org.sc.common.entity.OmGroup;
import com.ixderio.ads.org.sc.common.entity.OmUserGroup;
import com.ixderio.ads.org.sc.common.extmodel.GroupTreeNode;
import com.ixderio.ads.org.sc.om.web.form.OmGroupForm;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserGroupForm;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.List;

public class OmGroupConverter {

	/**
	 * 将群组的子节点表单转换为树节点
	 * @param form 群组表单
	 * @return
	 */
	public static List<GroupTreeNode> convertChildListToTreeNodeList(OmGroupForm form){
		// The result is never null, and entries keep the order child groups, then positions, then
		// users.
		List<GroupTreeNode> result = new ArrayList<GroupTreeNode>();
		if(form != null){
			if(form.getChildren() != null && form.getChildren().size() > 0){
				for(OmGroupForm group:form.getChildren()){
					// This uses the overload without a parent, so these child nodes carry no
					// parent org, group or position fields.
					result.add(OmGroupConverter.convertToGroupTreeNode(group));
				}
			}			
			if(form.getPositions() != null && form.getPositions().size() > 0){
				for(OmPosForm position:form.getPositions()){
					// Position and user nodes are built by the sibling converters, not by the
					// overloads in this class.
					result.add(OmPosConverter.convertToGroupTreeNode(position));
				}
			}			
			if(form.getUsers() != null && form.getUsers().size() > 0){
				for(OmUserForm user:form.getUsers()){
					result.add(OmUserConverter.convertToGroupTreeNode(user));
				}
			}
		}
		return result;
	}
	
	/**
	 * 将群组表单列表转换为群组树节点列表
	 * @param list 群组表单列表
	 * @param parentNode 父节点
	 * @return
	 */
	public static List<GroupTreeNode> convertGroupToTreeNode(List<OmGroupForm> list,GroupTreeNode parentNode){
		// Each entry comes from the parent-aware overload, so a null parentNode yields one null
		// entry per element rather than an empty list.
		List<GroupTreeNode> result = new ArrayList<GroupTreeNode>();
		if(list != null && list.size() > 0){
			for(OmGroupForm group:list){
				result.add(OmGroupConverter.convertToGroupTreeNode(group,parentNode));
			}
		}
		return result;
		
	}
	

	
	/**
	 * 将机构表单列表转换为群组树节点列表
	 * @param list 机构表单列表
	 * @return
	 */
	public static List<GroupTreeNode> convertOrgToTreeNode(List<OmOrgForm> list) {
		// Org nodes carry no parent fields, and a null element in the list becomes a null entry.
		List<GroupTreeNode> result = new ArrayList<GroupTreeNode>();
		if(list != null && list.size() > 0){
			for(OmOrgForm org:list){
				result.add(OmGroupConverter.convertToGroupTreeNode(org));
			}
		}
		return result;
	}
	
	/**
	 * 将岗位表单列表转换为群组树节点列表
	 * @param list 岗位表单列表
	 * @param parentNode 父节点
	 * @return
	 */
	public static List<GroupTreeNode> convertPosToTreeNode(List<OmPosForm> list,GroupTreeNode parentNode) {
		// Positions get their parent org, group or position from parentNode; see the two-argument
		// position overload for how the parent's type decides which.
		List<GroupTreeNode> result = new ArrayList<GroupTreeNode>();
		if(list != null && list.size() > 0){
			for(OmPosForm pos:list){
				result.add(OmGroupConverter.convertToGroupTreeNode(pos,parentNode));
			}
		}
		return result;
	}
	
	/**
	 * 将群组实体转换为表单
	 * @param entity 群组实体
	 * @return
	 */
	public static OmGroupForm convertToForm(OmGroup entity){
		// Returns null for a null entity; otherwise each stored field is copied as is, and display
		// labels such as orgName stay unset until convertToFormList fills them.
		OmGroupForm form=null;
		if(entity!=null){
			form=new OmGroupForm();
			form.setGroupId(entity.getGroupId());
			form.setGroupName(entity.getGroupName());
			form.setOrgId(entity.getOrgId());
			form.setGroupLevel(entity.getGroupLevel());
			form.setGroupSeq(entity.getGroupSeq());
			form.setGroupType(entity.getGroupType());
			form.setParentGroupId(entity.getParentGroupId());
			form.setCreateTime(entity.getCreateTime());
			form.setCreator(entity.getCreator());
			form.setUpdateTime(entity.getUpdateTime());
			form.setUpdator(entity.getUpdator());
			form.setEndDate(entity.getEndDate());
			form.setStartDate(entity.getStartDate());
			form.setStatus(entity.getStatus());
			form.setGroupDesc(entity.getGroupDesc());
			form.setIsLeaf(entity.getIsLeaf());
			form.setSubCount(entity.getSubCount());
			form.setRemark(entity.getRemark());
			form.setLeaderUserId(entity.getLeaderUserId());
		}
		return form;
	}
	
	/**
	 * 将群组实体列表转换为表单列表
	 * @param entities 群组实体列表
	 * @return
	 */
	public static List<OmGroupForm> convertToForms(List<OmGroup> entities){
		// Returns null, not an empty list, for null or empty input, so callers must check before
		// iterating.
		List<OmGroupForm> formList=null; 
		if(entities!=null&&entities.size()>0){
			formList= new ArrayList<OmGroupForm>();
			for(OmGroup entity:entities){
				formList.add(convertToForm(entity));
			}
		}
		return formList;
	}
	
	/**
	 * 将用户表单列表转换为群组树节点列表
	 * @param list 用户表单列表
	 * @return
	 */
	public static List<GroupTreeNode> convertUserToTreeNode(List<OmUserForm> list) {
		// Each user becomes a leaf node with a gender-based icon, in the same order as the input
		// list.
		List<GroupTreeNode> result = new ArrayList<GroupTreeNode>();
		if(list != null && list.size() > 0){
			for(OmUserForm user:list){
				result.add(OmGroupConverter.convertToGroupTreeNode(user));
			}
		}
		return result;
	}
	
	/**
	 * 将机构表单转换为群组树节点
	 * @param form 机构表单
	 * @return
	 */
	public static GroupTreeNode convertToGroupTreeNode(OmOrgForm form){
		// The org node gets no parent fields; its manage flag comes from the form's checked flag,
		// while group, position and user nodes always get true.
		if(form == null)
			return null;
		GroupTreeNode node = new GroupTreeNode();
		node.setOrgId(form.getOrgId());
		node.setPartyType("ORG");
		node.setText(form.getOrgName());
		node.setIconCls("icon-org");
		// The node is a leaf only when isLeaf equals SwitchStr.ONE's value, so null or any other
		// value gives false.
		node.setLeaf(form.getIsLeaf()!= null &&form.getIsLeaf().equals(SwitchStr.ONE.getValue()));
		if(form.isChecked()){
			node.setCanManager(true);
		}else{
			node.setCanManager(false);
		}
		return node;
	}
	 
	/**
	 * 将群组表单转换为群组树节点
	 * @param form 群组表单
	 * @return
	 */
	public static GroupTreeNode convertToGroupTreeNode(OmGroupForm form){
		if(form == null)
			return null;		
		GroupTreeNode node = new GroupTreeNode();
		node.setGroupId(form.getGroupId());
		node.setPartyType("GROUP");
		node.setText(form.getGroupName());
		node.setIconCls("icon-workgroup");
		node.setLeaf(form.getIsLeaf()!= null &&form.getIsLeaf().equals(SwitchStr.ONE.getValue()));	
		node.setCanManager(true);
		return node;
	}
	
	/**
	 * 将群组表单转换为群组树节点
	 * @param form 群组表单
	 * @param parentNode 父节点
	 * @return
	 */
	public static GroupTreeNode convertToGroupTreeNode(OmGroupForm form,GroupTreeNode parentNode){
		// Both the form and the parent are required; if either is null, no node is built and null
		// is returned.
		if(form == null || parentNode == null)
			return null;
		GroupTreeNode node = OmGroupConverter.convertToGroupTreeNode(form);
		// An ORG parent means the group sits directly under an org. Any other parent is handled as
		// a group, and the node inherits that group's parent org fields. Example: org 1 "A" holds
		// group 5, which holds group 7. Group 5 gets parentOrgId 1 and parentGroupId null; group 7
		// gets parentOrgId 1 inherited from 5, and parentGroupId 5.
		if(parentNode.getPartyType().equals("ORG")){
			node.setParentOrgId(parentNode.getOrgId());
			node.setParentOrgName(parentNode.getText());
			node.setParentGroupId(null);
			node.setParentGroupName(null);
		}else{
			node.setParentOrgId(parentNode.getParentOrgId());
			node.setParentOrgName(parentNode.getParentOrgName());
			node.setParentGroupId(parentNode.getGroupId());
			node.setParentGroupName(parentNode.getText());
		}
		// A group never sits under a position, so the position parent fields are always cleared.
		node.setParentPosId(null);
		node.setParentPosName(null);
		return node;
	}
	
	/**
	 * 将岗位表单转换为群组树节点
	 * @param form 岗位表单
	 * @return
	 */
	public static GroupTreeNode convertToGroupTreeNode(OmPosForm form){
		if(form == null)
			return null;
		GroupTreeNode node = new GroupTreeNode();
		node.setPosId(form.getPosId());
		node.setPartyType("POSITION");
		node.setText(form.getPosName());
		node.setIconCls("icon-position");
		node.setLeaf(form.getIsLeaf()!= null &&form.getIsLeaf().equals(SwitchStr.ONE.getValue()));	
		node.setCanManager(true);
		return node;
	}
	
	/**
	 * 将岗位表单转换为群组树节点
	 * @param form 岗位表单
	 * @param parentNode 父节点
	 * @return
	 */
	public static GroupTreeNode convertToGroupTreeNode(OmPosForm form,GroupTreeNode parentNode){
		if(form == null || parentNode == null)
			return null;
		GroupTreeNode node = OmGroupConverter.convertToGroupTreeNode(form);
		// A GROUP parent means the position hangs directly under that group. Any other parent is
		// handled as a position, whose own org and group parents are passed down so that nested
		// positions keep the full chain.
		if(parentNode.getPartyType().equals("GROUP")){
			node.setParentOrgId(parentNode.getParentOrgId());
			node.setParentOrgName(parentNode.getParentOrgName());
			node.setParentGroupId(parentNode.getGroupId());
			node.setParentGroupName(parentNode.getText());
			node.setParentPosId(null);
			node.setParentPosName(null);
		}else{
			node.setParentOrgId(parentNode.getParentOrgId());
			node.setParentOrgName(parentNode.getParentOrgName());
			node.setParentGroupId(parentNode.getParentGroupId());
			node.setParentGroupName(parentNode.getParentGroupName());
			node.setParentPosId(parentNode.getPosId());
			// For a position parent the pos id is the parent's own posId, and the name is the
			// parent's text.
			node.setParentPosName(parentNode.getText());
		}
		return node;
	}
	
	/**
	 * 将用户表单转换为群组树节点
	 * @param form 用户表单
	 * @return
	 */
	public static GroupTreeNode convertToGroupTreeNode(OmUserForm form){
		if(form == null)
			return null;
		GroupTreeNode node = new GroupTreeNode();
		node.setUserId(form.getUserId());
		node.setPartyType("USER");
		node.setText(form.getUserName());
		// A null sex falls back to the male icon; otherwise Gender.isMale picks between the two
		// icons.
		if(form.getSex() != null){
			node.setIconCls(Gender.isMale(form.getSex()) ? "icon-user-male" : "icon-user-female");
		}
		else{
			node.setIconCls("icon-user-male");
		}
		// Users never have children in this tree, so the node is marked a leaf without reading any
		// form flag.
		node.setLeaf(true);
		node.setCanManager(true);
		return node;
	}
	
	/**
	 * 将实体列表转换为表单列表
	 * @param enities 实体列表
	 * @param orgList 机构列表
	 * @param groupTypeList 群组类别
	 * @param groupStatusList 群组状态列表
	 * @return
	 */
	public static List<OmGroupForm> convertToFormList(List<OmGroup> enities,
			List<OmOrgForm> orgList,List<OmGroupForm> groupList,
			List<SysCodeForm> groupTypeList,List<SysCodeForm> groupStatusList){
		// Returns null for null or empty input. The lookup lists only feed the label lookups, and
		// the lookups run after the plain copy.
		if(enities==null||enities.size()<=0) return null;
		List<OmGroupForm> result = new ArrayList<OmGroupForm>();
		for(OmGroup entity:enities){
			OmGroupForm form = OmGroupConverter.convertToForm(entity);
			// Ids and codes are turned into display names through OrgUtils lookups against the
			// supplied reference lists: the org name, the parent group name, and the type and
			// status labels.
			form.setOrgName(OrgUtils.getOrgName(form.getOrgId(), orgList));
			form.setParentGroupName(OrgUtils.getGroupName(form.getParentGroupId(), groupList));
			form.setGroupTypeLabel(OrgUtils.getItemName(form.getGroupType(), groupTypeList));
			form.setStatusLabel(OrgUtils.getItemName(form.getStatus(), groupStatusList));
			result.add(form);
		}
		return result;
	}	
	
	/**
	 * 将实体列表转换为表单列表
	 * @param list 实体列表
	 * @return
	 */
	public static List<OmGroupForm> convertToFormList(List<OmGroup> list){
		// This is the same conversion with no reference lists passed for the label lookups.
		return OmGroupConverter.convertToFormList(list, null, null, null, null);
	}
	
	/**
	 * 将群组表单转换为群组实体
	 * @param form 群组表单
	 * @param entity 群组实体
	 */
	public static void convertToEntity(OmGroupForm form,OmGroup entity){
		// Does nothing if either argument is null, and it updates the given entity in place rather
		// than returning a new one.
		if(form==null||entity==null) return;
		// Non-string fields are skipped only when null. String fields are also skipped when blank:
		// a groupName of "  " leaves the entity's name unchanged, so this method cannot clear a
		// string field.
		if(form.getGroupId()!=null) entity.setGroupId(form.getGroupId());
		if(form.getGroupName()!=null&&form.getGroupName().trim().length()>0) entity.setGroupName(form.getGroupName());
		if(form.getOrgId()!=null) entity.setOrgId(form.getOrgId());
		if(form.getParentGroupId()!=null) entity.setParentGroupId(form.getParentGroupId());
		if(form.getGroupLevel()!=null) entity.setGroupLevel(form.getGroupLevel());
		if(form.getGroupDesc()!=null&&form.getGroupDesc().trim().length()>0) entity.setGroupDesc(form.getGroupDesc());
		if(form.getGroupType()!=null&&form.getGroupType().trim().length()>0) entity.setGroupType(form.getGroupType());
		if(form.getGroupSeq()!=null&&form.getGroupSeq().trim().length()>0) entity.setGroupSeq(form.getGroupSeq());
		if(form.getStartDate()!=null) entity.setStartDate(form.getStartDate());
		if(form.getEndDate()!=null) entity.setEndDate(form.getEndDate());
		if(form.getStatus()!=null&&form.getStatus().trim().length()>0) entity.setStatus(form.getStatus());
		if(form.getLeaderUserId()!=null) entity.setLeaderUserId(form.getLeaderUserId());
		if(form.getCreator()!=null&&form.getCreator().trim().length()>0) entity.setCreator(form.getCreator());
		if(form.getCreateTime()!=null) entity.setCreateTime(form.getCreateTime());
		if(form.getUpdator()!=null&&form.getUpdator().trim().length()>0) entity.setUpdator(form.getUpdator());
		if(form.getUpdateTime()!=null) entity.setUpdateTime(form.getUpdateTime());
		if(form.getIsLeaf()!=null&&form.getIsLeaf().trim().length()>0) entity.setIsLeaf(form.getIsLeaf());
		if(form.getSubCount()!=null) entity.setSubCount(form.getSubCount());
		if(form.getRemark()!=null&&form.getRemark().trim().length()>0) entity.setRemark(form.getRemark());
	}
	
	/**
	 * 将群组用户表单转换为群组用户实体
	 * @param form 群组用户表单
	 * @param entity 群组用户实体
	 */
	public static void convertToEntity(OmUserGroupForm form,OmUserGroup entity){
		// Only null ids are skipped, so a partially filled form updates only the ids it carries.
		if(form==null||entity==null) return;
		if(form.getUgId()!=null) entity.setUgId(form.getUgId());
		if(form.getGroupId()!=null) entity.setGroupId(form.getGroupId());
		if(form.getUserId()!=null) entity.setUserId(form.getUserId());
	}
	
}
