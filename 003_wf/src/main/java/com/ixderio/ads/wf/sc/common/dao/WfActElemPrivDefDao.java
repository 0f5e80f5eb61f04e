/*
 * Queries and bulk deletes of WfActElemPrivDef rows, which link a template, an activity name and a
 * page element. Each delete loads the matching rows first and passes them to delete only when the
 * list is non-empty. A null template id, or a null element id in deleteByPageElementId, returns at
 * once without a query.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfActElemPrivDef;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WfActElemPrivDefDao extends BaseDao<WfActElemPrivDef, java.lang.Long> {

	/**
	 * 获取模板关联的节点权限定义
	 * @param templateId
	 * @param activityName	节点名
	 * @return
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public List<WfActElemPrivDef> getByTemplateAndActivity(Long templateId,String activityName){
		// Both template id and activity name must match exactly.
		String hql = "from WfActElemPrivDef priv where priv.templateId = ? and priv.activityName = ?";
		List<WfActElemPrivDef> results = this.find(hql, new Object[]{templateId,activityName});
		return results;
	}

	/**
	 * 根据WfBusTemplateId删除节点页面元素权限
	 * @param wfBusTemplateId
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void deleteByWfBusTemplateId(Long wfBusTemplateId) {
		if(wfBusTemplateId == null){
			return;
		}
		// findBy matches the single property templateId, so every privilege row of the template
		// goes.
		List<WfActElemPrivDef> list = this.findBy("templateId", wfBusTemplateId);
		if (list != null && list.size() >0) {
			this.delete(list);
		}
	}

	/**
	 * 根据PageElementId删除节点页面元素权限
	 * @param pageElementId
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void deleteByPageElementId(Long pageElementId) {
		if(pageElementId == null){
			return;
		}
		// Removes the element's privilege rows across all templates and activities.
		List<WfActElemPrivDef> list = this.findBy("elementId", pageElementId);
		if (list != null && list.size() >0) {
			this.delete(list);
		}
	}

	/**
	 * 根据模板Id、页面元素Id删除对应节点，及页面元素权限定义
	 * @param wfBusTemplateId
	 * @param pageElementId
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void deleteByWfBusTemplateIdAndPageElementId(Long wfBusTemplateId, Long pageElementId) {
		if(wfBusTemplateId == null){
			return;
		}
		// Narrows the delete to rows having both this template and this element id.
		String hql = "from WfActElemPrivDef ps where ps.templateId=? and ps.elementId=?";
		List<WfActElemPrivDef> list = this.find(hql, new Object[]{wfBusTemplateId,pageElementId});
		if (list != null && list.size() >0) {
			this.delete(list);
		}

	}
}
