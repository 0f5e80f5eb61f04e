/*
 * Converts column metadata between SysMetaColumn entities, SysMetaColumnForm objects and ExtJS
 * tree nodes, and builds forms from raw Object[] rows. Those rows hold, by position, name (0),
 * comments (1), type (2), length (3), precision (4), scale (5) and nullable (6). Entity-to-form
 * copies every field as is, while form-to-entity copies only non-null, non-blank values, so empty
 * form fields leave the entity's values in place. The entity-list helpers return null for a null
 * or empty list, but the Object[] helpers always return a list. The import path calls
 * SysMetaTableConvertor.checkExist to skip rows whose column name is already recorded.
 */
package com.ixderio.ads.fw.sc.sysmeta.convert;

import com.ixderio.ads.fw.sc.common.entity.SysMetaColumn;
import com.ixderio.ads.fw.sc.sysmeta.extmodel.ExtMetaColumnNode;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 数据字典列转换器<br/>
 */
public class SysMetaColumnConvertor {

	/**
	 * 将数据库实体转换为PO
	 * @param entity
	 * @return
	 */
	public static SysMetaColumnForm convertToForm(SysMetaColumn entity){
		// Stays null for a null entity, so callers get null back rather than an empty form.
		SysMetaColumnForm form = null;
		if(entity !=null){
			form = new SysMetaColumnForm();
			form.setId(entity.getId());
			form.setName(entity.getName());
			form.setComments(entity.getComments());
			form.setDbType(entity.getDbType());
			form.setDbLength(entity.getDbLength());
			form.setDbPrecision(entity.getDbPrecision());
			form.setDbScale(entity.getDbScale());
			form.setNullable(entity.getNullable());
			form.setSysMetaTableId(entity.getSysMetaTableId());
			form.setMemo(entity.getMemo());
			form.setPropertyName(entity.getPropertyName());
			form.setDefaultValue(entity.getDefaultValue());
			form.setRefColumnName(entity.getRefColumnName());
			form.setRefTableId(entity.getRefTableId());
			form.setIsIndex(entity.getIsIndex());
			form.setJdbcType(entity.getJdbcType());
			form.setRefTableId(entity.getRefTableId());
			form.setSysCode(entity.getSysCode());
			form.setDbType(entity.getDbType());
		}
		return form;
	}
	
	/**
	 * 将PO转换为数据库实体
	 * @param form
	 * @param entity
	 */
	public static void convertToEntity(SysMetaColumnForm form,SysMetaColumn entity){
		if(form != null && entity != null){
			// A new formatter on each call means no SimpleDateFormat instance is shared between
			// threads.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			// Runs on every call, so the create time becomes today's date as text, for example
			// "2020-03-05", even when the entity already had a value.
			entity.setCreateTime(sf.format(new Date()));
			if(form.getId()!=null){
				entity.setId(form.getId());
			}
			if(form.getName()!=null && form.getName().trim().length()>0){
				entity.setName(form.getName());
			}
			if(form.getComments()!=null && form.getComments().trim().length()>0){
				entity.setComments(form.getComments());
			}
			if(form.getDbLength()!=null){
				entity.setDbLength(form.getDbLength());
			}
			if(form.getDbPrecision()!=null){
				entity.setDbPrecision(form.getDbPrecision());
			}
			if(form.getDbScale()!=null){
				entity.setDbScale(form.getDbScale());
			}
			if(form.getNullable()!=null && form.getNullable().trim().length()>0){
				entity.setNullable(form.getNullable());
			}
			if(form.getIsIndex()!=null && form.getIsIndex().trim().length()>0){
				entity.setIsIndex(form.getIsIndex());
			}
			// The stored type is trimmed, but the same form value is copied untrimmed into the
			// JDBC type further down.
			if(form.getDbType()!=null && form.getDbType().trim().length()>0){
				entity.setDbType(form.getDbType().trim());
			}
			if(form.getSysMetaTableId()!=null){
				entity.setSysMetaTableId(form.getSysMetaTableId());
			}
			if(form.getMemo()!=null && form.getMemo().trim().length()>0){
				entity.setMemo(form.getMemo());
			}
			if(form.getPropertyName()!=null && form.getPropertyName().trim().length()>0){
				entity.setPropertyName(form.getPropertyName());
			}
			if(form.getRefTableId()!=null){
				entity.setRefTableId(form.getRefTableId());
			}
			if(form.getRefColumnName()!=null && form.getRefColumnName().trim().length()>0){
				entity.setRefColumnName(form.getRefColumnName());
			}
			// The JDBC type has no form field of its own, so it is taken from the database type
			// text.
			if(form.getDbType()!=null && form.getDbType().trim().length()>0){
				entity.setJdbcType(form.getDbType());
			}
			if(form.getDefaultValue()!=null && form.getDefaultValue().trim().length()>0){
				entity.setDefaultValue(form.getDefaultValue());
			}
			if(form.getSysCode()!=null && form.getSysCode().trim().length()>0){
				entity.setSysCode(form.getSysCode());
			}
		}
	}
	
