/*
 * Declares the document library service: building one level of a category tree for a version,
 * creating, renaming and deleting categories, saving, searching and deleting documents, and
 * reading names, urls and versions. DocCategoryImpl implements it and also removes files on disk
 * when documents are deleted.
 */
package com.ixderio.ads.wf.app.document.service;

import com.ixderio.ads.wf.app.document.utils.DocTreeNode;
import com.ixderio.ads.wf.app.document.utils.Version;
import com.ixderio.ads.wf.app.document.web.form.DocCategoryForm;
import com.ixderio.ads.wf.app.document.web.form.DocumentForm;

import java.util.List;

import org.springside.modules.orm.Page;

/**
 * 文档目录信息
 *
 */
public interface IdocCategory {
	
	public List<DocTreeNode> buildTree(Long id,String version);

	public boolean catUpdate(Long id, String text);

	public boolean catSave(DocCategoryForm form);
	
	public Page<DocumentForm> searchDocuments(Page<DocumentForm> page,DocumentForm form);
	
	public Long findByName(String name);
	public void saveDoc(DocumentForm form);
	public String findDocUrl(Long id);
	public String findDocFileName(Long id);
	public List<DocCategoryForm> findAllCat();
	/**
	 * path is the directory that stored document urls are resolved against when files are removed;
	 * in DocCategoryImpl the result is null when no ids are given.
	 */
	public Boolean deletedocs(String path, Long...ids);
	public DocumentForm findDoc(Long id);
	public String findCatName(Long id);
	public void deleteDir(String path , Long id);
	public List<DocumentForm> findDocument(String version, String status);
	public List<Version> getVersionList();
	public List<DocCategoryForm> getCategoryUnderGivenCategory(Long pid, String childCatName);
}
