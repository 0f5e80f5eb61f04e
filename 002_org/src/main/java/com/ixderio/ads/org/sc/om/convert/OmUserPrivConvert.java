/*
 * Builds OmUserPrivForm rows for showing a user's privileges, taking role forms and function forms
 * as input. The rows are typed "ROLE" or "FUNC". When an input list is empty, a placeholder row
 * from PrivilegeUtils can stand in: the role list always gets one, while the function list gets
 * one only for certain privilegeNode values.
 */
package com.ixderio.ads.org.sc.om.convert;

import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserPrivForm;
import com.ixderio.ads.org.util.PrivilegeUtils;

import java.util.ArrayList;
import java.util.List;

public class OmUserPrivConvert {

	/**
	 * 将角色Form转换成ExtJs TreeNode
	 */
	public static OmUserPrivForm convertRoleToUserPrivForm(AcRoleForm role) {
		if(role != null) {
			OmUserPrivForm form = new OmUserPrivForm();
			form.setRoleId(role.getRoleId());
			// Role rows set no leaf flag, while function rows are always leaves.
			form.setType("ROLE");
			form.setName(role.getRoleName());
			form.setDesc(role.getRemark());
			form.setIconCls("icon-role");
			return form;
		}
		return null;
	}

	/**
	 * Never returns an empty list. A null or empty roleList yields one placeholder row, built by
	 * buildBlankAuthedNode when isAuthedNode is true and by buildBlankInheritNode otherwise.
	 */
	public static List<OmUserPrivForm> convertRolesToUserPrivForms(List<AcRoleForm> roleList, boolean isAuthedNode) {
		List<OmUserPrivForm> upList=new ArrayList<>();
		if(roleList != null && roleList.size() > 0) {
			for (AcRoleForm role : roleList) {
				upList.add(convertRoleToUserPrivForm(role));
			}
		}else{
		    upList.add(isAuthedNode ? PrivilegeUtils.buildBlankAuthedNode() :PrivilegeUtils.buildBlankInheritNode());
        }
		return upList;
	}
	
	/**
	 * 将功能Form列表转换成ExtJs TreeNode
	 */
	public static List<OmUserPrivForm>  convertFunsToUserPrivForms(List<AcFunctionForm> funcList, String privilegeNode) {
		List<OmUserPrivForm> result=new ArrayList<>();
		// For an empty funcList, only a null privilegeNode, "-21" or "-20" adds a placeholder row.
		// Any other value returns an empty list.
		if(funcList == null || funcList.size()==0){
            if(privilegeNode==null){
                result.add(PrivilegeUtils.buildBlankFuncNode());
            }else if(privilegeNode.equals("-21")){
                result.add(PrivilegeUtils.buildBlankPermitNode());
            }else if(privilegeNode.equals("-20")){
                result.add(PrivilegeUtils.buildBlankForbidNode());
            }
        }
		else {
			for (AcFunctionForm fun : funcList) {
				result.add(convertFunToUserPrivForm(fun));
			}
		}
		return result;

	}
	
	/**
	 * 将功能Form转换成ExtJs TreeNode
	 */
	public static OmUserPrivForm convertFunToUserPrivForm(AcFunctionForm func) {
		if(func != null) {
			OmUserPrivForm form = new OmUserPrivForm();
			form.setFuncId(func.getFuncId());
			form.setType("FUNC");
			form.setName(func.getFuncName());
			form.setAppName(func.getAppName());
			form.setModuleName(func.getModuleName());
			form.setDesc(func.getFuncDesc());
			form.setMenuNames(func.getMenuNames());
			// Function rows are always leaves and use the "file" icon.
			form.setLeaf(true);
			form.setIconCls("file");
			return form;
		}
		return null;
	}
}
