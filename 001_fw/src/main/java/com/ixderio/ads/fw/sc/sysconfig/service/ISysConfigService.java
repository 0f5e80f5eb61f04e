package com.ixderio.ads.fw.sc.sysconfig.service;

import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * 系统配置业务接口
 * 
 */
@WebService
public interface ISysConfigService {
	/**
	 * 根据ID获取配置
	 * 
	 * @param configID
	 * @return
	 */
	public SysConfigForm getConfig(Long configID);

	/**
	 * 删除配置
	 * 
	 * @param configIDs
	 */
	public void deleteConfig(Long... configIDs);

	/**
	 * 保存系统配置
	 * 
	 * @param config
	 */
	public void saveConfig(SysConfigForm... config);

	/**
	 * 分页搜索配置
	 * 
	 * @param p
	 * @param example
	 * @return
	 */
	public Page<SysConfigForm> search(Page<SysConfigForm> p,
			SysConfigForm example);

	/**
	 * 获取所有系统配置
	 * 
	 * @return
	 */
	public List<SysConfigForm> getAllConfig();
	
	/**
	 * 获取项目配置值，如果获取不到，则返回null。
	 * @param configKey
	 * @return
	 */
	public String getConfigValue(String configKey);
	
	/**
	 * 更新系统配置值
	 * @param key
	 * @param value
	 */
	public void updateConfig(String key,String value);
}
