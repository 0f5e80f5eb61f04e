/*
 * Tree node for a two-level count summary: grouping by template type name, then by template name.
 * loadInfo fills a node for one group: a type-level node records its type name and sets
 * groupByProperty to templateName, which marks the property its children are grouped by. A
 * template-level node becomes a leaf. Both show the group value followed by an HTML count suffix.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

public class SummaryCountNode extends BaseTreeNode<SummaryCountNode> {
	public static final String TEMPLATE_TYPE_NAME = "templateTypeName";
	public static final String WF_TEMPLATE_NAME = "templateName";
	private String groupByProperty;
	private String taskType;
	private String templateTypeName;
	private String templateName;

	/**
	 * A null groupByProperty throws NullPointerException, and any other unknown property leaves
	 * the node unchanged; taskType is never set here.
	 */
	public static void loadInfo(SummaryCountNode node, String groupByProperty,
			String groupByValue, Long groupByCount) {
		if (groupByProperty.equals(TEMPLATE_TYPE_NAME)) {
			node.setTemplateTypeName(groupByValue);
			node.setGroupByProperty(WF_TEMPLATE_NAME);
			// Example: value "Finance" with count 5 gives "Finance&nbsp;&nbsp;（<font
			// color='red'><B>5</B></font>&nbsp;项）".
			node.setText(groupByValue + getGroupByCountStr(groupByCount));
		} else if (groupByProperty.equals(WF_TEMPLATE_NAME)) {
			node.setLeaf(true);
			node.setText(groupByValue + getGroupByCountStr(groupByCount));
			node.setTemplateName(groupByValue);
		}
	}

	/**
	 * A non-null count is shown in bold red, including zero.
	 */
	public static String getGroupByCountStr(Long groupByCount) {
		if (groupByCount != null) {
			return "&nbsp;&nbsp;（<font color='red'><B>" + groupByCount
					+ "</B></font>&nbsp;项）";
		}
		// Only reached when the count is null, so the gray suffix always shows the literal text
		// "null".
		return "&nbsp;&nbsp;（<font color='#A0A0A0'>" + groupByCount
				+ "</font>&nbsp;项）";
	}

	public SummaryCountNode() {
	}

	public String getGroupByProperty() {
		return groupByProperty;
	}

	public void setGroupByProperty(String groupByProperty) {
		this.groupByProperty = groupByProperty;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTemplateTypeName() {
		return templateTypeName;
	}

	public void setTemplateTypeName(String templateTypeName) {
		this.templateTypeName = templateTypeName;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

}
