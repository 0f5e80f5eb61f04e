/*
 * Turns organisation, position, role and user form objects into AssigneeTreeNode objects for an
 * assignee-selection tree. Each single-object converter fills the node's type tag, id, code,
 * display text and tooltip, marks it as branch or leaf, and builds an icon URL from the current
 * request's context path. The list converters map each element through the matching single
 * converter. The convertToXxxChildren methods join two lists into one child list, with group nodes
 * ahead of user nodes. The list methods return null rather than an empty list for null or empty
 * input.
 */
package com.ixderio.ads.wf.sc.common.convert;

import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.AssigneeTreeNode;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.AssigneeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 将从用户组织机构查询出来的用户、组织、岗位、角色等页面表单对象，转换为树形结构节点对象
 * 
 */
public class SelectUserConvertor {
	
    /**转换为用户组织机构树的子节点（包括组织和用户）*/
    public static List<AssigneeTreeNode> convertToOrgChildren(
            List<OmOrgForm> childOrgs,List<OmUserForm> users){
        // Null is returned only when both inputs are null or empty; if there are orgs or users, a
        // list is built even if user filtering later leaves it empty.
        if((childOrgs!=null && childOrgs.size()>0) || (users!=null && users.size()>0)){
            List<AssigneeTreeNode> result=new ArrayList<AssigneeTreeNode>();
            
            // Organisation nodes are added before user nodes, so in the returned list all orgs
            // come first, then users.
            List<AssigneeTreeNode> childOrgNodes=convertOmOrgFormList(childOrgs);
            if(childOrgNodes!=null && childOrgNodes.size()>0){
                result.addAll(childOrgNodes);
            }
            List<AssigneeTreeNode> userNodes=convertOmUserFormList(users);
            if(userNodes!=null && userNodes.size()>0){
                result.addAll(userNodes);
            }
            return result;
        }  
        
        // Callers get null, not an empty list, for "no children", so they must null-check before
        // iterating.
        return null;
    }
    
    /**转换为职位树的子节点（包括职位和用户）*/
    public static List<AssigneeTreeNode> convertToPosChildren(
            List<OmPosForm> childPositions,List<OmUserForm> users){
        // Same rule as convertToOrgChildren: null only when both lists are null or empty; position
        // nodes come first, then users.
        if((childPositions!=null && childPositions.size()>0) || (users!=null && users.size()>0)){
            List<AssigneeTreeNode> result=new ArrayList<AssigneeTreeNode>();
            
            List<AssigneeTreeNode> childPosNodes=convertOmPositionFormList(childPositions);
            if(childPosNodes!=null && childPosNodes.size()>0){
                result.addAll(childPosNodes);
            }
            List<AssigneeTreeNode> userNodes=convertOmUserFormList(users);
            if(userNodes!=null && userNodes.size()>0){
                result.addAll(userNodes);
            }
            return result;
        }  
        
        return null;
    }
    
    /**
     * An organisation always becomes a non-leaf branch node whose tooltip is the org code. The
     * icon URL is the request context path plus a fixed image path, e.g. context "/app" gives
     * "/app/resources/images/icons/16_16/organisation.png".
     */
    public static AssigneeTreeNode convertOmOrgForm(OmOrgForm form){
        if(form!=null){
            AssigneeTreeNode result=new AssigneeTreeNode();
            result.setType("ORG");
            result.setOrgId(form.getOrgId());
            result.setOrgCode(form.getOrgCode());
            result.setText(form.getOrgName());
            result.setQtip(form.getOrgCode());
            result.setLeaf(false);
            result.setBranch(true);
            result.setIcon(new StringBuilder(String.valueOf(Struts2Utils.getRequest().getContextPath()))
                    .append("/resources/images/icons/16_16/organisation.png").toString());
                    
            return result;
        }
        return null;
    }
    
    /**转换机构对象*/
    public static List<AssigneeTreeNode> convertOmOrgFormList(List<OmOrgForm> list){
        // Returns null for a null or empty list; otherwise the result has the same size, and a
        // null element yields a null entry because convertOmOrgForm returns null for it.
        if(list!=null && list.size()>0){
            List<AssigneeTreeNode> result=new ArrayList<AssigneeTreeNode>();
            for(OmOrgForm form:list){
                result.add(convertOmOrgForm(form));
            }
            return result;
        }
        return null;
    }
    
