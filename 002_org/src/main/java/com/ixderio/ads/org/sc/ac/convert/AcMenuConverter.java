/*
 * Converts menu entities into web forms and into several Ext menu and tree node types, and copies
 * forms back onto entities; it also converts user shortcut records. convertByNodeType picks a
 * converter by matching the requested node type's simple class name, and returns null for a blank
 * or unknown name. The node builders are layered: convertToExtElement sets id, text and icon; the
 * base tree node adds leaf or folder styling and a tip; the link node adds a URL; the menu link
 * node adds level and parent id; the check node adds an unchecked state and a function-association
 * flag. Most list converters return null for null or empty input; convertToBasicCombo always
 * returns a list.
 */
package com.ixderio.ads.org.sc.ac.convert;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.extmodel.Ext3StoreMenu;
import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.common.extmodel.base.ExtElement;
import com.ixderio.ads.fw.common.extmodel.base.LinkElement;
import com.ixderio.ads.fw.common.extmodel.base.LinkTreeNode;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.ac.web.form.AcUserShortcutForm;
import com.ixderio.ads.org.sc.common.entity.AcMenu;
import com.ixderio.ads.org.sc.common.entity.AcUserShortcut;
import com.ixderio.ads.org.sc.common.extmodel.MenuCheckTreeNode;
import com.ixderio.ads.org.sc.common.extmodel.MenuLinkTreeNode;
import com.ixderio.ads.org.util.OrgUtils;
import com.ixderio.ads.org.util.TreeUtils;

import java.util.ArrayList;
import java.util.List;

public class AcMenuConverter {
	/**
	 * Defaults to a flat list of results, with no tree building.
	 */
	public static List convertByNodeType(String nodeType, List<AcMenu> entities){
    	return convertByNodeType(nodeType, entities, false);
    }

	/**
	 * Only depth greater than 1 builds a tree: depth 1 gives a flat list, depth 2 a nested one.
	 */
	public static List convertByNodeType(String nodeType, List<AcMenu> entities, int depth){
    	return convertByNodeType(nodeType, entities, (depth>1));
    }
    
    /**
     * construtTree matters only for the AcMenuForm type; every other node type is always a flat
     * list.
     */
    public static List convertByNodeType(String nodeType, List<AcMenu> entities, boolean construtTree) {
    	List result = null;
    	
    	if(nodeType != null && nodeType.trim().length() > 0){
	    	// Matching uses simple class names, so the caller passes, for example, "BaseTreeNode",
	    	// not a full package name.
	    	if(nodeType.equals(Ext3StoreMenu.class.getSimpleName()))
	            result = convertToExtStoreMenu(entities);
	    	else if(nodeType.equals(MenuLinkTreeNode.class.getSimpleName()))
	    		result = convertToMenuLinkTreeNode(entities);
	    	else if(nodeType.equals(MenuCheckTreeNode.class.getSimpleName()))
	    		result = convertToMenuCheckTreeNode(entities);
	    	else if(nodeType.equals(LinkTreeNode.class.getSimpleName()))
	    		result = convertToLinkTreeNode(entities);
	    	else if(nodeType.equals(BaseTreeNode.class.getSimpleName()))
	    		result = convertToBaseTreeNode(entities);
	    	else if(nodeType.equals(AcMenuForm.class.getSimpleName()))
	    		result = convertToFormTree(entities,construtTree);
	    	else if(nodeType.equals(ExtElement.class.getSimpleName()))
	    		result = convertToExtElement(entities);
    	}    	
    	
        return result;
    }
    
    /**
     * Converts every entity to a form first; when tree building is requested,
     * TreeUtils.constructMenuTree assembles the flat forms into a tree.
     */
    public static List<AcMenuForm> convertToFormTree(List<AcMenu> entities, boolean construtTree) {
    	List<AcMenuForm> tempList = convertToForm(entities);
    	
    	if(!construtTree){
    		return tempList;
    	}
    	else{
	    	//组装树
	    	return TreeUtils.constructMenuTree(tempList);
    	}
    }
    
