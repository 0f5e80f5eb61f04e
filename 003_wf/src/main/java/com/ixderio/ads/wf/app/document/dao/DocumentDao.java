/*
 * DAO for Document with HQL lookups by category and version, or by version alone, optionally
 * narrowed by status.
 */
package com.ixderio.ads.wf.app.document.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.app.document.entity.Document;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DocumentDao extends BaseDao<Document, Long> {
	
	public List<Document> getChildrenDocs(Long cid,String version) {
		List<Document> list=null;
		// Either argument null returns null without querying.
		if(cid!=null && version!=null){
			String hql="from Document doc where doc.cid =? and doc.version=?";
			list=this.find(hql,new Object[]{cid,version});
			return list;
		}
		return list;
	}
	
	public List<Document> findDocs(String version,String status){
		List<Document> list=null;
		if(version!=null && status!=null){
			String hql="from Document doc where doc.version=? and doc.status =?";
			list=this.find(hql,new Object[]{version,status});
			return list;
		}
		else if(version!=null){
			String hql="from Document doc where doc.version=? ";
			list=this.find(hql,new Object[]{version});
			return list;
		}
		return list;
	}

}
