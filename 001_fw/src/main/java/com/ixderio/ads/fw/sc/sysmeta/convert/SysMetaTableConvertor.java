/*
 * Converts table metadata between SysMetaTable entities and SysMetaTableForm objects. It also
 * builds BasicCombo drop-down options and ExtJS nodes for tables and owners. Form-to-entity copies
 * only non-blank values, upper-cases the table name and leaves an existing create time alone.
 * Table names are turned into entity names, for example SYS_META_TABLE gives SysMetaTable. Several
 * checkExist variants report whether a name is absent from a list. Their result depends on the
 * last comparison before a match stops the loop, and an empty list returns true or false depending
 * on the variant.
 */
package com.ixderio.ads.fw.sc.sysmeta.convert;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.sc.common.entity.SysMetaColumn;
import com.ixderio.ads.fw.sc.common.entity.SysMetaTable;
import com.ixderio.ads.fw.sc.sysmeta.extmodel.ExtMetaOwnerNode;
import com.ixderio.ads.fw.sc.sysmeta.extmodel.ExtMetaTableNode;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.fw.utils.lang.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springside.modules.orm.Page;

public class SysMetaTableConvertor {

	/**
	 * 将数据库实体转换为PO
	 * @param entity
	 * @return
	 */
	public static SysMetaTableForm convertToForm(SysMetaTable entity){
		SysMetaTableForm form = null;
		if(entity !=null){
			form = new SysMetaTableForm();
			form.setId(entity.getId());
			form.setName(entity.getName());
			form.setComments(entity.getComments());
			// Copies the entity owner into the form's setOnwer setter, while form-to-entity reads
			// it back with getOwner.
			form.setOnwer(entity.getOwner());
			form.setMemo(entity.getMemo());
			form.setEntityName(entity.getEntityName());
			form.setCreateTime(entity.getCreateTime());
		}
		return form;
	}
	
	/**
	 * 将PO转换为数据库实体
	 * @param form
	 * @param entity
	 */
	public static void convertToEntity(SysMetaTableForm form,SysMetaTable entity){
		if(form != null && entity != null){
			if(form.getId()!=null){
				entity.setId(form.getId());
			}
			if(form.getName()!=null && form.getName().trim().length()>0){
				// Names are stored upper-case, so "sys_user" is saved as "SYS_USER", and later
				// exact-match name checks compare against that form.
				entity.setName(form.getName().toUpperCase());
			}
			if(form.getComments()!=null && form.getComments().trim().length()>0){
				entity.setComments(form.getComments());
			}
			if(form.getOwner()!=null && form.getOwner().trim().length()>0){
				entity.setOwner(form.getOwner());
			}
			// Unlike the other text fields, memo is checked only for null, so an empty or blank
			// memo overwrites the stored one.
			if(form.getMemo()!=null){
				entity.setMemo(form.getMemo());
			}
			if(StringUtils.isNotBlank(form.getEntityName())){
				entity.setEntityName(form.getEntityName());
			}
			// The create time is set to now only when the entity has none yet.
			if(entity.getCreateTime()==null){
				entity.setCreateTime(new Date());
			}
		}
	}
	
	/**
	 * 将分页对象转换为下拉框选项
	 * @param page
	 * @param allowBlank
	 * @return
	 */
	public static List<BasicCombo> convertToBasicCombo(Page<SysMetaTableForm> page,boolean allowBlank){
		List<BasicCombo> result = new ArrayList<BasicCombo>();
		// The blank option, when asked for, always comes first.
		if(allowBlank){
			result.add(BasicCombo.getBlankItem());
		}
		// page.getResult() is read only after the page null check, but a null result list would
		// still throw here.
		if(page!=null && page.getResult().size()>0){
			for(SysMetaTableForm form:page.getResult()){
				
				BasicCombo combo = new BasicCombo();
				combo.setLabel(form.getName());

				// The value is the id as text, and a null id yields the string "null".
				combo.setValue(form.getId()+"");

				result.add(combo);
			}
		}
		return result;
	}
	