	/**
	 * 将列表对象转换为PO对象
	 * @param list
	 * @return
	 */
	public static List<SysMetaColumnForm> convertEntityListToFormLists(List<SysMetaColumn> list){
		// An empty input gives null, not an empty list, so callers must null-check the result.
		List<SysMetaColumnForm> forms = null;
		if(list!=null && list.size()>0){
			forms = new ArrayList<SysMetaColumnForm>();
			for(SysMetaColumn entity:list){
				SysMetaColumnForm form = convertToForm(entity);
				form.setSysMetaTableId(entity.getSysMetaTableId());
				forms.add(form);
			}
		}
		return forms;
	}

	
	/**
	 * 将列表对象转换为PO对象
	 * @param list
	 * @return
	 */
	public static List<SysMetaColumnForm> convertEntityListToFormList(List<SysMetaColumn> list){
		List<SysMetaColumnForm> forms = null;
		if(list!=null && list.size()>0){
			forms = new ArrayList<SysMetaColumnForm>();
			for(SysMetaColumn entity:list){
				SysMetaColumnForm form = convertToForm(entity);
				forms.add(form);
			}
		}
		return forms;
	}
	
	
	/**
	 * 将列表对象转换为PO对象
	 * @param list
	 * @param id
	 * @return
	 */
	public static List<SysMetaColumnForm> convertObjectListToFormList(List<Object[]> list,Long id){
		// A null list throws NullPointerException when the loop starts.
		List<SysMetaColumnForm> forms = new ArrayList<SysMetaColumnForm>();
		for (Object[] objs : list) {
			SysMetaColumnForm form = new SysMetaColumnForm();
			form.setComments(null == objs[1]?"":objs[1].toString());
			form.setName(null == objs[0]?"":objs[0].toString());
			// Numeric cells are read through their text, so "12" parses to 12 but a decimal text
			// such as "12.0" throws NumberFormatException; a null cell becomes 0.
			form.setDbLength(null == objs[3]?0L:Long.parseLong(objs[3]+""));
			form.setDbPrecision(objs[4]==null?0L:Long.parseLong(objs[4]+""));
			form.setDbScale(objs[5]==null?0L:Long.parseLong(objs[5]+""));
			form.setNullable(objs[6]==null?"":objs[6].toString());
			// Null text cells become "" rather than null, so a later form-to-entity copy treats
			// them as blank and skips them.
			form.setDbType(null == objs[2]?"":objs[2].toString());
			form.setSysMetaTableId(id);
			forms.add(form);
		}
		return forms;
	}
	
	/**
	 * 将列表对象转换为PO对象
	 * @param list
	 * @param id
	 * @param entityName
	 * @return
	 */
	public static List<SysMetaColumnForm> convertObjectListToFormList(List<Object[]> list,Long id,String entityName){
		List<SysMetaColumnForm> forms = new ArrayList<SysMetaColumnForm>();
		for (Object[] objs : list) {
			SysMetaColumnForm form = new SysMetaColumnForm();
			form.setComments(null == objs[1]?"":objs[1].toString());
			form.setName(null == objs[0]?"":objs[0].toString());
			form.setDbLength(null == objs[3]?0L:Long.parseLong(objs[3]+""));
			form.setDbPrecision(objs[4]==null?0L:Long.parseLong(objs[4]+""));
			form.setDbScale(objs[5]==null?0L:Long.parseLong(objs[5]+""));
			form.setNullable(objs[6]==null?"":objs[6].toString());
			form.setDbType(null == objs[2]?"":objs[2].toString());
			form.setSysMetaTableId(id);
			// Column names become camel-case property names, for example USER_NAME becomes
			// userName.
			form.setPropertyName(getEntityName(objs[0].toString()));
			// A null comment aborts the whole conversion with a RuntimeException, and the forms
			// built so far are discarded.
			if(objs[1] == null)
				throw new RuntimeException("表存在有字段注释为空不能进行导入功能");
			form.setEntityName(entityName);
			forms.add(form);
		}
		return forms;
	}
	
