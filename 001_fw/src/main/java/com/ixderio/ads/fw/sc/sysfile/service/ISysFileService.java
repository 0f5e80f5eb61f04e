package com.ixderio.ads.fw.sc.sysfile.service;

import com.ixderio.ads.fw.sc.sysfile.web.form.SysFileForm;

import java.util.List;

/**
 * 附件记录服务；文件本身的读写由调用方(BaseAttachmentAction 等)完成
 */
public interface ISysFileService {

	/**
	 * 按主键取附件，不存在时返回null
	 */
	SysFileForm getSysFile(Long sysFileId);

	/**
	 * 某实体的全部附件，按上传顺序
	 */
	List<SysFileForm> getSysFilesByEntityAndEntityId(String entity, String entityId);

	/**
	 * 某实体的全部附件，orderBy 为HQL排序子句，附件别名为 file，如 "order by file.cdt desc"
	 */
	List<SysFileForm> getSysFilesByEntityAndEntityId(String entity, String entityId, String orderBy);

	/**
	 * 某实体某类别(fileType)的附件，orderBy 同上
	 */
	List<SysFileForm> getSysFilesByEntityAndEntityId(String entity, String entityId, String fileType, String orderBy);

	/**
	 * 保存附件记录，新记录记下上传人和上传时间，已有记录记下修改人和修改时间；新主键写回form
	 */
	void saveSysFile(SysFileForm form, String userName);

	/**
	 * 按form保存附件记录；新主键写回form
	 */
	void saveSysFile(SysFileForm form);

	/**
	 * 删除附件记录(磁盘文件由调用方先删除)
	 */
	void deleteCascade(SysFileForm form);
}
