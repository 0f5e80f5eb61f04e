/*
 * Copies data between function and user-function entities and their web forms, and builds leaf
 * tree nodes for function trees. Form-to-entity copies are partial updates: a field is written
 * only when the form value is non-null and, for strings, not blank, so the entity's existing
 * values survive empty input. Entity-to-form copies build a new form and copy every field as is,
 * nulls included. The list converter uses the single-entity converter, then adds a type label
 * looked up through OrgUtils.getItemName. The three tree-node builders give each function a leaf
 * node with the "file" icon class and an id built from the entity class's simple name and the
 * function id.
 */
package com.ixderio.ads.org.sc.ac.convert;

import com.ixderio.ads.fw.common.extmodel.base.LinkCheckTreeNode;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcUserFuncForm;
import com.ixderio.ads.org.sc.common.entity.AcFunction;
import com.ixderio.ads.org.sc.common.entity.AcUserFunc;
import com.ixderio.ads.org.sc.common.extmodel.AppTreeNode;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.List;

public class AcFunctionConverter {
    /**
     * Only non-null forms and entities are touched; a null on either side makes the call do
     * nothing, with no error.
     */
    public static void convertToEntity(AcFunctionForm form, AcFunction entity){
        if(form != null && entity != null){
            if(form.getFuncId() !=null)
                entity.setFuncId(form.getFuncId());

            // The blank test trims, but the untrimmed value is stored: " ab " is copied with its
            // spaces, while "   " leaves the entity's code unchanged.
            if(form.getFuncCode()!=null && form.getFuncCode().trim().length()>0)
                entity.setFuncCode(form.getFuncCode());

            if(form.getFuncName()!=null && form.getFuncName().trim().length()>0)
                entity.setFuncName(form.getFuncName());

            if(form.getModuleId() !=null)
                entity.setModuleId(form.getModuleId());

            if(form.getFuncType() !=null && form.getFuncType().trim().length()>0)
                entity.setFuncType(form.getFuncType());

            if(form.getFuncUrl()!=null && form.getFuncUrl().trim().length()>0)
                entity.setFuncUrl(form.getFuncUrl());

            if(form.getUrlType() !=null && form.getUrlType().trim().length()>0)
                entity.setUrlType(form.getUrlType());

            if(form.getIsCheck()!=null && form.getIsCheck().trim().length()>0)
                entity.setIsCheck(form.getIsCheck());

            if(form.getIsMenu()!=null && form.getIsMenu().trim().length()>0)
                entity.setIsMenu(form.getIsMenu());

            if(form.getFuncDesc() !=null && form.getFuncDesc().trim().length()>0)
                entity.setFuncDesc(form.getFuncDesc());

            if(form.getRemark() !=null && form.getRemark().trim().length()>0)
                entity.setRemark(form.getRemark());
        }
    }

    /**
     * Ids and dates need only be non-null to be copied; only the auth type and remark strings also
     * get the blank test.
     */
    public static void convertToEntity(AcUserFuncForm form, AcUserFunc entity){
        if(form != null && entity != null){
            if(form.getUfId() !=null)
                entity.setUfId(form.getUfId());

            if(form.getUserId() !=null)
                entity.setUserId(form.getUserId());

            if(form.getFuncId()!=null)
                entity.setFuncId(form.getFuncId());

            if(form.getAuthType()!=null && form.getAuthType().trim().length()>0)
                entity.setAuthType(form.getAuthType());

            if(form.getAppId()!=null)
                entity.setAppId(form.getAppId());

            if(form.getModuleId() !=null)
                entity.setModuleId(form.getModuleId());

            if(form.getStartDate() !=null)
                entity.setStartDate(form.getStartDate());

            if(form.getEndDate()!=null)
                entity.setEndDate(form.getEndDate());

            if(form.getRemark() !=null && form.getRemark().trim().length()>0)
                entity.setRemark(form.getRemark());
        }
    }
    
    /**
     * Returns null for a null entity; otherwise every field is copied unconditionally, so null
     * entity values become null form values.
     */
    public static AcFunctionForm convertToForm(AcFunction entity){
    	if(entity!=null){
    		AcFunctionForm form=new AcFunctionForm();
    		form.setFuncId(entity.getFuncId());
    		form.setFuncCode(entity.getFuncCode());
    		form.setFuncName(entity.getFuncName());
    		form.setModuleId(entity.getModuleId());
    		form.setFuncType(entity.getFuncType());
    		form.setFuncUrl(entity.getFuncUrl());
    		form.setUrlType(entity.getUrlType());
    		form.setIsCheck(entity.getIsCheck());
    		form.setIsMenu(entity.getIsMenu());
    		form.setFuncDesc(entity.getFuncDesc());
    		form.setRemark(entity.getRemark());    	
    		return form;
    	}
    	return null;
    }
    
