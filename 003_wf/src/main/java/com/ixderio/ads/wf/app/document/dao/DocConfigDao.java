/*
 * Looks up document-management settings stored as DocConfig rows, by exact name or by type,
 * through BaseDao's generic finders; Spring registers the class as a repository bean.
 */
package com.ixderio.ads.wf.app.document.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.app.document.entity.DocConfig;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DocConfigDao extends BaseDao<DocConfig, Long> {

	/**
	 * 按配置名取配置项，无此配置时返回 null。
	 */
	public DocConfig findConfigByName(String name) {
		return this.findUniqueBy("name", name);
	}

	/**
	 * 按类型取全部配置项。
	 */
	public List<DocConfig> findConfigByType(String type) {
		return this.findBy("type", type);
	}
}
