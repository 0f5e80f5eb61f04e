/*
 * Builds parent-child trees out of flat lists of menu, organisation, position, menu-link node and
 * module forms, attaching child lists to the given objects in place. Each construct method has
 * recursive addChildren fill the children of list items by matching parent ids against ids. It
 * then returns, as roots, the items whose level equals the minimum level reported by OrgUtils. For
 * menus, orgs, positions and nodes, every item is linked, and OrgUtils.exist keeps a child from
 * being added to the same parent twice.
 */
package com.ixderio.ads.org.util;

import com.ixderio.ads.fw.common.extmodel.base.ITreeNode;
import com.ixderio.ads.fw.common.extmodel.base.LinkElement;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.common.extmodel.MenuLinkTreeNode;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TreeUtils {
/**
 * Returns null for a null or empty list. Worked from main: menus 1 and 2 have level 1 and become
 * roots; 1 gets 12 and 13, 13 gets 132 and 131, 131 gets 1311, 1312 and 1313, and 2 gets 23.
 */
public static List<AcMenuForm> constructMenuTree(List<AcMenuForm> menuList){
		
		List<AcMenuForm> tree = null;
		if(menuList==null||menuList.size()==0){
			return tree;
		}
		
		// Each item is linked, not only roots, so the recursion reaches items again; the exist
		// check in addChildren is what stops those repeat visits from duplicating children.
		for(int i=0;i<menuList.size();i++){
			AcMenuForm fromMenu = menuList.get(i);
			addChildren(fromMenu, menuList);
		}
		
		
		
		tree = new ArrayList<AcMenuForm>();
		
		// Roots are picked by level, not by a null parent id, so an item whose level is above the
		// minimum is never a returned root even if its parent is absent from the list.
		int minLevel = OrgUtils.getMinMenuLevel(menuList);
		for(int j=0;j<menuList.size();j++){
				AcMenuForm menu = menuList.get(j);
				if(menu.getMenuLevel().intValue()==minLevel){
					tree.add(menu);
				}
			}
		return tree;
		
	}

	/**
	 * Scans the whole list for items whose parentMenuId matches this menu, then recurses into
	 * every child, so one call fills the entire subtree below the parent.
	 */
	public static void addChildren(AcMenuForm parent,List<AcMenuForm> menuList){
		if(parent==null){
			return ;
		}
		if(parent.getChildren()==null){
			parent.setChildren(new ArrayList<>());
		}
		
		for(int i=0;i<menuList.size();i++){
			if(menuList.get(i).getParentMenuId()!=null){
				// Comparing longValue() compares the numbers rather than Long references; the
				// parent's menuId must be non-null whenever any item has a parent id, or the
				// unboxing throws.
				if(menuList.get(i).getParentMenuId().longValue()==parent.getMenuId().longValue()
						&&!OrgUtils.exist(menuList.get(i),parent.getChildren())){
					
					parent.getChildren().add(menuList.get(i));
				}
			}
			
			
		}
		// Recursion comes after collection so that children gathered by earlier calls are
		// descended into as well.
		for(int i=0;i<parent.getChildren().size();i++){
			AcMenuForm children = (AcMenuForm) parent.getChildren().get(i);
			addChildren(children, menuList);
		}
		
		
	}
	
	/**
	 * Same two-phase build as constructMenuTree, using each node's level and the node-level
	 * minimum to choose roots.
	 */
	public static List<MenuLinkTreeNode> constructExtNodeTree(List<MenuLinkTreeNode> nodeList){
		
		List<MenuLinkTreeNode> tree = null;
		if(nodeList==null||nodeList.size()==0){
			return tree;
		}
		
		for(int i=0;i<nodeList.size();i++){
			MenuLinkTreeNode node = nodeList.get(i);
			addChildren(node, nodeList);
		}
		
		
		
		tree = new ArrayList<MenuLinkTreeNode>();
		
		int minLevel = OrgUtils.getMinNodeLevel(nodeList);
		for(int j=0;j<nodeList.size();j++){
			MenuLinkTreeNode node = nodeList.get(j);
				if(node.getLevel().intValue()==minLevel){
					tree.add(node);
				}
			}
		return tree;
		
	}
	
	
	/**
	 * Same two-phase build for organisations; roots are the forms at the minimum org level.
	 */
	public static List<OmOrgForm> constructOrgTree(List<OmOrgForm> orgList){
		
		List<OmOrgForm> tree = null;
		if(orgList==null||orgList.size()==0){
			return tree;
		}
		
		for(int i=0;i<orgList.size();i++){
			OmOrgForm fromOrg = orgList.get(i);
			addChildren(fromOrg, orgList);
		}
		
		
		
		tree = new ArrayList<OmOrgForm>();
		
		int minLevel = OrgUtils.getMinOrgLevel(orgList);
		for(int j=0;j<orgList.size();j++){
			OmOrgForm menu = orgList.get(j);
				if(menu.getOrgLevel().intValue()==minLevel){
					tree.add(menu);
				}
			}
		return tree;
	}
	
	
	/**
	 * Same two-phase build for positions; roots are the forms at the minimum position level.
	 */
	public static List<OmPosForm> constructPosTree(List<OmPosForm> posList){
		
		List<OmPosForm> tree = null;
		if(posList==null||posList.size()==0){
			return tree;
		}
		
		for(int i=0;i<posList.size();i++){
			OmPosForm fromPos = posList.get(i);
			addChildren(fromPos, posList);
		}
		
		
		
		tree = new ArrayList<OmPosForm>();
		
		int minLevel = OrgUtils.getMinPosLevel(posList);
		for(int j=0;j<posList.size();j++){
			OmPosForm pos = posList.get(j);
				if(pos.getPosLevel().intValue()==minLevel){
					tree.add(pos);
				}
			}
		return tree;	
	}
	
	
	/**
	 * Items with a null parentPosId are skipped; matching uses equals, so parent id and posId must
	 * be of the same type and value.
	 */
	public static void addChildren(OmPosForm parent,List<OmPosForm> posList){
		if(parent==null){
			return ;
		}
		if(parent.getChildren()==null){
			parent.setChildren(new ArrayList<>());
		}
		
		for(int i=0;i<posList.size();i++){
			if(posList.get(i).getParentPosId()!=null){
				if(posList.get(i).getParentPosId().equals(parent.getPosId())
						&&!OrgUtils.exist(posList.get(i),parent.getChildren())){
					
					parent.getChildren().add(posList.get(i));
				}
			}
			
		}
		for(int i=0;i<parent.getChildren().size();i++){
			OmPosForm children = (OmPosForm) parent.getChildren().get(i);
			addChildren(children, posList);
		}
	}
	
	/**
	 * Same matching as the position version, on parentOrgId against orgId, with the exist check
	 * guarding against repeats.
	 */
	public static void addChildren(OmOrgForm parent,List<OmOrgForm> orgList){
		if(parent==null){
			return ;
		}
		if(parent.getChildren()==null){
			parent.setChildren(new ArrayList<>());
		}
		
		for(int i=0;i<orgList.size();i++){
			if(orgList.get(i).getParentOrgId()!=null){
				if(orgList.get(i).getParentOrgId().equals(parent.getOrgId())
						&&!OrgUtils.exist(orgList.get(i),parent.getChildren())){
					
					parent.getChildren().add(orgList.get(i));
				}
			}
			
		}
		for(int i=0;i<parent.getChildren().size();i++){
			OmOrgForm children = (OmOrgForm) parent.getChildren().get(i);
			addChildren(children, orgList);
		}
	}
	
	/**
	 * Children are stored and read back with a cast to MenuLinkTreeNode, so every entry in a
	 * node's children list is expected to be of that type.
	 */
	public static void addChildren(MenuLinkTreeNode parent,List<MenuLinkTreeNode> tList){
		if(parent==null){
			return ;
		}
		if(parent.getChildren()==null){
			parent.setChildren(new ArrayList<>());
		}
		
		for(int i=0;i<tList.size();i++){
			if(tList.get(i).getParentId()!=null){
				if(tList.get(i).getParentId().equals(parent.getId())
						&&!OrgUtils.exist(tList.get(i),parent.getChildren())){
					
					parent.getChildren().add((MenuLinkTreeNode) tList.get(i));
				}
			}
			
		}
		for(int i=0;i<parent.getChildren().size();i++){
			MenuLinkTreeNode children = (MenuLinkTreeNode) parent.getChildren().get(i);
			addChildren(children, tList);
		}
	}
	
	
	/**
	 * Unlike the other overloads, the children list is created only when a match is found, so a
	 * module without children keeps a null list. There is no exist check either, so each call
	 * appends every match again.
	 */
	public static void addChildren(AcModuleForm parent,List<AcModuleForm> moduleList){
		if(parent==null){
			return ;
		}
		
		for(int i=0;i<moduleList.size();i++){
			if(moduleList.get(i).getParentModuleId()!=null){
				if(moduleList.get(i).getParentModuleId().equals(parent.getModuleId())){
					if(parent.getChildren()==null){
						parent.setChildren(new ArrayList<>());
					}
					
					parent.getChildren().add(moduleList.get(i));
				}
			}
			
		}
		if(parent.getChildren()!=null){
			for(int i=0;i<parent.getChildren().size();i++){
				// Descent goes only into children whose isLeaf equals the SwitchStr.ZERO value;
				// any other flag ends the recursion at that child even if the list holds modules
				// under it.
				if(((AcModuleForm) parent.getChildren().get(i)).getIsLeaf().equals(SwitchStr.ZERO.getValue())){
					AcModuleForm children = (AcModuleForm) parent.getChildren().get(i);
					addChildren(children, moduleList);		
				}
				
			}
			
		}
		
		
	}
	
	/**
	 * Only modules at the minimum level are passed to addChildren here; deeper modules are reached
	 * through recursion, which keeps the unchecked module overload from running twice for the same
	 * parent.
	 */
	public static List<AcModuleForm> constructModuleTree(List<AcModuleForm> fromList){
		List<AcModuleForm> tree = null;
		int minLevel = OrgUtils.getMinModuleLevel(fromList);
		if(fromList==null||fromList.size()==0){
			return tree;
		}
		
		for(int i=0;i<fromList.size();i++){
			if(fromList.get(i).getModuleLevel().intValue()==minLevel){
				AcModuleForm from = fromList.get(i);
				addChildren(from, fromList);
			}
			
		}
		
		
		
		tree = new ArrayList<AcModuleForm>();
		
		
		for(int j=0;j<fromList.size();j++){
			AcModuleForm module = fromList.get(j);
				if(module.getModuleLevel().intValue()==minLevel){
					tree.add(module);
				}
			}
		return tree;
	}
	
	/**
	 * Builds eleven sample menus in mixed order, from level 1 to level 4, and times
	 * constructMenuTree on them; the returned tree is not used.
	 */
	public static void main(String[] args){
		List<AcMenuForm> menuList = new ArrayList<AcMenuForm>();
		AcMenuForm menu1 = new AcMenuForm();
		menu1.setMenuId(new Long(12));
		menu1.setParentMenuId(new Long(1));
		menu1.setMenuLevel(2);
		menu1.setMenuCode("test12");
		menuList.add(menu1);
		
		AcMenuForm menu1121 = new AcMenuForm();
		menu1121.setMenuId(new Long(132));
		menu1121.setParentMenuId(new Long(13));
		menu1121.setMenuLevel(3);
		menu1121.setMenuCode("test132");
		menuList.add(menu1121);
		
		AcMenuForm menu121 = new AcMenuForm();
		menu121.setMenuId(new Long(1321));
		menu121.setParentMenuId(new Long(132));
		menu121.setMenuLevel(4);
		menu121.setMenuCode("test1321");
		menuList.add(menu121);
	
		AcMenuForm menu3 = new AcMenuForm();
		menu3.setMenuId(new Long(13));
		menu3.setParentMenuId(new Long(1));
		menu3.setMenuLevel(2);
		menu3.setMenuCode("test13");
		menuList.add(menu3);

		AcMenuForm menu0 = new AcMenuForm();
		menu0.setMenuId(new Long(1));
		menu0.setParentMenuId(null);
		menu0.setMenuLevel(1);
		menu0.setMenuCode("test1");
		menuList.add(menu0);

		AcMenuForm menu331 = new AcMenuForm();
		menu331.setMenuId(new Long(131));
		menu331.setParentMenuId(new Long(13));
		menu331.setMenuLevel(3);
		menu331.setMenuCode("test131");
		menuList.add(menu331);
		
		AcMenuForm menu3311 = new AcMenuForm();
		menu3311.setMenuId(new Long(1311));
		menu3311.setParentMenuId(new Long(131));
		menu3311.setMenuLevel(4);
		menu3311.setMenuCode("test1311");
		menuList.add(menu3311);
		
		AcMenuForm menu332 = new AcMenuForm();
		menu332.setMenuId(new Long(1312));
		menu332.setParentMenuId(new Long(131));
		menu332.setMenuLevel(4);
		menu332.setMenuCode("test1312");
		menuList.add(menu332);
		
		
		AcMenuForm menu333 = new AcMenuForm();
		menu333.setMenuId(new Long(1313));
		menu333.setParentMenuId(new Long(131));
		menu333.setMenuLevel(4);
		menu333.setMenuCode("test1313");
		menuList.add(menu333);
		
		AcMenuForm menu01 = new AcMenuForm();
		menu01.setMenuId(new Long(2));
		menu01.setParentMenuId(null);
		menu01.setMenuLevel(1);
		menu01.setMenuCode("test2");
		menuList.add(menu01);
		
		
		AcMenuForm menu021 = new AcMenuForm();
		menu021.setMenuId(new Long(23));
		menu021.setParentMenuId(new Long(2));
		menu021.setMenuLevel(2);
		menu021.setMenuCode("test23");
		menuList.add(menu021);
		
		// The elapsed time is printed in milliseconds, since both readings come from
		// getTimeInMillis.
		long now = Calendar.getInstance().getTimeInMillis();
		constructMenuTree(menuList);
		System.out.println(Calendar.getInstance().getTimeInMillis()-now);
		LinkElement link =new LinkElement();
		// Prints whether a fresh LinkElement is an ITreeNode.
		System.out.println(link instanceof ITreeNode);
	}
	
	
}