    //TODO ： 此处不做构造树处理
    public static List<AcMenuForm> convertToForm(List<AcMenu> entities) {
        List<AcMenuForm> result=null;
        // Returns null for null or empty input. Each entity is converted with URL and image-path
        // conversion turned on.
        if(entities!=null&&entities.size()>0){
        	result=new ArrayList<AcMenuForm>();
	        for(AcMenu entity:entities){
	        	result.add(convertToForm(entity));
	        }
        } else
        	return result;

        return result;
    }
    
    public static AcMenuForm convertToForm(AcMenu entity) {
    	// Turns path conversion on, so URL and image paths go through OrgUtils before reaching the
    	// form.
    	return convertToForm(entity,true);
    }
    
    /**
     * needConvert only affects the menu URL and the three image paths, which go through OrgUtils;
     * every other field is copied raw.
     */
    public static AcMenuForm convertToForm(AcMenu entity, boolean needConvert) {
    	if(entity!=null){
    		AcMenuForm form = new AcMenuForm();
	        form.setMenuId(entity.getMenuId());
	        form.setMenuCode(entity.getMenuCode());
	        form.setMenuName(entity.getMenuName());
	        form.setParentMenuId(entity.getParentMenuId());
	        form.setMenuLevel(entity.getMenuLevel());
	        form.setMenuSeq(entity.getMenuSeq());
	        form.setAppId(entity.getAppId());
	        form.setFuncId(entity.getFuncId());
	        form.setIsLeaf(entity.getIsLeaf());
	        form.setSubCount(entity.getSubCount());
	        form.setIsActive(entity.getIsActive());
	        form.setSortNo(entity.getSortNo());
	        form.setOpenMode(entity.getOpenMode());
	        form.setMenuDesc(entity.getMenuDesc());
	        form.setRemark(entity.getRemark());    	
	        
	        form.setMenuUrl(OrgUtils.getMenuUrl(entity.getMenuUrl(),needConvert));
	        form.setSmallImgPath(OrgUtils.getImgPath(entity.getSmallImgPath(),needConvert));
	        form.setMiddleImgPath(OrgUtils.getImgPath(entity.getMiddleImgPath(),needConvert));
	        form.setBigImgPath(OrgUtils.getImgPath(entity.getBigImgPath(),needConvert));
	        return form;
    	} else
    		return null;
    }
    
    /**
     * Mostly a partial update like the other converters, but the leaf flag, sub count and active
     * flag fall back to defaults. When the form leaves those fields empty, they overwrite whatever
     * the entity held.
     */
    public static void convertToEntity(AcMenuForm form, AcMenu entity){
        if(form != null && entity != null){
        	if(form.getMenuId()!=null)
        		entity.setMenuId(form.getMenuId());
        	
        	if(form.getMenuCode()!=null && form.getMenuCode().trim().length()>0)
        		entity.setMenuCode(form.getMenuCode());
	        
	        if(form.getMenuName()!=null && form.getMenuName().trim().length()>0)
	        	entity.setMenuName(form.getMenuName());
	        
	        if(form.getParentMenuId()!=null)
	        	entity.setParentMenuId(form.getParentMenuId());
	        
	        if(form.getMenuLevel()!=null)
	        	entity.setMenuLevel(form.getMenuLevel());
	        
	        if(form.getMenuSeq() !=null && form.getMenuSeq().trim().length()>0)
	        	entity.setMenuSeq(form.getMenuSeq());
	        
	        if(form.getMenuUrl()!=null && form.getMenuUrl().trim().length()>0)
	        	entity.setMenuUrl(form.getMenuUrl());
	        
	        if(form.getAppId()!=null)
	        	entity.setAppId(form.getAppId());
	        
	        if(form.getFuncId()!=null)
	        	entity.setFuncId(form.getFuncId());
	        
	        // A blank or missing leaf flag becomes SwitchStr.ONE's value, so a menu saved without
	        // the flag is treated as a leaf.
	        if(form.getIsLeaf()!=null&&form.getIsLeaf().trim().length()>0)
	        	entity.setIsLeaf(form.getIsLeaf());
	        else
	        	entity.setIsLeaf(SwitchStr.ONE.getValue());
	        
	        // A missing sub count resets to 0 rather than keeping the entity's current count.
	        if(form.getSubCount()!=null)
	        	entity.setSubCount(form.getSubCount());
	        else
	        	entity.setSubCount(0);
	        
	        // A blank or missing active flag defaults to SwitchStr.ONE's value, the same value the
	        // leaf test treats as true.
	        if(form.getIsActive()!=null&&form.getIsActive().trim().length()>0)
	        	entity.setIsActive(form.getIsActive());
	        else
	        	entity.setIsActive(SwitchStr.ONE.getValue());
	        
	        if(form.getSortNo()!=null)
	        	entity.setSortNo(form.getSortNo());
	        
	        if(form.getOpenMode()!=null && form.getOpenMode().trim().length()>0)
	        	entity.setOpenMode(form.getOpenMode());
	        
	        if(form.getSmallImgPath()!=null && form.getSmallImgPath().trim().length()>0)
	        	entity.setSmallImgPath(form.getSmallImgPath());
	        
	        if(form.getMiddleImgPath()!=null && form.getMiddleImgPath().trim().length()>0)
	        	entity.setMiddleImgPath(form.getMiddleImgPath());
	        
	        if(form.getBigImgPath()!=null && form.getBigImgPath().trim().length()>0)
	        	entity.setBigImgPath(form.getBigImgPath());
	        
	        if(form.getMenuDesc()!=null && form.getMenuDesc().trim().length()>0)
	        	entity.setMenuDesc(form.getMenuDesc());
	        
	        if(form.getRemark()!=null && form.getRemark().trim().length()>0)
	        	entity.setRemark(form.getRemark());
        }
    }

