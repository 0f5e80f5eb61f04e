/*
 * Runs category and document operations for the document library over DocCategoryDao and
 * DocumentDao, converting entities to forms through ObjectMapper and DocConvert. The class-level
 * @Transactional makes each public call through Spring run in one transaction, so the saves and
 * deletes of one call commit together. Tree building returns the direct child categories of a node
 * followed by its documents, as tree nodes. Deleting documents and categories also removes their
 * files, resolving each stored url against a root path given by the caller, and category deletion
 * walks the subtree recursively.
 */
package com.ixderio.ads.wf.app.document.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.app.document.converter.DocConvert;
import com.ixderio.ads.wf.app.document.dao.DocCategoryDao;
import com.ixderio.ads.wf.app.document.dao.DocumentDao;
import com.ixderio.ads.wf.app.document.entity.DocCategory;
import com.ixderio.ads.wf.app.document.entity.Document;
import com.ixderio.ads.wf.app.document.service.IdocCategory;
import com.ixderio.ads.wf.app.document.utils.DocTreeNode;
import com.ixderio.ads.wf.app.document.utils.TreeUtil;
import com.ixderio.ads.wf.app.document.utils.Version;
import com.ixderio.ads.wf.app.document.web.form.DocCategoryForm;
import com.ixderio.ads.wf.app.document.web.form.DocumentForm;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springside.modules.mapper.ObjectMapper;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class DocCategoryImpl implements IdocCategory{

	@Autowired(required = true)
	private DocCategoryDao docCategoryDao;
	
	@Autowired
	private DocumentDao docDao;
	
	/**
	 * Returns an empty list, not null, when id or version is null; otherwise child categories come
	 * first, then documents, each converted by TreeUtil.
	 */
	public List<DocTreeNode> buildTree(Long id,String version) {
		List<DocTreeNode> nodes = new ArrayList<DocTreeNode>();
		if(id!=null && version!=null){
			//其下级目录 
			List<DocCategoryForm> list = getChildrenCategory(id,version);
			// The private helpers return null when the DAO does, so both lists are checked before
			// they are added.
			if(list!=null && list.size()>0){
				nodes.addAll(TreeUtil.convertDocCategoryForms2TreeNodes(list));
			}
			//其下文档 
			List<DocumentForm> docList = getChildrenDocs(id,version);
			if (docList!=null && docList.size()>0) {
				nodes.addAll(TreeUtil.convertDocumentForms2TreeNodes(docList));
			}
		}
		
		return nodes;
	}
	
	/**
	 * Maps the direct children of category id in the given version to forms; the result is null
	 * only when the DAO returns null.
	 */
	private List<DocCategoryForm> getChildrenCategory(Long id,String version){
		List<DocCategory> entitys = docCategoryDao.getChildrenCategory(id, version);
		if(entitys!=null){
			List<DocCategoryForm> result = ObjectMapper.mapList(entitys, DocCategoryForm.class);
			return result;
		}
		
		return null;
	}
	
	@Override
	public List<DocCategoryForm> getCategoryUnderGivenCategory(Long pid, String childCatName) {
		// Same mapping as getChildrenCategory, applied to the categories the DAO finds under pid
		// for childCatName.
		List<DocCategory> entitys = docCategoryDao.getCategoryUnderGivenCategory(pid, childCatName);
		if(entitys!=null){
			List<DocCategoryForm> result = ObjectMapper.mapList(entitys, DocCategoryForm.class);
			return result;
		}
		return null;
	}

	private List<DocumentForm> getChildrenDocs(Long id,String version){
		List<Document> entitys = docDao.getChildrenDocs(id, version);
		if(entitys!=null){
			List<DocumentForm> result = ObjectMapper.mapList(entitys, DocumentForm.class);
			return result;
		}
		
		return null;
	}

	@Override
	public boolean catUpdate(Long id, String text) {
		DocCategory category  = docCategoryDao.findUniqueBy("id", id);
		// Renames only when the category exists and text is non-empty; otherwise returns false and
		// leaves the row untouched.
		if(category!=null && text!=null && text.length()>0){
			category.setName(text);
			docCategoryDao.save(category);
			return true;
		}
		
		return false;
	}

	@Override
	public boolean catSave(DocCategoryForm form) {
		// A null form gives false and saves nothing.
		if(form!=null){
			DocCategory cat = new DocCategory();
			cat.setName(form.getName());
			cat.setPid(form.getPid());
			cat.setVersion(form.getVersion());
			
			// The first save assigns the generated id, and inx is then set to that id and saved
			// again, so two saves are needed. For example, id 42 gives inx 42. intValue keeps only
			// the low 32 bits of larger ids.
			docCategoryDao.save(cat);
			cat.setInx(cat.getId().intValue());
			docCategoryDao.save(cat);
			
			// The caller's form receives the new id.
			form.setId(cat.getId());
			
			return true;
		}
		return false;
	}

	@Override
	public Page<DocumentForm> searchDocuments(Page<DocumentForm> page,
			DocumentForm form) {
		// Builds HQL with one positional parameter per filter, so values must be added in the same
		// order as each " ?" is appended. cid matches exactly, and the text fields match anywhere:
		// name "plan" binds "%plan%". page must not be null, because its order-by is read even
		// when form is null.
		Page<Document> pg = PageUtils.newPageInstance(page);
		// The condition 1=1 lets every filter start with " and".
		StringBuffer hql = new StringBuffer("from Document doc where 1=1");
		List values = new ArrayList();
		if(form!=null){
			if(form.getCid()!=null){
				Long unitid = form.getCid();
				hql.append(" and doc.cid = ?");
				values.add(unitid);
			}
			
			if(StringUtils.isNotBlank(form.getName())){
				hql.append(" and doc.name like ?");
				values.add("%"+form.getName()+"%");
			}
			if(StringUtils.isNotBlank(form.getFileName())){
				hql.append(" and doc.filename like ?");
				values.add("%"+form.getFileName()+"%");
			}
			if(StringUtils.isNotBlank(form.getDocType())){
				hql.append(" and doc.doctype like ?");
				values.add("%"+form.getDocType()+"%");
			}
			if(StringUtils.isNotBlank(form.getStatus())){
				hql.append(" and doc.status like ?");
				values.add("%"+form.getStatus()+"%");
			}
		}
		
		// The sort from the caller's page is copied to the entity page and turned into an order-by
		// clause on alias doc.
		pg.setOrderBy(page.getOrderBy());
		hql.append(HqlUtils.buildOrderBy(pg, "doc"));
		
		String testSql = "select * from doc_document_detail";
		pg = docDao.findPage(pg, hql.toString(), values);
		List<Document>  list = pg.getResult();
		
		// Results are converted to forms and copied, with the paging counts, back into the
		// caller's page, which is then returned.
		List<DocumentForm> list2 = DocConvert.convertEntityListtoFormList(list);
		
		PageUtils.copy(pg, list2, page);
			
		return page;
	}

	@Override
	public Long findByName(String name) {
		// The null branch is reached when no category has this name, or when the stored element
		// itself is null.
		List<DocCategory> found = docCategoryDao.findBy("name", name);
		// When several categories share the name, the first one the DAO returns is used.
		DocCategory category = found.isEmpty() ? null : found.get(0);
		if(category!=null){
			return category.getId();
		}
		    
		return null;
	}

	@Override
	public void saveDoc(DocumentForm form) {
		Assert.notNull(form);
		// The mapper builds a fresh Document from the form (with the stored id when it has one),
		// so only fields present on the form are saved. The stored row is not loaded first: a
		// second object of the same id in the session could not be saved.
		Document entity = ObjectMapper.map(form, Document.class);
		docDao.save(entity);
		
		// Copies back the id assigned on save, so a new document's id reaches the caller.
		form.setId(entity.getId());
	}
	
	@Override
	public String findDocUrl(Long id){
		// The document must exist, because the looked-up entity is used without a null check.
		String url  = docDao.findUniqueBy("id", id).getUrl();
		return url;
	}
	
	@Override
	public String findDocFileName(Long id){
		// Same lookup as findDocUrl, returning the stored file name instead.
		String url  = docDao.findUniqueBy("id", id).getFileName();
		return url;
	}
	
	
	/**
	 * 获取所有的文档目录信息
	 * @return
	 */
	@Override
	public List<DocCategoryForm>  findAllCat(){
		// Loads every category, with no filter on version or parent.
		List<DocCategory> list = docCategoryDao.getAll();
		List<DocCategoryForm> list2 = DocConvert.convertCats2Formlist(list);
		return list2;
	}
	
	/**
	 * 删除单个或多个文档
	 */
	@Override
	public Boolean deletedocs(String path,Long...ids ) {
		// Deletes in array order and stops at the first false, returning it, while earlier ids
		// stay deleted. For example, with ids 3, 5, 7 and 5 failing, 3 is gone, 7 is never tried,
		// and the result is false. Null or no ids gives null, not false.
		Boolean flag = null;
		if(ids != null && ids.length > 0){
			for(int i = 0; i < ids.length ; i++){
			    flag = deletedoc(path,ids[i]);
			    // deletedoc always sets flag before returning, so unboxing here never meets null.
			    if(!flag){
			    	return flag;
			    }
			}
			return flag;
		}
		return flag;
	}
	
	/**
	 * 删除单个文档
	 * @param path
	 * @param id
	 * @return
	 */
	private Boolean deletedoc(String path,Long id) {
		Boolean flag = null;
		Document document = docDao.get(id);
		String url = document.getUrl();
		// The stored url's first part, the web application's directory name, is dropped and the
		// rest appended to path.
		String myurl = path + url.substring(url.indexOf("/"));
		File newFile = new File(myurl);
		// When the file exists, the row is deleted only if the renameTo check passes; otherwise
		// false is returned and both file and row stay. With no file, the row is deleted and true
		// is returned.
		if(newFile.exists()){
			if(newFile.renameTo(newFile)){
				newFile.delete();
				docDao.delete(id);
				flag = true;
			}else{
				flag = false;
			}
			return flag;
		}
		docDao.delete(id);
		flag = true;
		return flag;
	}
	
	
	/**
	 * 根据id查找entity对象
	 */
	public DocumentForm findDoc(Long id){
		// A null id gives null; otherwise the document is looked up by id and converted with
		// DocConvert.
		if(id != null){
			Document document = docDao.findUniqueBy("id", id);
			DocumentForm form = DocConvert.convertToForm(document);
			return form;
		}
		return null;
	}
	
	/**
	 * 根据id查找目录的名字
	 */
	public String findCatName(Long id){
		// For a non-null id the category must exist, since its name is read without a null check.
		if(id != null){
			return docCategoryDao.findUniqueBy("id", id).getName();
		}
		return null;
	}
	
	/**
	 * 删除目录
	 * @param path
	 * @param id
	 */
	public void deleteDir(String path ,Long id){
		// path is the root that stored document urls are resolved against for every file removed
		// in the subtree.
		deleteCat(path, id);
	}
	

	/**
	 * 递归删除目录下包含的所有文件及文件夹
	 * @param path
	 * @param id
	 */
	public void deleteCat(String path, Long id) {
		// Direct children are found by pid, and the branch taken depends on how many there are.
		List<DocCategory> listDir = docCategoryDao.findBy("pid",id);
		System.out.println("listDir:" + listDir);
		if(listDir != null && listDir.size() != 0){
			// With exactly one child, this category, its documents, the child's subcategories
			// (recursively), the child and the child's documents are removed.
			if(listDir.size() == 1){
				docCategoryDao.delete(id);
				List<Document> list2 = docDao.findBy("cid",id);
				if(list2 != null && list2.size() > 0){
					for(int i = 0 ; i < list2.size() ; i++){
						// Documents go through deletedoc so their files are removed too; its
						// result is ignored here, and deletion continues either way.
						deletedoc(path,list2.get(i).getId());
					}
				}
				// Each subcategory of the single child is removed recursively before the child
				// itself.
				for(DocCategory grandchild : docCategoryDao.findBy("pid", listDir.get(0).getId())){
					deleteCat(path, grandchild.getId());
				}
				// The child category is deleted once, before its documents are removed (a second
				// delete, after the query below has flushed the first, deletes no row and fails).
				docCategoryDao.delete(listDir.get(0));
				List<Document> listdoc = docDao.findBy("cid",listDir.get(0).getId());
				if(listdoc != null && listdoc.size() > 0){
					Iterator<Document> it = listdoc.iterator();
					while(it.hasNext()){
						Long did = it.next().getId();
						deletedoc(path,did);
					}
				}
			}else{
				// With several children, each is recursed into; then this category, now a leaf, is
				// deleted with its own documents.
				Iterator<DocCategory> iterator = listDir.iterator();
				while(iterator.hasNext()){
					Long did = iterator.next().getId();
					deleteCat(path, did);
				}
				deleteCat(path, id);
			}
		}else{
			// Leaf case: the category row is deleted, then each document whose cid is this
			// category.
			docCategoryDao.delete(id);
			List<Document> list2 = docDao.findBy("cid",id);
			if(list2 != null && list2.size() > 0){
				for(int i = 0 ; i < list2.size() ; i++){
					deletedoc(path,list2.get(i).getId());
				}
			}
		}
	}
	
	/**
	 * 按版本和状态获取文档信息
	 * @param version 
	 * @param status
	 */ 
	@Override
	public List<DocumentForm> findDocument(String version, String status) {
		// A null version gives null, and so does an empty result, never an empty list; status is
		// passed to the DAO as given, null included.
		if(version != null){
			List<Document> documents = docDao.findDocs(version , status);
			if(documents != null && documents.size() > 0){
				List<DocumentForm> documentForms = ObjectMapper.mapList(documents, DocumentForm.class);
				return documentForms;
			}
			return null;
		}
		return null;
	}
	/**
	 * 文档所有版本的号
	 */
	public List<Version> getVersionList() {
		return docCategoryDao.getVersionList();
	}
	
	
}
