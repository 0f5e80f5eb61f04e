/*
 * Builds check-box tree nodes for choosing fields to import from table and column metadata forms.
 * Table forms become unchecked, expandable TABLE_NODE nodes that carry no value. Column forms
 * become leaf FIELD_NODE nodes whose value joins templateCode, entityName and propertyName with
 * underscores. A field node starts out checked when that joined value appears in the supplied
 * list. Display text is HTML, and the list helpers return null rather than an empty list for null
 * or empty input.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.common.extmodel.base.CheckTreeNode;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;

import java.util.ArrayList;
import java.util.List;

public class ImportFieldCheckTreeNode extends CheckTreeNode<ImportFieldCheckTreeNode>{
	public static String TABLE_NODE = "table_node";
	public static String FIELD_NODE = "field_node";
	public static String SPARATOR = "_";
	
	
	/**
	 * Example: comments "Amount" and name "AMT" give "Amount <font color='gray'>(AMT)</font>"; a
	 * null argument is appended as the text "null" by StringBuilder.
	 */
	public static String formatText(String comments, String name){
		StringBuilder str = new StringBuilder();
		str.append(comments).append(" <font color='gray'>(").append(name).append(")</font>");
		return str.toString();
	}
	
	/**
	 * Example: "T1", "Order", "amount" gives "T1_Order_amount", which is the exact string the
	 * column converter compares against fieldTypeElems.
	 */
	public static String formatValue(String templateCode, String entityName, String propertyName){
		StringBuilder str = new StringBuilder();
		str.append(templateCode).append("_")
			.append(entityName).append("_")
			.append(propertyName);
		return str.toString();
	}
	
	/**
	 * Returns null for a null form; no value is set, so table nodes can never be pre-checked.
	 */
	public static ImportFieldCheckTreeNode convertToColumnTreeNode(SysMetaTableForm form){
		ImportFieldCheckTreeNode node = null;
		if(form != null){
			node = new ImportFieldCheckTreeNode();
			node.setType(TABLE_NODE);
			node.setText(formatText(form.getComments(), form.getName()));
			node.setChecked(false);
			node.setLeaf(false);
		}
		return node;
	}
	
	/**
	 * Returns a plain BaseTreeNode marked as a leaf, so the tree shows the message as a single
	 * line that cannot be expanded.
	 */
	public static BaseTreeNode convertToErrorTreeNode(String message){
		BaseTreeNode node = new BaseTreeNode();
		node.setText("<font color='red'>系统提示："+message+"</font>");
		node.setLeaf(true);
		return node;
	}
	
	/**
	 * The value is built first so that the checked test compares the full joined key: with
	 * fieldTypeElems ["T1_Order_amount"] and property "amount" under "T1"/"Order" the node starts
	 * checked. elementName receives the raw comments without markup.
	 */
	public static ImportFieldCheckTreeNode convertToColumnTreeNode(String templateCode, List<String> fieldTypeElems, SysMetaColumnForm form, String entityName){
		ImportFieldCheckTreeNode node = null;
		if(form != null){
			node = new ImportFieldCheckTreeNode();
			node.setType(FIELD_NODE);
			node.setValue(formatValue(templateCode, entityName, form.getPropertyName()));
			node.setText(formatText(form.getComments(), form.getPropertyName()));
			node.setElementName(form.getComments());
			node.setLeaf(true);
			node.setChecked(false);
			// A null list leaves every node unchecked instead of failing.
			if(fieldTypeElems != null && fieldTypeElems.contains(node.getValue())){
				node.setChecked(true);
			}
		}
		return node;
	}
	
	/**
	 * Each form is converted in order; a null element yields a null entry in the result rather
	 * than being skipped.
	 */
	public static List<ImportFieldCheckTreeNode> convertTablesToColumnTreeNodeList(List<SysMetaTableForm> list){
		List<ImportFieldCheckTreeNode> nodes = null;
		if(list != null && list.size() > 0){
			nodes = new ArrayList<ImportFieldCheckTreeNode>();
			for(SysMetaTableForm form : list){
				nodes.add(convertToColumnTreeNode(form));
			}
		}
		return nodes;
	}
	
	/**
	 * Passes the same templateCode, entityName and preselected list to each column, so every value
	 * in one call shares the same prefix.
	 */
	public static List<ImportFieldCheckTreeNode> convertColumnsToColumnTreeNodeList(String templateCode, List<String> fieldTypeElems, List<SysMetaColumnForm> list, String entityName){
		List<ImportFieldCheckTreeNode> nodes = null;
		if(list != null && list.size() > 0){
			nodes = new ArrayList<ImportFieldCheckTreeNode>();
			for(SysMetaColumnForm form : list){
				nodes.add(convertToColumnTreeNode(templateCode, fieldTypeElems, form, entityName));
			}
		}
		return nodes;
	}
	/**
	 * 节点类型
	 */
	private String type;
	
	/**
	 * 节点值(节点唯一标识)
	 */
	private String value;
	
	private String elementName;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}


	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
}