	/**
	 * 将列名转换为驼峰形式的属性名
	 */
	private static String getEntityName(String columnName){
		System.out.println(columnName);
        // Example: "ORDER_ITEM_ID" splits into ORDER, ITEM, ID and becomes "order" + "Item" + "Id"
        // = "orderItemId". A name with no underscore is just lower-cased, so "STATUS" gives
        // "status".
        if (columnName.indexOf("_") != -1) {
			String[] ab = columnName.split("_");
			StringBuffer sb = new StringBuffer();
			sb.append(ab[0].toLowerCase());
			for(int i=1;i<ab.length;i++){
				// An empty segment, as produced by a doubled underscore, throws
				// StringIndexOutOfBoundsException here.
				String c = ab[i].substring(0,1).toUpperCase()+ab[i].toLowerCase().substring(1);
				sb.append(c);
			}
			return sb.toString();
		}
		return columnName.toLowerCase().toString();
	}
	/**
	 * 将列表对象中尚未存在于已有列中的行转换为PO对象
	 * @param ls
	 * @param list
	 * @param tableId
	 * @param entityName
	 * @return
	 */
	public static List<SysMetaColumnForm> convertObjectListToFormLists(List<SysMetaColumn> ls,List<Object[]> list,Long tableId,String entityName){
		List<SysMetaColumnForm> forms = new ArrayList<SysMetaColumnForm>();
		for (Object[] objs : list) {
			// True means the name in objs[0] matches no column in ls, so only new columns are
			// turned into forms. An empty ls lets every row through.
			boolean flag = SysMetaTableConvertor.checkExist(objs, ls);
			if(flag){
				SysMetaColumnForm form = new SysMetaColumnForm();
				form.setComments(null == objs[1]?"":objs[1].toString());
				form.setName(null == objs[0]?"":objs[0].toString());
				form.setDbLength(null == objs[3]?0L:Long.parseLong(objs[3]+""));
				form.setDbPrecision(objs[4]==null?0L:Long.parseLong(objs[4]+""));
				form.setDbScale(objs[5]==null?0L:Long.parseLong(objs[5]+""));
				form.setNullable(objs[6]==null?"":objs[6].toString());
				form.setDbType(null == objs[2]?"":objs[2].toString());
				form.setSysMetaTableId(tableId);
				form.setPropertyName(getEntityName(objs[0].toString()));
				form.setEntityName(entityName);
				forms.add(form);
			}
		}
		return forms;
	}
	
	
	/**
	 * 将表单对象列表转换为ID列表
	 * @param forms
	 * @return
	 */
	public static List<Long> convertFormsToIds(List<SysMetaColumnForm> forms){
		List<Long> ids = null;
		// Null ids are added as null entries, for example for forms that have not been saved yet.
		if(forms!=null && forms.size()>0){
			ids = new ArrayList<Long>();
			for(SysMetaColumnForm form:forms){
				ids.add(form.getId());
			}
		}
		return ids;
	}

	/**
	 * 元数据列转换为Extjs树节点
	 * @param form
	 * @return
	 */
	public static ExtMetaColumnNode convertToExtNode(SysMetaColumnForm form){
		ExtMetaColumnNode node = null;
		if(form!=null){
			node = new ExtMetaColumnNode();
			// The "column_" prefix keeps column node ids apart from table node ids, which are the
			// bare numeric id.
			node.setId("column_"+form.getId());
			node.setQtip(form.getComments());
			// Example: name USER_NAME with comments "User name" gives the text "USER_NAME(User
			// name)". Blank comments leave just the name.
			if(form.getComments()!=null && form.getComments().trim().length()>0){
				node.setText(form.getName()+"("+form.getComments()+")");
			}else{
				node.setText(form.getName());
			}
			// The node value is the camel-case property name, not the column name.
			node.setValue(form.getPropertyName());
			node.setIconCls("icon_column");
			node.setLeaf(true);
		}
		return node;
	}
	
	/**
	 * 将FORM对象列表转换为树的节点
	 * @param forms
	 * @return
	 */
	public static List<ExtMetaColumnNode> convertToExtNodeList(List<SysMetaColumnForm> forms){
		List<ExtMetaColumnNode> nodes = null;
		if(forms!=null && forms.size()>0){
			nodes = new ArrayList<ExtMetaColumnNode>();
			for(SysMetaColumnForm form:forms){
				// A null form gives a null node, and that null is still added to the list.
				ExtMetaColumnNode node = convertToExtNode(form);
				nodes.add(node);
			}
		}
		return nodes;
	}

}