	/**
	 * 无分页
	 * 
	 * @param list
	 * @param allowBlank
	 * @return
	 */
	public static List<BasicCombo> convertToBasicCombos(List<Object[]> list,boolean allowBlank){
		List<BasicCombo> result = new ArrayList<BasicCombo>();
		if(allowBlank){
			result.add(BasicCombo.getBlankItem());
		}
		if(list!=null && list.size()>0){
			for (Object[] obj : list) {
				// Only the first cell of each row is used, as both label and value, and a null
				// first cell throws NullPointerException.
				String value = obj[0].toString();
				BasicCombo combo = new BasicCombo();
				combo.setLabel(value);
				combo.setValue(value);
				result.add(combo);
			}
		}
		return result;
		
	}
	
	/**
	 * 无分页
	 * 
	 * @param list
	 * @param allowBlank
	 * @return
	 */
	public static List<BasicCombo> convertToBasicComboxs(List<String> list,boolean allowBlank){
		List<BasicCombo> result = new ArrayList<BasicCombo>();
		if(allowBlank){
			result.add(BasicCombo.getBlankItem());
		}
		if(list!=null && list.size()>0){
			for (String value : list) {
				
				BasicCombo combo = new BasicCombo();
				combo.setLabel(value);
				combo.setValue(value);
				result.add(combo);
			}
		}
		return result;
		
	}
	
	/**
	 * 将元数据表列表转换为下拉框选项，表名同时作为标签和值
	 * @param list
	 * @return
	 */
	public static List<BasicCombo> convertToMetaTableSelectBox(List<SysMetaTableForm> list){
		// The blank option is added only when the list has entries, so an empty or null list gives
		// an empty list with no blank item.
		List<BasicCombo> nodes = new ArrayList<BasicCombo>();
		if (list != null && list.size() > 0) {
			nodes = new ArrayList<BasicCombo>();
			BasicCombo blank = BasicCombo.getBlankItem();
			nodes.add(blank);
			for (SysMetaTableForm form : list) {
				BasicCombo basicCombo = new BasicCombo();
				basicCombo.setLabel(form.getName());
				basicCombo.setValue(form.getName());
				nodes.add(basicCombo);
				
			}
		}
		return nodes;
	}
	
	/**
	 * 列名不在列表中时返回true，列表为空时返回false
	 */
	public boolean checkExist(SysMetaColumn sm,List<Object[]> list){
		// flag holds the result of the last comparison before any match. A match returns false, no
		// match returns true, and an empty list keeps the initial false.
		boolean flag = false;
		for (Object[] obj : list) {
			String columnName = obj[0].toString();
				if(columnName.equals(sm.getName())){
					flag = false;
					break;
				}else{
					flag = true;
				}
		}
		return flag;
	}
	/**
	 * 将表名转换为首字母大写的驼峰实体名
	 */
	public static String convertTableNameToEntityName(String tableName) {
		// Example: "SYS_META_TABLE" gives "Sys" + "Meta" + "Table" = "SysMetaTable", and "USER"
		// gives "User". An empty name, or an empty segment between underscores, throws
		// StringIndexOutOfBoundsException.
		if (tableName.indexOf("_") != -1) {
			String[] ab = tableName.split("_");
			StringBuffer sb = new StringBuffer();
			for (String str : ab) {
				String c = str.toLowerCase().substring(0, 1)
						.toUpperCase()
						+ str.toLowerCase().substring(1);
				sb.append(c);
			}
			return sb.toString();
		}
		return tableName.toLowerCase().substring(0, 1).toUpperCase()
				+ tableName.toLowerCase().substring(1);
	}

	/**
	 * 将列表对象转换为PO对象
	 * @param entities
	 * @return
	 */
	public static List<SysMetaTableForm> convertEntityListToFormList(List<SysMetaTable> entities){
		// An empty input gives null rather than an empty list.
		List<SysMetaTableForm> forms = null;
		if(entities!=null && entities.size()>0){
			forms = new ArrayList<SysMetaTableForm>();
			for(SysMetaTable entity:entities){
				SysMetaTableForm form = convertToForm(entity);
				forms.add(form);
			}
		}
		return forms;
	}

