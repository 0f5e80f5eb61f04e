/*
 * Static mappers between document and category entities and their forms. The list methods return
 * null, not an empty list, for null or empty input and convert each element one by one.
 * convertToForm also checks the document's povd date with DateUtil.isOutDate. When that date has
 * passed, it sets the status to "失效" on both the form and the entity it was given.
 */
package com.ixderio.ads.wf.app.document.converter;

import com.ixderio.ads.wf.app.document.entity.DocCategory;
import com.ixderio.ads.wf.app.document.entity.Document;
import com.ixderio.ads.wf.app.document.utils.DateUtil;
import com.ixderio.ads.wf.app.document.web.form.DocCategoryForm;
import com.ixderio.ads.wf.app.document.web.form.DocumentForm;

import java.util.ArrayList;
import java.util.List;

public class DocConvert {
	
	
	public static List<DocCategoryForm> convertCats2Formlist(List<DocCategory> list){
		// Both null and empty input lead to a null return.
		if(list!=null&&list.size()>0){
				List<DocCategoryForm> forms=new ArrayList<DocCategoryForm>();
				for(DocCategory entity:list){
					DocCategoryForm form=convertCatToForm(entity);
					forms.add(form);
				}
				return forms;
		}
		return null;
	}
	
	public static DocCategoryForm convertCatToForm(DocCategory entity){
		if(entity!=null){
			DocCategoryForm form=new DocCategoryForm();
			form.setId(entity.getId());
			form.setInx(entity.getInx());
			form.setName(entity.getName());
			form.setPid(entity.getPid());
			form.setVersion(entity.getVersion());
			return form;
		}
		return null;
	}
	
	public static List<DocumentForm> convertEntityListtoFormList(List<Document> list) {
		if(list!=null&&list.size()>0){
			List<DocumentForm> forms=new ArrayList<DocumentForm>();
			for(Document entity:list){
				DocumentForm form=convertToForm(entity);
				forms.add(form);
			}
			return forms;
		}
		return null;
	}
	
	public static DocumentForm convertToForm(Document entity){
		if(entity!=null){
			DocumentForm form=new DocumentForm();
			form.setCid(entity.getCid());
			form.setDocType(entity.getDocType());
			form.setFileName(entity.getFileName());
			form.setId(entity.getId());
			form.setInx(entity.getInx());
			form.setName(entity.getName());
            form.setPovd(entity.getPovd());
			// A null povd keeps the stored status. A povd for which isOutDate is true replaces the
			// status.
			if(entity.getPovd()!=null){
				if(!DateUtil.isOutDate(entity.getPovd())){
					form.setStatus(entity.getStatus());
				}else{
					form.setStatus("失效");
					// Changes the entity passed in as well as the form, so the caller's entity
					// object carries the new status.
					entity.setStatus("失效");
				}
			}else{
				form.setStatus(entity.getStatus());
			}
			form.setUrl(entity.getUrl());
			form.setVersion(entity.getVersion());
			return form;
					
		}
		return null;
	}
	
	/**
	 * The id is not copied, so the returned entity always has no id set by this method.
	 */
	public static Document convertToEntity(DocumentForm form){
		if(form!=null){
			Document entity=new Document();
			entity.setCid(form.getCid());
			entity.setDocType(form.getDocType());
			entity.setFileName(form.getFileName());
			entity.setInx(form.getInx());
			entity.setName(form.getName());
			entity.setPovd(form.getPovd());
			entity.setStatus(form.getStatus());
			entity.setUrl(form.getUrl());
			entity.setVersion(form.getVersion());
			return entity;
		}
		return null;
	}

}
