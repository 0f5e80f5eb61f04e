/*
 * Copies seven notice fields between the Notice entity and NoticeForm in either direction: id,
 * title, content, publisher, publish time, importance and the publish flag.
 */
package com.ixderio.ads.wf.app.notice.convert;

import com.ixderio.ads.wf.app.common.entity.Notice;
import com.ixderio.ads.wf.app.notice.web.form.NoticeForm;

import java.util.ArrayList;
import java.util.List;

public class NoticeConverter {
  public static  NoticeForm convertToForm(Notice entity ){
	      // A null entity gives a null form rather than an empty one.
	      NoticeForm form=null;
	      if(entity!=null){
	    	  form= new NoticeForm();
	    	  form.setId(entity.getId());
	    	  form.setTitle(entity.getTitle());
	    	  form.setContent(entity.getContent());
	    	  form.setPublisher(entity.getPublisher());
	    	  form.setPublishTime(entity.getPublishTime());
	    	  form.setImportance(entity.getImportance());
	    	  form.setIsPublish(entity.getIsPublish());
	      }
	      return form;
  }
  
  public static List<NoticeForm> convertToFormList(List<Notice> entities ){ 
	  List<NoticeForm> resultList=null;
	  // A null or empty list returns null rather than an empty list, and a null element in the
	  // list becomes a null entry through convertToForm.
	  if(entities!=null && entities.size()>0){
		  resultList=new ArrayList<NoticeForm>();
		  for(Notice entity:entities){
			  resultList.add(convertToForm(entity));
		  }
	  }
	  
	  return resultList;
  }
  /**
   * form中的数据设置给entity
   * @param form
   * @param entity
   */
  public static void convertToEntity(NoticeForm form,Notice entity){
	  // Does nothing when either argument is null; otherwise it overwrites every mapped field of
	  // the entity, including the id, even when the form's value is null.
	  if(form!=null && entity!=null){
		  entity.setId(form.getId());
		  entity.setTitle(form.getTitle());
		  entity.setPublisher(form.getPublisher());
		  entity.setPublishTime(form.getPublishTime());
		  entity.setContent(form.getContent());
		  entity.setImportance(form.getImportance());
		  entity.setIsPublish(form.getIsPublish());
		  
	  }
  }

}