    /**
     * Roles follow the same shape as organisations: type "ROLE", always a branch node, tooltip set
     * to the role code, and a context-path-prefixed folder icon.
     */
    public static AssigneeTreeNode convertAcRoleForm(AcRoleForm form){
        if(form!=null){
            AssigneeTreeNode result=new AssigneeTreeNode();
            result.setType("ROLE");
            result.setRoleId(form.getRoleId());
            result.setRoleCode(form.getRoleCode());
            result.setText(form.getRoleName());
            result.setQtip(form.getRoleCode());
            result.setLeaf(false);
            result.setBranch(true);
            result.setIcon(new StringBuilder(String.valueOf(Struts2Utils.getRequest().getContextPath()))
                    .append("/resources/images/icons/16_16/folder_user.png").toString());
                    
            return result;
        }
        return null;
    }
    
    /**转换角色对象*/
    public static List<AssigneeTreeNode> convertAcRoleFormList(List<AcRoleForm> list){
        // Null or empty input gives null; otherwise one entry per role, with null for any null
        // element.
        if(list!=null && list.size()>0){
            List<AssigneeTreeNode> result=new ArrayList<AssigneeTreeNode>();
            for(AcRoleForm form:list){
                result.add(convertAcRoleForm(form));
            }
            return result;
        }
        return null;
    }
    
    /**
     * Positions are also always branch nodes, with type "POS" and the position code as tooltip.
     */
    public static AssigneeTreeNode convertOmPositionForm(OmPosForm form){
        if(form!=null){
            AssigneeTreeNode result=new AssigneeTreeNode();
            result.setType("POS");
            result.setPosId(form.getPosId());
            result.setPosCode(form.getPosCode());
            result.setText(form.getPosName());
            result.setQtip(form.getPosCode());
            result.setLeaf(false);
            result.setBranch(true);
            result.setIcon(new StringBuilder(String.valueOf(Struts2Utils.getRequest().getContextPath()))
                    .append("/resources/images/icons/16_16/group.png").toString());
                    
            return result;
        }
        return null;
    }
    
    /**转换岗位*/
    public static List<AssigneeTreeNode> convertOmPositionFormList(List<OmPosForm> list){
        // Null or empty input gives null; each element maps one-to-one, including null elements to
        // null entries.
        if(list!=null && list.size()>0){
            List<AssigneeTreeNode> result=new ArrayList<AssigneeTreeNode>();
            for(OmPosForm form:list){
                result.add(convertOmPositionForm(form));
            }
            return result;
        }
        return null;
    }
    
    /**
     * User nodes use the login name as userKey and the user code as tooltip. The user id must be
     * non-null, because it is unboxed for the comparison below.
     */
    public static AssigneeTreeNode convertOmUserForm(OmUserForm form){
        if(form!=null){
            AssigneeTreeNode result=new AssigneeTreeNode();
            result.setType("USER");
            result.setUserId(form.getUserId());
            result.setUserKey(form.getLoginName());
            result.setText(form.getUserName());
            result.setQtip(form.getUserCode());
            
            // The comparison uses longValue() so equal ids match even when the two Long objects
            // differ; only the user whose id equals CONSTANT_NODE_ID becomes an expandable branch,
            // and every other user is a leaf.
            if(form.getUserId().longValue()==AssigneeUtils.CONSTANT_NODE_ID.longValue()){
                result.setLeaf(false);
                result.setBranch(true);
            }else{
                result.setLeaf(true);
                result.setBranch(false);
            }
            
            // The match is exact and case-sensitive: only "F" picks the female icon, while null,
            // "f" or any other value gets the generic user icon.
            if(form.getSex()!=null && form.getSex().equals("F")){
                result.setIcon(new StringBuilder(String.valueOf(Struts2Utils.getRequest().getContextPath()))
                        .append("/resources/images/icons/16_16/user_female.png").toString());
            }else{
                result.setIcon(new StringBuilder(String.valueOf(Struts2Utils.getRequest().getContextPath()))
                        .append("/resources/images/icons/16_16/user.png").toString());
            }
                    
            return result;
        }
        return null;
    }
    
    /**转换用户*/
    public static List<AssigneeTreeNode> convertOmUserFormList(List<OmUserForm> list){
        // Unlike the other list converters, this one filters, so it can return an empty list (not
        // null) when every user is skipped.
        if(list!=null && list.size()>0){
            List<AssigneeTreeNode> result=new ArrayList<AssigneeTreeNode>();
            for(OmUserForm form:list){
                //去掉离职或未激活的人员
            	if("leave".equals(form.getPosition())||"0".equals(form.getIsActive())){
            		continue;
            	}
                result.add(convertOmUserForm(form));
            }
            return result;
        }
        return null;
    }
}
