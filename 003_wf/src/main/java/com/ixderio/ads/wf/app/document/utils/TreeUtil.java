/*
 * Converts document and category forms into DocTreeNode objects for a tree view. Documents become
 * draggable, non-editable leaves and categories become editable, expandable folders; the list
 * methods map each element through the single-form converter.
 */
package com.ixderio.ads.wf.app.document.utils;

import com.ixderio.ads.wf.app.document.web.form.DocCategoryForm;
import com.ixderio.ads.wf.app.document.web.form.DocumentForm;

import java.util.ArrayList;
import java.util.List;

public class TreeUtil {

	public static List<DocTreeNode> convertDocumentForms2TreeNodes(List<DocumentForm> list){
		// A null or empty input gives null rather than an empty list, and a null element yields a
		// null entry in the result.
		List<DocTreeNode> nodes = null;
		if (list != null && list.size() > 0) {
			nodes = new ArrayList<DocTreeNode>();
			for (DocumentForm form : list) {
				DocTreeNode node = convertDocumentForm2TreeNode(form);
				nodes.add(node);
			}
		}
		
		return nodes;
	}
	
	public static DocTreeNode convertDocumentForm2TreeNode(DocumentForm form){
		DocTreeNode node = null;
		if (form != null) {
			node = new DocTreeNode();
			node.setEditable(false);
			// The DOC- and DIR- prefixes keep ids unique across both kinds, so document 5 and
			// category 5 become DOC-5 and DIR-5 in one tree.
			node.setId("DOC-" + form.getId());
			node.setDocId(form.getId());
			node.setDocName(form.getName());
			node.setDraggable(true);
			node.setExpandable(false);
			node.setIconCls("file");
			node.setLeaf(true);
			node.setPartyType("DOC");
			// A document's parent is its category id (cid), while a category's parent is its pid.
			node.setPid(form.getCid());
			node.setText(form.getName());
		}
		
		return node;
	}

	
	
	public static List<DocTreeNode> convertDocCategoryForms2TreeNodes(List<DocCategoryForm> list){
		List<DocTreeNode> nodes = null;
		if (list != null && list.size() > 0) {
			nodes = new ArrayList<DocTreeNode>();
			for (DocCategoryForm form : list) {
				DocTreeNode node = convertDocCategoryForm2TreeNode(form);
				nodes.add(node);
			}
		}
		
		return nodes;
	}
	
	
	
	public static DocTreeNode convertDocCategoryForm2TreeNode(DocCategoryForm form){
		DocTreeNode node = null;
		if (form != null) {
			node = new DocTreeNode();
			node.setEditable(true);
			node.setId("DIR-" + form.getId());
			node.setDirId(form.getId());
			node.setDirName(form.getName());
			node.setDraggable(false);
			node.setExpandable(true);
			node.setIconCls("folder");
			node.setLeaf(false);
			node.setPartyType("DIR");
			node.setText(form.getName());
			node.setPid(form.getPid());
		}
		
		return node;
	}
	
	
	
}