    /**
     * Builds each node through the single-entity overload; returns null for null or empty input.
     */
    public static List<MenuCheckTreeNode> convertToMenuCheckTreeNode(List<AcMenu> entities) {
    	List<MenuCheckTreeNode> result=null;
        if(entities!=null && entities.size()>0){
        	result=new ArrayList<MenuCheckTreeNode>();
            for(AcMenu entity:entities){
            	MenuCheckTreeNode node=new MenuCheckTreeNode();
                convertToMenuCheckTreeNode(entity,node);
                result.add(node);
            }
        } else
        	return result;
        
        return result;
    }
    
    /**
     * Each item is a fresh Ext3StoreMenu filled by the single-entity overload; returns null for
     * null or empty input.
     */
    public static List<Ext3StoreMenu> convertToExtStoreMenu(List<AcMenu> entities) {
    	List<Ext3StoreMenu> result=null;
    	if(entities!=null && entities.size()>0){
    		result=new ArrayList<Ext3StoreMenu>();
    		for(AcMenu entity:entities){
    			Ext3StoreMenu node=new Ext3StoreMenu();
    			convertToExtStoreMenu(entity,node);
    			result.add(node);
    		}
    	} else
    		return result;
    	
    	return result;
    }
    
    public static void convertToExtStoreMenu(AcMenu entity, Ext3StoreMenu node) {
    	if(entity!=null && node!=null){
    		convertToExtElement(entity,node);
    		// Only an exact match with SwitchStr.ONE's value means leaf; null or any other value
    		// makes the menu a folder.
    		boolean isLeaf=(entity.getIsLeaf()!=null && entity.getIsLeaf().equals(SwitchStr.ONE.getValue()));
    		
    		if(isLeaf){
    			node.setCls("file");
    			node.setLeaf(true);
    			// Leaves get a converted URL and the handler name "onLinkClick" for the client to
    			// call when the item is clicked.
    			node.setUrl(OrgUtils.getMenuUrl(entity.getMenuUrl(),true));
    			node.setHandler("onLinkClick");
    		} else {
    			node.setCls("folder");
    			node.setLeaf(false);
    			// A folder gets script text that builds a StoreMenu, which loads its children from
    			// index!getChildren.action and passes the menu id as "id". For menu id 12 this
    			// yields baseParams:{id: '12'}.
    			node.setMenu("new Ext.ux.menu.StoreMenu({url:'index!getChildren.action', baseParams:{id: '"+entity.getMenuId()+"'}})");
    		}
    		
    		node.setMenuLevel(entity.getMenuLevel());
    		
    		// The tooltip is set even when the description is null, unlike the base tree node's
    		// qtip.
    		node.setTooltip(entity.getMenuDesc());    		
    	}
    }
    
