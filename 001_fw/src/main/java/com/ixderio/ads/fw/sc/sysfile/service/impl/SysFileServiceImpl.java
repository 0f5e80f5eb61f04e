/*
 * Implements the attachment record service on top of SysFileDao by copying between the SysFile
 * entity and SysFileForm. Reads run in read-only transactions and writes in the class-level
 * transaction. Every list query goes through the four-argument lookup, which builds HQL with
 * positional parameters. Saving is also layered: the user-aware overload stamps creator or editor
 * fields on the form, then the plain overload loads or creates the entity, copies the form in and
 * writes the new key back.
 */
package com.ixderio.ads.fw.sc.sysfile.service.impl;

import com.ixderio.ads.fw.sc.common.dao.SysFileDao;
import com.ixderio.ads.fw.sc.common.entity.SysFile;
import com.ixderio.ads.fw.sc.sysfile.service.ISysFileService;
import com.ixderio.ads.fw.sc.sysfile.web.form.SysFileForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 附件记录服务实现
 */
@Service
@Transactional
public class SysFileServiceImpl implements ISysFileService {

	/**
	 * Ids come from a sequence, so ordering by id lists files in upload order.
	 */
	private static final String DEFAULT_ORDER_BY = "order by file.sysFileId asc";

	/**
	 * Field-injected by Spring. Every query and write in this class goes through it.
	 */
	@Autowired
	private SysFileDao sysFileDao;

	/**
	 * Overrides the class-level transaction as read-only, because this method only queries.
	 */
	@Override
	@Transactional(readOnly = true)
	public SysFileForm getSysFile(Long sysFileId) {
		// A null id returns null at once, without touching the DAO.
		if (sysFileId == null) {
			return null;
		}
		// convertToForm maps a null entity to null, so a lookup that yields no entity also returns
		// null.
		return convertToForm(sysFileDao.get(sysFileId));
	}

	@Override
	@Transactional(readOnly = true)
	public List<SysFileForm> getSysFilesByEntityAndEntityId(String entity, String entityId) {
		// Null fileType and null orderBy select every type in upload order.
		return getSysFilesByEntityAndEntityId(entity, entityId, null, null);
	}

	@Override
	@Transactional(readOnly = true)
	public List<SysFileForm> getSysFilesByEntityAndEntityId(String entity, String entityId, String orderBy) {
		// Only fileType is left null here, so files of all types are returned in the caller's
		// order.
		return getSysFilesByEntityAndEntityId(entity, entityId, null, orderBy);
	}

	/**
	 * A null fileType lists every type; a null or blank orderBy lists in upload order. The result
	 * is never null, an entity without files gives an empty list.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<SysFileForm> getSysFilesByEntityAndEntityId(String entity, String entityId, String fileType, String orderBy) {
		// The "?" parameters are bound by position from values, in the order they are added:
		// entity, entityId, then fileType when present.
		StringBuilder hql = new StringBuilder("from SysFile file where file.entity=? and file.entityId=?");
		List<Object> values = new ArrayList<Object>();
		values.add(entity);
		values.add(entityId);
		// Only null skips the type filter. An empty string still filters for fileType equal to "".
		if (fileType != null) {
			hql.append(" and file.fileType=?");
			values.add(fileType);
		}
		// orderBy is appended to the query text as given, so it must be a complete clause using
		// the alias file. For example, "order by file.cdt desc" gives "... and file.entityId=?
		// order by file.cdt desc". A value of "  " falls back to ordering by id.
		hql.append(" ").append(orderBy != null && orderBy.trim().length() > 0 ? orderBy : DEFAULT_ORDER_BY);
		List<SysFile> list = sysFileDao.find(hql.toString(), values.toArray());
		List<SysFileForm> forms = new ArrayList<SysFileForm>();
		// A null result from the DAO is treated as no rows.
		if (list != null) {
			for (SysFile entityFile : list) {
				forms.add(convertToForm(entityFile));
			}
		}
		return forms;
	}

	@Override
	public void saveSysFile(SysFileForm form, String userName) {
		// A null form is ignored without error.
		if (form != null) {
			Date now = new Date();
			// A null id marks a new record, which gets the uploader and upload time. An existing
			// record gets the editor and edit time, and its cdt is left as the form carries it.
			if (form.getSysFileId() == null) {
				form.setCemp(userName);
				form.setCdt(now);
			} else {
				form.setEemp(userName);
				form.setEdt(now);
			}
			// This is a plain call on this, so it runs inside the transaction already opened for
			// this method.
			saveSysFile(form);
		}
	}

	@Override
	public void saveSysFile(SysFileForm form) {
		if (form != null) {
			SysFile entity = null;
			// An id on the form means update: the stored entity is loaded and then overwritten.
			if (form.getSysFileId() != null) {
				entity = sysFileDao.get(form.getSysFileId());
			} else {
				entity = new SysFile();
			}
			// Every field is copied over, including cdt. An update therefore keeps its original
			// upload time only if the form still carries it.
			convertToEntity(form, entity);
			// a record without an upload time gets the time it is saved
			if (entity.getCdt() == null) {
				entity.setCdt(new Date());
			}
			// The key is read back after the save, so a new record's key reaches the caller
			// through the form.
			sysFileDao.save(entity);
			form.setSysFileId(entity.getSysFileId());
		}
	}

	@Override
	public void deleteCascade(SysFileForm form) {
		// Deletion needs a form with an id. Anything else is skipped silently.
		if (form != null && form.getSysFileId() != null) {
			SysFile entity = sysFileDao.get(form.getSysFileId());
			// A row that is already gone is not an error.
			if (entity != null) {
				sysFileDao.delete(entity);
			}
		}
	}

	/**
	 * 实体转表单，实体为null时返回null
	 */
	private static SysFileForm convertToForm(SysFile entity) {
		if (entity == null) {
			return null;
		}
		SysFileForm form = new SysFileForm();
		form.setSysFileId(entity.getSysFileId());
		form.setEntity(entity.getEntity());
		form.setEntityId(entity.getEntityId());
		form.setFileCode(entity.getFileCode());
		form.setFileName(entity.getFileName());
		form.setFilePath(entity.getFilePath());
		form.setFileType(entity.getFileType());
		form.setFileFormat(entity.getFileFormat());
		form.setFileSize(entity.getFileSize());
		form.setCemp(entity.getCemp());
		form.setCdt(entity.getCdt());
		form.setEemp(entity.getEemp());
		form.setEdt(entity.getEdt());
		form.setMemo2(entity.getMemo2());
		return form;
	}

	/**
	 * 表单转实体；主键不复制，只在页面与动作间使用的字段(new*、模板路径等)不入库
	 */
	private static void convertToEntity(SysFileForm form, SysFile entity) {
		entity.setEntity(form.getEntity());
		entity.setEntityId(form.getEntityId());
		entity.setFileCode(form.getFileCode());
		entity.setFileName(form.getFileName());
		entity.setFilePath(form.getFilePath());
		entity.setFileType(form.getFileType());
		entity.setFileFormat(form.getFileFormat());
		entity.setFileSize(form.getFileSize());
		entity.setCemp(form.getCemp());
		entity.setCdt(form.getCdt());
		entity.setEemp(form.getEemp());
		entity.setEdt(form.getEdt());
		entity.setMemo2(form.getMemo2());
	}
}
