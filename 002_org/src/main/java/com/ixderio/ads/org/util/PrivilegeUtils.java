/*
 * Builds placeholder tree nodes for empty privilege branches and classifies privilege tree nodes
 * by their type or id suffix. The blank builders share one base: a leaf node with the
 * not-authorized icon, whose name is the given text wrapped in gray HTML font markup. The is*Node
 * checks accept a null node or a null field and return false in that case.
 */
package com.ixderio.ads.org.util;

import com.ixderio.ads.org.sc.om.web.form.OmUserPrivForm;

/*
 * 设置无权限显示的图标、阻止展开及不分配权限的常量工具类
 */
public class PrivilegeUtils {
	
	public static final String CLS_ROLE = "icon-role";
	public static final String CLS_NO_RESULT = "icon-not-auth";
	public static final String UI_PROVIDER = "col";
	public static final String NODE_SEPARATOR = "#";
	/**
	 * Branch codes that end a node id after NODE_SEPARATOR. The checks below match on separator
	 * plus code, so an id such as 5#-21 counts as a permit node but not as an authed node, even
	 * though it ends in -1.
	 */
	public static final String AUTHED_NODE = "-1";
	public static final String PERMIT_NODE = "-21";
	public static final String FORBID_NODE = "-20";
	public static final String INHERIT_NODE = "-3";
	
	public static final String TYPE_CONSTANT = "CONSTANT";
	public static final String TYPE_ROLE = "ROLE";
	public static final String TYPE_FUNC = "FUNC";
	
	private static OmUserPrivForm buildBlankNode(){
		OmUserPrivForm node = new OmUserPrivForm();
		node.setIconCls(CLS_NO_RESULT);
		node.setLeaf(true);
		return node;
	}
	
	public static OmUserPrivForm buildBlankAuthedNode(){
		OmUserPrivForm node = buildBlankNode();
		node.setName(changeFace("无任何已授权角色。"));
		return node;
	}
	
	public static OmUserPrivForm buildBlankForbidNode(){
		OmUserPrivForm node = buildBlankNode();
		node.setName(changeFace("无任何特别禁止功能。"));
		return node;
	}
	
	public static OmUserPrivForm buildBlankPermitNode(){
		OmUserPrivForm node = buildBlankNode();
		node.setName(changeFace("无任何特别开通功能。"));
		return node;
	}
	
	public static OmUserPrivForm buildBlankFuncNode(){
		OmUserPrivForm node = buildBlankNode();
		node.setName(changeFace("无任何关联功能。"));
		return node;
	}
	
	public static OmUserPrivForm buildBlankInheritNode(){
		OmUserPrivForm node = buildBlankNode();
		node.setName(changeFace("无任何继承角色。"));
		return node;
	}
	
	private static String changeFace(String desc){
		// For example, a desc of abc becomes <font color='gray'>abc</font>.
		return new StringBuilder("<font color='gray'>").append(desc).append("</font>").toString();
	}
	
	public static boolean isConstantNode(OmUserPrivForm node){
		// The stored type is compared with equals, so the match is case-sensitive.
		if(node != null && node.getType() != null && node.getType().equals(TYPE_CONSTANT))
			return true;
		return false;
	}
	
	public static boolean isAuthedNode(OmUserPrivForm node){
		if(node != null && node.getId() != null && node.getId().endsWith(NODE_SEPARATOR + AUTHED_NODE))
			return true;
		return false;
	}
	
	public static boolean isPermitNode(OmUserPrivForm node){
		if(node != null && node.getId() != null && node.getId().endsWith(NODE_SEPARATOR + PERMIT_NODE))
			return true;
		return false;
	}
	
	public static boolean isForbidNode(OmUserPrivForm node){
		if(node != null && node.getId() != null && node.getId().endsWith(NODE_SEPARATOR + FORBID_NODE))
			return true;
		return false;
	}
	
	public static boolean isInheritNode(OmUserPrivForm node){
		if(node != null && node.getId() != null && node.getId().endsWith(NODE_SEPARATOR + INHERIT_NODE))
			return true;
		return false;
	}
 
}