	/**
	 * 元数据表转换为Ext树节点
	 * @param form
	 * @return
	 */
	public static ExtMetaTableNode convertToExtNode(SysMetaTableForm form){
		ExtMetaTableNode node = null;
		if(form!=null){
			node = new ExtMetaTableNode();
			// The id is the bare numeric id, while column and owner nodes use the "column_" and
			// "owner_" prefixes.
			node.setId(form.getId()+"");
			node.setIconCls("icon_table");
			node.setLeaf(true);
			node.setOwner(form.getOwner());
			// Both branches set the plain name; the comments are shown only through the tooltip
			// set below.
			if(form.getComments()!=null && form.getComments().trim().length()>0){
				node.setText(form.getName());
			}else{
				node.setText(form.getName());
			}
			node.setQtip(form.getComments());
		}
		return node;
	}
	
	/**
	 * 将FORM对象列表转换为树的节点
	 * @param forms
	 * @return
	 */
	public static List<ExtMetaTableNode> convertToExtNodeList(List<SysMetaTableForm> forms){
		List<ExtMetaTableNode> nodes = null;
		if(forms!=null && forms.size()>0){
			nodes = new ArrayList<ExtMetaTableNode>();
			for(SysMetaTableForm form:forms){
				ExtMetaTableNode node = convertToExtNode(form);
				nodes.add(node);
			}
		}
		return nodes;
	}
	
	/**
	 * 将用户名列表转换为树的节点
	 * @param list
	 * @return
	 */
	public static List<ExtMetaOwnerNode> convertToExtOwnerNodeList(List<String> list){
		List<ExtMetaOwnerNode> nodes = null;
		if(list!=null && list.size()>0){
			nodes = new ArrayList<ExtMetaOwnerNode>();
			for(String owner:list){
				// A blank owner gives a null node, and that null is still added to the list.
				ExtMetaOwnerNode node = convertToExOwnertNode(owner);
				nodes.add(node);
			}
		}
		return nodes;
	}
	
	/**
	 * 将用户名转换为树的节点
	 * 
	 * @param owner
	 * @return
	 */
	public static ExtMetaOwnerNode convertToExOwnertNode(String owner){
		ExtMetaOwnerNode node = null;
		if(owner!=null && owner.trim().length()>0){
			node = new ExtMetaOwnerNode();
			// Owner nodes are not leaves, so the tree can expand them, and their id carries the
			// "owner_" prefix.
			node.setId("owner_"+owner);
			node.setText(owner);
			node.setLeaf(false);
		}
		return node;
	}
	
	/**
	 * 列名不在已有列中时返回true，已有列为空时也返回true
	 */
	public static boolean checkExist(Object[] objs,List<SysMetaColumn> ls){
		boolean flag = false;
		// An empty ls means nothing is recorded yet, so the column counts as new and true is
		// returned.
		if(ls.size()!=0){
			for (SysMetaColumn sm : ls) {
				String columnName = objs[0].toString();
				if(columnName.equals(sm.getName())){
					flag = false;
					break;
				}else{
					flag = true;
				}
			}
		}else{
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 表名不在已有表中时返回true
	 */
	public static boolean checkExist(String name,List<SysMetaTable> list){
		boolean flag = false;
		// The empty-list case returns true, and a null name throws NullPointerException once a
		// table is compared.
		if(list.size()==0){
			flag = true;
		}
		for (SysMetaTable st : list) {
			if(name.equals(st.getName())){
				flag = false;
				break;
			}else{
				flag = true;
			}
		}
		return flag;
	}
	
	
	/**
	 * 列名不在列表中时返回true，列表为空时返回false
	 */
	public  static  boolean checkExists(SysMetaColumn sm,List<Object[]> list){
		// Same result as the instance checkExist: false on an empty list or on a match, true
		// otherwise.
		boolean flag = false;
	    for (Object[] obj : list) {
	    	String columnName = obj[0].toString();
	    	if(columnName.equals(sm.getName())){
	    		flag = false;
	    		break;
	    	}else{
	    		flag = true;
	    	}
		}
		return flag;
	}
}
