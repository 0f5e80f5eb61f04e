/*
 * Declares lookups for document configuration by name or type, for a parameter value by key, and
 * for two table names.
 */
package com.ixderio.ads.wf.app.document.service;

import com.ixderio.ads.wf.app.document.entity.DocConfig;

import java.util.List;

public interface IDocConfigService {

	public String P_0001 = "P_0001";
	public String P_0002 = "P_0002";
	public String P_0003 = "P_0003";
	public String P_0004 = "P_0004";
	/**
	 * Interface fields are static and final, so these two stay null and DocConfigServiceImpl falls
	 * back to StatApplicationContextUtils for both table names.
	 */
	public String T_101 = null;
	public String T_DZM = null;
	
	public DocConfig findConfigByName(String name);
	public List<DocConfig> findConfigByType(String type);//根据类型返回配置
	public String findParamsName(String key);
	public String find101Table();//返回101表名
	public String findDZMTable();//返回DZM表名

}
