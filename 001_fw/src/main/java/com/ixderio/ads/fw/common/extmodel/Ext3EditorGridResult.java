/*
 * Holds the raw JSON string posted by an Ext editor grid in one field and reads it back in two
 * ways. getChangedForms decodes it into forms that were added or edited, and getDeletedIds reads
 * it as ids to remove. The static message builders turn a result list or id array into a
 * user-facing count message for the add, update and delete cases.
 */
package com.ixderio.ads.fw.common.extmodel;

import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于解析EXT表格控件传递过来的JSON数据结果
 * 
 * @param <T>
 */
public class Ext3EditorGridResult<T> {

	/* JSON格式 */
	private String result;

	/*********************************** API方法 ***********************************/
	/**
	 * 根据表单类型返回新增或修改的对象列表
	 * 
	 * @param formClass
	 * @return List
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<T> getChangedForms(Class<T> formClass) throws Exception {
		// This local list shadows the field, so the JSON is read through this.result below.
		List<T> result = new ArrayList<T>();
		// A value of 0 is read as one bean and 1 as a list of beans. Any other value leaves the
		// returned list empty rather than null.
		int exist = JsonUtils.existBeansFromJson(this.result);
		if (exist == 0) { // 只有一条记录
			result.add(JsonUtils.fromJson(this.result, formClass));
		} else if (exist == 1) { // 有多条记录
			List<T> list = JsonUtils.listFromJson(this.result, formClass);
			result.addAll(list);
		}
		return result;
	}

	/**
	 * 返回待删除的编号数组
	 * 
	 * @return Long[]
	 */
	public Long[] getDeletedIds() {
		if (result != null && result.trim().length() > 0) {
			if (JsonUtils.isArrayJson(result)) {
				// The first and last characters are stripped and the rest is split on commas, so
				// "[3,7]" becomes "3,7" and then {3, 7}.
				String idsStr = result.substring(1, result.length() - 1);
				return ArrayUtils.toLongArray(idsStr.split(","));
			} else {
				// A bare value such as "5" gives {5}; non-numeric text makes Long.valueOf throw
				// NumberFormatException.
				return new Long[] { Long.valueOf(result) };
			}
		} else {
			// Both a null and a blank result return null rather than an empty array, so callers
			// must check for it.
			return null;
		}
	}

	public static String getEditorGridCreateMessage(List list){
		String result = "";
		// A null or empty list counts as zero and selects the "nothing to add" message instead of
		// a count.
		int size = (list != null && list.size() > 0) ? list.size() : 0;
		if (size > 0) {
			result = new StringBuilder("已成功新增")
			.append(list.size())
			.append("条记录！").toString();
		} else {
			result = "无任何需要新增的记录！";
		}
		return result;
	}
	
	public static String getEditorGridUpdateMessage(List list){
		String result = "";
		int size = (list != null && list.size() > 0) ? list.size() : 0;
		if (size > 0) {
			result = new StringBuilder("已成功修改")
			.append(list.size())
			.append("条记录！").toString();
		} else {
			result = "无任何需要修改的记录！";
		}
		return result;
	}
	
	public static String getEditorGridDeleteMessage(Long[] ids){
		String result = "";
		int size = (ids != null && ids.length > 0) ? ids.length : 0;
		if (size > 0) {
			result = new StringBuilder("已成功删除")
			.append(ids.length)
			.append("条记录！").toString();
		} else {
			result = "无任何需要删除的记录！";
		}
		return result;
	}

	/*********************************** GET/SET方法 ***********************************/
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