    public static void convertToBaseTreeNode(AcMenu entity, BaseTreeNode node) {
    	if(entity!=null && node!=null){
    		convertToExtElement(entity,node);
    		
    		// Uses the same leaf rule as the store menu: only SwitchStr.ONE's value counts as a
    		// leaf.
    		boolean isLeaf=(entity.getIsLeaf()!=null && entity.getIsLeaf().equals(SwitchStr.ONE.getValue()));
    		
    		if(isLeaf){
    			node.setCls("file");
    			node.setLeaf(true);
    		} else {
    			node.setCls("folder"); 
    			node.setLeaf(false);
    		}
    		
    		// The qtip is set only for a non-blank description; otherwise the node keeps whatever
    		// qtip it already had.
    		if(entity.getMenuDesc()!=null && entity.getMenuDesc().trim().length()>0)
    			node.setQtip(entity.getMenuDesc());
    	}
    }
    
    public static void convertToMenuCheckTreeNode(AcMenu entity, MenuCheckTreeNode node) {
    	if(entity!=null && node!=null){
    		// Builds on the base tree node, so a check node also gets id, text, icon and leaf or
    		// folder styling.
    		convertToBaseTreeNode(entity,node);
    	    node.setChecked(false);
    	    // Marks whether the menu is linked to a function: any non-null function id sets the
    	    // flag.
    	    if(entity.getFuncId()!=null)
    	    	node.setAssociateFunc(true);
    	    else
    	    	node.setAssociateFunc(false);
    	}
    }
    
    /**
     * Builds plain BaseTreeNode instances; returns null for null or empty input.
     */
    public static List<BaseTreeNode> convertToBaseTreeNode(List<AcMenu> entities) {
    	List<BaseTreeNode> result=null;
    	if(entities!=null && entities.size()>0){
    		result=new ArrayList<BaseTreeNode>();
            for(AcMenu entity:entities){
            	BaseTreeNode node=new BaseTreeNode();
                convertToBaseTreeNode(entity,node);
                result.add(node);
            }
    	} else        	
    		return result;
    	return result;
    }
    
    public static List<MenuLinkTreeNode> convertToMenuLinkTreeNode(List<AcMenu> entities) {
    	List<MenuLinkTreeNode> result=null;
        if(entities!=null&&entities.size()>0){
        	result=new ArrayList<MenuLinkTreeNode>();
	        for(AcMenu entity:entities){
	        	MenuLinkTreeNode node=new MenuLinkTreeNode();
	        	convertToMenuLinkTreeNode(entity,node);
	            result.add(node);
	        }
        } else
        	return result;
        
        return result;
    }
    
    public static void convertToMenuLinkTreeNode(AcMenu entity, MenuLinkTreeNode node) {
    	if(entity!=null && node!=null){
    		convertToLinkTreeNode(entity,node);
        	node.setLevel(entity.getMenuLevel());
        	// The parent id is sent as a string; a root menu with no parent gets null.
        	node.setParentId(entity.getParentMenuId()!=null?entity.getParentMenuId().toString():null);
    	}
    }
    
    public static List<LinkTreeNode> convertToLinkTreeNode(List<AcMenu> entities){
    	List<LinkTreeNode> result=null;
        if(entities!=null&&entities.size()>0){
        	result=new ArrayList<LinkTreeNode>();
	        for(AcMenu entity:entities){
	        	LinkTreeNode node=new LinkTreeNode();
	        	convertToLinkTreeNode(entity,node);
	            result.add(node);
	        }
        } else
        	return result;
        
        return result;
    }
    
