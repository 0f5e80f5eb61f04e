/*
 * Static helpers that turn forms, tree nodes, pages and lists into JSON for an ExtJS-style client
 * and write it out through the inherited renderJson. Single objects are wrapped in a one-element
 * ExtResult list. Grid data is sent either as a Page or as a list that is optionally wrapped with
 * a count. Success and failure replies are built by string concatenation, so messages have line
 * breaks and quotes stripped first.
 */
package com.ixderio.ads.fw.common.struts2;

import com.ixderio.ads.fw.common.extmodel.ExtResult;
import com.ixderio.ads.fw.common.extmodel.base.ITreeNode;
import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.fw.utils.ExtUtils;

import java.util.ArrayList;
import java.util.List;

import org.springside.modules.orm.Page;

/**
 * Action支持类,实现辅助方法.
 * 
 * 
 */
@SuppressWarnings("unchecked")
public class Ext3BaseAction extends BaseAttachmentAction {

	/**
	 * 获取Form JSON
	 * 
	 * @param form
	 * @return
	 */
	public static String extGetFormJson(BaseForm form) {
		// The second constructor argument is the same flag passed as autoCount elsewhere, and it
		// is off for a single form.
		ExtResult result = new ExtResult<BaseForm>(true, false);
		// A null form still produces a successful result, just with no result list.
		if (form != null) {
			List<BaseForm> list = new ArrayList<BaseForm>(1);
			list.add(form);
			result.setResult(list);
		}
		return toJson(result);
	}

	/**
	 * 渲染Form JSON
	 * 
	 * @param form
	 */
	public static void extRenderFormJson(BaseForm form) {
		renderJson(extGetFormJson(form), new String[0]);
	}

	/**
	 * 渲染树节点JSON
	 * 
	 * @param treeNode
	 */
	public static void extRenderTreeNodeJson(ITreeNode treeNode) {
		ExtResult result = new ExtResult<ITreeNode>(true, false);
		if (treeNode != null) {
			List<ITreeNode> list = new ArrayList<ITreeNode>(1);
			list.add(treeNode);
			result.setResult(list);
		}
		// 注意去除空节点
		renderJson(ExtUtils.removeEmptyChildrenFromTreeNode(toJson(result)), new String[0]);
	}

	/**
	 * 渲染分页表格JSON(Grid JSON)
	 * 
	 * @param page
	 */
	public static void extRenderGridJson(Page page) {
		if (page != null) {
			// A null result list is replaced with an empty list, so the page serializes with a
			// list.
			if (page.getResult() == null) {
				page.setResult(new ArrayList(1));
			}
			renderJson(toJson(page), new String[0]);
		} else {
			renderJson(null, new String[0]);
		}
	}

	/**
	 * 渲染列表表格JSON(Grid JSON)
	 * 
	 * @param list
	 */
	public static void extRenderGridJson(List list) {
		extRenderListJson(list, true);
	}

	/**
	 * 渲染列表表格JSON(Grid JSON)
	 * 
	 * @param list
	 * @param autoCount
	 */
	public static void extRenderListJson(List list, boolean autoCount) {
		// With autoCount the list is wrapped in an ExtResult with counting on. Without it the bare
		// list is serialized.
		String jsonString = "";
		if (autoCount) {
			ExtResult result = new ExtResult<List>(true, true);
			result.setResult(list);
			jsonString = toJson(result);
		} else {
			jsonString = toJson(list);
		}
		// Only the first element is checked to decide whether the list holds tree nodes.
		if (list != null && list.size() > 0 && list.get(0) instanceof ITreeNode) { // 为treeJson就移除空节点
			renderJson(ExtUtils.removeEmptyChildrenFromTreeNode(jsonString), new String[0]);
		} else {
			renderJson(jsonString, new String[0]);
		}
	}

	/**
	 * 渲染成功Json
	 */
	public static void extRenderSuccess() {
		renderJson("{\"success\":true}", new String[0]);
	}

	/**
	 * 渲染成功Json
	 * 
	 * @param message
	 */
	public static void extRenderSuccess(String message) {
		if (message != null) {
			// Line breaks and double quotes are removed because the message goes straight into a
			// JSON string. For example, `say "hi"` followed by a newline becomes `say hi`.
			renderJson("{\"success\":true,\"message\":\"" + message.replaceAll("\r?\n", "").replace("\"", "") + "\"}", new String[0]);
		} else {
			extRenderSuccess();
		}
	}

	/**
	 * 渲染失败Json
	 * 
	 * @param message
	 */
	public static void extRenderFailture(String message) {
		if (message != null) {
			// On a single-line message, everything before the last "ORA-" is dropped, so
			// "java.sql.SQLException: ORA-00001: unique" becomes "ORA-00001: unique".
			message = message.replaceAll("^.*(ORA-.*$)", "$1");
			message = message.replaceAll("\r?\n", "").replace("\"", "");
			renderJson("{\"success\":false,\"message\":\"" + message + "\"}", new String[0]);
		} else {
			extRenderFailture();
		}
	}

	/**
	 * 渲染失败Json
	 */
	public static void extRenderFailture() {
		renderJson("{\"success\":false}", new String[0]);
	}

	/**
	 * 渲染editGrid返回的数据
	 * 
	 * @param message
	 * @param list
	 * @param autoCount
	 */
	public static void extRenderEditorGridResult(String message, List list, boolean autoCount) {
		extRenderEditorGridResult(true, message, list, autoCount);
	}

	/**
	 * 渲染editGrid返回的数据
	 * 
	 * @param success
	 * @param message
	 */
	public static void extRenderEditorGridResult(boolean success, String message) {
		extRenderEditorGridResult(success, message, null, false);
	}

	/**
	 * 渲染editGrid返回的数据
	 * 
	 * @param success
	 * @param message
	 * @param list
	 * @param autoCount
	 */
	public static void extRenderEditorGridResult(boolean success, String message, List list, boolean autoCount) {
		// Unlike the other helpers, this passes the ExtResult object itself to renderJson, and the
		// message and list may be null.
		ExtResult result = new ExtResult<Object>(success, autoCount);
		result.setMessage(message);
		result.setResult(list);
		renderJson(result);
	}

}