    /**
     * Same contract as the function variant: null in, null out, otherwise a full field-by-field
     * copy.
     */
    public static AcUserFuncForm convertToForm(AcUserFunc entity){
    	if(entity!=null){
    		AcUserFuncForm form=new AcUserFuncForm();
    		form.setUfId(entity.getUfId());
    		form.setUserId(entity.getUserId());
    		form.setFuncId(entity.getFuncId());
    		form.setAuthType(entity.getAuthType());
    		form.setAppId(entity.getAppId());
    		form.setModuleId(entity.getModuleId());
    		form.setStartDate(entity.getStartDate());
    		form.setEndDate(entity.getEndDate());
    		form.setRemark(entity.getRemark());    	
    		return form;
    	}
    	return null;
    }
    
    /**
     * Passes a null code list, so each type label comes from OrgUtils.getItemName with no list to
     * look in.
     */
    public static List<AcFunctionForm> convertToFormList(List<AcFunction> entities){
 	   return convertToFormList(entities,null);
    } 
    
    /**
     * Returns null, not an empty list, for null or empty input, so callers must check for null.
     */
    public static List<AcFunctionForm> convertToFormList(List<AcFunction> entities, List<SysCodeForm> funcTypeList){
        if(entities != null && entities.size() >0){
        	List<AcFunctionForm> result = new ArrayList<AcFunctionForm>();
        	AcFunctionForm form;
        	for(AcFunction entity:entities){
        		// Each element must be non-null, because convertToForm returns null for a null
        		// entity and the form is used at once on the next line.
        		form=convertToForm(entity);
        		form.setFuncTypeLabel(OrgUtils.getItemName(form.getFuncType(),funcTypeList));
        		result.add(form);
        	}
        	return result;
        }
        else
        	return null;	
    }
    
    /**
     * 分配功能树节点
     */
    public static LinkCheckTreeNode convertFuncToCheckTreeUrlNode(AcFunctionForm form, Long appId, String appUrl){
        LinkCheckTreeNode linkCheckTreeNode = null;
        
        if(form != null){
            linkCheckTreeNode = new LinkCheckTreeNode();
            // The id comes from OrgUtils.getFuncNo and includes the app id, unlike the other two
            // builders, which key only by class name and function id.
            linkCheckTreeNode.setId( OrgUtils.getFuncNo(AcFunction.class.getSimpleName(),appId, form.getFuncId()) );
            linkCheckTreeNode.setText(form.getFuncName());
            linkCheckTreeNode.setIconCls("file");
            linkCheckTreeNode.setLeaf(true);
            // Nodes start unchecked; checking them is left to the caller or the client.
            linkCheckTreeNode.setChecked(false);
            
            // The URL type must be non-null. When it equals SwitchStr.ZERO's value, the function
            // URL is relative and gets the app URL prefix: appUrl "/app" plus funcUrl "/x.action"
            // gives "/app/x.action". Any other value is used as a full URL.
            if(form.getUrlType().equals(SwitchStr.ZERO.getValue())){
            	linkCheckTreeNode.setUrl(appUrl+form.getFuncUrl());
            }
            else{
            	linkCheckTreeNode.setUrl(form.getFuncUrl());
            }
        }
        
        return linkCheckTreeNode;
    }
    
    /**
     * 功能树节点
     */
    public static AppTreeNode convertFuncToTreeNode(AcFunctionForm form){
    	AppTreeNode treeNode = null;
        
        if(form != null){
            treeNode = new AppTreeNode();
            // Keyed with AppTreeNode.getKey on class name and function id; the tooltip shows the
            // function code.
            treeNode.setId( AppTreeNode.getKey(AcFunction.class.getSimpleName(), form.getFuncId()) );
            treeNode.setText(form.getFuncName());
            treeNode.setQtip(form.getFuncCode());
            treeNode.setIconCls("file");
            treeNode.setLeaf(true);
        }
        
        return treeNode;
    }
    
    /**
     * 分配功能树节点
     */
    public static LinkCheckTreeNode convertFuncToCheckTreeNode(AcFunctionForm form){
    	LinkCheckTreeNode linkCheckTreeNode = null;
    	
    	if(form != null){
    		linkCheckTreeNode = new LinkCheckTreeNode();
    		// Uses the same key scheme as convertFuncToTreeNode, so one function gets the same id
    		// in both trees.
    		linkCheckTreeNode.setId( AppTreeNode.getKey(AcFunction.class.getSimpleName(), form.getFuncId()) );
    		linkCheckTreeNode.setText(form.getFuncName());
        	linkCheckTreeNode.setIconCls("file");
        	linkCheckTreeNode.setLeaf(true);
        	linkCheckTreeNode.setChecked(false);    	
    	}
    	
    	return linkCheckTreeNode;
    }       
}
