/*
 * DAO for DocCategory with HQL lookups of categories by parent id together with version or name,
 * plus a list of the distinct version values wrapped as Version objects.
 */
package com.ixderio.ads.wf.app.document.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.app.document.entity.DocCategory;
import com.ixderio.ads.wf.app.document.utils.Version;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class DocCategoryDao extends BaseDao<DocCategory, Long> {

	/**
	 * 获取某分类下所有子节点
	 * @param pid
	 * @param version
	 * @return
	 */
	public List<DocCategory> getChildrenCategory(Long pid,String version){
		List<DocCategory> list=null;
		// Any null argument skips the query and returns null.
		if(pid!=null &&version!=null){
			String hql="from DocCategory dc where dc.pid =? and dc.version =?";
			 list=this.find(hql,new Object[]{pid,version});
			 return list;
		}
		return list;
	}
	
	/**
	 * 获取根据父节点获取子节点下的某一个节点
	 * @param pid
	 * @param childCatName
	 * @return
	 */
	public List<DocCategory> getCategoryUnderGivenCategory(Long pid,String childCatName){
		List<DocCategory> list=null;
		// Any null argument returns null. A list is returned because more than one child may share
		// the name.
		if(pid!=null&&childCatName!=null){
			String hql="from DocCategory dc where dc.pid =? and dc.name =?";
			list=this.find(hql,new Object[]{pid,childCatName});
			return list;
		}
		return list;
	}
	
	
	public List<Version> getVersionList(){
		List<Version> list=new ArrayList<Version>();
		String hql="select distinct(ps.version) from DocCategory ps";
		List<String> versionList=this.find(hql);
		if(versionList!=null&&versionList.size()>0){
			// Ids are zero-based positions in the query result. For example, distinct versions "A"
			// and "B" get ids 0 and 1.
			for(int i=0;i<versionList.size();i++){
				Version vs=new Version();
				vs.setId(Long.parseLong(i+""));
				String version=versionList.get(i);
				vs.setMainversion(version);
				list.add(vs);
			}
			return list;
		}else{
			// When no categories exist, returns a single entry with id 1 and the current calendar
			// year as its version string.
			Version vs=new Version();
			vs.setId(1l);
			Calendar calendar = Calendar.getInstance();
			Integer year=calendar.get(Calendar.YEAR);
			String yearStr=year.toString();
			vs.setMainversion(yearStr);
			list.add(vs);
		}
		return list;
	}


}