    public static void convertToLinkTreeNode(AcMenu entity, LinkTreeNode node) {
    	if(entity!=null && node!=null){
    		convertToBaseTreeNode(entity,node);
    		// The URL is always converted, whatever needConvert was used elsewhere.
    		node.setUrl(OrgUtils.getMenuUrl(entity.getMenuUrl(),true));
    	}
    }

    public static List<LinkElement> convertToExtLinkElement(List<AcMenu> entities) {
    	List<LinkElement> result=null;
        if(entities!=null&&entities.size()>0){
        	result=new ArrayList<LinkElement>();
	        for(AcMenu entity:entities){
	        	LinkElement node=new LinkElement();
	        	convertToExtLinkElement(entity,node);
	            result.add(node);
	        }
        } else
        	return result;
        
        return result;
    }
    
    public static void convertToExtLinkElement(AcMenu entity, LinkElement node) {
    	if(entity!=null && node!=null){
    		convertToExtElement(entity,node);
        	// Sets the same converted URL as the link tree node, but on a plain element with no
        	// tree styling.
        	node.setUrl(OrgUtils.getMenuUrl(entity.getMenuUrl(),true));
    	}
    }
    
    public static List<ExtElement> convertToExtElement(List<AcMenu> entities) {
    	List<ExtElement> result=null;
        if(entities!=null&&entities.size()>0){
        	result=new ArrayList<ExtElement>();
	        for(AcMenu entity:entities){
	        	ExtElement node=new ExtElement();
	        	convertToExtElement(entity,node);
	            result.add(node);
	        }
        } else
        	return result;
        
        return result;
    }
    
    public static void convertToExtElement(AcMenu entity, ExtElement node) {
    	if(entity!=null && node!=null){
    		// The menu id must be non-null, because toString is called on it.
    		node.setId(entity.getMenuId().toString());
        	node.setText(entity.getMenuName());   
        	// The icon is the current request's context path followed by the raw small image path,
        	// without OrgUtils.getImgPath. Struts2Utils must therefore have an active request, so
        	// this runs only within request handling.
        	node.setIcon(Struts2Utils.getRequest().getContextPath() + entity.getSmallImgPath());
    	}
    }
    
    public static List<BasicCombo> convertToBasicCombo(List<AcMenuForm> forms, boolean allowBlank) {
    	// Always returns a non-null list; with allowBlank and two forms, it holds three items, the
    	// blank one first.
    	List<BasicCombo> result = new ArrayList<BasicCombo>();
    	
    	if(allowBlank)
    		result.add(BasicCombo.getBlankItem());
    	
        if(forms!=null&&forms.size()>0){
	        for(AcMenuForm form :forms){
	        	BasicCombo combo = new BasicCombo();
	        	combo.setLabel(form.getMenuName());
	        	// Every form needs a non-null menu id, which becomes the combo value as a string.
	        	combo.setValue(form.getMenuId().toString());
	            result.add(combo);
	        }
        }
        else
        	return result;
        
        return result;        
    }
    
    /**
     * Returns null for a null entity; otherwise copies all four shortcut fields as is.
     */
    public static AcUserShortcutForm convertToForm(AcUserShortcut entity) {
        if(entity!=null){
        	AcUserShortcutForm form = new AcUserShortcutForm();
        	form.setUsId(entity.getUsId());
        	form.setUserId(entity.getUserId());
        	form.setMenuId(entity.getMenuId());
        	form.setSortNo(entity.getSortNo());

	        return form;
        } else
            return null;
    }

    /**
     * Partial update: only non-null form fields overwrite the entity, and a null form or entity
     * does nothing.
     */
    public static void convertToEntity(AcUserShortcutForm form, AcUserShortcut entity){
        if(form != null && entity != null){
        	if(form.getUsId()!=null)
        		entity.setUsId(form.getUsId());
        	
        	if(form.getUserId()!=null)
        		entity.setUserId(form.getUserId());
	        
	        if(form.getMenuId()!=null)
	        	entity.setMenuId(form.getMenuId());
	        
	        if(form.getSortNo()!=null)
	        	entity.setSortNo(form.getSortNo());
        }
    }
}
